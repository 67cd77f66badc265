/*
 * Keeps the in-memory lists of running and history price warnings in step with server replies and
 * push messages, then writes both lists to local files. queryWarningData and deleteWarning send
 * requests whose replies come back through onResult, keyed by transaction id 226051 or 226021.
 * onResult rebuilds or trims the caches held by WarningManager and WarningHisManager and tells the
 * view with code 204 or 206. Saves started inside this class run one at a time, in submission
 * order, on a single-thread pool. removeWarningRunning4BaiduPush moves one running warning into
 * history.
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

/**
 * 提醒设置control
 */
public class WarningSetControl extends BaseControl {
	private static WarningSetControl mWarningSetControl;
	Comparator4Warning comparator = new Comparator4Warning();
	// 单线程的线程池
	private ExecutorService mPool = Executors.newSingleThreadExecutor();

	/**
	 * Lazily creates the shared instance on the first call; every later call returns that same
	 * object.
	 */
	public static WarningSetControl getInstance() {
		if (mWarningSetControl == null) {
			mWarningSetControl = new WarningSetControl();
		}

		return mWarningSetControl;
	}

	@Override
	public void onResult(Object result, int tid) {
		super.onResult(result, tid);
		// The base class sees the result first; only the two transaction ids below are handled
		// here.
		switch (tid) {
		case 226021: // 删除预警
			P120992 p120992 = (P120992) result;
			List<WarningEntity> runningLists = WarningManager.getInstance().getCache();
			// A delete counts as done only when the return code is zero and a nonzero id comes
			// back; otherwise nothing changes and the view is not told.
			if (p120992.getRtCode() == 0 && p120992.getRtId() != 0) {
				boolean isSuccess = false;
				for (WarningEntity warning : runningLists) {
					if (warning.getJjhQuotoEarlyWarning().getId() == p120992.getRtId()) {
						isSuccess = true;
						runningLists.remove(warning);
						// Leaving the loop right after the removal means the for-each iterator is
						// never advanced over the modified list.
						break;
					}
				}
				// The running list is saved even when no cached entry matched the returned id.
				localRunningWarningData();
				if (isSuccess) {
					// Code 206 reaches the view only if an entry was actually removed.
					toView(null, 206);
				}
			}

			break;
		case 226051: // 查询预警数据
			// A null reply skips both the merge and the 204 notice.
			if (result != null) {
				P126082 p126082 = (P126082) result;
				collectWarningData(p126082.getwarnList());
				toView(null, 204);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 解析合并提醒列表数据，分两类数据：1. 运行中，按照预警Id排序，最大24 2.
	 * 历史，按照提醒时间排序，最大24
	 * */
	private void collectWarningData(List<JjhQuotoEarlyWarning> serverLists) {
		// Server items with a positive warn_time have already fired and go to history; zero or
		// below means still running. Each list keeps only the first 24 items in server order, and
		// later ones are dropped before sorting. For example, with 30 running items, items 25 to
		// 30 are discarded whatever their ids, so the cap follows arrival order, not sorted order.
		List<WarningEntity> warningList = new ArrayList<WarningEntity>(24);
		List<WarningEntity> warningHistoryList = new ArrayList<WarningEntity>(24);

		// A null server list leaves both caches untouched and writes nothing to disk.
		if (serverLists != null) {
			for (JjhQuotoEarlyWarning item : serverLists) {
				WarningEntity warningEntity = new WarningEntity();
				if (item.getWarn_time() > 0) {
					if (warningHistoryList.size() != 24) {
						warningEntity.setJjhQuotoEarlyWarning(item);
						warningHistoryList.add(warningEntity);
					}
				} else {
					if (warningList.size() != 24) {
						warningEntity.setJjhQuotoEarlyWarning(item);
						warningList.add(warningEntity);
					}
				}
			}
			Collections.sort(warningList, comparator.new ByWarnIdComparator());
			Collections.sort(warningHistoryList, comparator.new ByWarnTimeComparator());
			WarningManager.getInstance().addAllCache(warningList);
			WarningHisManager.getInstance().addAllCache(warningHistoryList);

			// Persisting is queued only after both caches have been filled, so the save sees the
			// merged data.
			localWarningData();
		}
	}

	private void localRunningWarningData() {
		if (null != mPool) {
			mPool.execute(new Runnable() {
				@Override
				public void run() {
					// With no current activity there is no context, and the save is skipped
					// silently. The cache is read when the task runs, so changes made before then
					// are included.
					if (null != BaseActivityManager.getInstance().getCurrentActivity()) {
						saveRunningWarning2Local(BaseActivityManager.getInstance().getCurrentActivity(), WarningManager
								.getInstance().getCache());
					}
				}
			});
		}
	}

	private void localWarningData() {
		if (null != mPool) {
			mPool.execute(new Runnable() {
				@Override
				public void run() {
					if (null != BaseActivityManager.getInstance().getCurrentActivity()) {
						saveRunningWarning2Local(BaseActivityManager.getInstance().getCurrentActivity(), WarningManager
								.getInstance().getCache());
						saveHistoryWarning2Local(BaseActivityManager.getInstance().getCurrentActivity(), WarningHisManager
								.getInstance().getCache());
					}
				}
			});
		}
	}

	/**
	 * Running and history lists go to two different fixed file names, so saving one never
	 * overwrites the other.
	 */
	public void saveRunningWarning2Local(Context context, List<WarningEntity> runningLists) {
		List<WarningLocalEntity> localLists = WarningFileManager.getInstance().convert2WarningLocalLists(runningLists);
		WarningFileManager.getInstance().saveAll(context, ".warningR.txt", localLists);
	}

	public void saveHistoryWarning2Local(Context context, List<WarningEntity> historyLists) {
		List<WarningLocalEntity> localLists = WarningFileManager.getInstance().convert2WarningLocalLists(historyLists);
		WarningFileManager.getInstance().saveAll(context, ".warningH.txt", localLists);
	}

	/**
	 * 裁剪运行中列表，使其不超过limitSize
	 * */
	public List<WarningEntity> cutRunningWarnData(List<WarningEntity> list, int limitSize) {
		// Trims the caller's list in place by removing from the end until the size is at most
		// limitSize. For example, size 30 with limit 24 removes the last 6. A null list gives a
		// new empty list.
		if (list != null) {
			int size = list.size();
			while (size > limitSize) {
				list.remove(list.size() - 1);
				size = list.size();
			}
		} else {
			list = new ArrayList<WarningEntity>();
		}

		return list;
	}

	/**
	 * 请求提醒数据 226051
	 */
	public void queryWarningData() {
		// The reply arrives in onResult as tid 226051.
		ServiceAPIManager.getInstance().queryWarningDataT226051(this);
	}

	/**
	 * 删除行情预警 226021
	 * 
	 * @param context
	 */
	public void deleteWarning(Context context, int warningId) {
		// The reply arrives in onResult as tid 226021.
		ServiceAPIManager.getInstance().deleteWarningT226021(warningId, this);
	}

	/**
	 * 百度推送删除提醒
	 * */
	public void removeWarningRunning4BaiduPush(Context context, int warnId, long warnTime) {
		// A nonpositive id or time is ignored.
		if (warnId > 0 && warnTime > 0) {
			try {
				List<WarningEntity> localRunningLists = WarningManager.getInstance().getCache();
				WarningEntity removedRunningEntity = null;
				for (WarningEntity localItem : localRunningLists) {
					if (warnId == localItem.getJjhQuotoEarlyWarning().getId()) {
						removedRunningEntity = localItem;
						break;
					}
				}

				if (removedRunningEntity != null) {
					// Setting a positive warn_time marks the entry as fired, the same rule
					// collectWarningData uses to put items in history.
					removedRunningEntity.getJjhQuotoEarlyWarning().setWarn_time(warnTime);
					// 将运行中提醒加入到历史中
					WarningHisManager.getInstance().addCache(removedRunningEntity);
					// 并删除运行中提醒
					WarningManager.getInstance().deleteCache(removedRunningEntity);
					// History is sorted by warn time before trimming, so the 24 kept are the first
					// 24 in that order and anything sorted past them is dropped.
					Collections.sort(WarningHisManager.getInstance().getCache(), comparator.new ByWarnTimeComparator());
					// 处理历史，历史最多保留24条
					List<WarningEntity> oldList = WarningHisManager.getInstance().getCache();
					if (null != oldList) {
						while (oldList.size() > 24) {
							oldList.remove(oldList.size() - 1);
						}
					}
					Collections.sort(WarningManager.getInstance().getCache(), comparator.new ByWarnIdComparator());
					localWarningData();
				}
			} catch (Exception e) {
				// Any exception is only printed, and cache changes made before it stay in effect.
				e.printStackTrace();
			}
		}
	}
}
