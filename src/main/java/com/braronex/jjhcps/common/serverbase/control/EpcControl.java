/*
 * Keeps named thread-pool Epc instances created by init and routes each event, with its Collision,
 * to the one registered under the given key.
 */
package com.braronex.jjhcps.common.serverbase.control;

import com.braronex.jjhcps.common.epc.Epc;
import com.braronex.jjhcps.common.epc.EpcEvent;
import com.braronex.jjhcps.common.epc.impl.Collision;
import com.braronex.jjhcps.common.epc.impl.EpcFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 控制各个线程池
 * 
 * 
 */
public class EpcControl {

	private Map<String, Epc> epcs;

	public void init(String epcKey, String... otherEpcKeys) {
		// Each call replaces the map and drops earlier Epcs. A repeated key keeps the last one
		// created.
		epcs = new HashMap<String, Epc>();

		initAnEpc(epcKey);

		for (String str : otherEpcKeys) {
			initAnEpc(str);
		}

	}

	private Epc initAnEpc(String epcKey) {
		Epc rt = EpcFactory.createThreadPoolEpc();
		epcs.put(epcKey, rt);
		return rt;
	}

	public void exec(String epcKey, EpcEvent event, Collision collis) {
		// Throws only if init was never called. An unknown key is ignored and the event is dropped
		// silently.
		if (epcs == null) {
			throw new IllegalStateException("Epc [" + epcKey + "]未进行初始化");
		}
		Epc exeEpc = epcs.get(epcKey);
		if (exeEpc != null) {
			exeEpc.pushEvent(event, collis);
		}
	}
}
