/*
 * Hands out increasing dialog sequence numbers from a lazily created counter that starts at zero,
 * so the first call returns 1.
 */
package com.braronex.jjhcps.android.control.news.basenews;

import com.braronex.jjhcps.android.control.callback.ControlCallback;

import java.util.concurrent.atomic.AtomicLong;

public abstract class BaseHttpControl implements ControlCallback{
	private AtomicLong lastDialogSeqNo ;
	
	public int nextDialogSeqNo() {
		if(lastDialogSeqNo == null){
			lastDialogSeqNo = new AtomicLong(0);
		}
		// The int literal widens to the long -1L, so the mask keeps every bit, and the int cast
		// keeps the low 32 bits of the counter.
		return (int)(0xffffffff & lastDialogSeqNo.incrementAndGet());
	}
}
