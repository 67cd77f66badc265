/*
 * Builds and caches zip patches that turn one product version directory into another. getPatchFile
 * is the entry point: it resolves the server's current version through VerUtil, checks that every
 * path stays inside the product directory, and either returns a finished patch or has
 * createPatchFile build one. Building unpacks missing version directories from their zips and
 * diffs the two trees with compareDir. It stages a del.txt deletion list, the new or changed files
 * and the two run scripts in a TMP folder, then zips that folder. A completed patch is made
 * read-only, and later calls take that flag as the sign the zip is whole.
 */
package com.braronex.phoenix.lots.ctrl.liveupate;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

public class PatchHelper {
	private static final Log log = LogFactory.getLog(PatchHelper.class);

	/**
	 * 根据客户端版本获取补丁文件，如果补丁文件不存在则生成此补丁文件
	 * @param root 热更新根目录
	 * @param prodCode 项目名称
	 * @param clientVer 客户端版本
	 * @return 补丁文件，已存在的补丁文件仍可写或获取失败时返回null
	 */
	public static File getPatchFile(String root, String prodCode, String clientVer){
		// Example: root "/lu", product "P", client "1.0.0" and current "1.2.0" give
		// "/lu/P/PATCH/v1.0.0_v1.2.0.zip".
		String curVer = VerUtil.int2Str(VerUtil.getVersion(root, prodCode)[0]);
		String patchName = getPatchName(clientVer, curVer);
		File patch = new File(root + "/" + prodCode + "/PATCH/" + patchName + ".zip");
		try {
			File prodDir = new File(root + "/" + prodCode);
			// Every derived path is resolved canonically and must sit inside the product
			// directory, which itself must sit inside the root. A product code or client version
			// whose ".." steps escape them yields null.
			if(!isInside(new File(root), prodDir) || !isInside(prodDir, patch)
					|| !isInside(prodDir, new File(root + "/" + prodCode + "/v" + clientVer))
					|| !isInside(prodDir, new File(root + "/" + prodCode + "/TMP/" + patchName))){
				patch = null;
			}else if(patch.exists()){
				// A writable existing zip has not been completed by createPatchFile, which sets
				// read-only only after a full close, so it is not served.
				patch = !patch.canWrite() ? patch : null;
			}else{
				patch = createPatchFile(root, prodCode, clientVer, curVer);
			}
		} catch (Exception e) {
			// Any failure is logged and reported as null, including the RuntimeException from
			// printListToFile.
			patch = null;
			log.error("get patch[" + root + "/" + prodCode + "/PATCH/" + patchName + ".zip] error:", e);
		}
		return patch;
	}
	
	/**
	 * 生成补丁文件
	 * @param root 热更新根目录
	 * @param prodCode 项目名称
	 * @param oldVer 客户端版本
	 * @param curVer 服务器当前版本
	 * @return 补丁文件(格式：根目录/项目名称/PATCH/v客户端版本_v当前版本.zip)，版本目录不可用时返回null
	 * @throws Exception
	 */
	static File createPatchFile(String root, String prodCode, String oldVer, String curVer) throws Exception{
		File patch = null;
		//检查两个版本目录的合法性
		if(!PatchHelper.checkVersionDir(root, prodCode, oldVer)) {
			return patch;//客户端版本不存在 构造补丁包失败
		}
		else if(!PatchHelper.checkVersionDir(root, prodCode, curVer)){
			return patch;//服务器版本不存在 构造补丁包失败
		}
		File oDir = new File(root + "/" + prodCode +"/v" + oldVer);
		File cDir = new File(root + "/" + prodCode + "/v" + curVer);
		// The staging folder is named like the patch, for example TMP/v1.0.0_v1.2.0, and an
		// existing one is reused as is.
		File tmpDir = new File(root + "/" + prodCode + "/TMP/" + getPatchName(oldVer, curVer));
		if(!tmpDir.exists())
			tmpDir.mkdirs();
		// The run scripts always come from the current version, whether or not they changed. copy
		// returns false without an exception when a script is absent, and that result is ignored
		// here.
		copy(new File(cDir, "firstrun.bat"), new File(tmpDir, "firstrun.bat"));
		copy(new File(cDir, "lastrun.bat"), new File(tmpDir, "lastrun.bat"));
		List<File> srcDel = new ArrayList<File>();
		List<File> targetAdd = new ArrayList<File>();
		compareDir(oDir, cDir, srcDel, targetAdd);
		// One extra character covers the separator, so "/lu/P/v1.0.0/lib/a.jar" becomes
		// "lib/a.jar" in del.txt and in the staging path.
		int oDirLen = oDir.getAbsolutePath().length() + 1;
		int cDirLen = cDir.getAbsolutePath().length() + 1;
		File delTxt = new File(tmpDir.getAbsolutePath(),"del.txt");
		printListToFile(srcDel, delTxt, oDirLen);
		// A directory that is new in the target arrives here as a single entry, and copy
		// duplicates it recursively.
		for(File file : targetAdd){
			if(!copy(file, new File(tmpDir, file.getAbsolutePath().substring(cDirLen))))
				throw new IOException("copy " + file.getAbsolutePath() + " failed");
		}
		String pn = getPatchName(oldVer, curVer);
		patch = new File(root + "/" + prodCode + "/PATCH/" + pn + ".zip");
		if(patch.exists()){
			patch.delete();
		}
		if(!patch.getParentFile().exists()){
			patch.getParentFile().mkdirs();
		}
		ZipOutputStream zos = null;
		boolean zipped = false;
		try {
			zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(patch)));
			// Entry names are relative to tmpDir, so del.txt, the scripts and the changed files
			// sit at the top of the zip, with directory entries included.
			zip(tmpDir.getAbsolutePath(), tmpDir, zos, true, true);
			zos.closeEntry();
			// close writes the zip's directory, so the zip is whole only once close returns.
			zos.close();
			zipped = true;
		} finally {
			if(!zipped){
				// An unfinished zip stays writable, which getPatchFile would answer with null for good.
				if(zos != null) try{ zos.close();}catch(IOException e){}
				patch.delete();
			}
		}
		patch.setReadOnly();
		return patch;
	}
	
	/**
	 * 检查指定版本文件夹根目录下是否版本信息文件(version.txt), 如果没有生成此文件
	 * @param root 热更新根目录
	 * @param prodCode 项目目录
	 * @param ver 版本
	 * @return true 版本文件存在 false 版本文件不存在
	 */
	static boolean checkVersionDir(String root, String prodCode, String ver){
		// version.txt marks a version directory as ready. It is written only after unzip returns,
		// so a half-extracted directory gets no marker and is unpacked again on the next call.
		boolean ok = true;
		String rd = root + "/" + prodCode + "/";
		File verFile = new File(rd + "v" + ver + "/version.txt");
		if(!verFile.exists()){
			//检测此版本的压缩包是否存在,如果不存在，则不可用, 如果存在解压
			File zipFile = new File(rd + "v" + ver + ".zip");
			if(!zipFile.exists()){
				// With neither the marker nor v<ver>.zip, the version is unavailable and
				// createPatchFile gives up on the patch.
				ok = false;
			}
			else{//解压压缩包, 并在根目录下生成version.txt文件
				BufferedWriter bw = null;
				try {
					unzip(zipFile, new File(rd + "v" + ver));
					bw = new BufferedWriter(new FileWriter(verFile,false));
					bw.write(ver);
					bw.newLine();
					bw.flush();
				}catch(Exception e){
					ok = false;
				}finally{
					if(bw != null) try{ bw.close();}catch(IOException e){}
				}
			}
		}
		return ok;
	}
	
	/**
	 * Writes one path per line with the first len characters cut off. Directories get a trailing
	 * separator, so a removed folder "old/" can be told apart from a file "old.txt".
	 */
	static void printListToFile(List<File> srcDel, File delTxt, int len){
		BufferedWriter bw = null;
		try{
			bw = new BufferedWriter(new FileWriter(delTxt,false));
			for(File file : srcDel){
				bw.write(file.getAbsolutePath().substring(len));
				if(file.isDirectory()) bw.write(File.separator);
				bw.newLine();
			}
			bw.flush();
		}catch(Exception e){
			// The failure is rethrown unchecked, so createPatchFile needs no handling here;
			// getPatchFile catches it and returns null.
			throw new RuntimeException("write " + delTxt.getAbsolutePath() + " failed", e);
			
		}finally{
			if(bw != null) try{ bw.close();}catch(IOException e){}
		}
	}
	
	/**
	 * Orders plain files before directories and each group by name. compareDir's merge walk
	 * depends on this order.
	 */
	static class FileComp implements Comparator<File>{
		public int compare(File f1, File f2) {
			if(f1.isDirectory()){
				if(f2.isDirectory()){
					return f1.getName().compareTo(f2.getName());
				}
				else{
					return 1;
				}
			}
			else{
				if(f2.isDirectory()){
					return -1;
				}
				else{
					return f1.getName().compareTo(f2.getName());
				}
			}
		}
		public boolean equals(File f1, File f2){
			return f1.getName().equals(f2.getName());
		}
	}
	
	/**
	 * Walks two sorted listings in step. It adds to srcDel whatever only src has, and to targetAdd
	 * whatever is new or changed in target. A directory missing on one side is recorded as one
	 * entry and not expanded. Example: src [a.txt, b.txt, lib/] and target [b.txt, c.txt, lib/]
	 * put a.txt in srcDel and c.txt in targetAdd, add b.txt only if its time differs, and recurse
	 * into lib.
	 */
	static void compareDir(File src, File target, List<File> srcDel, List<File> targetAdd){
		File[] srcfiles = src.listFiles();
		Arrays.sort(srcfiles, new FileComp());
		File[] targetfiles = target.listFiles();
		Arrays.sort(targetfiles, new FileComp());
		int ti = 0, si = 0;
		for(; ti < targetfiles.length; ){
			if(si < srcfiles.length){
				if(srcfiles[si].isFile()){
					if(targetfiles[ti].isFile()){
						int cmp= srcfiles[si].getName().compareTo(targetfiles[ti].getName());
						if(cmp > 0){
							targetAdd.add(targetfiles[ti]);
							ti++;
						}else if(cmp < 0){
							srcDel.add(srcfiles[si]);
							si++;
						}
						else{
							// Times are compared in whole seconds, so copies whose times differ
							// only below one second count as unchanged.
							if((srcfiles[si].lastModified()/1000) != (targetfiles[ti].lastModified()/1000))
								targetAdd.add(targetfiles[ti]);
							ti++;
							si++;
						}
					}
					else{
						// Files sort before directories, so a target directory here means target
						// has no files left, and this source file has no match.
						srcDel.add(srcfiles[si]);//srcfiles[si]是文件， targetfiles[ti]是文件夹
						si++;
					}
				}
				else{
					if(targetfiles[ti].isFile()){
						// Source has reached its directories, so this target file has no match and
						// is new.
						targetAdd.add(targetfiles[ti]);//srcfiles[si]是文件夹， targetfiles[ti]是文件
						ti++;
					}
					else{
						int cmp= srcfiles[si].getName().compareTo(targetfiles[ti].getName());
						if(cmp > 0){
							targetAdd.add(targetfiles[ti]);
							ti++;
						}else if(cmp < 0){
							srcDel.add(srcfiles[si]);
							si++;
						}
						else{
							compareDir(srcfiles[si], targetfiles[ti], srcDel, targetAdd);
							ti++;
							si++;
						}
					}
				}
			}
			else{
				// Source is exhausted, so every remaining target entry is new.
				for(int i = ti; i < targetfiles.length; i++){
					targetAdd.add(targetfiles[i]);
				}
				return;
			}
		}
		// Target is exhausted, so every remaining source entry is deleted.
		for(int i = si; i < srcfiles.length; i++){
			srcDel.add(srcfiles[i]);
		}
	}
	
	public static String getPatchName(String clientVer, String curVer){
		return "v" + clientVer + "_v" + curVer;
	}
	
	/**
	 * Canonical paths resolve ".." and links before the prefix test. The trailing separator keeps
	 * "/lu/P" from matching "/lu/PX", and a path equal to base is not counted as inside.
	 */
	private static boolean isInside(File base, File file) throws IOException {
		String b = base.getCanonicalPath();
		String p = file.getCanonicalPath();
		return p.startsWith(b.endsWith(File.separator) ? b : b + File.separator);
	}
	
	/**
	 * 文件拷贝
	 */
	static boolean copy(File src, File target){
		// Returns false for a missing source. createPatchFile tolerates that for the run scripts
		// but throws for diffed files.
		boolean copied = false;
		if (src.exists()) {
			if (src.isFile()) {
				copied = copyFile(src, target);
			} else if (src.isDirectory()) {
				copied = copyDirectory(src, target);
			}
		}
		return copied;
	}
	
	static boolean copyFile(File src, File target){
		boolean copied = false;
		if (src.exists() && src.isFile()) {
			// Parent directories are created so nested relative paths such as lib/a.jar can be
			// staged.
			if(!target.getParentFile().exists()) target.getParentFile().mkdirs();
			BufferedInputStream bis = null;
			BufferedOutputStream bos = null;
			try {
				bis = new BufferedInputStream(new FileInputStream(src));
				bos = new BufferedOutputStream(new FileOutputStream(target,false));
				byte[] buffer = new byte[4096];
				int len = 0;
				do {
					len = bis.read(buffer);
					if (len > 0)
						bos.write(buffer, 0, len);
				} while(len != -1);

				// Both streams are closed before setLastModified, so the final buffered write
				// cannot change the time afterwards. Setting them to null keeps finally from
				// closing them twice.
				bis.close();
				bis = null;
				bos.close();
				bos = null;
				// Keeping the source's time carries it into the zip entry and, after unzip, into
				// later compareDir checks.
				target.setLastModified(src.lastModified());
				copied = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(bis!=null)try{bis.close();}catch(IOException e){}
				if(bos!=null)try{bos.close();}catch(IOException e){}
			}
		} 
		return copied;
	}
	
	static boolean copyDirectory(File src, File target){
		// The result is the AND of all child copies: one failure reports false even though the
		// other children are still copied. The directory's time is set only when the directory is
		// newly created.
		boolean copied = true;
        if(src.exists() && src.isDirectory()) {
            if(!target.exists()){
	            target.mkdirs();
	            target.setLastModified(src.lastModified());
            }
            File[] list = src.listFiles();
            for(int i=0; i<list.length; i++)
                copied &= copy(list[i], new File(target,list[i].getName()));
        } else {
        	copied = false;
        }
        return copied;
	}
	
	/**
	 * 文件压缩
	 * @param path 要压缩的文件或目录
	 * @param basePath 计算条目相对路径的基准
	 * @param zo 压缩输出流
	 * @param isRecursive 是否递归子目录
	 * @param isOutBlankDir 是否输出目录条目
	 * @throws IOException
	 */
	public static void zip(String path, File basePath, ZipOutputStream zo, boolean isRecursive, boolean isOutBlankDir) throws IOException {
        File inFile = new File(path);
        File[] files = new File[0];
        // A path that is neither a directory nor a file leaves the list empty, so nothing is
        // written.
        if (inFile.isDirectory()) {
            files = inFile.listFiles();
        } else if (inFile.isFile()) {
            files = new File[] { inFile };
        }
        byte[] buf = new byte[1024];

        String pathName;
        for (int i = 0; i < files.length; i++) {
            // 相对路径
            if (basePath != null) {
                // Example: basePath "/lu/P/TMP/v1_v2" and file "/lu/P/TMP/v1_v2/lib/a.jar" give
                // entry "lib/a.jar". For a single-file base, the name is taken relative to that
                // file's parent.
                if (basePath.isDirectory()) { // 压缩目录
                    pathName = files[i].getPath().substring(basePath.getPath().length() + 1);
                } else { // 压缩文件
                    pathName = files[i].getPath().substring(basePath.getParent().length() + 1);
                }
            } else { // 直接根目录下压缩
                pathName = files[i].getName();
            }
            if (files[i].isDirectory()) {
                // 创建空目录
                if (isOutBlankDir && basePath != null) {
                    // Directory entry names end in "/", which is how unzip recognises them as
                    // directories.
                    zo.putNextEntry(new ZipEntry(pathName + "/"));
                }
                // 递归
                if (isRecursive) {
                    zip(files[i].getPath(), basePath, zo, isRecursive, isOutBlankDir);
                }
            } else {
                FileInputStream fin = null;
                try {
                    fin = new FileInputStream(files[i]);
                    ZipEntry ze = new ZipEntry(pathName);
                    zo.putNextEntry(ze);
                	int len = 0;
                	while ((len = fin.read(buf)) > 0) {
                		zo.write(buf, 0, len);
                	}
                	fin.close();fin = null;
                	// The entry takes the file's modification time, and unzip sets each extracted
                	// file's time from its entry.
                	ze.setTime(files[i].lastModified());
                } finally {
                    if (fin != null) {
                        fin.close();
                    }
                }
            }
        }
    }
	
	public static void unzip(File zip, File targetDir) throws Exception{
		if(!targetDir.exists()){
			targetDir.mkdirs();
		}
		String filePath = targetDir.getAbsolutePath();
		//zip压缩文件中是否包含一个文件夹，与压缩文件同名
		boolean isFirst = true;
		ZipFile zipFile = null;
		try {
	    	zipFile = new ZipFile(zip);
			Enumeration<?> emu = zipFile.getEntries();
			while(emu.hasMoreElements()) {
		    	ZipEntry entry = (ZipEntry) emu.nextElement();
		    	if(entry.isDirectory()) {
		    		//是否为压缩包中包含的一个文件夹，与压缩文件同名
		    		if(isFirst && entry.getName().equals(targetDir.getName() + "/")){
		    			filePath = targetDir.getParentFile().getAbsolutePath();
		    			continue;
		    		}
		    		File f = new File(filePath, entry.getName());
		    		f.mkdirs();
		    		continue;
		    	}
		    	isFirst = false;
		    	BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(entry));
		    	File file = new File(filePath, entry.getName());
		    	FileOutputStream fos = null;
		    	try {
		    	File parent = file.getParentFile();
		    	if(parent != null && (!parent.exists())) {
		    		parent.mkdirs();
		    	}
		    	
		    	fos = new FileOutputStream(file);
		    	BufferedOutputStream bos = new BufferedOutputStream(fos,4096);
		    	byte[] data = new byte[4096];
		    	for(;;) {
		    		int count=bis.read(data, 0, 4096);
		    		if(count == -1){
		    			break;
		    		}
		    		bos.write(data, 0, count);
		    	}
		    	bos.flush();
		    	bos.close();
		    	} finally {
		    		// The nested finally closes the entry's input stream even when closing the
		    		// output stream throws.
		    		try {
		    			if(fos != null) fos.close();
		    		} finally {
		    			bis.close();
		    		}
		    	}
		    	// Restoring entry times lets compareDir treat files that did not change between
		    	// versions as equal.
		    	file.setLastModified(entry.getTime());
		    }
		} finally {
			if(zipFile != null) zipFile.close();
		}
	}
}
