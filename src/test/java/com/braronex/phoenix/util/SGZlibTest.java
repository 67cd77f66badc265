/*
 * Checks SGZlib as a stream compressor. One instance built with 1 deflates successive packages
 * with shared history, so a repeated package shrinks to a back-reference. An instance built with 2
 * inflates them, and only in order. A fresh inflater given a later package alone throws
 * IOException.
 */
package com.braronex.phoenix.util;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.Random;

import org.apache.mina.core.buffer.IoBuffer;
import org.junit.Test;

public class SGZlibTest {

	/**
	 * Copies the remaining bytes and moves the buffer's position to its limit.
	 */
	static byte[] bytes(IoBuffer b) {
		byte[] r = new byte[b.remaining()];
		b.get(r);
		return r;
	}

	@Test
	public void packagesOfOneStreamInflateInOrder() throws Exception {
		StringBuilder sb = new StringBuilder();
		// A fixed seed makes the quote text the same on every run.
		Random r = new Random(1);
		for (int i = 0; i < 300; i++) {
			sb.append("XAU ").append(1200 + r.nextInt(100)).append('.').append(r.nextInt(100)).append(';');
		}
		byte[] quotes = sb.toString().getBytes();
		SGZlib deflater = new SGZlib(1);
		SGZlib inflater = new SGZlib(2);

		IoBuffer first = deflater.deflate(IoBuffer.wrap(quotes));
		IoBuffer second = deflater.deflate(IoBuffer.wrap(quotes));

		// The repetitive quote text must compress to under half its size.
		assertTrue(first.remaining() < quotes.length / 2);
		// the second refers back to the first
		assertTrue(second.remaining() < first.remaining() / 4);
		assertArrayEquals(quotes, bytes(inflater.inflate(first)));
		assertArrayEquals(quotes, bytes(inflater.inflate(second)));
		// a later package cannot be read without the ones before it
		try {
			// A third package from the same deflater refers to history that the fresh inflater
			// never saw.
			new SGZlib(2).inflate(IoBuffer.wrap(bytes(deflater.deflate(IoBuffer.wrap(quotes)))));
			fail();
		} catch (IOException e) {
		}
	}
}
