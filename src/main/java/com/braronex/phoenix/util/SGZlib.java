/*
 * Wraps one JZlib stream as either a compressor or a decompressor, chosen at construction. deflate
 * and inflate check the mode and share run, which feeds a copy of the input through the stream in
 * chunks and gathers the output. The stream keeps its state between calls and is locked for each
 * call. cleanUp releases the stream and must be the last call.
 */
package com.braronex.phoenix.util;

import com.jcraft.jzlib.JZlib;
import com.jcraft.jzlib.ZStream;

import java.io.IOException;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * 有状态的zlib流(每个会话一个)：1 为压缩器，2 为解压器。<br>
 * 每次调用以Z_SYNC_FLUSH结束，对方用同一个流按顺序解压每个包。
 */
public class SGZlib {

	private static final int MODE_DEFLATER = 1;

	private static final int MODE_INFLATER = 2;

	private static final int BUFFERSIZE = 1024;

	private int mode;

	private ZStream zStream = new ZStream();

	public SGZlib(int mode) {
		if (mode == MODE_DEFLATER) {
			// Z_BEST_SPEED favours speed over compression ratio.
			zStream.deflateInit(JZlib.Z_BEST_SPEED);
		} else if (mode == MODE_INFLATER) {
			zStream.inflateInit();
		} else {
			throw new IllegalArgumentException("invalid mode:" + mode);
		}
		this.mode = mode;
	}

	public IoBuffer inflate(IoBuffer inBuffer) throws IOException {
		if (mode != MODE_INFLATER) {
			throw new IllegalStateException("not initialized as INFLATER");
		}
		return run(inBuffer);
	}

	public IoBuffer deflate(IoBuffer inBuffer) throws IOException {
		if (mode != MODE_DEFLATER) {
			throw new IllegalStateException("not initialized as DEFLATER");
		}
		return run(inBuffer);
	}

	private IoBuffer run(IoBuffer inBuffer) throws IOException {
		byte[] inBytes = new byte[inBuffer.remaining()];
		inBuffer.get(inBytes);
		// Chunk size works out as follows: a 300-byte input gets a 1024-byte chunk, and a
		// 2000-byte input gets a 4000-byte chunk.
		byte[] outBytes = new byte[Math.max(BUFFERSIZE, inBytes.length * 2)];
		IoBuffer outBuffer = IoBuffer.allocate(outBytes.length);
		outBuffer.setAutoExpand(true);
		synchronized (zStream) {
			zStream.next_in = inBytes;
			zStream.next_in_index = 0;
			zStream.avail_in = inBytes.length;
			do {
				zStream.next_out = outBytes;
				zStream.next_out_index = 0;
				zStream.avail_out = outBytes.length;
				int rt = mode == MODE_DEFLATER ? zStream.deflate(JZlib.Z_SYNC_FLUSH) : zStream
						.inflate(JZlib.Z_SYNC_FLUSH);
				// Z_BUF_ERROR only means no progress was possible, which is expected once a
				// flushed stream has nothing more to emit.
				if (rt != JZlib.Z_OK && rt != JZlib.Z_BUF_ERROR && rt != JZlib.Z_STREAM_END) {
					throw new IOException("zlib error, code: " + rt + ", message: " + zStream.msg);
				}
				outBuffer.put(outBytes, 0, zStream.next_out_index);
				// 输入已用完且输出未满，说明本次数据已全部处理
				if (rt != JZlib.Z_OK || (zStream.avail_in == 0 && zStream.avail_out > 0)) {
					// Any code other than Z_OK also ends the loop, after its output has been
					// copied.
					break;
				}
			} while (true);
			// Dropping the array references lets these copies be garbage-collected between calls.
			zStream.next_in = null;
			zStream.next_out = null;
		}
		return outBuffer.flip();
	}

	public void cleanUp() {
		synchronized (zStream) {
			if (mode == MODE_DEFLATER) {
				zStream.deflateEnd();
			} else {
				zStream.inflateEnd();
			}
			zStream.free();
		}
	}
}
