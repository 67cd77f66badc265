/*
 * Stores board, tag and optional product lists as text files and reads them back. local writes a
 * file under DATA_DATA_PATH and, when external storage is mounted, a copy under BOARD_PATH, each
 * named .board_, .tag_ or .optional_ plus the uid. exists checks the internal file first and falls
 * back to the external one, and the three get methods load whichever path it returns. Writes take
 * one static lock; reads do not.
 */
package com.braronex.jjhcps.android.history;

import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseArray;

import com.braronex.jjhcps.android.config.constant.ConfigConstant;
import com.braronex.jjhcps.android.entity.BoardTagInfoEntity;
import com.braronex.jjhcps.android.utils.FileUtil;
import com.braronex.jjhcps.common.constant.JjhConstant.UiType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BoardTagInfoHistoryManager {

	/**
	 * Static, so all instances share it; only toLocal takes it.
	 */
	private static Lock localLock = new ReentrantLock();

	// 存到本地
	public void local(BoardTagInfoEntity mBoardTagInfoEntity, int boardOrTagUid) {
		// A null entity, product list or type writes nothing and deletes nothing.
		if (mBoardTagInfoEntity == null || mBoardTagInfoEntity.products == null|| mBoardTagInfoEntity.uiType == null)
			return;

		String filePathDATA = "";
		String filePathSD = "";
		// The file name follows the type; with empty products toLocal then deletes that file.
		if (mBoardTagInfoEntity.uiType.getValue() == UiType.BOARD
						.getValue()) {
			filePathDATA = ConfigConstant.DATA_DATA_PATH + "/.board_"	+ boardOrTagUid;
			filePathSD = ConfigConstant.BOARD_PATH + "/.board_"	+ boardOrTagUid;
		} else if (mBoardTagInfoEntity.uiType.getValue() == UiType.TAG	.getValue()) {
			filePathDATA = ConfigConstant.DATA_DATA_PATH + "/.tag_"+ boardOrTagUid;
			filePathSD = ConfigConstant.BOARD_PATH + "/.tag_"	+ boardOrTagUid;
		} else {
			// Any type other than BOARD or TAG uses the .optional_ name.
			filePathDATA = ConfigConstant.DATA_DATA_PATH + "/.optional_"+ boardOrTagUid;
			filePathSD=ConfigConstant.BOARD_PATH + "/.optional_"	+ boardOrTagUid;
		}
		toLocal(filePathDATA, mBoardTagInfoEntity);
		
		// The external copy is written only while storage reports MEDIA_MOUNTED; otherwise only
		// the internal file changes.
		if (Environment.getExternalStorageState().equals(  Environment.MEDIA_MOUNTED))
			toLocal(filePathSD, mBoardTagInfoEntity);

	}

	// 获取本地板块数据
	public BoardTagInfoEntity getBoardForLocal(int boardUid) {
		String filePath = exists(UiType.BOARD, boardUid);
		// An empty path means neither location has the file.
		if (TextUtils.isEmpty(filePath)) {
			return null;
		}
		return loadLocal(filePath);
	}

	// 获取本地标签数据
	public BoardTagInfoEntity getTagForLocal(int tagUid) {
		String filePath = exists(UiType.TAG, tagUid);
		if (TextUtils.isEmpty(filePath)) {
			return null;
		}
		return loadLocal(filePath);
	}

	// 获取本地自选数据
	public BoardTagInfoEntity getOptionalForLocal(int optional) {
		String filePath = exists(UiType.OPTIONAL, optional);
		if (TextUtils.isEmpty(filePath)) {
			return null;
		}
		return loadLocal(filePath);
	}

	public String exists(UiType uiType, int boardOrTagUid) {
		String filePathDATA = "";
		String filePathSD = "";

		// With an empty DATA_DATA_PATH the internal check is skipped and only the external
		// location is tried.
		if (!TextUtils.isEmpty(ConfigConstant.DATA_DATA_PATH)) {
			if (uiType.getValue() == UiType.BOARD.getValue()) {
				filePathDATA = ConfigConstant.DATA_DATA_PATH + "/.board_"+ boardOrTagUid;
			} else if (uiType.getValue() == UiType.TAG.getValue()) {
				filePathDATA = ConfigConstant.DATA_DATA_PATH + "/.tag_"	+ boardOrTagUid;
			} else {
				filePathDATA = ConfigConstant.DATA_DATA_PATH + "/.optional_"+ boardOrTagUid;
			}

			File file = new File(filePathDATA);
			if (file.exists()) {
				return file.getAbsolutePath();
			}
		}
		// If external storage is not mounted, an internal miss ends the search with an empty
		// string.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			return "";
		if (uiType.getValue() == UiType.BOARD.getValue()) {
			filePathSD = ConfigConstant.BOARD_PATH + "/.board_"+ boardOrTagUid;
		} else if (uiType.getValue() == UiType.TAG.getValue()) {
			filePathSD = ConfigConstant.BOARD_PATH + "/.tag_"	+ boardOrTagUid;
		} else {
			filePathSD = ConfigConstant.BOARD_PATH + "/.optional_"+ boardOrTagUid;
		}
		File file = new File(filePathSD);
		if (file.exists()) {
			return file.getAbsolutePath();
		}		
		return "";
	}

	/**
	 * 返回本地文件的数据
	 * 
	 */
	public static BoardTagInfoEntity loadLocal(String localFilePath) {

		// The entity is created only after the file opens, so a missing file yields null; a
		// NumberFormatException stops reading and returns the records read so far.
		BoardTagInfoEntity dataUnit = null;
		BufferedReader br = null;
		InputStreamReader isr = null;

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(localFilePath);
			isr = new InputStreamReader(fis, "UTF-8");
			br = new BufferedReader(isr);
			String record = null;
			dataUnit= new BoardTagInfoEntity();
			// 每行一条记录，字段以 ; 分隔
			while (((record = br.readLine()) != null)) {
				// Fields go to keys 1, 1002, 1003, 2, -1 and 4, the same order toLocal writes,
				// with fields 0 and 3 parsed as integers; e.g. "5;a;b;2;x;1" puts 5 under key 1
				// and 2 under key 2.
				String[] result = record.split(";");
				SparseArray<Object> obj = new SparseArray<Object>();
				obj.put(1, Integer.valueOf(result[0]));
				obj.put(1002, result[1]);
				obj.put(1003, result[2]);
				obj.put(2, Integer.valueOf(result[3]));
				obj.put(-1, result[4]);
				obj.put(4, result[5]);
				
				dataUnit.products.add(obj);
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null)
					br.close();
				if (isr != null)
					isr.close();
				FileUtil.closeInputStream(fis);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return dataUnit;
	}

	public static boolean toLocal(String localFilePath,
			BoardTagInfoEntity mBoardTagInfoEntity) {
		// A null or empty product list deletes any existing file and returns true, so an empty
		// list clears what was stored.
		if (mBoardTagInfoEntity == null || mBoardTagInfoEntity.products.size() == 0) {
			File file = new File(localFilePath);
			if (file.exists()) {
				file.delete();
			}
			return true;
		}

		FileOutputStream out = null;
		OutputStreamWriter osw = null;

		try {
			// The lock covers opening, writing and closing, and the inner finally releases it even
			// when closing fails.
			localLock.lock();
			// FileOutputStream truncates an existing file, so the whole list is rewritten each
			// time.
			out = new FileOutputStream(localFilePath);
			osw = new OutputStreamWriter(out, "UTF-8");
			StringBuffer sb = new StringBuffer();
			if (mBoardTagInfoEntity.products != null	&& mBoardTagInfoEntity.products.size() > 0) {
				for (int i = 0; i < mBoardTagInfoEntity.products.size(); i++) {
					
					// An absent value is appended as the text "null" by StringBuffer; key 4 falls
					// back to 1 when absent.
					sb.append(mBoardTagInfoEntity.products.get(i).get(1));
					sb.append(";");
					
					sb.append(mBoardTagInfoEntity.products.get(i).get(1002));
					sb.append(";");
					
					sb.append(mBoardTagInfoEntity.products.get(i).get(1003));
					sb.append(";");
					
					sb.append(mBoardTagInfoEntity.products.get(i).get(2));
					sb.append(";");
					
					sb.append(mBoardTagInfoEntity.products.get(i).get(-1));
					sb.append(";");
					
					sb.append(mBoardTagInfoEntity.products.get(i).get(4, 1));

					// Newlines go only between records, so the file has no trailing newline.
					if (i != mBoardTagInfoEntity.products.size() - 1) {
						sb.append("\n");
					}
				}
			}
			osw.write(sb.toString());

			// true is returned even if closing later throws, because finally only prints that
			// error.
			return true;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (osw != null)
					osw.close();
				if (out != null)
					out.close();

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				localLock.unlock();
			}
		}

		// Reached only after an encoding or I/O error while opening or writing.
		return false;
	}
}
