/*
 * Saves the GlobalDateProvider's cached trade objects to one Java-serialized file on external
 * storage, and loads them back. Saving and deleting run on new background threads, while loading
 * runs on the caller's thread. The file holds the IDatable objects one after another, followed by
 * a null that the reader uses to stop. The single instance is created through a nested holder
 * class.
 */
package com.braronex.jjhcps.android.trader.data.local;

import com.braronex.jjhcps.android.trader.config.TraderConfig;
import com.braronex.jjhcps.android.trader.data.BaseDataProvider;
import com.braronex.jjhcps.android.trader.data.GlobalDateProvider;
import com.braronex.jjhcps.android.utils.ExceptionUtil;
import com.braronex.jjhcps.android.utils.FileUtil;
import com.braronex.jjhcps.android.utils.sdcard.SDCardFileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @Description: 本地化管理器
 * @Project: jjhcps
 * @File: com.braronex.jjhcps.android.trader.data.local.TraderDataLocalManager.java
 */
public class TraderDataLocalManager {
	
	private TraderDataLocalManager(){}

	/**
	 * Class initialization of the holder creates the instance once, on the first getInstance call.
	 */
	private static class TraderDataLocalManagerHolder {
		public static TraderDataLocalManager instance = new TraderDataLocalManager();
	}

	public static TraderDataLocalManager getInstance() {
		return TraderDataLocalManagerHolder.instance;
	}
	
	/**
	 * 本地化交易数据
	 * @param globalDateProvider
	 * @param isClearGlobalData true时候自动清空globalDateProvider数据，false时候不清空数据
	 */
	public void saveTraderDatas(final GlobalDateProvider globalDateProvider, final boolean isClearGlobalData){
		// Each call starts its own thread, so the order of concurrent save and delete calls is not
		// fixed.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The old file is deleted first, and then a fresh one is written.
				TraderDataLocalManager.this.clearAllData();
				// The directory plus "trader.dat" gives the same path that initTraderDatas and
				// clearAllData use.
				writeObjectToFile(globalDateProvider, TraderConfig.TRADER_SD_FILE_PATH, "trader.dat");
				
				// The clearing runs on the same thread after the write, so the data is written
				// before the provider is emptied.
				if(isClearGlobalData)
					globalDateProvider.clearAllData();
			}
		}).start();
	}
	
	/**
	 * Runs synchronously and adds the stored objects to whatever the provider already holds.
	 */
	public void initTraderDatas(GlobalDateProvider globalDateProvider){
		readObjectFromFile(globalDateProvider, TraderConfig.TRADER_SD_FILE_PATH+File.separator+"trader.dat");
	}

	public void deleteTraderDatas() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				TraderDataLocalManager.this.clearAllData();
			}
		}).start();
	}
	
	private void clearAllData(){
		SDCardFileUtil.deleteFile(TraderConfig.TRADER_SD_FILE_PATH+File.separator+"trader.dat");
	}
	
	private static void writeObjectToFile(GlobalDateProvider globalDateProvider, String filePath, String fileName){
		// Nothing is written when external storage is not writable.
		if(!SDCardFileUtil.isExternalStorageWriteable()) return ;
		
		FileUtil.mkdir(filePath);
		FileUtil.createNewFile(filePath + File.separator + fileName);
		
		File file = new File(filePath + File.separator + fileName);
		// Returns without writing if the file could not be created.
		if(!file.exists()) return ;
		FileOutputStream out = null;  
		ObjectOutputStream objOut = null;
		try {
			out = new FileOutputStream(file); 
			objOut = new ObjectOutputStream(out); 
			Map<String, Map<Object, BaseDataProvider.IDatable>> mapsTemp = new HashMap<String, Map<Object,BaseDataProvider.IDatable>>();
			// The outer map is copied while locked on the provider's data map, so the writing
			// loops run over that copy.
			synchronized (globalDateProvider.getDataMap()) {
				mapsTemp.putAll(globalDateProvider.getDataMap());
			}
			for(Map<Object, BaseDataProvider.IDatable> maps : mapsTemp.values()){
				for(BaseDataProvider.IDatable idata : maps.values()){
					objOut.writeObject(idata); 
				}
				// Flushes once after each group of objects.
				objOut.flush(); 
			}
			// null marks the end of the stored objects
			objOut.writeObject(null);
			objOut.flush(); 
		} catch (IOException e) {
			ExceptionUtil.printStackTrace(e);
		} finally{
			// Each stream is closed in its own try block, so a failure closing one does not stop
			// the other from closing.
			if(objOut != null){
				try {
					objOut.close();
				} catch (IOException e) {
					ExceptionUtil.printStackTrace(e);
				}
			}
			if(out != null){
				try {
					out.close();
				} catch (IOException e) {
					ExceptionUtil.printStackTrace(e);
				}
			}
		}
	}
	
	private static Object readObjectFromFile(GlobalDateProvider globalDateProvider, String filePath){
		// Reading also requires writable external storage; otherwise nothing is loaded.
		if(!SDCardFileUtil.isExternalStorageWriteable()) return null;
		
		File file = new File(filePath);
		// A missing file loads nothing and returns null.
		if(!file.exists()) return null;
		
		FileInputStream in = null;  
		ObjectInputStream objIn = null;  
		Object object = null;  
		try {
			in = new FileInputStream(file);  
			objIn = new ObjectInputStream(in);
			// Reads until the null terminator, casting each object to IDatable. A file without the
			// terminator ends in an EOFException, which is caught, and the objects already added
			// stay in the provider.
			while((object = objIn.readObject())!=null){
				globalDateProvider.addIData((BaseDataProvider.IDatable) object);
			}
		} catch (IOException e) {
			ExceptionUtil.printStackTrace(e);
		} catch (ClassNotFoundException e) {
			ExceptionUtil.printStackTrace(e);
		} finally {
			if(objIn != null){
				try {
					objIn.close();
				} catch (IOException e) {
					ExceptionUtil.printStackTrace(e);
				}
			}
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					ExceptionUtil.printStackTrace(e);
				}
			}
		}
		// After the terminator is read, this returns null.
		return object;
	}

}
