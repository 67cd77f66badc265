/*
 * Small file helpers for absolute paths and for the app's private files directory. Failures are
 * printed and turned into false or null rather than thrown. Streams returned here are the caller's
 * to close, for example with closeInputStream.
 */
package com.braronex.jjhcps.android.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

	/**
	 * Returns false when the path already exists, even if it is a regular file.
	 */
	public static boolean mkdir(String path) {
		File file = new File(path);
		if (file.exists()) {
			return false;
		}
		return file.mkdirs();
	}
	/**
	 * Returns false if the file exists or creation throws IOException.
	 */
	public static boolean createNewFile(String path) {
		File file = new File(path);
		if (!file.exists()) {
			try {
				return file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public static boolean dataFileExists(String filename, Context context) {
		return new File(context.getFilesDir().getAbsolutePath(), filename).exists();
	}

	/**
	 * A missing file counts as success.
	 */
	public static boolean deleteFile(String filename, Context context) {
		File f = new File(context.getFilesDir().getAbsolutePath() + "/" + filename);
		if (f.exists()) {
			return f.delete();
		}
		return true;
	}

	/**
	 * Returns null if the stream cannot be opened; append=false truncates the file.
	 */
	public static FileOutputStream getDataOutputStream(Context context, String filename, boolean append) {
		File path = new File(context.getFilesDir().getAbsolutePath() + "/" + filename);
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(path, append);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return os;
	}

	/**
	 * openFileInput reads from the same getFilesDir directory used above; returns null if the file
	 * is absent.
	 */
	public static FileInputStream getDataInputStream(Context context, String fileName) {
		FileInputStream in = null;
		try {
			in = context.openFileInput(fileName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return in;
	}

	/**
	 * A null array or null entries are skipped, and one failed close does not stop the rest.
	 */
	public static void closeInputStream(InputStream... input) {
		if (input != null) {
			for (InputStream in : input) {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
