/*
 * Checks external storage and does basic file work: creating directories and files, deleting files
 * or whole trees, and reading or writing whole files as UTF-8 text. IO errors are printed and
 * swallowed, so callers see them only as a null read or a file that does not exist. SdCardLogUtil
 * chains these calls: it checks writability, creates the file with its parent, then appends.
 */
package com.braronex.jjhcps.android.utils.sdcard;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * SD卡上的文件操作
 */
public class SDCardFileUtil {

	private static final String CHARSET = "UTF-8";

	/**
	 * SD卡是否已挂载可写
	 */
	public static boolean isExternalStorageWriteable() {
		// Only the fully mounted state counts, so a read-only or removed card gives false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * SD卡可用空间是否不小于size字节
	 */
	public static boolean hasAvailaleSize(long size) {
		// Usable bytes for this app on the external storage root.
		return Environment.getExternalStorageDirectory().getUsableSpace() >= size;
	}

	/**
	 * 创建目录(含上级目录), 已存在时不变
	 */
	public static File createDir(String dirPath) {
		File dir = new File(dirPath);
		if (!dir.exists()) {
			// On failure the returned File simply does not exist.
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * @param isCreateParentDir 为true时创建文件所在的目录
	 */
	public static File getFile(String path, boolean isCreateParentDir) {
		File file = new File(path);
		// A bare file name has no parent, so nothing is created for it.
		if (isCreateParentDir && file.getParent() != null) {
			createDir(file.getParent());
		}
		return file;
	}

	/**
	 * 创建空文件, 已存在时保留原内容
	 * @param isDelExistFile 为true时先删除已存在的文件, 即清空
	 * @param isCreateParentDir 为true时创建文件所在的目录
	 * @return 创建失败时返回的文件不存在
	 */
	public static File createFile(String path, boolean isDelExistFile, boolean isCreateParentDir) {
		File file = getFile(path, isCreateParentDir);
		try {
			if (isDelExistFile && file.exists()) {
				file.delete();
			}
			if (!file.exists()) {
				// If the file appeared since the check, this returns false and leaves it as is; an
				// IOException, such as one from a missing parent directory, leaves it absent.
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * 删除文件
	 * @return 文件已不存在时为true
	 */
	public static boolean deleteFile(String path) {
		File file = new File(path);
		return !file.exists() || file.delete();
	}

	/**
	 * 删除文件, 目录则删除其下全部文件
	 * @param filter 只删除它接受的文件, null为全部
	 * @param isKeepDir 为true时保留目录本身及子目录, 只删文件; 为false时删空的目录
	 */
	public static void deleteAll(File file, FileFilter filter, boolean isKeepDir) {
		// The filter applies only to files; directories are always walked.
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteAll(child, filter, isKeepDir);
				}
			}
			// Runs after the children, because delete removes only an empty directory; a directory
			// still holding filtered-out files stays.
			if (!isKeepDir) {
				file.delete();
			}
		} else if (filter == null || filter.accept(file)) {
			file.delete();
		}
	}

	/**
	 * 读出文件的全部文本(UTF-8), 出错时为null
	 */
	public static String readFileContent(File file) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			// Buffers all bytes and decodes once at the end, so multibyte characters split across
			// 1 KB chunks stay intact.
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return out.toString(CHARSET);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	/**
	 * 写入文本(UTF-8)
	 * @param isAppend 为true时追加到末尾, 否则覆盖
	 */
	public static void writeFileContent(File file, String content, boolean isAppend) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(file, isAppend);
			// Without append, the file is truncated on open, even if this write then fails.
			out.write(content.getBytes(CHARSET));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	public static void closeRandomAccessFile(RandomAccessFile file) {
		if (file != null) {
			try {
				file.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
