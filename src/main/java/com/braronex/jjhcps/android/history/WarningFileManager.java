/*
 * Stores warning records in app-private text files and loads them back into the in-memory warning
 * caches. saveAll writes the list newest-index-first as comma-separated six-field records ending
 * in ';'. queryLocalWarningLists reads a file as UTF-8 and parseWaringsByStr walks the records
 * backwards, so a reloaded list keeps the order it was saved in. queryLocalWarningData reads
 * ".warningR.txt" into WarningManager and ".warningH.txt" into WarningHisManager. The convert
 * methods map between the stored WarningLocalEntity and the WarningEntity that wraps a
 * JjhQuotoEarlyWarning.
 */
package com.braronex.jjhcps.android.history;

import android.content.Context;

import com.braronex.jjhcps.android.board.DefaultBoardManager;
import com.braronex.jjhcps.android.cache.WarningHisManager;
import com.braronex.jjhcps.android.cache.WarningManager;
import com.braronex.jjhcps.android.entity.WarningEntity;
import com.braronex.jjhcps.android.entity.WarningLocalEntity;
import com.braronex.jjhcps.android.utils.ExceptionUtil;
import com.braronex.jjhcps.android.utils.FileUtil;
import com.braronex.jjhcps.android.utils.comp.Comparator4Warning;
import com.braronex.jjhcps.common.bean.JjhQuotoEarlyWarning;
import com.braronex.jjhcps.common.constant.JjhConstant;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description: 读取本地历史预警文件
 */
public class WarningFileManager {
	
	/**
	 * Shared instance made on the first getInstance call; the constructor is public, so separate
	 * instances can still be created.
	 */
	private static WarningFileManager mWarningFileManager;
	
	/**
	 * Outer instance needed to build the inner comparator classes (comparator.new ...) used when
	 * sorting loaded lists.
	 */
	Comparator4Warning comparator = null;
	
	public WarningFileManager(){
		comparator = new Comparator4Warning();
	}
	
	public static WarningFileManager getInstance() {
		if (mWarningFileManager == null) {
			mWarningFileManager = new WarningFileManager();
		}
		return mWarningFileManager;
	}
	
	/**
	 * 保存集合到本地文件 
	 */
	public void saveAll(Context context, String fileName,List<WarningLocalEntity> saveWarningLists){
		FileOutputStream fos = null;
		try {
			fos = FileUtil.getDataOutputStream(context, fileName, false);
            // The whole list becomes one UTF-8 string written in a single call; a null or empty
            // list writes no bytes.
            fos.write(getLocalStrFromLists(saveWarningLists).getBytes("UTF-8"));
            fos.flush();
		} catch (UnsupportedEncodingException e) {
			// Encoding and I/O errors are only logged, so the caller gets no signal that the save
			// failed.
			ExceptionUtil.printStackTrace(e);
		} catch (IOException e) {
			ExceptionUtil.printStackTrace(e);
		} finally {
			if(fos!=null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 预警和本地字符的转换，根据集合返回String串 
	 */
	private static String getLocalStrFromLists(List<WarningLocalEntity> lists) {
		// Null or empty input gives an empty string rather than null.
		String strs = "";
		if (lists != null && !lists.isEmpty()) {
			StringBuffer sb = new StringBuffer("");
			// Walks the list backwards; parseWaringsByStr reverses again, so [A, B] is saved as
			// "B…;A…;" and read back as [A, B].
			for (int i = lists.size() - 1; i >= 0; i--) {
				WarningLocalEntity warningLocal = lists.get(i);
				// Field order here must match the constructor order in parseWaringsByStr: price
				// field, id, symbol id, price, flag, time, e.g. "1,7,300,12.5,1,99;".
				sb.append(warningLocal.getPriceField() + ",");//1
				sb.append(warningLocal.getWaringId() + ","); //2
				sb.append(warningLocal.getSymbolId() + ",");//3
				sb.append(warningLocal.getWaringPrice() + ",");//4
				sb.append(warningLocal.getFlag() + ",");//5
				sb.append(warningLocal.getWarningTime() + ";");  //6
			}
			strs = sb.toString();
		}
		return strs;
	}
	
	/**
	 * 转换List<WarningEntity>为List<WarningLocalEntity>
	 */
	public List<WarningLocalEntity> convert2WarningLocalLists(List<WarningEntity> lists) {
		// The input list must not be null, since the for-each loop dereferences it.
		List<WarningLocalEntity> warningLocalLists = new ArrayList<WarningLocalEntity>(10);
		for(WarningEntity quoteWarning:lists) {
			warningLocalLists.add(convert2WarningLocal(quoteWarning));
		}
		return warningLocalLists;
	}
	
	/**
	 * 删除预警
	 */
	public void deleteWarningFile(Context context){
		// Removes both files that queryLocalWarningData reads.
		FileUtil.deleteFile(".warningR.txt", context);
		FileUtil.deleteFile(".warningH.txt", context);
	}
	
	/**
	 * 本地报警列表转化为真正的报警class列表
	 */
	public static List<WarningEntity> convert2QuoteWarningLists(List<WarningLocalEntity> lists) {
		List<WarningEntity> quoteWarninglists = new ArrayList<WarningEntity>(10);
		for(WarningLocalEntity warningLocal:lists) {
			quoteWarninglists.add(convert2QuoteWarning(warningLocal));
		}
		return quoteWarninglists;
	}
	
	
	/**
	 * 查询本地的预警详细信息
	 */
	public void queryLocalWarningData(Context context) {
		// Each list is null when its file could not be opened or reading or parsing threw; a blank
		// file gives an empty list instead.
		List<WarningLocalEntity> warningList = queryLocalWarningLists(context,".warningR.txt");
		List<WarningLocalEntity> warningHistoryList = queryLocalWarningLists(context,".warningH.txt");
		/*预报警*/
		if (warningList != null) {
			// Pending warnings are ordered by id and history warnings by time before they are
			// cached; a null list clears the matching cache.
			Collections.sort(warningList, comparator.new ByWarningIdComparator4Local());
			WarningManager.getInstance().addAllCache(convert2QuoteWarningLists(warningList));
			
		} else {
			WarningManager.getInstance().deleteAllCache();;
		}
		/*历史报警*/
		if(warningHistoryList != null){
			Collections.sort(warningHistoryList, comparator.new ByWarningTimeComparator4Local());
			WarningHisManager.getInstance().addAllCache(convert2QuoteWarningLists(warningHistoryList));
		}else{
			WarningHisManager.getInstance().deleteAllCache();
		}
	}
	
	/**
	 * 本地预警对象转成预警对象
	 */
	public static WarningEntity convert2QuoteWarning(WarningLocalEntity warningLocal) {
		WarningEntity warningEntity = new WarningEntity();
		JjhQuotoEarlyWarning jjhQuoto = new JjhQuotoEarlyWarning();
		jjhQuoto.setPrice_field(warningLocal.getPriceField());
		jjhQuoto.setId(warningLocal.getWaringId());
		jjhQuoto.setSymbol_id(warningLocal.getSymbolId());
		jjhQuoto.setWarn_time(warningLocal.getWarningTime());
		// Name and code are looked up by symbol id under keys 1002 and 1003, falling back to an
		// empty string when absent.
		String symbolName = (String) DefaultBoardManager.getInstance().getValue(warningLocal.getSymbolId(),
				1002, "");
		String symbolCode = (String) DefaultBoardManager.getInstance().getValue(warningLocal.getSymbolId(),
				1003, "");
		jjhQuoto.setSymbol_name(symbolName);
		jjhQuoto.setSymbol_code(symbolCode);
		// The stored flag is copied unchanged; convert2WarningLocal only ever stores 1 or 2, so
		// those are the values cached after a round trip.
		jjhQuoto.setWarn_type1(warningLocal.getFlag());
		jjhQuoto.setPrice1(warningLocal.getWaringPrice());
		warningEntity.setJjhQuotoEarlyWarning(jjhQuoto);
		return warningEntity;
	}
		
	/**
	 * 预警对象转成本地预警对象
	 */
	public WarningLocalEntity convert2WarningLocal(WarningEntity warning) {
		WarningLocalEntity warningLocal = new WarningLocalEntity();
		warningLocal.setWaringId(warning.getJjhQuotoEarlyWarning().getId());
		warningLocal.setSymbolId(warning.getJjhQuotoEarlyWarning().getSymbol_id());
		warningLocal.setWarningTime(warning.getJjhQuotoEarlyWarning().getWarn_time());
		warningLocal.setPriceField(warning.getJjhQuotoEarlyWarning().getPrice_field());
		warningLocal.setWaringPrice(warning.getJjhQuotoEarlyWarning().getPrice1());
		// Any type other than GREATER, including unknown ones, is stored as flag 2.
		if (warning.getJjhQuotoEarlyWarning().getWarn_type1() == JjhConstant.WarnCompare.GREATER.getType()) {
			warningLocal.setFlag(1);
		} else {
			warningLocal.setFlag(2);
		}
		return warningLocal;
	}
	
	/**
	 * 查询本地的预警列表信息
	 */
	public List<WarningLocalEntity> queryLocalWarningLists(Context context,String fileName) {
		List<WarningLocalEntity> localEntities = null;
		FileInputStream fis = null;
		InputStreamReader inputStreamReader = null;
		try {
			fis = FileUtil.getDataInputStream(context,fileName);
			// A null stream leaves the result null, which queryLocalWarningData treats like an
			// unreadable file and clears the cache.
			if (fis != null) {
				inputStreamReader = new InputStreamReader(fis, "UTF-8");
				String waringQuotestr = readToString(inputStreamReader);
				localEntities = parseWaringsByStr(waringQuotestr);
			}
		} catch (Exception e) {
			ExceptionUtil.printStackTrace(e);
			localEntities = null;
		} finally {
			if(inputStreamReader!=null) {
				try {
					inputStreamReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(fis!=null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return localEntities;
	}
	
	/**
	 * Reads the stream to the end in 1024-char chunks; on an IOException it returns "", which
	 * parses to an empty list.
	 */
	private String readToString(InputStreamReader inputStreamReader) {
		String result = "";
		StringWriter writer = null;
		try {
			writer = new StringWriter();
			char[] buffer = new char[1024];
			int n = 0;
			while (-1 != (n = inputStreamReader.read(buffer))) {
				writer.write(buffer, 0, n);
			}
			result = writer.toString();
		} catch (IOException e) {
			ExceptionUtil.printStackTrace(e);
		} finally {
			if(writer!=null) {
				try {
					writer.close();
				} catch (IOException e) {
					ExceptionUtil.printStackTrace(e);
				}
			}
		}
		return result;
	}
	
	/**
	 * 解析warning，根据字符串获取到列表 
	 */
	private List<WarningLocalEntity> parseWaringsByStr(String str) {
		// Blank input yields an empty list, kept distinct from the null that signals a read
		// failure.
		if (StringUtils.isBlank(str)) {
			return new ArrayList<WarningLocalEntity>(1);
		}
		// split drops the empty piece after the final ';', so "a;b;" gives two records.
		String[] quoteArrStr = str.split(";");
		List<WarningLocalEntity> lists = new ArrayList<WarningLocalEntity>(10);
		for (int i = quoteArrStr.length - 1; i >= 0; i--) {
			String quoteSingle = quoteArrStr[i];
			String[] propStr = quoteSingle.split(",");
			// Records without exactly six fields are skipped silently.
			if (propStr.length == 6) {
				WarningLocalEntity warning = new WarningLocalEntity(Integer.valueOf(propStr[0]), Integer.valueOf(propStr[1]),
						Integer.valueOf(propStr[2]), Double.valueOf(propStr[3]), Integer.valueOf(propStr[4]), Long.valueOf(propStr[5]));
				lists.add(warning);
			}
		}
		return lists;
	}
}
