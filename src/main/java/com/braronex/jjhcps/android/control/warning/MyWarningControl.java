/*
 * Queries and deletes the user's quote warnings and keeps the in-memory caches and local files up
 * to date. The query reply is split into running and history lists of at most 24 each, sorted,
 * given to the two caches and then written to files on one background thread. The delete reply
 * removes the matching entry from the running cache and notifies the view. Only the query path
 * writes files; a delete changes only the in-memory cache.
 */
package com.braronex.jjhcps.android.control.warning;

import android.content.Context;

import com.braronex.jjhcps.android.act.manager.BaseActivityManager;
import com.braronex.jjhcps.android.cache.WarningHisManager;
import com.braronex.jjhcps.android.cache.WarningManager;
import com.braronex.jjhcps.android.control.base.BaseControl;
import com.braronex.jjhcps.android.entity.WarningEntity;
import com.braronex.jjhcps.android.entity.WarningLocalEntity;
import com.braronex.jjhcps.android.history.WarningFileManager;
import com.braronex.jjhcps.android.serviceapi.ServiceAPIManager;
import com.braronex.jjhcps.android.utils.comp.Comparator4Warning;
import com.braronex.jjhcps.common.bean.JjhQuotoEarlyWarning;
import com.braronex.jjhcps.common.massage.msg.p120.P120992;
import com.braronex.jjhcps.common.massage.msg.p126.P126082;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyWarningControl extends BaseControl{
	private static MyWarningControl myWarningControl;
	Comparator4Warning comparator = new Comparator4Warning();
	/**
	 * A single worker thread, so the two file writes run in order and off the callback thread.
	 */
	private ExecutorService mPool = Executors.newSingleThreadExecutor();
	
	public static MyWarningControl getInstance(){
		if(myWarningControl == null){
			myWarningControl = new MyWarningControl();
		}
		return myWarningControl;
	}
	
	@Override
	public void onResult(Object result, int tid) {
		super.onResult(result, tid);
		switch (tid) {
		case 226021://删除预警
			P120992 p120992 = (P120992) result;
			List<WarningEntity> runningLists = WarningManager.getInstance().getCache();
			boolean isSuccess = false;
			// Only rtCode 0 with a nonzero rtId counts; the for-each is left right after remove,
			// so its iterator is not used after the list changes.
			if(p120992.getRtCode() == 0 && p120992.getRtId() != 0){
				for(WarningEntity warning : runningLists){
					if(warning.getJjhQuotoEarlyWarning().getId() == p120992.getRtId()){
						isSuccess = true;
						runningLists.remove(warning);
						break;
					}
				}
				// The view hears about a delete only if a matching running entry was found; a
				// failed reply or no match sends nothing.
				if (isSuccess) {
					toView(null, 17);
				}
			}
			break;
		case 226051://查询预警
			// A null reply is ignored, with no cache change and no view message.
			if(result != null){ 
				P126082 msg = (P126082) result;
				collectWarningData(msg.getwarnList());
				toView(null, 205);
		    }
			break;
		}
	}
	
	
	/**
	 * 从服务器接收到预警条目，归类并存储
	 * @param serverLists
	 */
	private void collectWarningData(List<JjhQuotoEarlyWarning> serverLists) {
		// Each list keeps at most 24 items, taken in server order; from 30 history items only the
		// first 24 received are kept, and the rest are skipped.
		List<WarningEntity> warningList = new ArrayList<WarningEntity>(24);
		List<WarningEntity> warningHistoryList = new ArrayList<WarningEntity>(24);
		WarningEntity warningEntity;
		// A null server list leaves the caches and files as they were.
		if (serverLists != null) {
			for (JjhQuotoEarlyWarning item : serverLists) {
				warningEntity = new WarningEntity();
				if (item.getWarn_time() > 0) {//历史
					if (warningHistoryList.size()==24) {
						continue;
					}
					warningEntity.setJjhQuotoEarlyWarning(item);
					warningHistoryList.add(warningEntity);
				} else {
					if (warningList.size()==24) {
						continue;
					}
					warningEntity.setJjhQuotoEarlyWarning(item);
					warningList.add(warningEntity);
				}
			}
			// Sorting comes after the cap, so which 24 survive depends on server order, not on
			// sort order.
			Collections.sort(warningList, comparator.new ByWarnIdComparator());
			Collections.sort(warningHistoryList, comparator.new ByWarnTimeComparator());
			//存入正在预警和历史预警中
			WarningManager.getInstance().addAllCache(warningList);
			WarningHisManager.getInstance().addAllCache(warningHistoryList);
			//存储本地
			localWarningData();
		}
	}
	
	/**
     * 将内存中的预警数据存入到硬盘文件中
     */
    private void localWarningData() {
       if(mPool != null) {
    	   mPool.execute(new Runnable() {
		   @Override
        	public void run() {
			   // Both caches are read when the task runs; with no current activity to use as
			   // Context, nothing is written.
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
	 * 将正在预警数据存储文件中
	 * <p>@param context
	 * @param runningLists
	 */
	public void saveRunningWarning2Local(Context context, List<WarningEntity> runningLists){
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
	 * 查询预警
	 */
	public void queryWarningData() {
		// This control is passed as the callback, so the reply comes back through onResult.
		ServiceAPIManager.getInstance().queryWarningDataT226051(this);
	}
	
	/**
	 * 删除预警
	 * <p>@param context
	 * <p>@param warningId
	 */
	public void deleteWarning(Context context, int warningId){
		// Only warningId is sent; the context argument is not used here.
		ServiceAPIManager.getInstance().deleteWarningT226021(warningId, this);
	}


	
}
