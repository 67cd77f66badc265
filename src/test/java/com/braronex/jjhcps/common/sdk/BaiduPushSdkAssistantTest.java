/*
 * Points BaiduChannelClient at a loopback relay through a system property. It checks that an
 * Android unicast push returns 1 and writes one JSON line to the relay, and that the bind query
 * then finds only the pushed channel. It also checks that a tag push to a closed port returns 0.
 * The @After hook clears the property, so no relay address carries over into a later test.
 */
package com.braronex.jjhcps.common.sdk;

import static org.junit.Assert.*;

import com.baidu.yun.channel.client.BaiduChannelClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;

public class BaiduPushSdkAssistantTest {

	@After
	public void clearRelay() {
		System.clearProperty(BaiduChannelClient.RELAY_PROPERTY);
	}

	@Test
	public void pushReachesRelayAndBindsChannel() throws Exception {
		// Port 0 lets the system pick a free port. The 5 s accept timeout makes the test fail
		// instead of hang if the push never connects.
		try (ServerSocket relay = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			relay.setSoTimeout(5000);
			System.setProperty(BaiduChannelClient.RELAY_PROPERTY, "127.0.0.1:" + relay.getLocalPort());
			assertEquals(1, BaiduPushSdkAssistant.pushMsgByAndroid("k", "s", 42L, "u1", "{\"wid\":\"1\"}"));
			try (Socket s = relay.accept()) {
				// The message JSON is nested as a string, so its quotes reach the relay escaped
				// inside the outer object.
				assertEquals("{\"push\":\"unicast\",\"deviceType\":3,\"messageType\":0,\"deployStatus\":0,"
						+ "\"channelId\":42,\"userId\":\"u1\",\"message\":\"{\\\"wid\\\":\\\"1\\\"}\"}",
						new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine());
			}
		}
		assertEquals(42L, BaiduPushSdkAssistant.queryBindInfo("k", "s", "u1", 42L).getChannelId());
		assertNull(BaiduPushSdkAssistant.queryBindInfo("k", "s", "u1", 43L));
	}

	@Test
	public void noRelayGivesZero() throws Exception {
		// Binding a port and closing it at once gives an address where the push finds nothing
		// listening.
		ServerSocket gone = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		gone.close();
		System.setProperty(BaiduChannelClient.RELAY_PROPERTY, "127.0.0.1:" + gone.getLocalPort());
		assertEquals(0, BaiduPushSdkAssistant.pushTagMsgByAndroid("k", "s", 42L, "u1", "m", "gold"));
	}
}
