/*
 * Web stand-in: one HTTP server on loopback (port 80 unless -Dweb.port says otherwise) for every
 * URL the code requests on the host names that stubs/hosts maps to 127.0.0.1. Express news, live
 * rooms and comments, passport (captcha, SMS code, register, login, user attributes), the mail and
 * SMS APIs and feedback are answered by News, LiveRooms, Passport and Messages from the data folder
 * (-Dweb.data, default stubs/web/data) and from what was posted; every other GET is a file under
 * data/www/<host>/<path> (a folder answers with its index.* file).
 */
package com.braronex.jjhcps.stubs.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WebStandIn {

	private static final Log log = LogFactory.getLog(WebStandIn.class);

	public static final int DEFAULT_PORT = 80;

	private final File data;
	private final News news;
	private final LiveRooms liveRooms;
	private final Passport passport;
	private final Messages messages;
	private HttpServer server;
	private ExecutorService executor;

	public WebStandIn(File data) throws IOException {
		this.data = data;
		this.news = new News(data);
		this.passport = new Passport(data);
		this.liveRooms = new LiveRooms(data, passport);
		this.messages = new Messages(data, passport);
	}

	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.start();
		log.info("web stand-in listening on 127.0.0.1:" + server.getAddress().getPort() + ", data " + data);
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public Messages getMessages() {
		return messages;
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			Call call = new Call(exchange);
			if (log.isDebugEnabled()) {
				log.debug(call.method() + " " + call.host() + exchange.getRequestURI());
			}
			if (!(news.answer(call) || liveRooms.answer(call) || passport.answer(call) || messages.answer(call)
					|| file(call))) {
				call.text(404, "text/html", "<html><body><h1>404 Not Found</h1></body></html>");
			}
		} catch (IllegalArgumentException e) {
			log.warn("bad request " + exchange.getRequestURI() + ": " + e);
			exchange.sendResponseHeaders(400, -1);
		} catch (RuntimeException e) {
			log.error("failed on " + exchange.getRequestURI(), e);
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	/**
	 * A GET of a file under www/<host>; a folder answers with its index.* file, or with a redirect
	 * to the path with a slash when the request had none. Images carry Last-Modified and answer 304
	 * to an If-Modified-Since that is not older.
	 */
	private boolean file(Call call) throws IOException {
		if (!"GET".equals(call.method()) && !"HEAD".equals(call.method())) {
			return false;
		}
		File root = new File(data, "www/" + call.host()).getCanonicalFile();
		File file = new File(root, call.path()).getCanonicalFile();
		if (call.host().length() == 0 || !file.getPath().startsWith(root.getPath()) || !file.exists()) {
			return false;
		}
		if (file.isDirectory()) {
			if (!call.path().endsWith("/")) {
				call.redirect(call.path() + "/");
				return true;
			}
			File[] index = file.listFiles((dir, name) -> name.startsWith("index."));
			if (index == null || index.length == 0) {
				return false;
			}
			file = index[0];
		}
		String type = contentType(file.getName());
		if (type.startsWith("image/")) {
			SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
			http.setTimeZone(TimeZone.getTimeZone("GMT"));
			long modified = file.lastModified() / 1000 * 1000;
			call.setHeader("Last-Modified", http.format(new Date(modified)));
			String since = call.header("If-Modified-Since");
			try {
				if (since != null && http.parse(since).getTime() >= modified) {
					call.reply(304, null, new byte[0]);
					return true;
				}
			} catch (java.text.ParseException e) {
				// not a date: answered in full
			}
		}
		call.reply(200, type, Files.readAllBytes(file.toPath()));
		return true;
	}

	private static String contentType(String name) {
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		if ("json".equals(ext)) {
			return "application/json;charset=UTF-8";
		} else if ("xml".equals(ext)) {
			return "text/xml;charset=UTF-8";
		} else if ("html".equals(ext) || "htm".equals(ext)) {
			return "text/html;charset=UTF-8";
		} else if ("txt".equals(ext)) {
			return "text/plain;charset=UTF-8";
		} else if ("png".equals(ext)) {
			return "image/png";
		} else if ("apk".equals(ext)) {
			return "application/vnd.android.package-archive";
		}
		return "application/octet-stream";
	}

	static JSONObject readObject(File file) throws IOException {
		return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	static JSONArray readArray(File file) throws IOException {
		return JSON.parseArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	/**
	 * Lower-case hex MD5 of the UTF-8 bytes.
	 */
	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws IOException {
		WebStandIn web = new WebStandIn(new File(System.getProperty("web.data", "stubs/web/data")));
		web.start(Integer.getInteger("web.port", DEFAULT_PORT));
	}
}
