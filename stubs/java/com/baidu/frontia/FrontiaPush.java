/*
 * Stand-in for the Baidu Frontia SDK's push (com.baidu.frontia), reached through
 * Frontia.getPush(). Only the members the app calls.
 *
 * start() binds: it listens on the push relay that the server side's channel stand-in
 * (com.baidu.yun.channel.client.BaiduChannelClient) writes to, at system property
 * "baidu.channel.relay" as host:port, default 127.0.0.1:20099, and answers with onBind. The relay
 * sends one JSON line per push; the Android messages (deviceType 3, messageType 0) of a broadcast,
 * of a tag, and of a unicast to this device's channel id (and user id, where given) reach
 * onMessage(context, message, null). Notifications (messageType 1) are not shown.
 *
 * Each result goes to the app's FrontiaPushMessageReceiver as a broadcast sent to the app's own
 * package from the main thread (see FrontiaPushMessageReceiver for the actions the manifest
 * registers it for).
 *
 * The ids are made up from the app's package name, h = packageName.hashCode() & 0x7fffffff:
 * appid is h, user id is 600000000000000000 + h, channel id is 4000000000000000000 + h (decimal).
 * A relay address already taken binds with error code 10001 (network not available).
 */
package com.baidu.frontia;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.baidu.yun.channel.client.BaiduChannelClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class FrontiaPush {

	private static final String TAG = "FrontiaPush";

	/** set by Frontia.init */
	volatile Context context;

	private ServerSocket relay;

	private int requestId;

	FrontiaPush() {
	}

	public synchronized boolean isPushWorking() {
		return relay != null;
	}

	/**
	 * Binds, or binds again while working; each call answers with onBind.
	 */
	public synchronized void start() {
		int errorCode = 0;
		if (relay == null) {
			String address = System.getProperty(BaiduChannelClient.RELAY_PROPERTY, "127.0.0.1:20099");
			int colon = address.lastIndexOf(':');
			ServerSocket server = null;
			try {
				server = new ServerSocket();
				server.setReuseAddress(true);
				server.bind(new InetSocketAddress(address.substring(0, colon),
						Integer.parseInt(address.substring(colon + 1))));
				relay = server;
				listen(server);
			} catch (IOException e) {
				Log.w(TAG, "push relay " + address + " not bound", e);
				errorCode = 10001;
				try {
					server.close();
				} catch (Exception ignored) {
				}
			}
		}
		Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_METHOD, FrontiaPushMessageReceiver.METHOD_BIND);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_ERROR_CODE, errorCode);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_REQUEST_ID, String.valueOf(++requestId));
		if (errorCode == 0) {
			intent.putExtra(FrontiaPushMessageReceiver.EXTRA_APP_ID, String.valueOf(appHash()));
			intent.putExtra(FrontiaPushMessageReceiver.EXTRA_USER_ID, userId());
			intent.putExtra(FrontiaPushMessageReceiver.EXTRA_CHANNEL_ID, String.valueOf(channelId()));
		}
		deliver(intent);
	}

	/**
	 * Unbinds: stops listening and answers with onUnbind.
	 */
	public synchronized void stop() {
		if (relay != null) {
			try {
				relay.close();
			} catch (IOException e) {
				Log.w(TAG, "push relay close", e);
			}
			relay = null;
		}
		Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_METHOD, FrontiaPushMessageReceiver.METHOD_UNBIND);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_ERROR_CODE, 0);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_REQUEST_ID, String.valueOf(++requestId));
		deliver(intent);
	}

	private void listen(final ServerSocket server) {
		Thread thread = new Thread("frontia-push-relay") {
			@Override
			public void run() {
				while (!server.isClosed()) {
					try {
						Socket socket = server.accept();
						try {
							socket.setSoTimeout(5000);
							BufferedReader in = new BufferedReader(new InputStreamReader(
									socket.getInputStream(), StandardCharsets.UTF_8));
							String line;
							while ((line = in.readLine()) != null) {
								receive(line);
							}
						} finally {
							socket.close();
						}
					} catch (Exception e) {
						if (!server.isClosed()) {
							Log.w(TAG, "push relay read", e);
						}
					}
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * One relay line; a message for this device goes to onMessage.
	 */
	private void receive(String line) throws Exception {
		JSONObject push = new JSONObject(line);
		if (push.getInt("deviceType") != 3 || push.getInt("messageType") != 0) {
			return;
		}
		if ("unicast".equals(push.getString("push"))) {
			if (push.getLong("channelId") != channelId()
					|| !push.isNull("userId") && !userId().equals(push.getString("userId"))) {
				return;
			}
		}
		Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_MESSAGE, push.getString("message"));
		deliver(intent);
	}

	private long appHash() {
		return context.getPackageName().hashCode() & 0x7fffffffL;
	}

	private String userId() {
		return String.valueOf(600000000000000000L + appHash());
	}

	private long channelId() {
		return 4000000000000000000L + appHash();
	}

	/**
	 * Sends the result to the app's receiver from the main thread.
	 */
	private void deliver(final Intent intent) {
		final Context target = context;
		intent.setPackage(target.getPackageName());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.sendBroadcast(intent);
			}
		});
	}
}
