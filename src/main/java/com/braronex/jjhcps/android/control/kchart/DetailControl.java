/*
 * Loads detail quote data for one product, trying an in-memory cache first, then a file named
 * after the product id under the detail directory, then a server query made through the base
 * control. requestDetailData runs on a new thread that holds requestLock, so concurrent requests
 * are handled one at a time. It notifies the UI with message 202 when data is available, and with
 * 203 when nothing was found locally but a connection or login exists. The server reply arrives in
 * onResult, and localDetailDataThread writes an entity back to the same file in the record layout
 * that readLocalData parses.
 */
package com.braronex.jjhcps.android.control.kchart;

import com.braronex.jjhcps.android.cache.DetailCacheManger;
import com.braronex.jjhcps.android.config.constant.ConfigConstant;
import com.braronex.jjhcps.android.control.base.BaseProductControl;
import com.braronex.jjhcps.android.entity.DetailDataEntity;
import com.braronex.jjhcps.android.user.UserManager;
import com.braronex.jjhcps.android.utils.ExceptionUtil;
import com.braronex.jjhcps.common.history.unit.QuotoDataUnit;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DetailControl extends BaseProductControl {
    
    private static DetailControl mDetailControl;
    /**
     * Held for the whole body of each requestDetailData thread, so the cache check, file read and
     * server request of one call never interleave with those of another.
     */
    private Lock requestLock = new ReentrantLock();
    /**
     * A single worker thread, so file writes queued by localDetailDataThread run one at a time in
     * the order they were submitted.
     */
    private ExecutorService mPool = Executors.newSingleThreadExecutor();
    
    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static DetailControl getInstance () {
        if (mDetailControl == null) {
            mDetailControl = new DetailControl ();
        }
        return mDetailControl;
    }
    
    /**
     * Handles replies to the base control's queries: for tid 222381 a non-null result triggers
     * message 202, and any other tid gets only the base handling.
     */
    public void onResult(Object result, int tid) {
        super.onResult(result, tid);
        switch (tid) {
        case 222381:
            if (result != null) {
                sendEmptyMessage(202);
            }
            break;
        }
    }
    
    public void requestDetailData(final int id) {
        new Thread() {
            public void run() {
                try {
                    requestLock.lock();
                    // On a cache miss the local file is tried before the server.
                    if (DetailCacheManger.getInstance().getDataFromCache(id) == null) {
                        List<QuotoDataUnit> mList = readLocalData(id);
                        // readLocalData returns null only when the file does not exist; an
                        // existing file yields a list, which may be empty or partial if reading
                        // failed.
                        if (mList != null) {
                            DetailDataEntity detailDataEntity = new DetailDataEntity();
                            detailDataEntity.setData(mList);
                            detailDataEntity.setProductId(id);
                            DetailCacheManger.getInstance().addDataToCache(id, detailDataEntity);
                            sendEmptyMessage(202);
                        } else {
                            if (haveConnect() || UserManager.getInstance().isSuccessLogin()) {
                                sendEmptyMessage(203);
                            }
                        }
                        // The server is queried even after a local hit, so the data just cached
                        // from the file can be refreshed.
                        requestData(id);
                    } else {
                        // On a cache hit the UI is notified at once, and a refresh is requested
                        // only when connected or logged in.
                        sendEmptyMessage(202);
                        if (haveConnect() || UserManager.getInstance().isSuccessLogin()) {
                            requestData(id);
                        }
                    }
                } catch (Exception e) {
                    ExceptionUtil.printStackTrace(e);
                } finally {
                    // Unlocking in finally means an exception cannot leave the lock held and block
                    // every later request.
                    requestLock.unlock();    
                }
            }
        }.start();
    }
    
    /**
     * Reads <productId>.detail whole into memory and cuts it into QuotoDataUnit.SIZE-byte records.
     * For example, a 100-byte file with 24-byte records gives 100 / 24 = 4 records, and the
     * trailing 4 bytes are ignored.
     */
    private List<QuotoDataUnit>  readLocalData(int productId) {
        List<QuotoDataUnit>  dataUnitList= null;
        BufferedInputStream in = null;
        try {
            File file = new File(ConfigConstant.DETAIL_PATH, productId+ ".detail");
            if (file.exists()) {
                dataUnitList = new ArrayList<QuotoDataUnit> ();
                in = new BufferedInputStream(new FileInputStream(file));
                // available() is taken as the file length for the single read.
                int len = in.available();
                byte[] data = new byte[len];
                in.read(data, 0, len);
                // the file holds fixed-size 24-byte records
                int unitItemLen = QuotoDataUnit.SIZE;
                len /= unitItemLen;
                for(int i = 0; i < len; ++ i) {
                    // Each record gets its own copy of its slice of the buffer before disassemble
                    // parses it.
                    byte[] temp = new byte[unitItemLen];
                    System.arraycopy(data, i * unitItemLen, temp, 0, unitItemLen);
                    QuotoDataUnit hisDataUnit = new QuotoDataUnit ();
                    hisDataUnit.disassemble(temp);
                    dataUnitList.add(hisDataUnit);
                }
            }
        }catch(FileNotFoundException e){
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return dataUnitList;
    }
    
    private void requestData (int id) {
        // Passes the product id, the current system time and -40 to the base query; the reply
        // comes back in onResult with tid 222381.
        queryQuotoDataT222381(id, getSystemTime(), (short)-40);
    }
    
    /**
     * Returns immediately and queues the write on mPool; nothing is queued when mPool is null.
     */
    public void localDetailDataThread (final DetailDataEntity detailDataEntity, final int id) {
        if (mPool != null) {
            mPool.execute(new Runnable() {
                public void run() {
                    localDetailData(detailDataEntity, id);
                }
            });
        }
    }
    
    /**
     * Replaces <id>.detail with the entity's units, each serialized by assemble and written back
     * to back, skipping null entries. A null entity or null data list leaves any existing file
     * untouched.
     */
    private void localDetailData(DetailDataEntity detailDataEntity, int id) {
        if (detailDataEntity == null || detailDataEntity.getData() == null) {
            return;
        }
        List<QuotoDataUnit> mList = detailDataEntity.getData();
        BufferedOutputStream out = null;
        try {
            File file = new File(ConfigConstant.DETAIL_PATH, id+".detail");
            if (file.exists())
                file.delete();
            file.createNewFile();
            // false opens the file to overwrite rather than append.
            out = new BufferedOutputStream(new FileOutputStream(file, false));
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) != null)
                    out.write(mList.get(i).assemble());
            }
            out.flush();
        } catch(FileNotFoundException e){
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    // Failures on close are ignored.
                    out.close();
                } catch (Exception e) {}            }
        }
    }
}
