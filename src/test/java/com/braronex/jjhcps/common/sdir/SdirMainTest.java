/*
 * Starts an SdirStandIn server from a data file on its fixed port, asks
 * SdirReceiver.getIpUnitLists for the "/jjh" units, and checks the ip, port and extra field of
 * each unit in order. The server is stopped in a finally block, so a failed assertion does not
 * leave the port bound.
 */
package com.braronex.jjhcps.common.sdir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.braronex.jjhcps.stubs.sdir.SdirStandIn;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The service directory asked through SdirReceiver (which starts SdirMain.requestSdir) against the
 * sdir stand-in on 127.0.0.1:20088.
 */
public class SdirMainTest {

	@Test
	public void directoryRepliesBecomeIpUnits() throws Exception {
		SdirStandIn sdir = new SdirStandIn(new File("stubs/web/data/sdir.txt"));
		sdir.start(SdirStandIn.PORT);
		try {
			String[] addresses = {"", "127.0.0.1"};
			List<IpUnit> units = SdirReceiver.getIpUnitLists(addresses, "/jjh");
			// Polls up to 100 times at 50 ms, about five seconds in all, because early calls may
			// return null or fewer than the three expected units.
			for (int i = 0; i < 100 && (units == null || units.size() < 3); i++) {
				Thread.sleep(50);
				units = SdirReceiver.getIpUnitLists(addresses, "/jjh");
			}
			assertNotNull(units);
			List<String> found = new ArrayList<String>();
			for (IpUnit unit : units) {
				found.add(unit.getIp() + ":" + unit.getPort() + ":" + unit.getExtra());
			}
			assertEquals("[127.0.0.1:38810:quote, 127.0.0.1:20020:trade, 127.0.0.1:80:web]", found.toString());
		} finally {
			sdir.stop();
		}
	}
}
