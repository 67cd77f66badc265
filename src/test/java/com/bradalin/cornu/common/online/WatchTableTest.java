/*
 * Checks that WatchTable keeps its watch-to-users and user-to-watches maps in step: adds fill
 * both, removing a watch drops users left with none, and removing the last pair leaves both counts
 * at 0.
 */
package com.bradalin.cornu.common.online;

import static org.junit.Assert.*;

import java.util.Set;

import org.junit.Test;

public class WatchTableTest {

	@Test
	public void keepsWatchesAndUsersMirrored() {
		WatchTable wt = new WatchTable("quotes");
		wt.add("AU", "u1");
		wt.add("AU", "u2");
		wt.add("AG", "u1");
		assertEquals(Set.of("u1", "u2"), wt.getUsers("AU"));
		assertEquals(Set.of("AU", "AG"), wt.getWatches("u1"));

		wt.remove("AU");
		assertFalse(wt.containWatch("AU"));
		assertFalse(wt.containUser("u2"));
		assertEquals(Set.of("AG"), wt.getWatches("u1"));

		wt.remove("AG", "u1");
		assertEquals(0, wt.getWatchCount());
		assertEquals(0, wt.getUserCount());
	}
}
