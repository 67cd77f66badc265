/*
 * Merges series data from the server with the local .ts file and the in-memory cache. combineKData
 * takes a TsEntity whose object is a P122442 and whose accData supplies a directory value at index
 * 0 and a time at index 1. It converts the point bytes to HisDataUnit lists through TsControl,
 * trims them against the local begin and end points, and persists all but the last point. It then
 * appends the list to the cached TsDataHolder and returns that holder. Calls are serialised on a
 * private lock object.
 */
package com.braronex.jjhcps.android.filter;

import com.braronex.jjhcps.android.cache.TsCacheManager;
import com.braronex.jjhcps.android.config.constant.ConfigConstant;
import com.braronex.jjhcps.android.control.kchart.TsControl;
import com.braronex.jjhcps.android.entity.TsEntity;
import com.braronex.jjhcps.android.historymanage.ts.TsDataHolder;
import com.braronex.jjhcps.android.utils.sdcard.SDCardFileUtil;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;
import com.braronex.jjhcps.common.massage.msg.p122.P122442;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 将服务器返回的分时数据与本地分时文件和缓存合并
 */

public class P122442Filter implements Filter {
	
	public ExecutorService mPool=Executors.newSingleThreadExecutor();
	
	/**
	 * Monitor that lets only one merge run at a time, so the file write and cache append of two
	 * messages cannot interleave.
	 */
	private Object object=new Object();
	
	@Override
	public Object toValue(Object message) {
		return combineKData(message);
	}

	public TsDataHolder combineKData(Object message) {
	
		synchronized (object) {
			TsDataHolder tsData = null;
			// Input that is not a TsEntity yields null rather than the message itself.
			if (message != null && message instanceof TsEntity) {
				P122442 msg = (P122442) ((TsEntity) message).getObject();
				long[] tsTimeLong=((TsEntity) message).getAccData();
				// Without a message, localHduArr stays null, so isTsDataExist starts as false.
				HisDataUnit[] localHduArr = msg == null ? null : TsControl.getInstance().getBeginAndEndData(msg.getSymbolUid());
				long tempTime = tsTimeLong[1]; 
				boolean isTsDataExist = true;
				if (localHduArr == null) {
					isTsDataExist = false;
				}
				if (msg != null) {
					// Path is TS_PATH/<accData[0]>/<symbolUid>.ts; e.g. a value of 3 and symbol
					// 1001 give TS_PATH/3/1001.ts.
					String dirPath = ConfigConstant.TS_PATH + File.separator+ tsTimeLong[0] + File.separator+ msg.getSymbolUid()	+ ".ts";
					File tsFile = SDCardFileUtil.getFile(dirPath, true);
					List<HisDataUnit> tsDatas=null;
					tsDatas = TsControl.getInstance().convertTsServerDatas2Lists(msg.getPointList());
					tsDatas = TsControl.getInstance().convertTsServerLists2Series(tsDatas,msg.getYersterdayClose(),msg.getBillDayTime(),localHduArr,(int)tsTimeLong[0]);
					
					// isTsFileOverdued may change the existence flag, and the next call trims the
					// server list by that result.
					isTsDataExist = TsControl.getInstance().isTsFileOverdued(isTsDataExist, tsDatas, tempTime,tsFile,msg.getSymbolUid());
					tsDatas = TsControl.getInstance().removeTsMoreServerDatas(isTsDataExist, tsDatas, tempTime,msg.getSymbolUid());
					
					HisDataUnit unit = new HisDataUnit();
					// Only lists with at least two points are persisted; a single point reaches
					// the cache alone. The last point is taken out for the file write and added
					// back, so the cache still gets the full list.
					if (tsDatas != null && tsDatas.size() > 1) {
						// 最后一个点不写入文件，持久化后再放回
						unit = tsDatas.remove(tsDatas.size() -1);
						TsDataHolder holder = new TsDataHolder();
						holder.setOhlc(tsDatas);
						holder.setYesterdayClose(msg.getYersterdayClose());
						holder.setProductId(msg.getSymbolUid());
						TsControl.getInstance().persistenceTsDatas((int)tsTimeLong[0], msg.getSymbolUid(),holder);
						tsDatas.add(unit);
		
					}
					
					combareTsCacheData(tsDatas, msg.getSymbolUid(), msg.getYersterdayClose());
					tsData = TsCacheManager.getInstance().getDataFromCache(msg.getSymbolUid());
				}
			}
			return tsData;
		}
		
	}

	/**
	 * With no cached holder, or one whose ohlc is null, a new holder is built around the list.
	 * Otherwise the yesterday close is updated and the list is appended to the end of the cached
	 * series. A null or empty list leaves the cache as it was.
	 */
	private void combareTsCacheData(List<HisDataUnit> mList, int id,double yesterDayClose) {
		if (mList != null&& mList.size() > 0) {
			TsDataHolder mTsDataHolder = TsCacheManager.getInstance().getDataFromCache(id);
			if (mTsDataHolder == null || mTsDataHolder.getOhlc() == null) {
				TsDataHolder holder = new TsDataHolder();
				holder.setOhlc(mList);
				holder.setYesterdayClose(yesterDayClose);
				holder.setProductId(id);
				TsCacheManager.getInstance().addDataToCache(id, holder);
			} else {
				mTsDataHolder.setYesterdayClose(yesterDayClose);
				mTsDataHolder.getOhlc().addAll(mTsDataHolder.getOhlc().size(),mList);
			}
		}
	}
	
}
