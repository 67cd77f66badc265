/*
 * Sends one file to a client as numbered chunks of at most flipSize bytes. The constructor fixes a
 * uid, the file size and the chunk count. The handler then sends getAskMsg's reply, and later
 * calls startTransfer with the 1031 request. run reads the file on its own thread and writes one
 * 1032 field per chunk, each in a reply whose header is copied from that request.
 */
package com.braronex.phoenix.cornu.commbiz.liveupdate;

import com.braronex.phoenix.cornu.CornuMessage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.session.IoSession;

/**
 * 
 * 升级文件分片传输器
 */
public class CornuFileTransferWorker implements Runnable {

	/**
	 * Session attribute key under which the handler stores the current worker, so a later 1031
	 * request can find it.
	 */
	public final static String SESSION_KEY = "PhoenixII.FileTransfer.Worker";
	
	private static final Log log = LogFactory.getLog(CornuFileTransferWorker.class);
	
	/**
	 * Counter shared by all workers; the first worker gets uid 1001.
	 */
	private static AtomicInteger _uid = new AtomicInteger(1000);
	
	int uid;

	File file;
	int fileSize;
	byte zipType;
	short flipSize;
	/**
	 * Number of chunks: fileSize divided by flipSize, rounded up; used to mark the last chunk.
	 */
	int fileCount;
	
	CornuMessage req01031;
	
	IoSession session;
	
	/**
	 * When true, run prints each chunk instead of writing it to the session.
	 */
	boolean unitTest = false;
	
	public CornuFileTransferWorker(File file, IoSession session) throws Exception {
		// Defaults are zip type 0 and 1500-byte chunks.
		this(file,  (byte)0, (short)1500, session);
	}
	
	public CornuFileTransferWorker(File file, byte zipType, short flipSize, IoSession session) throws Exception {
		uid = _uid.incrementAndGet();
		// When the counter reaches Integer.MAX_VALUE, it tries to reset the counter to 1000, and
		// the next increment then gives 1001.
		if(uid == Integer.MAX_VALUE) {
			_uid.compareAndSet(uid, 1000);
			uid = _uid.incrementAndGet();
		}
		
		this.file = file;
		this.fileSize = getFileSize(file);
		this.zipType = zipType;
		this.flipSize = flipSize;
		this.session = session;
		
		// Example: fileSize 3200 with flipSize 1500 leaves 200, so fileCount is 2 + 1 = 3;
		// fileSize 3000 gives exactly 2.
		if(fileSize % flipSize == 0)
			fileCount = fileSize / flipSize;
		else
			fileCount = (fileSize/flipSize) + 1;
	}

	public int getUid() {
		return uid;
	}

	/** 
	 * 获取文件信息应答消息对象
	 */
	public CornuMessage getAskMsg(CornuMessage message) {
		// The header is copied from the request so the client can match the reply; the uid sent
		// here is what the client must echo in its 1031 request.
		CornuMessage sendmsg = creatRepMsgFromReq(message);
		MB01022 msg = new MB01022();
		msg.setFileUniId(uid);
		msg.setFileName(file.getName());
		msg.setFlipSize(flipSize);
		msg.setFileLenght(fileSize);
		msg.setZip(zipType);
		sendmsg.addField(msg);
		return sendmsg;
	}
	
	/** 
	 * 获取文件大小
	 */
	static int getFileSize(File file) throws Exception
	{
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(file);
			// The size is the stream's available() count as an int; the stream is closed in
			// finally and close errors are ignored.
			return inputStream.available() ;
		} finally {
			if(inputStream!=null) {
				try {
					inputStream.close();
				} catch (Exception e) {}
			}
		}
	}
	
	public void startTransfer(CornuMessage message) {
		// The request is stored before the thread starts, and Thread.start makes this write
		// visible to run on the new thread.
		this.setReq01031(message); 
		new Thread(this, "FileTransferWorker-" + uid).start();
	}
	
	@Override
	public void run() {
		BufferedInputStream stream = null;
		try {
			// One buffer is reused for every read; a full chunk hands it over as is, while a
			// shorter read is copied into an array of exactly len bytes.
			byte[] data = new byte[flipSize];
			int sortIndex = 0;
			stream = new BufferedInputStream(new FileInputStream(file));
			// Loops while the stream reports bytes left; sortIndex starts at 0 and is incremented
			// before the chain checks, so the first chunk is tested as 1.
			while(stream.available() > 0) {
				int len = stream.read(data);
				CornuMessage sendMsg = creatRepMsgFromReq(req01031);
				// Every chunk message carries zip flag 2, whatever zipType was given to the
				// constructor.
				sendMsg.setZipFlag(2);
				MB01032 mb01032 = new MB01032();
				mb01032.setFileUniId(uid);
				mb01032.setSortIndex(sortIndex++);
				if (len==data.length)
					mb01032.setFlipData(data);
				else
				{
					byte[] tmp1 = new byte[len];
					System.arraycopy(data, 0, tmp1, 0, len);
					mb01032.setFlipData(tmp1);
				}
				// 帧链标识：'F' 首帧，'L' 末帧，'C' 中间帧
				if (sortIndex==1)
				{
					// With fileCount 3, indexes 1, 2 and 3 get 70, 67 and 76; a one-chunk file
					// gets 70, because the first-chunk test comes first.
					sendMsg.setChain((byte)70);
				}
				else if (sortIndex==fileCount)
				{
					sendMsg.setChain((byte)76);
				}
				else if (sortIndex>=0&&sortIndex<=fileCount)
				{
					sendMsg.setChain((byte)67);
				}
				else
				{
					// Reached only when sortIndex passes fileCount, that is, when the file yields
					// more chunks than counted at construction; the exception ends the transfer.
					throw new IllegalStateException("\u975e\u6cd5\u7684\u6587\u4ef6\u6570\u91cf:"+sortIndex+"\u603b\u6587\u4ef6\u6570\u91cf\u4e3a:"+fileCount);
				}
				sendMsg.addField(mb01032);
				// Each write waits up to 2000 ms to complete before the next read; the await
				// result is not checked, so a timeout does not stop the loop.
				if (!unitTest)
					session.write(sendMsg).await(2000,TimeUnit.MILLISECONDS);
				else
				{
					System.out.println("len="+len+";sortindex=="+sortIndex+";uid="+uid+
							";chain"+sendMsg.getChain());
					
				}
			}
		} catch(Exception e) {
			// Any failure is logged and the session is closed immediately, which ends the client's
			// transfer.
			log.error("PhoenixII-FileTransfer error.", e);
			if(session != null)
				session.close(true);
		} finally {
			// The file stream is closed whether the loop ends normally or by an exception.
			if(stream != null) {
				try {
					stream.close();
				} catch (Exception e) {
					log.error("\u6587\u4ef6\u5173\u95ed\u5931\u8d25,file=" + file.getAbsolutePath(), e);
				}
			}
		}
	}

	/**
	 * Copies chain, sequence number, sequence series and tid from the request; run then overwrites
	 * the chain for each chunk.
	 */
	private CornuMessage creatRepMsgFromReq(CornuMessage message) {
		CornuMessage sendMsg = new CornuMessage();
		sendMsg.setChain(message.getChain());
		sendMsg.setSeqNo(message.getSeqNo());
		sendMsg.setSeqSeries(message.getSeqSeries());
		sendMsg.setTid(message.getTid());
		return sendMsg;
	}

	public CornuMessage getReq01031() {
		return req01031;
	}

	public void setReq01031(CornuMessage req01031) {
		this.req01031 = req01031;
	}

}
