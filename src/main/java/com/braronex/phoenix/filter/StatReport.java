/*
 * Collects connection statistics: session counters, a histogram of session lifetimes in six time
 * buckets, and byte totals plus per-second rates for input and output. Callers feed it through
 * elapse, flowin and flowout, and read it back through the getters or the text from printout. The
 * constructor calls init, which sets every key of both tables to zero, so the getters can unbox
 * their values without finding a missing key. Byte values are stored raw and only turned into
 * kilobytes when read.
 */
package com.braronex.phoenix.filter;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class StatReport {
	/**
	 * The numeric prefixes make the lexicographic sort in printout list the buckets in ascending
	 * time order; the flow labels below use the same trick.
	 */
	private static final String LESS_1_MIN = "1. < 1 min";
	private static final String BETWEEN_1_5_MIN = "2. [1-5) min";
	private static final String BETWEEN_5_15_MIN = "3. [5-15) min";
	private static final String BETWEEN_15_60_MIN = "4. [15-60) min";
	private static final String BETWEEN_60_180_MIN = "5. [60-180) min";
	private static final String MORE_180_MIN = "6. > 180 min";

	private static final String TOP_OUTPUT_FLOW = "2. TOP OUTPUT Flow(k/s)";
	private static final String CUR_OUTPUT_FLOW = "3. CUR OUTPUT Flow(k/s)";
	private static final String ALL_OUTPUT_FLOW_COUNT = "1. All OUTPUT Flow(Kb)";
	private static final String TOP_INPUT_FLOW = "5. TOP INPUT Flow(k/s)";
	private static final String CUR_INPUT_FLOW = "6. CUR INPUT Flow(k/s)";
	private static final String ALL_INPUT_FLOW_COUNT = "4. All INPUT Flow(Kb)";

	long lunch_time = 0;
	/**
	 * Maps each lifetime bucket label to the number of closed sessions that fell into it, not to
	 * milliseconds.
	 */
	ConcurrentHashMap<String, Long> onlineMillsTable = new ConcurrentHashMap<String, Long>();
	/**
	 * Maps each flow label to a byte count; the CUR and TOP keys hold bytes counted in one closed
	 * window, the All keys a running total.
	 */
	ConcurrentHashMap<String, Long> trafficTable = new ConcurrentHashMap<String, Long>();
	/**
	 * Package-visible so the filter in the same package can increment and decrement these counters
	 * directly.
	 */
	AtomicLong alivedSession;
	AtomicLong openedSession;
	AtomicLong idledSession;
	AtomicLong closedSession;

	/**
	 * Start time in milliseconds of the open input window; timeOut plays the same role for output.
	 */
	private long timeIn = 0;
	private long timeOut = 0;

	/**
	 * Bytes added during the open window, set back to zero each time that window is folded into
	 * the traffic table.
	 */
	private AtomicLong secIn;
	private AtomicLong secOut;

	StatReport() {
		init();
	}

	public void setLunchTime(long mills) {
		this.lunch_time = mills;
	}

	public long getLunchTime() {
		return this.lunch_time;
	}

	public long getAlivedSession() {
		return this.alivedSession.get();
	}

	public long getOpenedSession() {
		return this.openedSession.get();
	}

	public long getIdledSession() {
		return this.idledSession.get();
	}

	public long getClosedSession() {
		return this.closedSession.get();
	}

	public long getSessionLESS_1_MIN() {
		return this.onlineMillsTable.get(LESS_1_MIN);
	}

	public long getSessionBETWEEN_1_5_MIN() {
		return this.onlineMillsTable.get(BETWEEN_1_5_MIN);
	}

	public long getSessionBETWEEN_5_15_MIN() {
		return this.onlineMillsTable.get(BETWEEN_5_15_MIN);
	}

	public long getSessionBETWEEN_15_60_MIN() {
		return this.onlineMillsTable.get(BETWEEN_15_60_MIN);
	}

	public long getSessionBETWEEN_60_180_MIN() {
		return this.onlineMillsTable.get(BETWEEN_60_180_MIN);
	}

	public long getSessionMORE_180_MIN() {
		return this.onlineMillsTable.get(MORE_180_MIN);
	}

	public double getALL_OUTPUT_FLOW_COUNT() {
		BigDecimal bd = new BigDecimal(this.trafficTable.get(ALL_OUTPUT_FLOW_COUNT));
		// Converts bytes to kilobytes rounded half up to two places, e.g. 1536 bytes gives 1.50
		// and 1000 bytes gives 0.98.
		return bd.divide(new BigDecimal(1024), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public double getTOP_OUTPUT_FLOW() {
		BigDecimal bd = new BigDecimal(this.trafficTable.get(TOP_OUTPUT_FLOW));
		return bd.divide(new BigDecimal(1024), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public double getCUR_OUTPUT_FLOW() {
		BigDecimal bd = new BigDecimal(this.trafficTable.get(CUR_OUTPUT_FLOW));
		return bd.divide(new BigDecimal(1024), 2, BigDecimal.ROUND_HALF_UP).doubleValue(); 
	}

	public double getALL_INPUT_FLOW_COUNT() {
		BigDecimal bd = new BigDecimal(this.trafficTable.get(ALL_INPUT_FLOW_COUNT));
		return bd.divide(new BigDecimal(1024), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public double getTOP_INPUT_FLOW() {
		BigDecimal bd = new BigDecimal(this.trafficTable.get(TOP_INPUT_FLOW));
		return bd.divide(new BigDecimal(1024), 2, BigDecimal.ROUND_HALF_UP).doubleValue(); 
	}

	public double getCUR_INPUT_FLOW() {
		BigDecimal bd = new BigDecimal(this.trafficTable.get(CUR_INPUT_FLOW));
		return bd.divide(new BigDecimal(1024), 2, BigDecimal.ROUND_HALF_UP).doubleValue(); 
	}

	/**
	 * Runs from the constructor; calling it again replaces the counters and the byte accumulators
	 * with fresh zeroed ones and restarts both windows.
	 */
	void init() {
		this.alivedSession = new AtomicLong(0);
		this.openedSession = new AtomicLong(0);
		this.idledSession = new AtomicLong(0);
		this.closedSession = new AtomicLong(0);
		this.onlineMillsTable.put(LESS_1_MIN, 0L);
		this.onlineMillsTable.put(BETWEEN_1_5_MIN, 0L);
		this.onlineMillsTable.put(BETWEEN_5_15_MIN, 0L);
		this.onlineMillsTable.put(BETWEEN_15_60_MIN, 0L);
		this.onlineMillsTable.put(BETWEEN_60_180_MIN, 0L);
		this.onlineMillsTable.put(MORE_180_MIN, 0L);

		this.trafficTable.put(ALL_OUTPUT_FLOW_COUNT, 0L);
		this.trafficTable.put(TOP_OUTPUT_FLOW, 0L);
		this.trafficTable.put(CUR_OUTPUT_FLOW, 0L);
		this.trafficTable.put(ALL_INPUT_FLOW_COUNT, 0L);
		this.trafficTable.put(TOP_INPUT_FLOW, 0L);
		this.trafficTable.put(CUR_INPUT_FLOW, 0L);
		
		this.timeIn = this.timeOut = System.currentTimeMillis();
		this.secIn = new AtomicLong(0);
		this.secOut = new AtomicLong(0);
	}

	/**
	 * Each bucket includes its lower bound: a 4-minute session, 240000 ms, fails the 60000 test
	 * and passes the 300000 test, so it is counted in [1-5) min, and exactly 10800000 ms fails
	 * every test and lands under the last label. Synchronized because each get-then-put on the map
	 * is not atomic by itself.
	 */
	public synchronized void elapse(long aliveMills) {
		if (aliveMills < 60 * 1000L) {
			this.onlineMillsTable.put(LESS_1_MIN, this.onlineMillsTable.get(LESS_1_MIN) + 1);
		}
		else if (aliveMills < 5 * 60 * 1000L) {
			this.onlineMillsTable.put(BETWEEN_1_5_MIN, this.onlineMillsTable.get(BETWEEN_1_5_MIN) + 1);
		}
		else if (aliveMills < 15 * 60 * 1000L) {
			this.onlineMillsTable.put(BETWEEN_5_15_MIN, this.onlineMillsTable.get(BETWEEN_5_15_MIN) + 1);
		}
		else if (aliveMills < 60 * 60 * 1000L) {
			this.onlineMillsTable.put(BETWEEN_15_60_MIN, this.onlineMillsTable.get(BETWEEN_15_60_MIN) + 1);
		}
		else if (aliveMills < 180 * 60 * 1000L) {
			this.onlineMillsTable.put(BETWEEN_60_180_MIN, this.onlineMillsTable.get(BETWEEN_60_180_MIN) + 1);
		}
		else {
			this.onlineMillsTable.put(MORE_180_MIN, this.onlineMillsTable.get(MORE_180_MIN) + 1);
		}
	}

	/**
	 * A window is only closed and published when a later call arrives more than 1000 ms after it
	 * began, so CUR holds the bytes of the last closed window, which may span more than a second
	 * when calls are sparse; the bytes of this call go into the newly opened window.
	 */
	public synchronized void flowin(long b) {
		// once more than a second has passed, fold the bytes counted so far into the traffic table
		if (System.currentTimeMillis() - this.timeIn > 1000) {
			flowin0(this.secIn.get());
			this.timeIn = System.currentTimeMillis();
			this.secIn.set(0);
		}
		
		secIn.getAndAdd(b);
	}
	
	/**
	 * Publishes one closed window: sets the current value, raises the peak only when exceeded, and
	 * adds the bytes to the running total.
	 */
	private void flowin0(long b) {
		this.trafficTable.put(CUR_INPUT_FLOW, b);
		if (b > this.trafficTable.get(TOP_INPUT_FLOW)) {
			this.trafficTable.put(TOP_INPUT_FLOW, b);
		}

		this.trafficTable.put(ALL_INPUT_FLOW_COUNT, this.trafficTable.get(ALL_INPUT_FLOW_COUNT) + b);
	}

	/**
	 * Same windowing as flowin, applied to bytes that were sent.
	 */
	public synchronized void flowout(long b) {
		if (System.currentTimeMillis() - this.timeOut > 1000) {
			flowout0(this.secOut.get());
			this.timeOut = System.currentTimeMillis();
			this.secOut.set(0);
		}
		
		secOut.getAndAdd(b);
	}
	
	private void flowout0(long b) {
		this.trafficTable.put(CUR_OUTPUT_FLOW, b);
		if (b > this.trafficTable.get(TOP_OUTPUT_FLOW)) {
			this.trafficTable.put(TOP_OUTPUT_FLOW, b);
		}

		this.trafficTable.put(ALL_OUTPUT_FLOW_COUNT, this.trafficTable.get(ALL_OUTPUT_FLOW_COUNT) + b);
	}

	/**
	 * Builds a CRLF-separated report with the lifetime counts first, then the flow values.
	 */
	public String printout() {
		StringBuilder sb = new StringBuilder();

		// Seeded with one element; toArray returns a new array sized to the map when the map holds
		// more keys than that.
		String[] keys = { "" };
		BigDecimal k1024 = new BigDecimal(1024);
		keys = this.onlineMillsTable.keySet().toArray(keys);
		Arrays.sort(keys);
		sb.append("Alived Mills: ").append("\r\n");
		for (String k : keys) {
			sb.append("\t").append(k).append(" : ").append(this.onlineMillsTable.get(k)).append("\r\n");
		}

		keys = new String[] { "" };
		keys = this.trafficTable.keySet().toArray(keys);
		Arrays.sort(keys);
		sb.append("Flow Stat.: ").append("\r\n");
		for (String k : keys) {
			// Flow values are divided into kilobytes like the getters, while lifetime counts above
			// are printed as raw numbers.
			sb.append("\t").append(k).append(" : ").append(new BigDecimal(this.trafficTable.get(k)).divide(k1024, 2, BigDecimal.ROUND_HALF_UP)).append("\r\n");
		}
		return sb.toString();
	}
}
