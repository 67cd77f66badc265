/*
 * Fetches K-line data for one product and period by first showing cached or file data and then
 * sending request 222371 to the server. Replies come through onResult and are checked against the
 * symbol and period of the last full request. A full reply is stored in the cache and file and
 * sent as message 10 with that request's clear flag. A load-more reply keeps only points older
 * than the first cached one. isLoadingMore allows one load-more at a time, and noMoreData marks an
 * empty older batch.
 */
package com.braronex.jjhcps.android.control.kchart;

import android.os.Handler;
import android.os.Looper;

import com.braronex.jjhcps.android.cache.KchartCacheManager;
import com.braronex.jjhcps.android.control.base.BaseProductControl;
import com.braronex.jjhcps.android.entity.HisDataEntity;
import com.braronex.jjhcps.android.entity.WrapHisDataEntity;
import com.braronex.jjhcps.android.enums.Period;
import com.braronex.jjhcps.android.historymanage.HistoryFileUtil;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * K线数据：先取缓存或本地文件（消息42），再向服务器请求（消息10）。缓存中每个商品只保存最近请求的周期的
 * 整条K线，更早的数据取回后加在最前面，pointCount为新加的点数。symbolId和period为最近一次全量请求的值，
 * 不属于它们的应答被丢弃。
 */
public class KchartControl extends BaseProductControl {

	private static KchartControl mKchartControl;

	private Handler mHandler = new Handler(Looper.getMainLooper());

	private int symbolId;
	private int boardId;
	private Period period = Period.DAY;
	/** 全量请求的应答是否要求清空图表 */
	private boolean isClearData;
	/** 正在请求更早的数据 */
	private boolean isLoadingMore;
	/** 服务器已没有更早的数据 */
	private boolean noMoreData;

	public static KchartControl getInstance() {
		if (mKchartControl == null) {
			mKchartControl = new KchartControl();
		}
		return mKchartControl;
	}

	public boolean isNoMoreData() {
		return noMoreData;
	}

	/**
	 * type 0 loads the newest offset points of period again, type 1 the offset points before the
	 * first cached one. A type 1 request while another is pending, or with nothing cached or no
	 * connection, only answers -4.
	 */
	public void requestKData(int id, int boardId, int type, Period period, int offset, boolean isInitData,
			boolean isClearData) {
		// The cache is keyed by product id only, so a cached entry of another period counts as a
		// miss for a full request.
		HisDataEntity cache = KchartCacheManager.getInstance().getDataFromCache(id);
		if (type == 0) {
			this.symbolId = id;
			this.boardId = boardId;
			this.period = period;
			this.isClearData = isClearData;
			// A new full request drops any pending load-more state, so the next matching reply is
			// handled as full data.
			isLoadingMore = false;
			noMoreData = false;
			if (cache == null || cache.getPeriodType() != period.getType()) {
				cache = queryKDatasFromLocal(boardId, id, period);
				if (cache != null) {
					KchartCacheManager.getInstance().addDataToCache(id, cache);
				}
			}
			if (cache != null) {
				// Posted so that a chart created in this same pass has been laid out when it
				// gets the data.
				final WrapHisDataEntity local = wrap(cache, isClearData);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						toView(local, 42);
					}
				});
			}
			// When offline, an empty message 10 is sent only if nothing was shown from cache, and
			// no server request is made.
			if (!haveConnect()) {
				if (cache == null) {
					sendMessage(10, wrap(null, isClearData));
				}
				return;
			}
			if (cache == null) {
				// Message 200 is sent only when nothing local was shown.
				sendEmptyMessage(200);
			}
			// offset is cast to short here, so it must stay within 32767.
			queryHisDataT222371(id, period, getSystemTime(), (short) offset, period.getType());
		} else {
			if (isLoadingMore || cache == null || cache.isEmpty() || !haveConnect()) {
				toView(null, -4);
				return;
			}
			isLoadingMore = true;
			// The time of the first cached point is the anchor, and the server is asked for offset
			// points before it.
			queryHisDataT222371(id, period, cache.getData().get(0).getTime(), (short) offset, period.getType());
		}
	}

	@Override
	public void onResult(Object o, int tid) {
		super.onResult(o, tid);
		switch (tid) {
		case 222371:
			if (o instanceof HisDataEntity) {
				onKData((HisDataEntity) o);
			}
			break;
		}
	}

	private void onKData(HisDataEntity result) {
		// Replies for another product or period, such as a late answer to an earlier request, are
		// dropped.
		if (result.getProductId() != symbolId || result.getPeriodType() != period.getType()) {
			return;
		}
		if (isLoadingMore) {
			isLoadingMore = false;
			HisDataEntity cache = KchartCacheManager.getInstance().getDataFromCache(symbolId);
			if (cache == null) {
				return;
			}
			// Only points older than the first cached one are added, so a reply that repeats the
			// anchor point adds nothing twice.
			long firstTime = cache.isEmpty() ? Long.MAX_VALUE : cache.getData().get(0).getTime();
			List<HisDataUnit> older = new ArrayList<HisDataUnit>();
			for (HisDataUnit unit : result.getData()) {
				if (unit.getTime() < firstTime) {
					older.add(unit);
				}
			}
			noMoreData = older.isEmpty();
			// The cached entity is sent back with its data set to the older batch and pointCount
			// set to that batch's size, with the clear flag false. For example, 50 older points
			// give pointCount 50.
			cache.setData(older);
			cache.setPointCount(older.size());
			sendMessage(10, wrap(cache, false));
		} else {
			result.setPeriod(period);
			result.setPointCount(result.getData().size());
			KchartCacheManager.getInstance().addDataToCache(symbolId, result);
			persistenceKDatas(boardId, symbolId, period, result.getData());
			sendMessage(10, wrap(result, isClearData));
		}
	}

	private WrapHisDataEntity wrap(HisDataEntity entity, boolean isClearData) {
		WrapHisDataEntity wrap = new WrapHisDataEntity();
		wrap.setmHisDataEntity(entity);
		wrap.setClearBoxCache(isClearData);
		return wrap;
	}

	/**
	 * The last point is still forming, so all but it are written, replacing the file of this
	 * product and period.
	 */
	private void persistenceKDatas(int boardId, int symbolUid, Period period, List<HisDataUnit> data) {
		// For example, 200 points write the first 199, while a single point writes nothing, so the
		// file keeps its earlier contents.
		if (data.size() > 1) {
			File file = createKLineHisDataFile(boardId, symbolUid, period.getSuffix());
			HistoryFileUtil.writeHisDatas(new ArrayList<HisDataUnit>(data.subList(0, data.size() - 1)), file, true);
		}
	}

	/**
	 * 读取本地K线文件，没有数据时返回null
	 */
	private HisDataEntity queryKDatasFromLocal(int boardId, int symbolUid, Period period) {
		File file = createKLineHisDataFile(boardId, symbolUid, period.getSuffix());
		List<HisDataUnit> lists = HistoryFileUtil.readAllHisDatasFromFile(file);
		if (listIsEmpty(lists)) {
			return null;
		}
		HisDataEntity entity = new HisDataEntity();
		entity.setProductId(symbolUid);
		entity.setPeriod(period);
		// Both the period and its type are set, because a later full request compares the cached
		// period type to decide whether to reread the file.
		entity.setPeridType(period.getType());
		entity.setData(lists);
		entity.setPointCount(lists.size());
		return entity;
	}
}
