/*
 * Reads and writes history files holding fixed-size binary HisDataUnit records placed back to back
 * at multiples of HisDataUnit.SIZE. initHisDataUnit decodes one record at a byte offset;
 * readAllHisDatasFromFile and getBeginAndEndHDU step through those offsets. writeHisDatas sorts a
 * batch by time and appends it after the current end of the file. The first and last records come
 * out earliest and latest only when each batch is newer than what the file already holds.
 */
package com.braronex.jjhcps.android.historymanage;

import com.braronex.jjhcps.android.enums.EnumConstants;
import com.braronex.jjhcps.android.utils.comparator.ComparatorHisDataUnit;
import com.braronex.jjhcps.android.utils.sdcard.SDCardFileUtil;
import com.braronex.jjhcps.common.history.unit.HisDataUnit;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryFileUtil {
	
	/**
	 * Never assigned, so getComparatorHisDataUnit makes a new comparator on every call.
	 */
	private static ComparatorHisDataUnit comparatorHisDataUnit = null;
	
	/**
	 * 将一个文件里的内容 读取出来
	 * @param sourceFile
	 * @return
	 */
	public static List<HisDataUnit> readAllHisDatasFromFile(File sourceFile){
		// Null when the file does not exist; a zero-length file gives an empty list.
		List<HisDataUnit> dataUnitList = null;
		if(sourceFile.exists()){
			RandomAccessFile sourceAccessFile = null;
			try {
				dataUnitList = new ArrayList<HisDataUnit>(30);
				sourceAccessFile = new RandomAccessFile(sourceFile,"r");
				// Integer division drops a trailing partial record: a file of 2.5 × SIZE bytes
				// yields 2 records.
				long size = sourceAccessFile.length()/HisDataUnit.SIZE;
				int sourcePos = 0;
				for (int i = 0; i < size; i++) {
					HisDataUnit hisDataUnit = initHisDataUnit(sourceAccessFile,sourcePos);
					dataUnitList.add(hisDataUnit);
					sourcePos += HisDataUnit.SIZE;
				}
			} catch (IOException e){
				// 读取出错时返回已读取的数据
			}finally{
				SDCardFileUtil.closeRandomAccessFile(sourceAccessFile);
			}
		}
		return dataUnitList;
	}
	
	/**
	 * 写历史数据到历史文件
	 * @param hisDataList 
	 * @param dataFile 文件位置
	 * @param isDelExistFile 是否覆盖
	 * 
	 */
	public static EnumConstants.HisDataReturnType writeHisDatas(List<HisDataUnit> hisDataList,File dataFile,boolean isDelExistFile) {
		// 文件是否存在 不存在创建它
		if(!isListNotEmpty(hisDataList)) {
			// Nothing is written and the file is not created when the batch is null or empty.
			return EnumConstants.HisDataReturnType.SERVER_NO_DATA;
		}
		//先按照时间顺序排序
		Collections.sort(hisDataList, getComparatorHisDataUnit().new ComparatorHisDataUnit4Time());
		long needSize = hisDataList.size() * HisDataUnit.SIZE;
		//空间不足
		if (!SDCardFileUtil.hasAvailaleSize(needSize)){
			return EnumConstants.HisDataReturnType.SD_NO_SPACE;
		}
		// isDelExistFile is passed straight through to decide whether an existing file is replaced
		// or kept.
		SDCardFileUtil.createFile(dataFile.getAbsolutePath(), isDelExistFile, true);
		if (!dataFile.exists()) {
			//文件不存在，无法继续下一步的任务了~
		}
		RandomAccessFile targetAccessFile = null;
		// Starts as a write error and becomes SERVER_HAS_DATA only after every record is written;
		// any exception keeps the error value.
		EnumConstants.HisDataReturnType hisDataReturnType = EnumConstants.HisDataReturnType.SD_WRITE_ERROR;
		try {
			targetAccessFile = new RandomAccessFile(dataFile, "rw");
			// Writing begins at the current length, so new records are appended after existing
			// ones.
			long targetPos = targetAccessFile.length();
			int loopNum = hisDataList.size();
			for (int i = 0; i < loopNum; i++) {
				HisDataUnit dataUnit = hisDataList.get(i);
				// 指定文件写的位置
				targetAccessFile.seek(targetPos);
				targetAccessFile.write(dataUnit.assemble());
				targetPos += HisDataUnit.SIZE;
			}
			hisDataReturnType = EnumConstants.HisDataReturnType.SERVER_HAS_DATA;
		} catch (IOException e){
			e.printStackTrace();
		} catch (Throwable e){
			// 其他异常时返回当前结果
		}finally{
			SDCardFileUtil.closeRandomAccessFile(targetAccessFile);
		}
		return hisDataReturnType;
	}
	
	/**
	 * 找出一个有序的文件中的前后数据
	 * @param hisDataFile
	 * @return
	 */
	public static HisDataUnit[] getBeginAndEndHDU(File hisDataFile) {
		// Null for a missing file or one shorter than one record.
		HisDataUnit[] timeArray = null;
		if(!hisDataFile.exists()){
			return timeArray;
		}
		RandomAccessFile sourceAccessFile = null;
		try {
			// Allocated before the file is opened, so a non-I/O failure after this returns an
			// array whose slots may still be null.
			timeArray = new HisDataUnit[2];
			Long sourcePos = 0l;
			sourceAccessFile = new RandomAccessFile(hisDataFile,"r");
			Long count = sourceAccessFile.length()/HisDataUnit.SIZE;
			// With one record both slots hold the same object; with three, the last record is read
			// at offset 2 × SIZE.
			if (count==1l) {
				HisDataUnit endHDU = initHisDataUnit(sourceAccessFile,0);
				timeArray[0] = endHDU;
				timeArray[1] = endHDU;
			} else if(count>1){
				HisDataUnit startHDU = initHisDataUnit(sourceAccessFile,0);
				// 最后一条数据与文件开始发的偏移量
				sourcePos = (count-1) * HisDataUnit.SIZE;
				HisDataUnit targetHDU = initHisDataUnit(sourceAccessFile,sourcePos.intValue());
				timeArray[0] = startHDU;
				timeArray[1] = targetHDU;
			}else{
				timeArray = null;
			}
		} catch (IOException e){
			// An I/O error drops any partial result and returns null.
			timeArray = null;
			e.printStackTrace();
		} catch (Throwable e){
			// 其他异常时返回当前结果
		}finally{
			SDCardFileUtil.closeRandomAccessFile(sourceAccessFile);
		}
		return timeArray;
	}
	
	/**
	 * 从文件指定位置读取一条历史数据
	 */
	public static HisDataUnit initHisDataUnit(RandomAccessFile sourceAccessFile,int sourcePos) throws IOException{
		byte[] temp = new byte[HisDataUnit.SIZE];
		// 移动指针到指定的位置
		sourceAccessFile.seek(sourcePos);
		// The byte count read is not checked, so bytes beyond a short read stay zero.
		sourceAccessFile.read(temp);
		ByteBuffer buf = ByteBuffer.wrap(temp);
		buf.order(ByteOrder.LITTLE_ENDIAN);
		HisDataUnit hisDataUnit = new HisDataUnit();
		hisDataUnit.disassemble(temp);
		return hisDataUnit;
	}
	
	/**
	 * 判断一个List非空
	 * @param list
	 * @return
	 */
	private static boolean isListNotEmpty(List<?> list){
		return list!=null&&!list.isEmpty();
	}
	
	public static ComparatorHisDataUnit getComparatorHisDataUnit() {
		// Returns a new comparator whenever the field is null.
		return comparatorHisDataUnit == null? new ComparatorHisDataUnit(): comparatorHisDataUnit;
	}
	
}
