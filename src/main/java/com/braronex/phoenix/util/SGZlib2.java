/*
 * Compresses and decompresses zlib data with JZlib for MINA IoBuffers. inflate copies the
 * remaining input bytes, decompresses them through unZLib2 and returns a flipped buffer ready for
 * reading. deflate compresses at Z_BEST_SPEED and wraps the result. An IOException from either
 * path is printed and then rethrown to the caller.
 */
package com.braronex.phoenix.util;

import com.jcraft.jzlib.JZlib;
import com.jcraft.jzlib.ZInputStream;
import com.jcraft.jzlib.ZOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;

public class SGZlib2 {

	/**
	 * Upper limit on the bytes asked for in one read call.
	 */
	private static final int BUFFERSIZE = 1024;

	@Deprecated
	private static byte[] unZLib(byte[] bContent) throws IOException {
		int lastExtend = 2;
		byte[] data = new byte[bContent.length * 2];
		try {

			ByteArrayInputStream in = new ByteArrayInputStream(bContent);
			ZInputStream zIn = new ZInputStream(in);
			DataInputStream objIn = new DataInputStream(zIn);
			int len = 0;
			int count;
			while ((count = objIn.read(
					data,
					len,
					(BUFFERSIZE > data.length - len) ? (data.length - len)
							: BUFFERSIZE)) != -1) {
				len += count;
				if (count == 0) {
					lastExtend *= 2;
					byte[] dataTemp = new byte[bContent.length * lastExtend];
					System.arraycopy(data, 0, dataTemp, 0, len);
					data = dataTemp;
				}
			}
			byte[] trueData = new byte[len];
			System.arraycopy(data, 0, trueData, 0, len);
			objIn.close();
			zIn.close();
			in.close();
			return trueData;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Output chunks all have the same size, 2 × the input length. When the last chunk is full, the
	 * next read asks for zero bytes and gets 0, so a new chunk is added and len starts again from
	 * zero. The offsets at the end rely on that fixed chunk size.
	 */
	private static byte[] unZLib2(byte[] bContent) throws IOException {
		int lastExtend = 2;
		List<byte[]> dataList = new ArrayList<byte[]>();
		byte[] data = new byte[bContent.length * 2];
		dataList.add(data);
		try {

			ByteArrayInputStream in = new ByteArrayInputStream(bContent);
			ZInputStream zIn = new ZInputStream(in);
			DataInputStream objIn = new DataInputStream(zIn);
			int len = 0;
			int count;
			while ((count = objIn.read(
					dataList.get(dataList.size() - 1),
					len,
					(BUFFERSIZE > dataList.get(dataList.size() - 1).length
							- len) ? (dataList.get(dataList.size() - 1).length - len)
							: BUFFERSIZE)) != -1) {
				len += count;
				if (count == 0) {
					byte[] dataTemp = new byte[bContent.length * lastExtend];
					dataList.add(dataTemp);
					len = 0;
				}
			}
			// Worked example: 100 input bytes and 450 output bytes fill two chunks of 200, with 50
			// bytes in the third, so (3−1)×100×2+50 = 450. If the output exactly fills a chunk,
			// the trailing empty chunk adds nothing.
			byte[] trueData = new byte[(dataList.size() - 1) * bContent.length
					* 2 + len];
			for (int i = 0; i < dataList.size() - 1; i++) {
				System.arraycopy(dataList.get(i), 0, trueData, bContent.length
						* i * 2, dataList.get(i).length);
			}
			System.arraycopy(dataList.get(dataList.size() - 1), 0, trueData,
					(dataList.size() - 1) * bContent.length * 2, len);
			objIn.close();
			zIn.close();
			in.close();
			return trueData;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	private static byte[] zLib(byte[] bContent) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Closing the zlib stream finishes the deflate data, so toByteArray must come after
			// close, or the output would be cut short.
			ZOutputStream zOut = new ZOutputStream(out, JZlib.Z_BEST_SPEED);
			DataOutputStream objOut = new DataOutputStream(zOut);
			objOut.write(bContent);
			objOut.flush();
			zOut.close();
			byte[] data = out.toByteArray();
			out.close();
			return data;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	public static IoBuffer inflate(IoBuffer inBuffer) throws IOException {
		byte[] inBytes = new byte[inBuffer.remaining()];
		// Takes every remaining byte; the flip then leaves inBuffer at position 0 with its limit
		// at the end of the consumed data.
		inBuffer.get(inBytes).flip();
		byte[] outBytes = unZLib2(inBytes);
		// Sized to the decompressed length and flipped, so the caller can read from position 0 at
		// once.
		IoBuffer outBuffer = IoBuffer.allocate(outBytes.length);
		outBuffer.setAutoExpand(true);
		outBuffer.put(outBytes, 0, outBytes.length);
		return outBuffer.flip();
	}

	public static IoBuffer inflate(byte[] inBytes) throws IOException {
		byte[] outBytes = unZLib2(inBytes);
		IoBuffer outBuffer = IoBuffer.allocate(outBytes.length);
		outBuffer.setAutoExpand(true);
		outBuffer.put(outBytes, 0, outBytes.length);
		return outBuffer.flip();		
	}

	public static IoBuffer deflate(IoBuffer inBuffer) throws IOException {
		byte[] inBytes = new byte[inBuffer.remaining()];
		inBuffer.get(inBytes).flip();
		byte[] outBytes = zLib(inBytes);
		// The compressed array is wrapped, not copied, so the returned buffer and the array share
		// storage.
		return IoBuffer.wrap(outBytes, 0, outBytes.length);
	}
}
