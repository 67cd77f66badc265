/*
 * Saves quote lists as semicolon-separated text files, one per UI type and board id, in the app
 * data directory and, when external storage is mounted, also under the quote directory, and reads
 * them back. getQuoteForLocal asks exist4quote for the first existing file, data directory before
 * external storage, and hands that path to loadLocal. local4Quote builds both paths from the
 * entity's own uiType and writes each through toLocal. toLocal and loadLocal share one row layout
 * of twenty fields in a fixed key order, so a change to one must be mirrored in the other.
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

public class QuoteManager {
	/**
	 * 从本地获取行情（先data，再sd）
	 * @param uiType
	 * @param boardId
	 * @return 行情，本地不存在时为null
	 */
	public BoardTagInfoEntity getQuoteForLocal(UiType uiType, int boardId) {
		
		// An empty string, not null, means neither location held a file.
		String quotePath = exist4quote(uiType, boardId);
		
		if(!TextUtils.isEmpty(quotePath)){
			return loadLocal(quotePath);
		}
		return null;
	}
	
	/** 
	 * 判断行情是否已在本地 
	 * ( 先判断data，在判断sd)
	 * 1、判断data分区是否存在该文件 
	 * 2、判断SD卡是否存在 
	 * 3、判断SD卡是否存在该文件
	 * @return 文件绝对路径，不存在时为空字符串
	 */
	public String exist4quote(UiType uiType, int boardId)  {
		// Stays empty unless a file is found, so every not-found exit returns "".
		String quotePath = "";
		
		//判断data分区是否存在
		if(!TextUtils.isEmpty(ConfigConstant.DATA_DATA_PATH)){
			String Pathname = "";
			
			// Only BOARD and TAG get their own prefix; every other UiType value falls through to
			// the optional prefix. The same three-way choice is repeated below and in local4Quote,
			// so the names must stay in step.
			if(uiType.getValue() == UiType.BOARD.getValue()){
				//板块
				Pathname = ConfigConstant.DATA_DATA_PATH + "/.quote_board_" + boardId;
			}else if(uiType.getValue() == UiType.TAG.getValue()){
				//标签
				Pathname = ConfigConstant.DATA_DATA_PATH + "/.quote_tag_" + boardId;
			}else{
				//自选
				Pathname = ConfigConstant.DATA_DATA_PATH + "/.quote_optional_" + boardId;
			}
			
			//判断data分区文件是否存在
			File file = new File(Pathname);
			// A file in the data directory wins even if an external copy also exists; external
			// storage is only checked after this misses.
			if (file.exists()) {
				return file.getAbsolutePath();
			}
			
		}
		
		//判断SD卡是否存在
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			//SD卡不存在
			return quotePath;
		}
		
		String Pathname = "";
		
		if(uiType.getValue() == UiType.BOARD.getValue()){
			//板块
			Pathname = ConfigConstant.QUOTE_PATH + "/.quote_board_" + boardId;
		}else if(uiType.getValue() == UiType.TAG.getValue()){
			//标签
			Pathname = ConfigConstant.QUOTE_PATH + "/.quote_tag_" + boardId;
		}else{
			//自选
			Pathname = ConfigConstant.QUOTE_PATH + "/.quote_optional_" + boardId;
		}
		
		File file = new File(Pathname);
		if (file.exists()) {
			return file.getAbsolutePath(); 
		}
		
		return quotePath;
	}
	
	/**
	 * 行情保存到本地
	 * （先保存data，在保存sd）
	 * @param boardTagInfoEntity
	 */
	public void local4Quote(BoardTagInfoEntity boardTagInfoEntity, int boardId){
		// A null entity writes nothing; an entity with an empty product list still reaches
		// toLocal, which deletes both files.
		if(boardTagInfoEntity != null){
			
			String Pathname_data = "", Pathname_sd = "";
			// The entity's own uiType picks the name, so reading it back through exist4quote needs
			// the same UiType and boardId as were saved here.
			if(boardTagInfoEntity.uiType.getValue() == UiType.BOARD.getValue()){
				//板块
				Pathname_data = ConfigConstant.DATA_DATA_PATH + "/.quote_board_" + boardId;
				Pathname_sd = ConfigConstant.QUOTE_PATH + "/.quote_board_" + boardId;
			}else if(boardTagInfoEntity.uiType.getValue() == UiType.TAG.getValue()){
				//标签
				Pathname_data = ConfigConstant.DATA_DATA_PATH + "/.quote_tag_" + boardId;
				Pathname_sd = ConfigConstant.QUOTE_PATH + "/.quote_tag_" + boardId;
			}else{
				//自选
				Pathname_data = ConfigConstant.DATA_DATA_PATH + "/.quote_optional_" + boardId;
				Pathname_sd = ConfigConstant.QUOTE_PATH + "/.quote_optional_" + boardId;
			}
			
			//先保存data
			toLocal(Pathname_data, boardTagInfoEntity);
			
			//判断SD卡是否存在
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				//在保存sd
				toLocal(Pathname_sd, boardTagInfoEntity);
			}
		}
	}
	
	/**
	 * 从本地读取行情
	 * @param filename 文件名（含路径）
	 * @return
	 */
	public static BoardTagInfoEntity loadLocal(String filename) {
		// Stays null if the file is missing or cannot be opened, since the entity is only created
		// after the stream opens.
		BoardTagInfoEntity boardTagInfoEntity = null;
		File file = new File(filename);
		
		if (!file.exists()) {
			return boardTagInfoEntity;
		}
		
		FileInputStream fileInputStream = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader br = null;
		try {
			
			fileInputStream = new FileInputStream(filename);
			//解析
			inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
			br = new BufferedReader(inputStreamReader);
			
			String temp;
			// Created before the first row, so an empty file yields an entity with no products
			// rather than null.
			boardTagInfoEntity = new BoardTagInfoEntity();
			
			// 每行一条记录，字段以";"分隔，顺序与toLocal写入一致
			while((temp = br.readLine()) != null){
				
				// A row written by toLocal has twenty fields, but split drops a trailing empty
				// string, so a last field written as empty leaves only nineteen, which the length
				// check below allows for.
				String[] value = temp.split(";");
				
				SparseArray<Object> map = new SparseArray<Object>();
				// Fields 0 to 2 are read without any check; the first must parse as an integer or
				// the NumberFormatException handler ends parsing.
				map.put(1,	Integer.valueOf(value[0]));
				map.put(1002, value[1]);
				map.put(1003, value[2]);
				
				// Fields 3 to 18 are optional: toLocal writes the text "null" for a key missing
				// from the product, so that text or an empty field leaves the key unset. Field 3
				// becomes an Integer, field 18 a Long, the rest Doubles.
				if (!value[3].equals("null") && value[3].length() != 0) {
					map.put(2, Integer.valueOf(value[3]));
				}
				if (!value[4].equals("null") && value[4].length() != 0) {
					map.put(1005, Double.parseDouble(value[4]));
				}
				if (!value[5].equals("null") && value[5].length() != 0) {
					map.put(1014, Double.parseDouble(value[5]));
				}
				if (!value[6].equals("null") && value[6].length() != 0) {
					map.put(1013, Double.parseDouble(value[6]));
				}
				if (!value[7].equals("null") && value[7].length() != 0) {
					map.put(1006, Double.parseDouble(value[7]));
				}
				if (!value[8].equals("null") && value[8].length() != 0) {
					map.put(1007, Double.parseDouble(value[8]));
				}
				if (!value[9].equals("null") && value[9].length() != 0) {
					map.put(1008, Double.parseDouble(value[9]));
				}
				if (!value[10].equals("null") && value[10].length() != 0) {
					map.put(1020, Double.parseDouble(value[10]));
				}
				if (!value[11].equals("null") && value[11].length() != 0) {
					map.put(1021, Double.parseDouble(value[11]));
				}
				if (!value[12].equals("null") && value[12].length() != 0) {
					map.put(1016, Double.parseDouble(value[12]));
				}
				if (!value[13].equals("null") && value[13].length() != 0) {
					map.put(1022, Double.parseDouble(value[13]));
				}
				if (!value[14].equals("null") && value[14].length() != 0) {
					map.put(1009, Double.parseDouble(value[14]));
				}
				if (!value[15].equals("null") && value[15].length() != 0) {
					map.put(1010, Double.parseDouble(value[15]));
				}
				if (!value[16].equals("null") && value[16].length() != 0) {
					map.put(1011, Double.parseDouble(value[16]));
				}
				if (!value[17].equals("null") && value[17].length() != 0) {
					map.put(1012, Double.parseDouble(value[17]));
				}
				if (!value[18].equals("null") && value[18].length() != 0) {
					map.put(1004, Long.parseLong(value[18]));
				}
				
				if(value.length > 19){
					if (!value[19].equals("null") && value[19].length() != 0) {
						// The last field is kept as a raw string, under key -1.
						map.put(-1, value[19]);
					}
				}
				boardTagInfoEntity.products.add(map);
			}
			
			return boardTagInfoEntity;
			
		} catch (NumberFormatException e) {
			// After a parse failure control skips the loop and reaches the final return, so the
			// caller gets the rows parsed before the bad one; a third row whose first field is "x"
			// gives an entity with two products.
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if(br != null){
					br.close();
				}
				
				if(inputStreamReader != null){
					inputStreamReader.close();
				}
				
				FileUtil.closeInputStream(fileInputStream);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return boardTagInfoEntity;
	}
	
	/**
	 * 行情数据转存本地
	 * @param filePath 文件名（含路径）
	 * @param boardTagInfoEntity
	 * @return
	 */
	public static boolean toLocal(String filePath, BoardTagInfoEntity boardTagInfoEntity){
		// Only the quote directory is created here; the parent of any other path, such as the data
		// directory, must already exist or opening the stream fails and false is returned.
		File quotePathFile = new File(ConfigConstant.QUOTE_PATH);
		if(!quotePathFile.exists()){
			//创建文件夹
			quotePathFile.mkdirs();
		}
		
		//接受null数据 
		if(boardTagInfoEntity == null || boardTagInfoEntity.products.size() == 0){
			
			// A null or empty entity counts as success: the old file is deleted so a later
			// exist4quote no longer finds stale quotes there.
			File f = new File(filePath);
			if(f.exists()){
				f.delete();
			}
			
			return true;
		}
		
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		
		try {
			
			// Opening the stream truncates the file at once, before any row is built.
			fos = new FileOutputStream(filePath);
			osw = new OutputStreamWriter(fos, "UTF-8");
			
			// Rows are built in memory and written in one call after the loop.
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < boardTagInfoEntity.products.size(); i++) {
				
				if(boardTagInfoEntity.products.get(i) == null){
					// Returning here skips the write, so the already truncated file is closed
					// empty by the finally block.
					return false;
				}
				
				// Concatenating a missing SparseArray entry yields the text "null", which
				// loadLocal treats as absent; a product with key 1 set to 7, keys 1002 and 1003
				// set to "a" and "b" and nothing else becomes "7;a;b;null;...;null" with twenty
				// fields. The key order must match loadLocal's indexes.
				stringBuffer.append(	
						
											boardTagInfoEntity.products.get(i).get(1) + ";" +
											boardTagInfoEntity.products.get(i).get(1002) + ";" +
											boardTagInfoEntity.products.get(i).get(1003) + ";" +
											
											boardTagInfoEntity.products.get(i).get(2) + ";" +
											boardTagInfoEntity.products.get(i).get(1005) + ";" +
											boardTagInfoEntity.products.get(i).get(1014) + ";" +
											boardTagInfoEntity.products.get(i).get(1013) + ";" +
											
											boardTagInfoEntity.products.get(i).get(1006) + ";" +
											boardTagInfoEntity.products.get(i).get(1007) + ";" +
											boardTagInfoEntity.products.get(i).get(1008) + ";" +
											boardTagInfoEntity.products.get(i).get(1020) + ";" +
											
											boardTagInfoEntity.products.get(i).get(1021) + ";" +
											boardTagInfoEntity.products.get(i).get(1016) + ";" +
											boardTagInfoEntity.products.get(i).get(1022) + ";" +
											boardTagInfoEntity.products.get(i).get(1009) + ";" +
											
											boardTagInfoEntity.products.get(i).get(1010) + ";" +
											boardTagInfoEntity.products.get(i).get(1011) + ";" +
											boardTagInfoEntity.products.get(i).get(1012) + ";" +
											boardTagInfoEntity.products.get(i).get(1004) + ";" +
											boardTagInfoEntity.products.get(i).get(-1));
				
				// Rows are joined by newlines with none after the last, so loadLocal's readLine
				// sees no blank trailing row.
				if (i != boardTagInfoEntity.products.size() - 1) {
					stringBuffer.append("\n");
				}
			}
			
			//将文件写入
			osw.write(stringBuffer.toString());
			return true;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if(osw != null){
					osw.close();
				}
				
				if(fos != null){
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Reached only after an encoding or I/O failure, whose stack trace is printed; local4Quote
		// ignores the result.
		return false;
	}
}
