/*
 * Sends one file over a session in two phases. The constructor assigns a uid and measures the
 * file. getAskMsg builds the MB101 that announces the file, with its name, size, zip flag and
 * chunk size. When a matching MB102 arrives, FileTransferMessageHandler finds this worker in the
 * session under SESSION_KEY and calls startTransfer. startTransfer runs run on a new thread, which
 * writes the file as MB103 chunks. The handler can only find the worker if it has been stored in
 * the session attributes under SESSION_KEY.
 */
package com.braronex.phoenix.lots.ctrl.filetransfer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.session.IoSession;

/**
 * 代表了一个文件的传送动作,文件传送分两步
 * 1)发送一个文件基本信息,包括文件名，尺寸，每包传送字节数(flipsize)等;
 * 2)启动worker线程进行文件分包传送
 */
public class FileTransferWorker implements Runnable {
	// session中保存worker的属性键
	public static final String SESSION_KEY = "PhoenixII.FileTransfer.Worker";

	private static final Log log = LogFactory
			.getLog(FileTransferWorker.class);

	/**
	 * Starts at 1000, so the first worker gets uid 1001.
	 */
	private static AtomicInteger _uid = new AtomicInteger(1000);

	/**
	 * When true, run prints each chunk's details instead of writing it to the session.
	 */
	boolean unitTest=false;
	
	int uid = 0;
	File file;
	int fileSize; // 文件长度
	byte zipType;
	short flipSize; // 每次传送字节数
	IoSession session;

	public FileTransferWorker(File file, byte zipType, short flipSize, IoSession session) throws Exception {
		this.uid = _uid.incrementAndGet();
		// When the counter hits Integer.MAX_VALUE, the compareAndSet resets it to 1000 (only if no
		// other thread has moved it meanwhile), and the next increment hands out 1001 again.
		if (this.uid == Integer.MAX_VALUE) {
			_uid.compareAndSet(uid, 1000);
			this.uid = _uid.incrementAndGet();
		}
		this.file = file;
		this.fileSize = getFileSize(file);

		this.zipType = zipType;
		this.flipSize = flipSize;
		this.session = session;
	}

	public FileTransferWorker(File file, IoSession session) throws Exception {
		// Defaults are zipType 0 and 1500-byte chunks.
		this(file, (byte) 0, (short) 1500, session);
	}

	public int getUid() {
		return uid;
	}
	
	/**
	 * 获取询问消息
	 * @return
	 */
	public MB101 getAskMsg() {
		MB101 msg = new MB101();
		msg.setFileUniId(this.uid);
		msg.setFileName(file.getName());
		msg.setFlipSize(this.flipSize);
		msg.setFileLenght(this.fileSize);
		msg.setZip(this.zipType);
		return msg;
	}

	/**
	 * The size is the available() count from a freshly opened stream, held in an int. The stream
	 * is closed in finally, and any close failure is swallowed.
	 */
	static int getFileSize(File file) throws Exception {
		int availableSize = 0;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			availableSize = fis.available();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
		}
		return availableSize;
	}

	/**
	 * Each call starts another thread named with the uid, for example FileTransferWorker-1001.
	 */
	public void startTransfer() {
		// 启动本worker的传送线程
		new Thread(this, new StringBuilder("FileTransferWorker-").append(this.uid)
				.toString()).start();
	}

	/**
	 * 按flipSize切割文件并逐包发送
	 */
	public void run() {
		BufferedInputStream in = null;
		try {
			// One buffer of flipSize bytes is reused for every read.
			byte[] data = new byte[this.flipSize];
			// Chunks are numbered from 0 within this worker.
			int sortindex = 0;
			in = new BufferedInputStream(new FileInputStream(this.file));
			while (in.available() > 0) {
				int len = in.read(data);
				MB103 mb103 = new MB103();
				mb103.setFileUniId(this.uid);
				mb103.setSortIndex(sortindex++);
				if (len == data.length)
					mb103.setFlipData(data);
				else {
					byte[] tdata = new byte[len];
					System.arraycopy(data, 0, tdata, 0, len);
					mb103.setFlipData(tdata);
				}
				if (!this.unitTest){
					// Waits up to 2000 ms for each write before reading the next chunk. The await
					// result is not checked, so a slow write only delays the loop.
					session.write(mb103).await(2000, TimeUnit.MILLISECONDS);
				}
				else{
					// sortindex has already been incremented here, so the first line printed shows
					// 1.
					System.out.println("len="+len+";sortindex=="+sortindex+";uid="+this.uid);
				}
			}
		} catch (Exception e) {
			// Any failure during reading or writing is logged and the session is closed at once,
			// which ends the transfer for the whole connection.
			log.error("PhoenixII-FileTransfer error.", e);
			if (this.session != null)
				this.session.close(true);
			return;
		} finally {
			// The stream is closed on every path, and close errors are ignored.
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
