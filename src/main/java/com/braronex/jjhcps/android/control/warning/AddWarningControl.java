/*
 * Adds quote warnings for a symbol and keeps the local caches and files in step with the server.
 * doAdd builds one warning per filled-in field, refuses the batch if it would push the running
 * list past 24, and otherwise sends it with this control as the callback. When reply 226041
 * succeeds, the server's ids are copied onto the same batch by position. saveWarning then sorts
 * each entry into the running or history cache, trims the running cache and writes both caches to
 * files on a single background thread. mList carries the batch from doAdd to onResult, so at most
 * one add should be pending at a time.
 */
package com.braronex.jjhcps.android.control.warning;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.manager.BaseActivityManager;
import com.braronex.jjhcps.android.cache.WarningHisManager;
import com.braronex.jjhcps.android.cache.WarningManager;
import com.braronex.jjhcps.android.control.base.PushControl;
import com.braronex.jjhcps.android.entity.WarningEntity;
import com.braronex.jjhcps.android.entity.WarningLocalEntity;
import com.braronex.jjhcps.android.history.WarningFileManager;
import com.braronex.jjhcps.android.serviceapi.ServiceAPIManager;
import com.braronex.jjhcps.android.utils.comp.Comparator4Warning;
import com.braronex.jjhcps.common.bean.JjhQuotoEarlyWarning;
import com.braronex.jjhcps.common.constant.JjhConstant;
import com.braronex.jjhcps.common.massage.msg.p126.P126012;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;

/**
 * 添加行情预警，控制器
 *
 */
public class AddWarningControl extends PushControl {
	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static AddWarningControl mAddWarningControl;
	/**
	 * A single worker thread runs file writes one after another and off the caller's thread.
	 */
	private ExecutorService mPool = Executors.newSingleThreadExecutor();
	/**
	 * The batch from the most recent doAdd, kept so its entries can receive their server ids when
	 * the reply arrives.
	 */
	private List<JjhQuotoEarlyWarning> mList;
	Comparator4Warning comparator = new Comparator4Warning();
	
	/**
	 * 获取AddWarningControl
	 * @return
	 */
	public static AddWarningControl getInstance(){
		if(mAddWarningControl ==null){
			mAddWarningControl = new AddWarningControl();
		}
		return mAddWarningControl;
	}
	
    @Override
	public void onResult(Object result, int tid) {
    	super.onResult(result, tid);
		switch (tid) {
		case 226041:
			P126012 p126012 = (P126012) result;
			// Every outcome ends with toView(null, 14), so the view hears back whether or not the
			// add worked; only rtnCode 0 with an id list and a pending batch updates the caches.
			if (p126012.getRtnCode()==0) {
				if (p126012.getWarningIdList()==null || mList==null) {
					toView(null, 14);
					return;
				}
				// Ids are matched by position: with a price-up and a price-down entry and ids [7,
				// 9], the up entry gets 7 and the down entry gets 9.
				for (int i = 0; i < p126012.getWarningIdList().size(); i++) {
					int waringId = p126012.getWarningIdList().get(i);
					mList.get(i).setId(waringId);
				}
				saveWarning(mList);
				toView(null, 14);
			}else {
				toView(null, 14);
			}
			break;

		default:
			break;
		}
	}
	
	   /**
     * 保存预警信息到内存
     */
    public void saveWarning(List<JjhQuotoEarlyWarning> lists){
    	// A null or empty list leaves both caches and both files untouched.
    	if (lists ==null || lists.isEmpty()) {
    		return;
		}
    	WarningEntity warningEntity;
    	List<WarningEntity> running = new ArrayList<WarningEntity>(2);
    	List<WarningEntity> history = new ArrayList<WarningEntity>(2);
    	for (JjhQuotoEarlyWarning warning : lists) {
    		warningEntity = new WarningEntity();
    		// An entry with a positive warn_time goes to the history cache; zero or negative goes
    		// to the running cache.
    		if (warning.getWarn_time() > 0) {
    			warningEntity.setJjhQuotoEarlyWarning(warning);
    			history.add(warningEntity);
			}else {
    			warningEntity.setJjhQuotoEarlyWarning(warning);
    			running.add(warningEntity);
			}
		}
		//存入正在预警和历史预警中
		WarningManager.getInstance().addCache(running);
		WarningHisManager.getInstance().addCache(history);
		// Sorting happens after the add so the whole cache is ordered, not just the new entries,
		// and before the trim so the trim keeps the first 24 in id order.
		Collections.sort(WarningManager.getInstance().getCache(), comparator.new ByWarnIdComparator());
		Collections.sort(WarningHisManager.getInstance().getCache(), comparator.new ByWarnTimeComparator());
		
		//裁减内存List
		cutRunningWarnData(WarningManager.getInstance().getCache(),
				24);
		// Files are written only after the caches are updated and trimmed.
		localWarningData();
    }

	/**
	 * 裁减内存中的正在预警List，预警条目最多为24个
	 * @param mList
	 * @param limitSize
	 */
	private void cutRunningWarnData(List<WarningEntity> mList, int limitSize) {
		// A null list, or one with no more than limitSize entries, is left unchanged.
		if (mList==null || mList.size()<=limitSize) {
			return;
		}
		List<WarningEntity> newList = new ArrayList<WarningEntity>();
		// subList is a view over the first limitSize entries of the list passed in; with 26
		// entries and a limit of 24, the first 24 are handed to addAllCache.
		newList = mList.subList(0, limitSize);
		WarningManager.getInstance().addAllCache(newList);
	}
	
	/**
     * 将内存中的预警数据存入到硬盘文件中
     */
    private void localWarningData() {
       // The caches are read when the task runs, not when it is queued, so the files get whatever
       // the caches hold at that moment.
       if(mPool != null) {
    	   mPool.execute(new Runnable() {
		   @Override
        	public void run() {
			   // The current activity serves as the Context for the writes; with no current
			   // activity the task writes nothing.
			   if (BaseActivityManager.getInstance().getCurrentActivity() != null) {
				   saveRunningWarning2Local(BaseActivityManager.getInstance().getCurrentActivity(), 
						   WarningManager.getInstance().getCache());
				   saveHistoryWarning2Local(BaseActivityManager.getInstance().getCurrentActivity(), 
						   WarningHisManager.getInstance().getCache());
			   }
		   }
       });
       }
    }
    
   
    /**
	 * 获取当日涨幅提示文字
	 * @param priceUp
	 * @param yesterdayPrice
	 * @return
	 */
	public String getUpNoticeChar(double priceUp, double yesterdayPrice) {
		// Percent change from yesterday's price, e.g. 11 against 10 gives 10.0 before formatting
		// to two places; a zero yesterdayPrice gives Infinity or NaN instead of an exception.
		double price = ((priceUp - yesterdayPrice) / yesterdayPrice) * 100;
		String result = JjhDoubleUtil.format(price, 2);
		// The fixed prefix is followed by the formatted number and a percent sign.
		return "\u5f53\u65e5\u6da8" + result + "%";
	}
	
	/**
	 * 获取当日跌幅提示文字
	 * @param priceDown
	 * @param yesterdayPrice
	 * @return
	 */
	public String getDownNoticeChar(double priceDown, double yesterdayPrice) {
		// A price below yesterday's gives a negative number, e.g. 9 against 10 gives -10.0, so the
		// minus sign comes from the number itself.
		double price = ((priceDown - yesterdayPrice) / yesterdayPrice) * 100;
		String result = JjhDoubleUtil.format(price, 2);
		return "\u5f53\u65e5\u8dcc" + result + "%";
		
	}
    
	
	
	/**
	 * 将正在预警数据存储文件中
	 * <p>@param context
	 * @param runningLists
	 */
	public void saveRunningWarning2Local(Context context, List<WarningEntity> runningLists){
		// The file name is fixed, so every call targets the same running-warning file; the history
		// method below uses its own fixed name.
		List<WarningLocalEntity> localLists = WarningFileManager.getInstance().convert2WarningLocalLists(runningLists);
		WarningFileManager.getInstance().saveAll(context, ".warningR.txt", localLists);
	}
	
	
	/**
	 * 将历史预警数据存储文件中
	 * <p>@param context
	 * <p>@param historyLists
	 */
	public void saveHistoryWarning2Local(Context context, List<WarningEntity> historyLists){
		List<WarningLocalEntity> localLists = WarningFileManager.getInstance().convert2WarningLocalLists(historyLists);
		WarningFileManager.getInstance().saveAll(context, ".warningH.txt", localLists);
	}
	
	/**
	 * 添加行情预警操作，选中、验证均合法后的操作
	 * @param context
	 * @param symbolId
	 * @param noticeType
	 * @param priceUpStr
	 * @param priceDownStr
	 * @param raiseExceed
	 * @param fiveRaiseExceed
	 * @param name
	 * @param nameCode
	 * @return
	 */
	public int doAdd(Context context, int symbolId, int noticeType, String
			priceUpStr,String priceDownStr,String raiseExceed,
			String fiveRaiseExceed, String name, String nameCode) {
		// Each call replaces the pending batch, so a second doAdd before the first reply arrives
		// changes the list that the reply's ids are copied onto.
		mList = assembleAddLists( symbolId,noticeType, priceUpStr, priceDownStr, 
				raiseExceed, fiveRaiseExceed, name, nameCode);
		// With 22 running warnings cached and 3 new ones, 25 exceeds 24, so the error string id is
		// returned and nothing is sent; a null cache skips the check.
		if (WarningManager.getInstance().getCache()!=null&&WarningManager.getInstance()
				.getCache().size() + mList.size() > 24) {
			return R.string.warning_add_error_message8;
		}else {
			ServiceAPIManager.getInstance().addWarningDataT226041(mList, this);
		}
		// -1 means the request went out, which the caller can tell apart from a string resource
		// id.
		return -1;
	}
	
	
	/**
	 * Builds one warning per non-blank input, always in the order up, down, raise, five-day raise;
	 * onResult relies on this order when it assigns ids. Input that is not a number makes
	 * Double.parseDouble throw NumberFormatException.
	 */
	private List<JjhQuotoEarlyWarning> assembleAddLists(int symbolId, int noticeType, String
			priceUp, String priceDown, String raiseExceed,
			String fiveRaiseExceed, String name, String nameCode) {
		List<JjhQuotoEarlyWarning> lists = new ArrayList<JjhQuotoEarlyWarning>(4);
		
		JjhQuotoEarlyWarning priceUpEntity = new JjhQuotoEarlyWarning();
		JjhQuotoEarlyWarning priceDownEntity = new JjhQuotoEarlyWarning();
		JjhQuotoEarlyWarning raiseExceedEntity = new JjhQuotoEarlyWarning();
		JjhQuotoEarlyWarning fiveRaiseExceedEntity = new JjhQuotoEarlyWarning();
		
		if( StringUtils.isNotBlank(priceUp)) {
			priceUpEntity.setSymbol_name(name);
			priceUpEntity.setSymbol_code(nameCode);
			priceUpEntity.setSymbol_id(symbolId);
			priceUpEntity.setNotice_mode(noticeType);
			priceUpEntity.setWarn_type1(JjhConstant.WarnCompare.GREATER.getType());
			priceUpEntity.setPrice1(Double.parseDouble(priceUp));
			// The up and down warnings use the same price field, 1005, and differ only in the
			// direction of the comparison.
			priceUpEntity.setPrice_field(1005);
			lists.add(priceUpEntity);
		}
		if( StringUtils.isNotBlank(priceDown)) {
			priceDownEntity.setSymbol_name(name);
			priceDownEntity.setSymbol_code(nameCode);
			priceDownEntity.setSymbol_id(symbolId);
			priceDownEntity.setNotice_mode(noticeType);
			priceDownEntity.setWarn_type1(JjhConstant.WarnCompare.LESS.getType());
			priceDownEntity.setPrice1(Double.parseDouble(priceDown));
			priceDownEntity.setPrice_field(1005);
			lists.add(priceDownEntity);
		}
		if( StringUtils.isNotBlank(raiseExceed)) {
			raiseExceedEntity.setSymbol_name(name);
			raiseExceedEntity.setSymbol_code(nameCode);
			raiseExceedEntity.setSymbol_id(symbolId);
			raiseExceedEntity.setNotice_mode(noticeType);
			
			double price = Double.parseDouble(raiseExceed);
			// The sign picks the direction: 0 or more compares GREATER, and a negative value such
			// as -3 compares LESS, with -3 kept as price1.
			if (JjhDoubleUtil.greatEquals(price, 0)) {
				raiseExceedEntity.setWarn_type1(JjhConstant.WarnCompare.GREATER.getType());
			}else {
				raiseExceedEntity.setWarn_type1(JjhConstant.WarnCompare.LESS.getType());
			}
			raiseExceedEntity.setPrice1(price);
			raiseExceedEntity.setPrice_field(1013);
			lists.add(raiseExceedEntity);
		}
		if (StringUtils.isNotBlank(fiveRaiseExceed)) {
			fiveRaiseExceedEntity.setSymbol_name(name);
			fiveRaiseExceedEntity.setSymbol_code(nameCode);
			fiveRaiseExceedEntity.setSymbol_id(symbolId);
			fiveRaiseExceedEntity.setNotice_mode(noticeType);
			// The same sign rule as the raise warning, applied to the five-day value.
			if (JjhDoubleUtil.greatEquals(Double.parseDouble(fiveRaiseExceed), 0)) {
				fiveRaiseExceedEntity.setWarn_type1(JjhConstant.WarnCompare.GREATER.getType());
			}else {
				fiveRaiseExceedEntity.setWarn_type1(JjhConstant.WarnCompare.LESS.getType());
			}
			fiveRaiseExceedEntity.setPrice1(Double.parseDouble(fiveRaiseExceed));
			fiveRaiseExceedEntity.setPrice_field(1088);
			lists.add(fiveRaiseExceedEntity);
		}
		return lists;
	}
	
	/**
	 * 判断是否合法输入
	 * @param inputPrice 用户输入的最新价格
	 * @param currPriceStr 当前价格
	 * @return
	 */
	public boolean isLegalInputPrice(double inputPrice, String currPriceStr) {
		// Legal means the integer part has at most one more digit than the current price and there
		// are no more decimal digits than it has. With current "12.34": 123.4 passes (3 ≤ 2+1
		// digits, 1 ≤ 2 decimals), 1234 fails on length, and 12.345 fails with 3 decimals.
		boolean isLegal = false;
		int currIntNum = (int) Math.floor(Double.parseDouble(currPriceStr));
		int inputIntNum = (int) Math.floor(inputPrice);
		int currIntLen = ("" + currIntNum).length();
		int inputIntLen = ("" + inputIntNum).length();
		
		if (currIntLen + 1 >= inputIntLen) {//输入的整数位不能比当前价大两位和以上
			String inputPriceStr = "" + inputPrice;
			// A current price written without a point has no decimal digits, so only whole inputs
			// pass then.
			String currDecimalStr = currPriceStr.indexOf(".") < 0 ? "" : currPriceStr.substring(currPriceStr
					.indexOf(".") + 1, currPriceStr.length());
			// A whole input counts as having no decimals, because Double.toString would show 12.0
			// with a trailing ".0".
			String inputDecimalStr = inputPrice == Math.floor(inputPrice) ? "" : inputPriceStr.substring(inputPriceStr
					.indexOf(".") + 1, inputPriceStr.length());
			if (currDecimalStr.length() >= inputDecimalStr.length()) {
				isLegal = true;
			}
		}
		return isLegal;
	}

	/**
	 * Tied to the main looper, so toView runs on the UI thread no matter which thread posts; only
	 * codes 207, 208 and 209 are passed on, and any other code is dropped.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 207:
				toView(null, 207);
				break;
			case 208:
				toView(null, 208);
				break;
			case 209:
				toView(null, 209);
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * May be called from a background thread; the message is handled on the main thread by the
	 * handler above.
	 */
	public void sendEmptyMessage(int what) {
		myHandler.sendEmptyMessage(what);
	}
	
}
