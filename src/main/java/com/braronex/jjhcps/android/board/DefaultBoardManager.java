/*
 * Keeps an in-memory catalogue of quote boards, tags and the user's optional list, filled from
 * server replies and from local history, and answers product lookups, status reads and
 * previous/next navigation from it. Queries go out through ServiceAPIManager with this object as
 * the callback. onResult merges each board into mBoardList and indexes its products by id in the
 * static mProductMap, and either merges tags into mTagList or replaces mOptional. Board and tag
 * replies are counted against mMaxCount; when a batch completes, tag and optional items are filled
 * with fields copied from mProductMap through getValue and the DataComplete listener is told. When
 * mProductMap is empty, getValue and getProducts() first rebuild it with loadLocalAll, and local
 * writes entities back on a single background thread.
 */
package com.braronex.jjhcps.android.board;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;

import com.braronex.jjhcps.android.act.manager.ActivityManager;
import com.braronex.jjhcps.android.config.UserConfig;
import com.braronex.jjhcps.android.control.memory.DefaultQuoteMemory;
import com.braronex.jjhcps.android.entity.BoardTagInfoEntity;
import com.braronex.jjhcps.android.history.BoardTagInfoHistoryManager;
import com.braronex.jjhcps.android.history.QuoteManager;
import com.braronex.jjhcps.android.historymanage.ts.day.TSStyle;
import com.braronex.jjhcps.android.historymanage.ts.day.TSStyleDeepLUP;
import com.braronex.jjhcps.android.historymanage.ts.day.TSStyleForex;
import com.braronex.jjhcps.android.historymanage.ts.day.TSStyleGHZHJ;
import com.braronex.jjhcps.android.historymanage.ts.day.TSStyleGoldFoward;
import com.braronex.jjhcps.android.historymanage.ts.day.TSStyleGoldSpot;
import com.braronex.jjhcps.android.historymanage.ts.day.TSStyleJHZHJ;
import com.braronex.jjhcps.android.historymanage.ts.day.TSStyleLME;
import com.braronex.jjhcps.android.historymanage.ts.day.TSStyleLUP;
import com.braronex.jjhcps.android.historymanage.ts.day.TSStyleMetal;
import com.braronex.jjhcps.android.historymanage.ts.day.TSStylePMEC;
import com.braronex.jjhcps.android.historymanage.ts.day.TSStyleTD;
import com.braronex.jjhcps.android.historymanage.ts.day.TSStyleTPME;
import com.braronex.jjhcps.android.serviceapi.ServiceAPIManager;
import com.braronex.jjhcps.android.serviceapi.callback.ServiceAPICallback;
import com.braronex.jjhcps.android.user.UserManager;
import com.braronex.jjhcps.common.constant.JjhConstant.UiType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Board, tag and product lists live in static fields shared across the process, and only
 * getInstance builds the object, through the private constructor.
 */
public class DefaultBoardManager extends BaseBoardManager implements ServiceAPICallback {

    public static final String TAG = DefaultBoardManager.class.getSimpleName();

    /**
     * Double-checked locking on the shared lock object: the volatile field lets the first null
     * test skip locking once the instance exists, and the second test inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static DefaultBoardManager getInstance() {

        if (mDefaultBoardManager == null) {

            synchronized (object) {

                if (mDefaultBoardManager == null) {

                    mDefaultBoardManager = new DefaultBoardManager();
                }
            }
        }

        return mDefaultBoardManager;

    }

    @SuppressLint("UseSparseArrays")
    private DefaultBoardManager() {

        // The lists are wrapped with Collections.synchronizedList, so each single add, remove or
        // contains call is synchronized on the list; the for-each loops elsewhere iterate them
        // directly.
        mProductMap = new SparseArray<SparseArray<Object>>();
        mBoardList = Collections.synchronizedList(new ArrayList<BoardTagInfoEntity>());
        mTagList = Collections.synchronizedList(new ArrayList<BoardTagInfoEntity>());
        mStatus = new SparseArray<SparseArray<Object>>();
        // The optional list starts empty with id 0, which getOptionalId reports and checkOptional
        // treats as having no saved list.
        mOptional = new BoardTagInfoEntity(0, "", UiType.OPTIONAL);
        // Board id to its TSStyle, read by getStyleByBoardId; initTsStyle fills the same twelve
        // entries, so an id added here must be added there as well.
        mStyle = new ConcurrentHashMap<Integer, TSStyle>();
        mStyle.put(901, new TSStyleTD());// 上海黄金
        mStyle.put(902, new TSStyleMetal());// 贵金属
        mStyle.put(908, new TSStyleTPME());// 天津
        mStyle.put(907, new TSStylePMEC());// 广东
        mStyle.put(909, new TSStyleJHZHJ());// 建行
        mStyle.put(903, new TSStyleGHZHJ());// 工行
        mStyle.put(904, new TSStyleForex());// 外汇
        mStyle.put(905, new TSStyleGoldFoward());// 黄金期货
        mStyle.put(906, new TSStyleGoldSpot());// 实物黄金
        mStyle.put(910, new TSStyleLME());// LME伦敦金属
        mStyle.put(911, new TSStyleLUP());// 北油所
        mStyle.put(912, new TSStyleDeepLUP());// 深油所

    }

    /**
     * Builds the 901 "默认" tag entity. With tags loaded, it refreshes their items from mProductMap
     * and takes tag 901 after filterBoardData drops items whose 1002 value is null or "---"; that
     * filter edits the stored tag's list in place. With no tags, it takes getProducts(901, TAG)
     * and, if any item lacks key 1 or 2 or has a 1002 or 1003 value that is null or "---", falls
     * back to the 901 quote saved locally.
     */
    public BoardTagInfoEntity getDefaultInfo() {

        List<SparseArray<Object>> mDefaultList = new ArrayList<SparseArray<Object>>();
        perfectiveTag(mTagList);

        BoardTagInfoEntity entity;
        if (mTagList != null && mTagList.size() > 0) {
            // 只显示上海黄金(901)的数据
            for (BoardTagInfoEntity ent : mTagList) {
                // There is no break, so if mTagList holds more than one 901 entry the last one's
                // products are used.
                if (ent.id == 901) {
                    // 上海黄金
                    mDefaultList = filterBoardData(ent).products;
                }
            }
            // Both branches create the same entity; products is set only when the filtered list
            // has items, otherwise the entity keeps the constructor's products value.
            if (null != mDefaultList && mDefaultList.size() > 0) {
                entity = new BoardTagInfoEntity(901, "默认", UiType.TAG);
                entity.products = mDefaultList;
            } else {
                entity = new BoardTagInfoEntity(901, "默认", UiType.TAG);
            }

        }
        /* 标签为空时取上海黄金(901)的数据 */
        else {
            // When this returns null, the entity goes back without products set.
            List<SparseArray<Object>> defaultList = getInstance()
                    .getProducts(901, UiType.TAG);
            entity = new BoardTagInfoEntity(901, "默认", UiType.TAG);
            if (defaultList != null) {
                // flag stays true only if every item has keys 1 and 2 and real 1002 and 1003
                // values; an empty list passes the check and is used as it is.
                boolean flag = true;
                for (SparseArray<Object> map : defaultList) {

                    if (map.get(1) == null) {
                        flag = false;
                        break;
                    }
                    if (map.get(2) == null) {
                        flag = false;
                        break;
                    }
                    if (map.get(1003) == null
                            || map.get(1003).equals("---")) {
                        flag = false;
                        break;
                    }
                    if (map.get(1002) == null
                            || map.get(1002).equals("---")) {
                        flag = false;
                        break;
                    }

                }

                if (!flag) {

                    // Each copy keeps only keys 1003, 1002, 1 and 2, so other fields of the saved
                    // quote, such as a board id under -1, are not carried over.
                    BoardTagInfoEntity bEntity = new QuoteManager()
                            .getQuoteForLocal(UiType.TAG, 901);
                    List<SparseArray<Object>> localList = new ArrayList<SparseArray<Object>>();
                    for (SparseArray<Object> mas : bEntity.products) {
                        SparseArray<Object> msArray = new SparseArray<Object>();
                        msArray.put(1003, mas.get(1003));
                        msArray.put(1002, mas.get(1002));
                        // 产品ID
                        msArray.put(1, mas.get(1));
                        msArray.put(2, mas.get(2));
                        localList.add(msArray);
                    }
                    if (localList != null && localList.size() > 0) {
                        entity.products = localList;
                    }

                } else {
                    entity.products = defaultList;
                }
            }
        }

        return entity;
    }

    /**
     * A fixed list of 13 entries: the 901 tag, the optional list with id 0, tag 902 and ten
     * boards. Ids repeat across types, for example 901 is both a tag and a board, so an entry is
     * identified by id and uiType together.
     */
    public List<BoardTagInfoEntity> getDefaultList() {

        List<BoardTagInfoEntity> list = new ArrayList<BoardTagInfoEntity>();

        list.add(getEntity(901, "默认", UiType.TAG));
        list.add(getEntity(0, "自选", UiType.OPTIONAL));
        list.add(getEntity(911, "北油所", UiType.BOARD));
        list.add(getEntity(912, "深油所", UiType.BOARD));
        list.add(getEntity(901, "上海黄金", UiType.BOARD));
        list.add(getEntity(902, "贵金属现货", UiType.BOARD));
        list.add(getEntity(908, "天津贵金属", UiType.BOARD));
        list.add(getEntity(907, "广东贵金属", UiType.BOARD));
        list.add(getEntity(902, "银行纸黄金", UiType.TAG));
        list.add(getEntity(904, "外汇", UiType.BOARD));
        list.add(getEntity(905, "黄金期货", UiType.BOARD));
        list.add(getEntity(910, "LME伦敦金属", UiType.BOARD));
        list.add(getEntity(906, "实物黄金", UiType.BOARD));

        return list;
    }

    /**
     * Same as getDefaultList plus boards 909 and 903, 15 entries in all; loadLocalAll walks this
     * list, so an id missing here is never reloaded from local history.
     */
    public List<BoardTagInfoEntity> getListAll() {

        List<BoardTagInfoEntity> list = new ArrayList<BoardTagInfoEntity>();

        list.add(getEntity(901, "默认", UiType.TAG));
        list.add(getEntity(0, "自选", UiType.OPTIONAL));
        list.add(getEntity(911, "北油所", UiType.BOARD));
        list.add(getEntity(912, "深油所", UiType.BOARD));
        list.add(getEntity(901, "上海黄金", UiType.BOARD));
        list.add(getEntity(902, "贵金属现货", UiType.BOARD));
        list.add(getEntity(908, "天津贵金属", UiType.BOARD));
        list.add(getEntity(907, "广东贵金属", UiType.BOARD));
        list.add(getEntity(902, "银行纸黄金", UiType.TAG));
        list.add(getEntity(904, "外汇", UiType.BOARD));
        list.add(getEntity(905, "黄金期货", UiType.BOARD));
        list.add(getEntity(910, "LME伦敦金属", UiType.BOARD));
        list.add(getEntity(906, "实物黄金", UiType.BOARD));
        list.add(getEntity(909, "建行纸黄金", UiType.BOARD));
        list.add(getEntity(903, "工行纸黄金", UiType.BOARD));

        return list;
    }

    private static BoardTagInfoEntity getEntity(int id, String name, UiType uiType) {
        return new BoardTagInfoEntity(id, name, uiType);
    }

    /**
     * Sends 12 board queries, 2 tag queries and one status query. Only board and tag replies (tids
     * 222151 and 222211) bump mCount, so mMaxCount is 14; the status reply is not counted. The
     * counter is reset after the queries are issued.
     */
    public void queryBoardInfoAndTag() {

        queryBoard(901);
        queryBoard(902);
        queryBoard(903);
        queryBoard(904);
        queryBoard(905);
        queryBoard(906);
        queryBoard(908);
        queryBoard(907);
        queryBoard(909);
        queryBoard(910);
        queryBoard(911);
        queryBoard(912);
        queryTag(901, UiType.TAG);
        queryTag(902, UiType.TAG);
        queryProductStatus();
        mMaxCount = 14;
        mCount = 0;
    }

    /**
     * Adds the optional-list query as a 15th counted reply; because mMaxCount then exceeds 14,
     * onResult also runs perfectiveOptional when the batch completes.
     */
    public void queryBoardInfoAndTagAndOptional() {

        queryBoardInfoAndTag();
        queryTag(0, UiType.OPTIONAL);
        mMaxCount = 15;
    }

    // ========================私有属性===================
    private static volatile DefaultBoardManager mDefaultBoardManager;

    /**
     * Product id, taken from key 1 of each item, to that product's item. onResult and loadLocalAll
     * fill it from boards only, and getValue reads every copied field from it.
     */
    private static SparseArray<SparseArray<Object>> mProductMap;

    /**
     * Boards in arrival order; a board equal to one already held is removed and appended, so it
     * moves to the end.
     */
    private static List<BoardTagInfoEntity> mBoardList;

    /**
     * Tags, merged the same way as boards; their items are filled from mProductMap by
     * perfectiveTag rather than indexed into it.
     */
    private static List<BoardTagInfoEntity> mTagList;

    /**
     * Replaced whole by an optional reply, by loadLocalAll, setOptional or shake, and set to null
     * by clear, so a reference kept by a caller can go stale.
     */
    private static BoardTagInfoEntity mOptional;

    /**
     * Product id to status item from the 222401 reply; getProductStatus reads key 3 of it.
     */
    private SparseArray<SparseArray<Object>> mStatus;

    private OptionalComplete mListener;

    private DataComplete mDataComplete;

    private Map<Integer, TSStyle> mStyle;

    /**
     * Counted replies in the current batch, compared with mMaxCount in onResult and reset to 0
     * when the batch completes.
     */
    private int mCount = 0;

    /**
     * Replies expected in a batch: 14 for boards and tags, 15 when the optional list is included.
     */
    private int mMaxCount = 14;

    /**
     * Lock object for the double-checked creation in getInstance.
     */
    private static Object object = new Object();

    // 添加板块标签加锁
    private Lock tagLock = new ReentrantLock();

    /**
     * Separate lock for perfectiveTag(List); perfectiveTag() uses tagLock, so the two overloads do
     * not block each other even over the same mTagList.
     */
    private Lock tagLock1 = new ReentrantLock();
    /**
     * One worker thread, so local writes run off the caller's thread and in submission order.
     */
    private ExecutorService mPool = Executors.newSingleThreadExecutor();

    // =======================数据完成接口==============
    public interface OptionalComplete {

        /**
         * Called from onResult each time an optional-list reply replaces mOptional, before the
         * batch count is checked.
         */
        public void onOptionalComplete(BoardTagInfoEntity entity);
    }

    public interface DataComplete {
        /**
         * Called once per completed batch, after tags are filled and before the optional list is.
         */
        void onDataComplete();
    }

    /**
     * The reply arrives in onResult as tid 222401 and replaces mStatus.
     */
    public void queryProductStatus() {
        ServiceAPIManager.getInstance().querySymbolQuoteStatesT222401(this);
    }

    /**
     * Each call sends the board id with the current time in milliseconds; the reply comes back to
     * onResult as tid 222151.
     */
    private void queryBoard(int boardId) {
        ServiceAPIManager.getInstance().queryBoarInfoT222151(boardId,
                UiType.BOARD, System.currentTimeMillis(), this);
    }

    /**
     * The reply comes back to onResult as tid 222211, where its own uiType decides whether it is
     * merged as a tag or taken as the optional list.
     */
    private void queryTag(int tagId, UiType uiType) {
        ServiceAPIManager.getInstance().queryTagInfoT222211(tagId, uiType,
                System.currentTimeMillis(), this);
    }

    /**
     * Dispatches replies by transaction id. Board and tag replies are counted; the reply that
     * brings mCount to mMaxCount fills the tags, notifies mDataComplete, fills the optional list
     * when it was part of the batch, and resets the counter. Other ids, and onPush and onError,
     * are ignored.
     */
    @Override
    public void onResult(Object result, int tid) {

        switch (tid) {
            // 板块
            case 222151:
                BoardTagInfoEntity entity = (BoardTagInfoEntity) result;
                // contains and remove go through BoardTagInfoEntity.equals, so an equal board
                // already held is dropped and the new one appended; a board not held is just
                // appended.
                if (mBoardList.contains(entity)) {

                    if (mBoardList.remove(entity)) {
                        mBoardList.add(entity);
                    }
                } else {
                    mBoardList.add(entity);
                }
                for (int i = 0; i < entity.products.size(); i++) {
                    SparseArray<Object> item = entity.products.get(i);
                    // Each item is stamped with its board id under key -1, which
                    // getBoardIdByProductId reads back to find the board for navigation.
                    item.put(-1, entity.id);
                    // Indexed by key 1, defaulting to 0: a product listed in two boards keeps only
                    // the later board's item, and items with no id all share slot 0.
                    mProductMap.put((Integer) item.get(1, 0), item);
                }

                DefaultQuoteMemory.getInstance().add(entity.products);
                mCount++;
                // Example: after queryBoardInfoAndTag, the 14th board or tag reply makes mCount 14
                // and completes the batch; an optional reply only takes part when mMaxCount is 15.
                if (mCount >= mMaxCount) {
                    perfectiveTag();
                    if (mDataComplete != null) {
                        mDataComplete.onDataComplete();
                    }
                    if (mMaxCount > 14) {
                        perfectiveOptional();
                    }
                    mCount = 0;
                }
                // Every board reply is saved locally, whether or not it completed the batch.
                local(entity);
                break;

            case 222211:
                BoardTagInfoEntity tagEntity = (BoardTagInfoEntity) result;
                // Tag responses are merged into mTagList. Any other uiType is taken as the user's
                // optional list and replaces mOptional whole.
                if (tagEntity.uiType.getValue() == UiType.TAG.getValue()) {

                    if (mTagList.contains(tagEntity)) {

                        if (mTagList.remove(tagEntity)) {
                            mTagList.add(tagEntity);
                        }

                    } else {

                        mTagList.add(tagEntity);
                    }
                } else {
                    mOptional = tagEntity;
                    if (mListener != null) {
                        mListener.onOptionalComplete(mOptional);

                    }
                }

                mCount++;
                if (mCount >= mMaxCount) {
                    perfectiveTag();
                    if (mDataComplete != null) {
                        mDataComplete.onDataComplete();
                    }
                    if (mMaxCount > 14) {
                        perfectiveOptional();
                    }
                    mCount = 0;
                }
                break;

            case 222401:

                if (result != null) {
                    // A null reply keeps the previous status map.
                    mStatus = (SparseArray<SparseArray<Object>>) result;
                }

                break;

            default:
                break;
        }

    }

    /**
     * Keeps only non-null items whose 1002 value is present and not "---", writing them back into
     * the entity's own list, so the tag held in mTagList is shortened for good; the same entity is
     * returned. Example: items with 1002 values "5", "---" and null leave only the first.
     */
    private BoardTagInfoEntity filterBoardData(BoardTagInfoEntity entity) {

        List<SparseArray<Object>> newList = new ArrayList<SparseArray<Object>>();

        if (entity != null) {
            List<SparseArray<Object>> mList = entity.products;

            if (mList != null) {
                for (SparseArray<Object> sparseArray : mList) {

                    if (sparseArray == null) {
                        continue;
                    }

                    // 1003 不参与过滤
                    boolean flag = sparseArray.get(1003) != null
                            && !sparseArray.get(1003).equals("---");

                    boolean flag1 = sparseArray.get(1002) != null
                            && !sparseArray.get(1002).equals("---");

                    // 排除1002为空或"---"的数据
                    if (flag1) {
                        newList.add(sparseArray);
                    }
                }
                mList.clear();
                mList.addAll(newList);
            }

        }

        return entity;
    }

    /**
     * For every item of every tag, copies the board id under -1 and the 1002, 1003 and 2 values
     * from the product's item in mProductMap; missing fields become null, except key 2, which
     * falls back to 2. Items are updated in place, so holders of the tag lists see the new values.
     * An exception is printed and ends the fill.
     */
    private void perfectiveTag(List<BoardTagInfoEntity> tags) {

        try {

            tagLock1.lock();
            if (tags != null && tags.size() > 0) {

                for (int i = 0; i < tags.size(); i++) {

                    BoardTagInfoEntity entity = tags.get(i);
                    List<SparseArray<Object>> mList = new ArrayList<SparseArray<Object>>();
                    if (entity.products != null && entity.products.size() > 0) {

                        for (int j = 0; j < entity.products.size(); j++) {

                            SparseArray<Object> item = entity.products.get(j);
                            // Items without key 1 are looked up as product 0.
                            int id = (Integer) item.get(1, 0);
                            // When mProductMap is empty, the first getValue call runs
                            // loadLocalAll, which may also send queries for entities with nothing
                            // saved.
                            item.put(-1, getValue(id, -1, null));
                            item.put(1002, getValue(id, 1002, null));
                            item.put(1003, getValue(id, 1003, null));
                            item.put(2, getValue(id, 2, 2));
                            mList.add(item);
                        }
                        entity.products.clear();
                        entity.products.addAll(mList);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            tagLock1.unlock();
        }

    }

    /**
     * Same fill as perfectiveTag(List), but over mTagList under tagLock, and each filled tag is
     * saved locally through local().
     */
    private void perfectiveTag() {

        try {

            tagLock.lock();

            if (mTagList != null && mTagList.size() > 0) {

                for (int i = 0; i < mTagList.size(); i++) {

                    BoardTagInfoEntity entity = mTagList.get(i);
                    List<SparseArray<Object>> mList = new ArrayList<SparseArray<Object>>();
                    if (entity.products != null && entity.products.size() > 0) {

                        for (int j = 0; j < entity.products.size(); j++) {

                            SparseArray<Object> item = entity.products.get(j);
                            int id = (Integer) item.get(1, 0);
                            item.put(-1, getValue(id, -1, null));
                            item.put(1002, getValue(id, 1002, null));
                            item.put(1003, getValue(id, 1003, null));
                            item.put(2, getValue(id, 2, 2));
                            mList.add(item);
                        }
                        entity.products.clear();
                        entity.products.addAll(mList);
                        // Each tag that has items is saved through the background pool after it is
                        // filled.
                        local(entity);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            tagLock.unlock();
        }

    }

    // ========================私有方法===================

    private void perfectiveOptional() {

        // Fills optional items in place with the same keys and defaults as perfectiveTag, then
        // stores the list's id under "OptionalId" and forces uiType to OPTIONAL; a null product
        // list is first replaced by an empty one so the loop can run.
        if (mOptional.products == null) {
            mOptional.products = new ArrayList<SparseArray<Object>>();
        }
        for (int j = 0; j < mOptional.products.size(); j++) {
            SparseArray<Object> item = mOptional.products.get(j);
            int id = (Integer) item.get(1, 0);
            item.put(-1, getValue(id, -1, null));
            item.put(1002, getValue(id, 1002, null));
            item.put(1003, getValue(id, 1003, null));
            item.put(2, getValue(id, 2, 2));
        }
        // The id is stored as text, so id 0 becomes "0".
        UserConfig.getInstance().setValueByKey("OptionalId", "" + mOptional.id);
        mOptional.uiType = UiType.OPTIONAL;
    }

    @Override
    public void onPush(int tid, Object data) {

    }

    @Override
    public void onError(int errorCode) {

    }

    /**
     * Looks up one field of one product. An empty map is first rebuilt from local history by
     * loadLocalAll; after that an unknown product, or a product lacking the key, yields
     * defaultObj. Being synchronized, two callers on this instance cannot run that rebuild at the
     * same time.
     */
    public synchronized Object getValue(int productId, int key, Object defaultObj) {

        if (mProductMap == null || mProductMap.size() == 0) {
            mProductMap = new SparseArray<SparseArray<Object>>();
            loadLocalAll();
        }

        Object result = defaultObj;
        SparseArray<Object> item = mProductMap.get(productId);
        if (item != null) {

            result = item.get(key, defaultObj);
        }

        return result;
    }

    /**
     * Picks the history reader by type: BOARD and TAG each have their own, and every other type is
     * read as an optional list.
     */
    public BoardTagInfoEntity loadLocal(UiType uiType, int id) {
        return uiType.getValue() == UiType.BOARD.getValue() ? new BoardTagInfoHistoryManager()
                .getBoardForLocal(id) : uiType.getValue() == UiType.TAG.getValue() ? new BoardTagInfoHistoryManager()
                .getTagForLocal(id) : new BoardTagInfoHistoryManager().getOptionalForLocal(id);
    }

    /**
     * For each of the 15 entries in getListAll, reads the saved entity. An absent or empty one is
     * queried from the server; a saved one is placed into mOptional, mTagList or mBoardList,
     * replacing an equal entry. Only board items are indexed into mProductMap, which is cleared
     * first. Queried entities arrive later through onResult; this method does not touch mCount or
     * mMaxCount.
     */
    public void loadLocalAll() {
        List<BoardTagInfoEntity> list = getListAll();
        mProductMap.clear();
        for (int i = 0; i < list.size(); i++) {
            BoardTagInfoEntity data = loadLocal(list.get(i).uiType, list.get(i).id);
            if (data == null || data.products.size() == 0) {
                if (list.get(i).uiType.getValue() == UiType.BOARD.getValue()) {
                    queryBoard(list.get(i).id);
                } else if (list.get(i).uiType.getValue() == UiType.TAG.getValue()) {
                    queryTag(list.get(i).id, UiType.TAG);
                } else {
                    queryTag(0, UiType.OPTIONAL);
                }
            } else {

                // The saved copy takes its id, type and name from the list entry, so later
                // searches by id match the list's ids.
                data.id = list.get(i).id;
                data.uiType = list.get(i).uiType;
                data.name = list.get(i).name;
                if (list.get(i).uiType.getValue() == UiType.OPTIONAL.getValue()) {
                    mOptional = data;
                } else if (list.get(i).uiType.getValue() == UiType.TAG.getValue()) {
                    if (mTagList.contains(data)) {

                        if (mTagList.remove(data)) {
                            mTagList.add(data);
                        }

                    } else {

                        mTagList.add(data);
                    }
                } else {

                    if (mBoardList.contains(data)) {

                        if (mBoardList.remove(data)) {
                            mBoardList.add(data);
                        }
                    } else {
                        mBoardList.add(data);
                    }
                    for (int j = 0; j < data.products.size(); j++) {
                        SparseArray<Object> item = data.products.get(j);
                        // Unlike onResult, key -1 is not set here; a loaded board item has a board
                        // id only if its saved copy carried one.
                        mProductMap.put((Integer) item.get(1, 0), item);
                    }

                }
            }
        }

        list.clear();
    }

    /**
     * Saves a non-empty entity under its own id on the pool's single thread; the entity is
     * captured by reference, so changes made to it before the task runs are written too.
     */
    public void local(final BoardTagInfoEntity item) {

        if (item != null && item.products.size() > 0) {
            mPool.execute(new Runnable() {

                @Override
                public void run() {
                    new BoardTagInfoHistoryManager().local(item, item.id);
                }
            });
        }

    }

    /**
     * Returns the live product list of a tag, a board or the optional list, or null when none is
     * held yet. If the matching collection is empty it is replaced by a new one and filled from
     * local history; when nothing is saved a query is sent and null is returned, except for tag
     * 901, which gets a placeholder filled by getDefaultInfo. With the collection non-empty only a
     * search by id is done, so an unknown id returns null without a query.
     */
    public List<SparseArray<Object>> getProducts(int id, UiType uiType) {
        List<SparseArray<Object>> list = null;

        if (uiType.getValue() == UiType.TAG.getValue()) {
            if (mTagList == null || mTagList.size() == 0) {

                mTagList = Collections.synchronizedList(new ArrayList<BoardTagInfoEntity>());
                BoardTagInfoEntity data = loadLocal(uiType, id);
                if (data != null && data.products.size() != 0) {
                    mTagList.add(data);
                    list = data.products;
                } else {

                    if (id == 901) {
                        // 标签为空时使用getDefaultInfo的默认数据; the entry goes in first, so
                        // getDefaultInfo finds tag 901 instead of asking for it again.
                        mTagList.add(data = new BoardTagInfoEntity(901, "默认", UiType.TAG));
                        data.products = getDefaultInfo().products;
                        queryTag(id, uiType);
                        list = data.products;
                    } else {
                        queryTag(id, uiType);
                    }
                }
            } else {

                for (BoardTagInfoEntity item : mTagList) {
                    if (item.id == id) {
                        list = item.products;
                        break;
                    }
                }
            }
        } else if (uiType.getValue() == UiType.BOARD.getValue()) {

            if (mBoardList == null || mBoardList.size() == 0) {
                mBoardList = Collections.synchronizedList(new ArrayList<BoardTagInfoEntity>());
                BoardTagInfoEntity data = loadLocal(uiType, id);
                if (data != null && data.products.size() != 0) {
                    mBoardList.add(data);
                    list = data.products;
                } else {
                    queryBoard(id);
                }
            } else {

                for (BoardTagInfoEntity item : mBoardList) {
                    if (item.id == id) {
                        list = item.products;
                        break;
                    }
                }
            }

        } else {
            if (mOptional == null || mOptional.products.size() == 0) {
                // Keeps the current id, or 0 when mOptional is null; the local read below uses the
                // id passed in instead.
                mOptional = new BoardTagInfoEntity(getOptionalId(), "自选", uiType);
                BoardTagInfoEntity data = loadLocal(uiType, id);
                if (data != null && data.products.size() != 0) {
                    mOptional = data;
                    list = mOptional.products;
                } else {
                    // The reply replaces mOptional in onResult; until then this call returns null.
                    queryTag(0, UiType.OPTIONAL);
                }

            } else {
                list = mOptional.products;
            }
        }

        return list;
    }

    /**
     * After this, getValue and getProducts() rebuild the product map, and getStyleByBoardId the
     * styles, on demand.
     */
    public void clear() {
        if (mProductMap != null) {
            mProductMap.clear();
            mProductMap = new SparseArray<SparseArray<Object>>();
        }

        if (mBoardList != null) {
            mBoardList.clear();
            mBoardList = Collections.synchronizedList(new ArrayList<BoardTagInfoEntity>());
        }

        if (mTagList != null) {
            mTagList.clear();
            mTagList = Collections.synchronizedList(new ArrayList<BoardTagInfoEntity>());
        }

        // mOptional is left null rather than emptied; getOptional and the optional edits rebuild
        // it through checkOptionalEmpty, while getOptionalId reports 0.
        mOptional = null;

        if (mStyle != null) {
            mStyle.clear();
            mStyle = null;
        }
    }

    /**
     * 0 both when mOptional is null and when its id is 0; checkOptional treats 0 as having no
     * list.
     */
    public int getOptionalId() {
        return mOptional == null ? 0 : mOptional.id;
    }

    /**
     * The local variable shadows the static map, hence the class-qualified names. Returns the
     * shared map itself when it has entries; otherwise, even after loadLocalAll, it sends the full
     * board and tag queries and returns a new empty map that later replies do not fill.
     */
    public SparseArray<SparseArray<Object>> getProducts() {

        SparseArray<SparseArray<Object>> mProductMap;
        if (DefaultBoardManager.mProductMap == null
                || DefaultBoardManager.mProductMap.size() == 0) {

            DefaultBoardManager.mProductMap = new SparseArray<SparseArray<Object>>();
            loadLocalAll();
        }

        if (DefaultBoardManager.mProductMap.size() > 0)
            mProductMap = DefaultBoardManager.mProductMap;
        else {
            queryBoardInfoAndTag();
            mProductMap = new SparseArray<SparseArray<Object>>();
        }

        return mProductMap;
    }

    /**
     * An absent list is first replaced by an empty one and a query is sent, so from a single
     * thread the result is not null.
     */
    public BoardTagInfoEntity getOptional() {
        checkOptionalEmpty();
        return mOptional;
    }

    /**
     * Entities of any other type are ignored, as is null.
     */
    public void setOptional(BoardTagInfoEntity entity) {
        if (entity != null && entity.uiType.getValue() == UiType.OPTIONAL.getValue()) {
            mOptional = entity;

        }
    }

    /**
     * Removes one item whose key 1 equals id, the last match if there are several; items without
     * key 1 count as 0. Ids below -1 are ignored, and nothing is saved or sent to the server.
     */
    public void deleteOptionalProducts(int id) {

        if (id >= -1) {
            checkOptionalEmpty();
            int deleteIndex = -1;
            for (int i = 0; i < mOptional.products.size(); i++) {
                SparseArray<Object> entity = mOptional.products.get(i);
                int subId = (Integer) entity.get(1, 0);
                if (subId == id) {
                    deleteIndex = i;
                }
            }
            if (deleteIndex != -1) {
                mOptional.products.remove(deleteIndex);
            }
        }

    }

    /**
     * Puts product at the front, first removing the first item with the same id: adding product 7
     * to [5, 7, 9] gives [7, 5, 9]. A product without key 1 uses -1 as its id. Nothing is saved or
     * sent.
     */
    public void addOptionalProducts(SparseArray<Object> product) {
        if (product != null) {
            checkOptionalEmpty();
            int id = (Integer) product.get(1, -1);
            Iterator<SparseArray<Object>> iterator = mOptional.products.iterator();
            while (iterator.hasNext()) {
                SparseArray<Object> entity = iterator.next();
                int subId = (Integer) entity.get(1, 0);
                if (subId == id) {
                    iterator.remove();
                    break;
                }
            }
            mOptional.products.add(0, product);

        }
    }

    /**
     * Acts only when mOptional is null; an existing list with no products is left alone.
     */
    private void checkOptionalEmpty() {
        if (mOptional == null) {
            if (getOptionalId() != 0) {
                mOptional = new BoardTagInfoEntity(getOptionalId(), "", UiType.OPTIONAL);
                BoardTagInfoEntity data = loadLocal(UiType.OPTIONAL, getOptionalId());
                if (data != null && data.products.size() > 0) {
                    mOptional = data;
                } else {
                    queryTag(0, UiType.OPTIONAL);
                }

            } else {
                // An empty id-0 list gives callers an object to edit while the optional reply is
                // awaited.
                mOptional = new BoardTagInfoEntity(0, "自选", UiType.OPTIONAL);
                queryTag(0, UiType.OPTIONAL);
            }
        }

    }

    /**
     * Returns null for a board id without a style, such as 0 or any id outside the twelve entries.
     */
    public TSStyle getStyleByBoardId(int boardId) {

        // clear drops the styles; the first lookup after it loads them again.
        if (mStyle == null) {
            initTsStyle();
        }
        return mStyle.get(boardId);
    }

    /**
     * mStyle为空时重新创建并填充各板块的样式
     */
    public void initTsStyle() {

        // Entries are put, so styles already present are replaced by new instances.
        if (mStyle == null) {
            mStyle = new ConcurrentHashMap<Integer, TSStyle>();
        }
        mStyle.put(901, new TSStyleTD());// 上海黄金
        mStyle.put(902, new TSStyleMetal());// 贵金属
        mStyle.put(908, new TSStyleTPME());// 天津
        mStyle.put(907, new TSStylePMEC());// 广东
        mStyle.put(909, new TSStyleJHZHJ());// 建行
        mStyle.put(903, new TSStyleGHZHJ());// 工行
        mStyle.put(904, new TSStyleForex());// 外汇
        mStyle.put(905, new TSStyleGoldFoward());// 黄金期货
        mStyle.put(906, new TSStyleGoldSpot());// 实物黄金
        mStyle.put(910, new TSStyleLME());// LME伦敦金属
        mStyle.put(911, new TSStyleLUP());// 北油所
        mStyle.put(912, new TSStyleDeepLUP());// 深油所
    }

    /**
     * Reads the board id stamped under key -1 on the product's item. A product not in the map, an
     * item without key -1, or an empty map all give 902; a String value such as "901" is parsed to
     * 901, and a non-numeric one throws.
     */
    public int getBoardIdByProductId(int productId) {
        if (mProductMap != null && mProductMap.size() != 0) {
            Object o = mProductMap.get(productId, new SparseArray<Object>()).get(-1, 902); // 默认状态下
            if (o == null) {
                o = 902;
            } else if (o instanceof String) {
                o = Integer.valueOf("" + o);
            } else {
                o = (Integer) o;
            }
            return (Integer) o;
        }
        return 902;
    }

    /**
     * Returns the product before productId in its own board, wrapping from the first to the last:
     * in a board [10, 20, 30], 20 gives 10 and 10 gives 30. The board comes from
     * getBoardIdByProductId; if no board matches or the product is not in it, productId comes back
     * unchanged.
     */
    public int getLeftProductId(int productId) {

        if (mBoardList == null || mBoardList.size() == 0) {

            return productId;
        }

        int boardId = getBoardIdByProductId(productId);
        for (BoardTagInfoEntity entity : mBoardList) {
            if (entity.id == boardId) {
                for (int i = 0; i < entity.products.size(); i++) {

                    int id = (Integer) entity.products.get(i).get(1);
                    if (productId == id) {
                        if (i > 0) {
                            productId = (Integer) entity.products.get(i - 1).get(
                                    1);
                            return productId;
                        } else {
                            productId = (Integer) entity.products.get(
                                    entity.products.size() - 1).get(1);
                            return productId;
                        }

                    }
                }
            }
        }

        return productId;
    }

    /**
     * The same wrap-around step within a tag. tagId 0 searches every tag in list order and answers
     * from the first one holding the product; any other tagId looks only at that tag. Tags are
     * refilled and then filtered by filterBoardData, which drops items lacking a 1002 value for
     * good, so such a product is not found and comes back unchanged.
     */
    public int getLeftProductIdInTag(int productId, final int tagId) {

        if (mTagList == null || mTagList.size() == 0) {

            return productId;
        }

        perfectiveTag(mTagList);
        for (BoardTagInfoEntity entity : mTagList) {

            if (tagId != 0) {
                if (entity.id != tagId) {
                    continue;
                }
            }
            BoardTagInfoEntity boardTagInfoEntity = filterBoardData(entity);

            if (boardTagInfoEntity != null) {
                for (int i = 0; i < boardTagInfoEntity.products.size(); i++) {

                    int id = (Integer) boardTagInfoEntity.products.get(i).get(
                            1);
                    if (productId == id) {
                        if (i > 0) {
                            productId = (Integer) boardTagInfoEntity.products.get(i - 1)
                                    .get(1);
                            return productId;
                        } else {
                            productId = (Integer) boardTagInfoEntity.products.get(
                                    boardTagInfoEntity.products.size() - 1).get(1);
                            return productId;
                        }

                    }
                }
            }
        }

        return productId;
    }

    /**
     * Steps within the optional list, so in [7, 5, 9] product 7 gives 9; a product not in it, or
     * an absent list, falls back to the board step of getLeftProductId.
     */
    public int getLeftProductIdInOptional(int productId) {
        if (mOptional != null && mOptional.products != null) {
            for (int i = 0; i < mOptional.products.size(); i++) {

                int id = (Integer) mOptional.products.get(i).get(1);
                if (productId == id) {
                    return i > 0 ? (Integer) mOptional.products.get(i - 1).get(
                            1) : (Integer) mOptional.products.get(
                            mOptional.products.size() - 1).get(1);
                }
            }

            return getLeftProductId(productId);
        }

        return getLeftProductId(productId);
    }

    /**
     * Mirror of getLeftProductId: the next product in the board, wrapping from last to first, so
     * in [10, 20, 30] product 30 gives 10.
     */
    public int getRightProductId(int productId) {
        if (mBoardList == null || mBoardList.size() == 0) {
            return productId;
        }

        int boardId = getBoardIdByProductId(productId);
        for (BoardTagInfoEntity entity : mBoardList) {
            if (entity.id == boardId) {
                for (int i = 0; i < entity.products.size(); i++) {

                    int id = (Integer) entity.products.get(i).get(1);
                    if (productId == id) {
                        if (i + 1 < entity.products.size()) {
                            productId = (Integer) entity.products.get(i + 1).get(
                                    1);
                            return productId;
                        } else {
                            productId = (Integer) entity.products.get(0).get(1);
                            return productId;
                        }

                    }
                }
            }
        }
        return productId;
    }

    /**
     * Mirror of getLeftProductIdInTag, with the same tag selection and the same filtering of the
     * stored tag lists.
     */
    public int getRightProductIdInTag(int productId, final int tagId) {
        if (mTagList == null || mTagList.size() == 0) {
            return productId;
        }

        perfectiveTag(mTagList);
        for (BoardTagInfoEntity entity : mTagList) {
            if (tagId != 0) {
                if (entity.id != tagId) {
                    continue;
                }
            }

            BoardTagInfoEntity boardTagInfoEntity = filterBoardData(entity);
            if (boardTagInfoEntity != null) {
                for (int i = 0; i < boardTagInfoEntity.products.size(); i++) {

                    int id = (Integer) boardTagInfoEntity.products.get(i).get(
                            1);
                    if (productId == id) {
                        if (i + 1 < boardTagInfoEntity.products.size()) {
                            productId = (Integer) boardTagInfoEntity.products.get(i + 1)
                                    .get(1);
                            return productId;
                        } else {
                            productId = (Integer) boardTagInfoEntity.products.get(0).get(1);
                            return productId;
                        }

                    }
                }
            }

        }
        return productId;
    }

    /**
     * Next in the optional list, wrapping to the first item; otherwise the board step of
     * getRightProductId.
     */
    public int getRightProductIdInOptional(int productId) {
        if (mOptional != null && mOptional.products != null) {
            for (int i = 0; i < mOptional.products.size(); i++) {

                int id = (Integer) mOptional.products.get(i).get(1);
                if (productId == id) {
                    return i + 1 < mOptional.products.size() ? (Integer) mOptional.products
                            .get(i + 1).get(1) : (Integer) mOptional.products
                            .get(0).get(1);
                }
            }

            return getRightProductId(productId);
        }
        return getRightProductId(productId);
    }

    /**
     * Only one listener is held; each call replaces it, and null stops the callbacks.
     */
    public void setOptionalComplete(OptionalComplete listener) {
        this.mListener = listener;
    }

    /**
     * True only for a non-guest user whose optional list exists and has a non-zero id.
     */
    public boolean checkOptional(Context context) {
        return !UserManager.getInstance().isGuest(context)
                && mOptional != null && mOptional.id != 0;
    }

    /**
     * Linear scan of key 1 over the optional items; false when the list or its items are absent.
     */
    public boolean productIsInOptional(int productId) {
        if (mOptional != null && mOptional.products != null) {
            for (int i = 0; i < mOptional.products.size(); i++) {
                int id = (Integer) mOptional.products.get(i).get(1);
                if (productId == id) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Keeps the same mOptional object but empties it and sets id 0, so holders of that reference
     * see the reset; a null list is replaced by a new empty one. Nothing is saved or sent.
     */
    public void loginOut() {
        if (mOptional != null) {
            mOptional.id = 0;
            mOptional.products = new ArrayList<SparseArray<Object>>();
        } else {
            mOptional = new BoardTagInfoEntity(0, "自选", UiType.OPTIONAL);
        }
    }

    /**
     * Only one listener is held, replaced by each call.
     */
    public void setDataComplete(DataComplete listener) {
        this.mDataComplete = listener;
    }

    /**
     * Only board 901 answers true.
     */
    public boolean check5Buy5Sell(int boardId) {
        return boardId == 901;
    }

    /**
     * When ActivityManager tracks no activity and the saved login mode is the user mode, mOptional
     * is reloaded from the quote saved locally under the user id, and a user id that is not a
     * number makes Integer.valueOf throw. The result is the optional list if it has items, else
     * getDefaultInfo.
     */
    public BoardTagInfoEntity shake(Context context) {

        if (ActivityManager.getInstance().getSize() == 0) {
            if (UserConfig.getInstance()
                    .getValueByKey("UserLoginMode", context).trim()
                    .equals(UserManager.UserMode.MODE_USER.getName())) {
                mOptional = new QuoteManager()
                        .getQuoteForLocal(UiType.OPTIONAL, Integer.valueOf(UserConfig
                                .getInstance().getValueByKey("UserId", context)
                                .trim()));
                if (mOptional != null) {

                    mOptional.uiType = UiType.OPTIONAL;
                }
            }
        }
        return (mOptional != null && mOptional.products != null && mOptional.products
                .size() != 0) ? mOptional : getDefaultInfo();
    }

    /**
     * Reads key 3 of the product's status entry; 120 comes back when there is no status map, it is
     * empty, the product has no entry, or the entry lacks key 3.
     */
    public int getProductStatus(int productId) {
        return mStatus != null && mStatus.size() > 0
                && mStatus.get(productId) != null ? (Integer) mStatus.get(productId)
                .get(3, 120) : 120;
    }

    /**
     * Changes a status only once a non-empty status map has arrived, and ignores the call before
     * that; a product with no entry gets a new one holding its id under key 1.
     */
    public void setProductStatus(int productId, int status) {
        if (mStatus != null && mStatus.size() > 0) {
            SparseArray<Object> data = mStatus.get(productId);
            if (data == null) {
                data = new SparseArray<Object>();
                mStatus.put(productId, data);
                data.put(1, productId);
            }
            data.put(3, status);
        }
    }

    /**
     * Key 4 of the product's item, default 1.0, converted through its text, so a stored Integer
     * 100 or String "100" both give 100.0 and a non-numeric value throws; an empty map gives 1
     * without loading anything.
     */
    public double getContractSize(int id) {
        if (mProductMap == null || mProductMap.size() <= 0) {
            return 1;
        }
        Object o = mProductMap.get(id, new SparseArray<Object>()).get(4, 1.0);
        return Double.valueOf("" + o);
    }
}
