/*
 * Fetches intraday data for one symbol and lays it onto a grid of fixed steps across the trading
 * sessions. queryTsData runs queryTsDataThread on a new thread under requestLock. That method
 * sends message 37 with the cached holder, or with a holder loaded from local storage and then
 * cached, and afterwards asks the server through queryHisDataT222441. symbolId records the last
 * requested id, so onResult can send that symbol's cached holder when the reply arrives.
 * convertTsServerLists2Series builds the grid from server units and the board's trade-time items
 * for the bill day, which it keeps in ttiLists.
 */
package com.braronex.jjhcps.android.control.kchart;

import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.cache.TsCacheManager;
import com.braronex.jjhcps.android.control.base.BaseProductControl;
import com.braronex.jjhcps.android.historymanage.ts.TsDataHolder;
import com.braronex.jjhcps.android.utils.ExceptionUtil;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;
import com.braronex.jjhcps.common.tradetime2.bean.TradeTimeItem;
import com.braronex.jjhcps.common.util.JjhDoubleUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TsControl extends BaseProductControl {
    
    /**
     * Written by every queryTsDataThread call and read in onResult to choose which cached holder
     * to send.
     */
    private int symbolId;
    private static TsControl mTsControl;
    private Lock requestLock = new ReentrantLock();
    /**
     * Replaced on each convertTsServerLists2Series call.
     */
    private List<TradeTimeItem> ttiLists;
    
    public static TsControl getInstance() {
        if (mTsControl == null) {
            mTsControl = new TsControl();
        }
        return mTsControl;
    }
    
    @Override
    public void onResult(Object o, int tid) {
        super.onResult(o, tid);
        switch (tid) {
        case 222441:
            // Sends whatever the cache holds for symbolId, which is null if nothing was cached.
            sendMessage(37, TsCacheManager.getInstance().getDataFromCache(symbolId));
            break;
        }
    }
    
    public void queryTsDataThread (int id, int boardId, long billDayTime) {
        symbolId = id;
        
        TsDataHolder mtsHolder = TsCacheManager.getInstance().getDataFromCache(id);
        if (mtsHolder != null) { 
            sendMessage(37, mtsHolder);
        } else {
            TsDataHolder localTsDataHolder = queryTsDatasFromLocal(boardId, id);
            // The holder from queryTsDatasFromLocal is used without a null check, and only a
            // non-empty ohlc list is cached and sent.
            if (localTsDataHolder.getOhlc() != null && !localTsDataHolder.getOhlc().isEmpty()) {
                TsCacheManager.getInstance().addDataToCache(id, localTsDataHolder);
                sendMessage(37, TsCacheManager.getInstance().getDataFromCache(id));
            }
        }
        
        if (!haveConnect()) {
            // When offline, message 37 with null is sent, after any cached data sent above.
            sendMessage(37, null);
        } else {
            
            if (TsCacheManager.getInstance().getDataFromCache(id) == null) {
                // Message 200 is sent only when neither the cache nor local storage supplied data.
                sendEmptyMessage(200);
            }
            
            HisDataUnit[] localHduArr = getBeginAndEndData(id);
            if (localHduArr != null) {
                // With cached data, the request starts from the last cached unit's time instead of
                // the given billDayTime.
                billDayTime = localHduArr[1].getTime();
            }
            queryHisDataT222441(id, billDayTime, (short)0, new long[]{boardId, billDayTime});
        }
    }
    
    public void queryTsData (final int id, final int boardId, final long billDayTime) {
        new Thread() {
            public void run() {
                try {
                    requestLock.lock();
                    queryTsDataThread(id, boardId, billDayTime);
                } catch (Exception e) {
                    ExceptionUtil.printStackTrace(e);
                } finally {
                    requestLock.unlock();  
                }
            }
        }.start();
    }
    
    /**
     * Returns the first and last units of the cached ohlc list, with one unit filling both slots.
     * It returns null when there is no holder, no list or an empty list.
     */
    public HisDataUnit[] getBeginAndEndData (int id){
        HisDataUnit[] beginAndEnd = new HisDataUnit[2];
        TsDataHolder tsDataHolder = TsCacheManager.getInstance().getDataFromCache(id);
        if (tsDataHolder != null && tsDataHolder.getOhlc() != null) {
            if (tsDataHolder.getOhlc().size() == 1) {
                beginAndEnd[0] = tsDataHolder.getOhlc().get(0);
                beginAndEnd[1] = tsDataHolder.getOhlc().get(0);
            } else if (tsDataHolder.getOhlc().size() > 1) {
                beginAndEnd[0] = tsDataHolder.getOhlc().get(0);
                beginAndEnd[1] = tsDataHolder.getOhlc().get(tsDataHolder.getOhlc().size() - 1);
            } else {
                beginAndEnd = null;
            }
        } else {
            beginAndEnd = null;
        }
        return beginAndEnd;
    }

    /**
     * Emits one unit per 60000 step across each session of the bill day, stopping once a session
     * begin passes the current server time. A step equal to the head server unit's time takes that
     * unit and consumes it. Server units earlier than the step are skipped. Other steps copy
     * lastUnit's prices with zero volume and holding. For example, with steps T, T+60000 and
     * T+120000 and server units at T and T+120000, the output is the unit at T, a copy of it at
     * T+60000 with volume 0, and the unit at T+120000. Consumed units are removed from the
     * caller's list until it is replaced by a copy.
     */
    public List<HisDataUnit> convertTsServerLists2Series (List<HisDataUnit> serverTsLists, double yersterdayClose, long billDayTime, 
            HisDataUnit[] localHduArr, int boardId) {
        List<HisDataUnit> hduLists = new ArrayList<HisDataUnit>(100);
        
        final long currServerTime = getSystemTime();
        long startTime;
        if (isListEmptyTs(serverTsLists)) {
            startTime = billDayTime;
        } else {
            startTime = serverTsLists.get(0).getTime();
        }
        
        ttiLists = DefaultBoardManager.getInstance().getStyleByBoardId(boardId).getOneDayTradeTimeItemUseBillDay(billDayTime);
        
        // ttiLists must be non-empty, because its first item gives the day's earliest begin time.
        long theOriginalBeginTimeOfBillDay = resetTime4TS(ttiLists.get(0).getTime());
        HisDataUnit lastUnit;
        // The seed is the local last unit when it lies after the day's first begin; otherwise it
        // is yesterday's close at startTime, with zero high, low, volume and holding.
        if (localHduArr != null && localHduArr[1] != null && localHduArr[1].getTime() > theOriginalBeginTimeOfBillDay) {
            HisDataUnit localEndHdu = localHduArr[1];
            lastUnit = new HisDataUnit(localEndHdu.getTime(), localEndHdu.getOpen(), localEndHdu.getHigh(),
                    localEndHdu.getLow(), localEndHdu.getClose(), localEndHdu.getVolume(), localEndHdu.getHolding());
        } else {
            lastUnit = new HisDataUnit(startTime, JjhDoubleUtil.double2Float(yersterdayClose), 0, 0, JjhDoubleUtil.double2Float(yersterdayClose), 0, 0);
        }
        
        // trade time items come in begin/end pairs
        for (int i = 0; i < ttiLists.size(); i ++ ) {
            long boundaryBeginTime = resetTime4TS(ttiLists.get(i).getTime());
            // This extra increment moves i to the session end, so the loop's own increment lands
            // on the next begin.
            i ++;
            long boundaryEndTime = resetTime4TS(ttiLists.get(i).getTime());
            // This changes the object lastUnit refers to; units already in hduLists are copies and
            // are unaffected.
            lastUnit.setTime(boundaryBeginTime);
            // currTime is kept equal to boundaryBeginTime at the end of each step. The
            // begin-at-or-before-server-time test stops filling steps past the current server
            // time.
            for (long currTime = boundaryBeginTime; currTime <= boundaryEndTime && boundaryBeginTime <= currServerTime && boundaryBeginTime <= boundaryEndTime; ) {
                if (!listIsEmpty(serverTsLists)) {
                    HisDataUnit serverBeginUnit = serverTsLists.get(0);
                    // A server unit outside every session can be moved here to the next session's
                    // begin and given lastUnit's values.
                    checkLegalTime (ttiLists, serverBeginUnit, lastUnit );
                    long serverBeginUnitTime = serverBeginUnit.getTime();
                    if (Long.valueOf(boundaryBeginTime).equals(serverBeginUnitTime)) {
                        lastUnit = serverBeginUnit;
                        hduLists.add(new HisDataUnit(serverBeginUnitTime, lastUnit.getOpen(), lastUnit.getHigh(), 
                                lastUnit.getLow(), lastUnit.getClose(), lastUnit.getVolume(), lastUnit.getHolding()));
                        serverTsLists.remove(0);
                    } else if (boundaryBeginTime > serverBeginUnitTime){
                        // offset defaults to the list size, so if no later unit reaches the step
                        // the list becomes empty. The scan starts at 1 because unit 0 is already
                        // known to be earlier.
                        int offset = serverTsLists.size();
                        for (int k = 1; k < serverTsLists.size(); k++) {
                            long unitTime = serverTsLists.get(k).getTime();
                            if (Long.valueOf(unitTime).equals(boundaryBeginTime) || unitTime > boundaryBeginTime) {
                                offset = k;
                                break;
                            }
                        }
                        serverTsLists = new ArrayList<HisDataUnit>(serverTsLists.subList(offset, serverTsLists.size())); 
                        // continue repeats the same step without advancing, now against the
                        // trimmed list.
                        continue;
                    } else {
                        // The head server unit is later than this step, so the step is filled from
                        // lastUnit and the head is kept for a later step.
                        hduLists.add(new HisDataUnit(boundaryBeginTime, lastUnit.getOpen(), lastUnit.getHigh(), 
                                lastUnit.getLow(), lastUnit.getClose(), 0, 0));
                    }
                } else {
                    hduLists.add(new HisDataUnit(boundaryBeginTime, lastUnit.getOpen(), lastUnit.getHigh(), 
                            lastUnit.getLow(), lastUnit.getClose(), 0, 0));
                }
                boundaryBeginTime += 60000L;
                currTime = boundaryBeginTime;
            }
        }
        return hduLists;
    }
    
    /**
     * Tests the raw item times, without resetTime4TS, against each begin/end pair. If the unit
     * lies in no session, it is rewritten in place with the begin of the first session that starts
     * after it and with all of lastUnit's values. A time after the last session leaves the unit
     * unchanged.
     */
    private void checkLegalTime(List<TradeTimeItem> ttiLists, HisDataUnit serverBeginUnit, HisDataUnit lastUnit) {
        boolean isTimeLegal = false;
        long serverBeginTime = serverBeginUnit.getTime();
        for (int j = 0; j < ttiLists.size(); j += 2) {
            TradeTimeItem itemBegin = ttiLists.get(j);
            TradeTimeItem itemEnd = ttiLists.get(j + 1);
            if (itemBegin.getTime() <= serverBeginTime && serverBeginTime <= itemEnd.getTime()) {
                isTimeLegal = true;
                break;
            }
        }
        
        if (!isTimeLegal) {
            for (int j = 0; j < ttiLists.size(); j += 2) {
                TradeTimeItem itemBegin = ttiLists.get(j);
                if (serverBeginTime < itemBegin.getTime()) {
                    serverBeginUnit.setTime(itemBegin.getTime());
                    serverBeginUnit.setOpen(lastUnit.getOpen());
                    serverBeginUnit.setHigh(lastUnit.getHigh());
                    serverBeginUnit.setLow(lastUnit.getLow());
                    serverBeginUnit.setClose(lastUnit.getClose());
                    serverBeginUnit.setVolume(lastUnit.getVolume());
                    serverBeginUnit.setHolding(lastUnit.getHolding());
                    break;
                }
            }
        }
    }
}
