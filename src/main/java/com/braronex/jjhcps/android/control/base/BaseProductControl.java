/*
 * Product-level controller built on PushControl: product replies and pushes are forwarded to the
 * screen, while other helpers request quotes and history, truncate times to period boundaries, and
 * keep intraday (ts) data in files on the SD card. The Handler is created on the thread that
 * builds the control, so work on other threads can call sendMessage or sendEmptyMessage and have
 * toView run on that thread's looper. The ts flow is: convertTsServerDatas2Lists decodes the
 * server bytes, isTsFileOverdued drops a stale local file, removeTsMoreServerDatas trims the
 * points that overlap the local data, persistenceTsDatas writes the ts and yesterday-close files,
 * and queryTsDatasFromLocal reads them back.
 */
package com.braronex.jjhcps.android.control.base;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.braronex.jjhcps.android.cache.TsCacheManager;
import com.braronex.jjhcps.android.config.constant.ConfigConstant;
import com.braronex.jjhcps.android.entity.WrapHisDataEntity;
import com.braronex.jjhcps.android.enums.Period;
import com.braronex.jjhcps.android.historymanage.HistoryFileUtil;
import com.braronex.jjhcps.android.historymanage.ts.TsDataHolder;
import com.braronex.jjhcps.android.serviceapi.ServiceAPIManager;
import com.braronex.jjhcps.android.utils.ExceptionUtil;
import com.braronex.jjhcps.android.utils.sdcard.SDCardFileUtil;
import com.braronex.jjhcps.android.utils.sdcard.SdCardLogUtil;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang3.StringUtils;

public abstract class BaseProductControl extends PushControl
{
    public final String TS_FILE_YESTERDAY_SUFFIX = ".yd";
    public final String TS_FILE_SUFFIX = ".ts";
    Lock tsLock = new ReentrantLock();
    /** 消息队列中的信息 */
    @SuppressLint("HandlerLeak")
    private Handler myHander = new Handler()
    {
        
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            // Messages 10 and 37 pass their object to the screen and may carry null; messages 200
            // to 203 always pass null, and any other what is dropped.
            case 10:// 用户数据加载完成流程
            {
                if (msg.obj != null)
                {
                    WrapHisDataEntity wrapLists = (WrapHisDataEntity) msg.obj;
                    toView(wrapLists, 10);
                }
                else
                {
                    toView(null, 10);
                }
                break;
            }
            case 37://处理ts数据
            {
                if(msg.obj != null)
                {
                    TsDataHolder tsDataHolder = (TsDataHolder) msg.obj;
                    toView(tsDataHolder, 37);
                }
                else
                {
                    toView(null, 37);
                }
                break;
            }
            case 200:
            {
                toView(null, 200);
                break;
            }
            case 201:
            {
                toView(null, 201);
                break;
            }
            case 202:
            {
                toView(null, 202);
                break;
            }
            case 203:
            {
                toView(null, 203);
                break;
            }
            default :
            {
                break;
            }
            }
        }
        
    };
    
    @Override
    public void onResult(Object result, int tid)
    {
        // Calling super first lets the base login and reconnect handling run for every tid before
        // the product tid is checked.
        super.onResult(result, tid);
        switch (tid)
        {
            // 协议：222341
            case 222341:
            {
                toView(result, 100);
                break;
            }
            default :
            {
                break;
            }
        }
    }
    
    @Override
    public void onPush(int tid, Object data)
    {
        super.onPush(tid, data);
        switch (tid)
        {
            // 协议：222363 商品状态推送
            case 222363:
            {
                toView(data, 104);
                break;
            }
            default :
            {
                break;
            }
        }
    }
    
    /**
     * 打开推送
     */
    public void openPush(int symbolUid)
    {
        List<Integer> symbolUids = new ArrayList<Integer>();
        symbolUids.add(symbolUid);
        // A single product is wrapped in a one-element list and subscribed with the full column
        // set.
        openPush(symbolUids, getColumnsAll());
    }
    
    /**
     * 关闭推送
     */
    public void closePush(int symbolUid)
    {
        List<Integer> symbolUids = new ArrayList<Integer>();
        symbolUids.add(symbolUid);
        closePush(symbolUids, getColumnsAll());
    }
    
    /**
     * 协议:222381 单个商品查询
     * 
     * @param time
     * @param column
     */
    public void queryQuotoDataT222381(int symbolUid,long time, short column)
    {
        List<Integer> symbolUids = new ArrayList<Integer>();
        symbolUids.add(symbolUid);
        // Only the single product id is sent with the time and column.
        ServiceAPIManager.getInstance().queryQuotoDataT222381(symbolUid, time, column, this);
    }
    
    /**
     * 协议:222371 公共的方法
     * 
     * @param period
     * @param time
     * @param column
     */
    public synchronized void queryHisDataT222371(int symbolUid, Period period, long time, short column, short productPrice)
    {
        // Synchronized on this control, so concurrent history requests are dispatched one at a
        // time.
        ServiceAPIManager.getInstance().queryHisDataT222371(symbolUid, period.getType(), time,column, productPrice,this);
    }
    
    /**
     * 请求K线
     */
    public void queryHisDataT222441(int symbolUid, long firstCreateTime, short offset, long[] accountIds)
    {
        ServiceAPIManager.getInstance().queryHisData(symbolUid,firstCreateTime, offset, this, accountIds);
    }
    
    protected long formatTimeByPeriod(short period, long firstCreateTime)
    {
        // Month and week keep the year, month and day and zero the clock, which gives the same
        // midnight as the day branch. The minute periods drop the seconds, and hour and every
        // other period drop the minutes as well.
        if (Period.MONTH.getType() == period)
        {
            return getTime(getValueByField(firstCreateTime, Calendar.YEAR),
                    getValueByField(firstCreateTime, Calendar.MONTH),
                    getValueByField(firstCreateTime, Calendar.DAY_OF_MONTH), 0, 0, 0, 0);
        }
        else if (Period.WEEK.getType() == period)
        {
            return getTime(getValueByField(firstCreateTime, Calendar.YEAR),
                    getValueByField(firstCreateTime, Calendar.MONTH),
                    getValueByField(firstCreateTime, Calendar.DAY_OF_MONTH), 0, 0, 0, 0);
        }
        else if (Period.DAY.getType() == period)
        {
            return clearTimeAtDayAfter(firstCreateTime);
        }
        else if (Period.MINUTE.getType() == period)
        {
            return clearTimeAtMinAfter(firstCreateTime);
        }
        else if (Period.MIN5.getType() == period)
        {
            return clearTimeAtMinAfter(firstCreateTime);
        }
        else if (Period.MIN15.getType() == period)
        {
            return clearTimeAtMinAfter(firstCreateTime);
        }
        else if (Period.MIN30.getType() == period)
        {
            return clearTimeAtMinAfter(firstCreateTime);
        }
        else if(Period.HOUR.getType() == period)
        {
            return clearTimeAtHourAfter(firstCreateTime);
        }
        else
        {
            return clearTimeAtHourAfter(firstCreateTime);
        }
    }
    
    /**
     * 获取点的前后位移
     * @param startTime
     * @param endTime
     * @param period
     * @return
     */
    protected int getPointDValueByPeriod(long startTime, long endTime, Period period)
    {
        // The absolute span is divided by the period length and rounded up, and any span shorter
        // than one period gives 2. With a 300000 ms period, a span of 900000 gives 3, a span of
        // 420000 gives 2, and a span of 0 gives 2.
        long time = Math.abs(startTime - endTime);
        long point = period.getMillis();
        return point>time? 2:(int)(time%period.getMillis() == 0? time/point:(time/point+1));
    }
    
    protected File createKLineHisDataFile(int boardId,int symbolUid, String fileSuffix)
    {
        // The file is <product dir>/<boardId>/<symbolUid><suffix>; if creating it throws, the
        // error is only logged and the File is still returned.
        String filePath = ConfigConstant.PRODUCT_PATH + File.separator + boardId;
        File historyFile =new File(SDCardFileUtil.createDir(filePath), symbolUid + fileSuffix);
        try
        {
            if(!historyFile.exists())
            {
                historyFile.createNewFile();
            }
        }
        catch (IOException e)
        {
            ExceptionUtil.printStackTrace(e);
        }
        return historyFile;
    }
    
    /**
     * 4小时用小时数据。 月，周用日。15,30用5分钟
     * 
     * @param period
     * @return
     */
    protected Period period2SupportPeriod(Period period)
    {
        // Periods with no data source of their own are mapped to the one they are built from; any
        // other period is returned unchanged.
        if (period == Period.MIN15 || period == Period.MIN30)
        {
            period = Period.MIN5;
        }
        else if (period == Period.HOUR4)
        {
            period = Period.HOUR;
        }
        else if (period == Period.WEEK || period == Period.MONTH)
        {
            period = Period.DAY;
        }
        return period;
    }
    
    /**
     * Fields are set in the default time zone, and the month is 0-based as in Calendar; every
     * field is overwritten, so the current time taken by getInstance does not leak into the
     * result.
     */
    public static long getTime(int year, int month, int day, int hour, int min, int seconde, int millisecond)
    {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, min);
        c.set(Calendar.SECOND, seconde);
        c.set(Calendar.MILLISECOND, millisecond);
        return c.getTimeInMillis();
    }
    
    public static int getValueByField(long time, int Field)
    {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Field);
    }
    
    /**
     * Truncates to the start of the minute in the default time zone, so 10:37:45.120 becomes
     * 10:37:00.000.
     */
    public static long clearTimeAtMinAfter(long time)
    {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
    
    /**
     * Truncates to the start of the hour, so 10:37:45.120 becomes 10:00:00.000.
     */
    public static long clearTimeAtHourAfter(long time)
    {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
    
    /**
     * Truncates to local midnight of the same day.
     */
    public static long clearTimeAtDayAfter(long time)
    {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
    
    /**
     * List是否为空
     * 
     * @param list
     * @return
     */
    protected boolean listIsEmpty(List<?> list)
    {
        return null == list || list.isEmpty();
    }
    
    /**
     * 把byte转换为ts数据list
     * 
     * @param pointLists
     * @return
     */
    public List<HisDataUnit> convertTsServerDatas2Lists(byte[] pointLists)
    {
        
        List<HisDataUnit> serverTsLists = new ArrayList<HisDataUnit>(50);
        if (null != pointLists)
        {
            // Only whole records of HisDataUnit.SIZE bytes are decoded, so bytes left over at the
            // end are skipped (2.5 records' worth gives 2 units); a null array gives an empty
            // list.
            for (int i = 0; i < pointLists.length / HisDataUnit.SIZE; i++)
            {
                byte[] temp = new byte[HisDataUnit.SIZE];
                System.arraycopy(pointLists, (i * HisDataUnit.SIZE), temp, 0, HisDataUnit.SIZE);
                HisDataUnit tsLine = new HisDataUnit();
                tsLine.disassemble(temp);
                serverTsLists.add(tsLine);
            }
        }
        return serverTsLists;
    }
    
    /**
     * 判断是过期的ts数据<br>
     */
    public boolean isTsFileOverdued(boolean isLocalTsFileExist, List<HisDataUnit> serverTsLists, long time, File tsFile,
            int symbolUid)
    {
        // The local file counts as stale when the server's first point is at or after the given
        // time. In that case the file and the product's cache are deleted and false is returned;
        // otherwise the input flag is returned unchanged.
        if (isLocalTsFileExist)
        {
            if (!isListEmptyTs(serverTsLists))
            {
                long serverBeginTime = serverTsLists.get(0).getTime();
                // 删除所有文件
                if (serverBeginTime >= time)
                {
                    Log.i("TsChart", "ts file is overdue!, serverBeginTime = " + serverBeginTime + ",   time = "
                            + time);
                    SdCardLogUtil.writeUnBindMsg("ts file is overdue!, serverBeginTime = " + serverBeginTime
                            + ",   time = " + time);
                    isLocalTsFileExist = false;
                    SDCardFileUtil.deleteAll(tsFile, null, false);
                    TsCacheManager.getInstance().clearCacheById(symbolUid);
                }
            }
        }
        return isLocalTsFileExist;
    }
    
    /**
     * 去除本地的ts数据跟服务器返回的重复数据<br>
     * 
     * @param isLocalTsFileExist
     * @param serverTsLists
     * @return
     */
    public List<HisDataUnit> removeTsMoreServerDatas(boolean isLocalTsFileExist, List<HisDataUnit> serverTsLists,
            long time, int symbolUid)
    {
        // Server points are kept from the first one at or after the given time, and an exact match
        // is dropped as a duplicate. For server times [100,200,300], a time of 200 or 250 keeps
        // [300], 300 leaves an empty list, and 400 clears the list. Some branches return a new
        // list and the last one clears the list passed in.
        if (isLocalTsFileExist)
        {
            if (!isListEmptyTs(serverTsLists))
            {
                if (!serverTsLists.isEmpty())
                {
                    int removeIndex = 0;
                    boolean hasRemovedIndex = false;
                    int serverTsDatasSize = serverTsLists.size();
                    long serverTsTime;
                    for (int i = 0; i < serverTsDatasSize; i++)
                    {
                        HisDataUnit serverTs = serverTsLists.get(i);
                        serverTsTime = serverTs.getTime();
                        if (serverTsTime == time)
                        {
                            removeIndex = i + 1;
                            hasRemovedIndex = true;
                            break;
                        }
                        else if (serverTsTime > time)
                        {
                            removeIndex = i;
                            hasRemovedIndex = true;
                            break;
                        }
                    }
                    if (hasRemovedIndex)
                    {
                        if (serverTsDatasSize > removeIndex)
                        {
                            serverTsLists = new ArrayList<HisDataUnit>(serverTsLists.subList(removeIndex,
                                    serverTsDatasSize));
                        }
                        else if (serverTsDatasSize == removeIndex)
                        {
                            serverTsLists = new ArrayList<HisDataUnit>(1);
                        }
                        else
                        {
                            // 服务器返回的都是不用的。
                            serverTsLists = new ArrayList<HisDataUnit>(1);
                        }
                    }
                    else
                    {
                        // 服务器返回的都是不用的。
                        serverTsLists.clear();
                    }
                }
            }
        }
        return serverTsLists;
    }
    
    /**
     * 数据持久化<br>
     */
    public boolean persistenceTsDatas(int boardId, int symbolUid, TsDataHolder tsDataHolder)
    {
        // Needs a non-empty ohlc list and free space for one record more than the list holds;
        // otherwise nothing is written and false is returned.
        boolean isSuccess = false;
        if (tsDataHolder != null && !isListEmptyTs(tsDataHolder.getOhlc())
                && SDCardFileUtil.hasAvailaleSize((tsDataHolder.getOhlc().size() + 1) * HisDataUnit.SIZE))
        {
            // 创建文件夹
            SDCardFileUtil.createDir(ConfigConstant.TS_PATH + "/" + boardId);
            String path = ConfigConstant.TS_PATH + File.separator + boardId + File.separator + symbolUid
                    + TS_FILE_SUFFIX;
            File fileTs;
            fileTs = SDCardFileUtil.createFile(path, false, true);
            // Success needs both the ts file and the yesterday-close file to exist after creation;
            // if only the first exists, the points are written but false is returned.
            if (fileTs.exists())
            {
                HistoryFileUtil.writeHisDatas(tsDataHolder.getOhlc(), fileTs, false);
                // 昨结
                File ydFile = SDCardFileUtil.createFile(ConfigConstant.TS_PATH + File.separator + boardId
                        + File.separator + symbolUid + TS_FILE_YESTERDAY_SUFFIX, true, true);
                if (ydFile.exists())
                {
                    // The yesterday close is stored as its string form, which
                    // queryTsDatasFromLocal parses back.
                    SDCardFileUtil.writeFileContent(ydFile, tsDataHolder.getYesterdayClose() + "", false);
                    isSuccess = true;
                }
            }
        }
        return isSuccess;
    }
    
    /**
     * 根据商品id从本地文件读取数据
     * 
     * @param symbolUid
     * @return
     */
    public TsDataHolder queryTsDatasFromLocal(int boardId, int symbolUid)
    {
        // A holder is always returned. The points and product id are set only when the ts file
        // exists, and the yesterday close is set only when its file exists: blank content gives
        // null, and text that is not a number makes parseDouble throw.
        TsDataHolder tsDataHolder = new TsDataHolder();
        File file = SDCardFileUtil.getFile(ConfigConstant.TS_PATH + File.separator + boardId + File.separator
                + symbolUid + TS_FILE_SUFFIX, true);
        if (file.exists())
        {
            List<HisDataUnit> lists = HistoryFileUtil.readAllHisDatasFromFile(file);
            tsDataHolder.setOhlc(lists);
            tsDataHolder.setProductId(symbolUid);
        }
        file = SDCardFileUtil.getFile(ConfigConstant.TS_PATH + File.separator + boardId + File.separator + symbolUid
                + TS_FILE_YESTERDAY_SUFFIX, true);
        if (file.exists())
        {
            String str = SDCardFileUtil.readFileContent(file);
            Double yesterdayClose = null;
            if (StringUtils.isNotBlank(str))
            {
                yesterdayClose = Double.parseDouble(StringUtils.trim(str));
            }
            tsDataHolder.setYesterdayClose(yesterdayClose);
        }
        return tsDataHolder;
    }
    
    /**
     * Same result as clearTimeAtMinAfter: seconds and millis are dropped in the default time zone.
     */
    public long resetTime4TS(long time)
    {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.setTimeInMillis(time);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
    
    private boolean isListNotEmptyTs(List lists)
    {
        boolean isNotEmpty = true;
        if (lists == null || lists.isEmpty())
        {
            isNotEmpty = false;
        }
        return isNotEmpty;
    }
    
    protected boolean isListEmptyTs(List lists)
    {
        return !isListNotEmptyTs(lists);
    }
    
    public void sendEmptyMessage(int what)
    {
        // Delivered later to handleMessage on the handler's thread, with a null object.
        myHander.sendEmptyMessage(what);
    }
    
    public <T> void sendMessage(int what, T object)
    {
        // Sent to handleMessage on the handler's thread; only what 10 and 37 read the object.
        Message msg = new Message();
        msg.what = what;
        msg.obj = object;
        myHander.sendMessage(msg);
    }
}
