/*
 * Splits a number of items into numbered sends of at most perSize items each. For the current send
 * it gives the zero-based first and last item index and a one-byte chain marker. The constructor
 * fixes the number of sends. Callers then call setCurrentSend and read the marker and index range
 * for that send.
 */
package com.braronex.jjhcps.common.util;

/**
 * 链逻辑计算类
 * 
 */
public class JjhChainCalc {
	
	public static final int DEFAULT_PER_SIZE = 20;

	/** 链首 */
	private int startItem;
	/** 链尾 */
	private int endItem;
	/** 链数 */
	private int sendCounts;
	/** 总数 */
	private int totalItems;
	/** 当前发送序号 */
	private int currentSend;

	/** 每次发送条数 */
	private int perSize;

	public JjhChainCalc(int totalItems, int perSize) {
		this.sendCounts = 0;
		this.totalItems = 0;
		this.currentSend = 1;
		this.perSize = 30;

		this.perSize = perSize;
		this.totalItems = totalItems;
		// Rounds the division up: 45 items at 20 per send gives 45/20 = 2, plus 1 for the
		// remainder of 5, so 3 sends. A perSize of 0 throws ArithmeticException here.
		this.sendCounts = this.totalItems % this.perSize > 0 ? this.totalItems / this.perSize + 1
				: this.totalItems / this.perSize;

		if (this.totalItems == 0) {
			// With no items there is still one send, so getChain returns the single-send marker.
			this.sendCounts = 1;
		}
		currentSend = 1;
	}

	public JjhChainCalc(int totalItems) {
		this(totalItems, DEFAULT_PER_SIZE);
	}

	/**
	 * The single-send case is tested first, so a lone send gets that marker even though it is both
	 * first and last. A currentSend above sendCounts throws IllegalStateException.
	 */
	public byte getChain() {
		byte result;
		// 链标记: 83 单条, 70 链首, 76 链尾, 67 链中
		if (this.sendCounts == 1) {
			result = 83;
		} else if (this.currentSend == 1) {
			result = 70;
		} else if (this.currentSend == this.sendCounts) {
			result = 76;
		} else if ((this.currentSend >= 1) && (this.currentSend <= this.sendCounts)) {
			result = 67;
		} else {
			throw new IllegalStateException("" + this.currentSend);
		}

		return result;
	}

	public int getStartItem() {
		this.startItem = (this.currentSend - 1) * this.perSize;
		return this.startItem;
	}

	public int getEndItem() {
		this.endItem = this.currentSend * this.perSize;

		// Caps the range at the item count and returns an inclusive index. Send 3 of 45 items at
		// 20 per send gives min(60, 45) - 1 = 44. With 0 items it gives -1, which is below the
		// start index of 0.
		if (this.endItem >= this.totalItems) {
			this.endItem = this.totalItems;
		}
		return this.endItem - 1;
	}

	public int getCurrentSend() {
		return this.currentSend;
	}

	public void setCurrentSend(int currentSend) {
		this.currentSend = (currentSend < 1 ? 1 : currentSend);
	}

	public int getPerSize() {
		return this.perSize;
	}

	public void setPerSize(int perSize) {
		// sendCounts is not recomputed here and keeps the value set by the constructor.
		this.perSize = perSize;
	}

	public int getSendCounts() {
		return this.sendCounts;
	}

	public int getTotalItems() {
		return this.totalItems;
	}
}
