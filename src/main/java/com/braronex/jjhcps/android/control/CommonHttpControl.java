/*
 * Fetches JSON over HTTP and hands parsed objects or lists to a StatusCallBack, mixing in a
 * per-URL string cache from CacheUtil. Each public fetch method first checks connectivity with
 * getNetStatus. Depending on mode, it may serve cached data or signal loading or an error, then it
 * issues the request through the inherited get(url, params, handler). Response bytes are decoded
 * as UTF-8 and parsed on a pool of ten threads, so callbacks for a successful response run on a
 * pool thread rather than the caller's. The map field marks URLs with a getList request in flight
 * so that duplicate calls are dropped. Subclasses supply combareData to turn unusual responses
 * into lists.
 */
package com.braronex.jjhcps.android.control;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.braronex.jjhcps.android.act.news.callback.SimpleCallBack;
import com.braronex.jjhcps.android.act.news.callback.StatusCallBack;
import com.braronex.jjhcps.android.control.news.basenews.NewsHttpControl;
import com.braronex.jjhcps.android.utils.CacheUtil;
import com.braronex.jjhcps.android.utils.DefaultFastJsonUtil;
import com.braronex.jjhcps.android.widget.status.util.Tool;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;

public abstract class CommonHttpControl extends NewsHttpControl {
	private final String CHARSET = "UTF-8";
	/**
	 * One fixed pool of ten threads per instance, shared by every request, for decoding and
	 * parsing response bodies off the HTTP callback thread.
	 */
	private ExecutorService pool = Executors.newFixedThreadPool(10);
	/**
	 * Keys are URLs of getList calls still running; the value is always true and is never read.
	 * getHtml and get4Express remove entries but never add any.
	 */
	private Map<String, Boolean> map = new ConcurrentHashMap<String, Boolean>();

	/**
	 * 获取list json格式为 code data 获取到的数据是List mode缓存标志 1先读缓存 2缓存 3不缓存
	 */
	public <T> void getList(final Activity context, final String url,
			RequestParams params, final Class<T> cla, final int mode,
			final StatusCallBack back) {
		// If the same URL is already in flight, the call returns without invoking any callback.
		// Every exit path below removes the key again: no network, an encoding failure, after
		// parsing, or an HTTP failure.
		if (!map.containsKey(url)) {
			map.put(url, true);
			// While offline, every mode except 1 reports an error and wipes the cached copy for
			// this URL. For example, mode 3 offline calls onDataError and clears the cache.
			if (!getNetStatus(context)) {
				if (back != null && mode != 1) {
					back.onDataError(); // 无网络后取
					CacheUtil.getInstance().clearCache(context, url);
				}
				// Offline mode 1 delivers the cached list through onComplete only when it parses
				// to a non-empty list. An empty cache string gives onDataError; a cache that fails
				// to parse or parses empty gives no callback at all.
				if (mode == 1) {
					String cache = CacheUtil.getInstance().getData(context, url);

					if (!cache.equals("")) {
						List<T> resault = processOnlyListJson(cache, cla);
						if (resault != null && resault.size() != 0 && back != null) {
							back.onComplete(resault);
						}
					} else {
						if (back != null) {
							back.onDataError();
						}
					}
				}
				map.remove(url);
				Tool.getInstance().Log("无网络返回");
			} else {
				// Online mode 1 shows the cached list first and then still fetches. onComplete can
				// therefore fire twice, first with cached data and then with fresh data; with no
				// cache, onLoading is signalled instead.
				if (mode == 1) {

					String cache = CacheUtil.getInstance().getData(context, url);
					if (!cache.equals("")) {
						List<T> resault = processOnlyListJson(cache, cla);
						if (resault != null && resault.size() != 0 && back != null) {
							back.onComplete(resault);
						}
					} else {
						if (back != null) {
							back.onLoading();
						}
					}
				}
				get(url, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							final byte[] responseBody) {

						pool.execute(new Runnable() {

							@Override
							public void run() {
								String res;
								try {
									res = new String(responseBody, CHARSET);
									Tool.getInstance().Log(res);
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
									if (back != null) {
										back.onDataError();
									}
									map.remove(url);
									return;
								}

								// The raw body is cached before it is parsed, so for modes 1 and 2
								// even an unparsable body is stored briefly until the null branch
								// below clears it. Mode 3 never writes.
								if (mode == 1 || mode == 2) {
									CacheUtil.getInstance().setData(context,
											url, res);
								}
								if (back != null) {
									List<T> resault = processOnlyListJson(res,
											cla);
									// processOnlyListJson keeps null for a parse failure, which
									// separates three outcomes: a non-empty list goes to
									// onComplete, null clears the cache and calls onDataError, and
									// an empty list calls onNoData.
									if (resault != null
											&& resault.size() != 0) {
										back.onComplete(resault);
									} else if (resault == null) {
										CacheUtil.getInstance().clearCache(
												context, url);
										back.onDataError();
									} else if (resault.size() == 0) {
										back.onNoData();
									}
								}
								map.remove(url);
							}
						});

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// An HTTP failure only reports the error; the cache is left as it was.
						if (back != null) {
							back.onDataError();
						}
						map.remove(url);
					}
				});
			}
		}
	}

	/**
	 *        获取data为对象的json
	 *  mode缓存标志 1先读缓存 2缓存 3不缓存
	 */
	public <T> void get(final Activity context, final String url,
			RequestParams params, final Class<T> cla, final int mode,
			final StatusCallBack back) {

		// Offline mode 1 uses onCacheComplete, unlike online mode 1 which uses onComplete. Mode 4
		// reports an error and clears the cache. Modes 2 and 3 receive no callback while offline.
		if (!getNetStatus(context)) {// 无网络
			if (mode == 1) {
				String cache = CacheUtil.getInstance().getData(context, url);
				if (!cache.equals("")) {
					T result = processNormalJson(cache, cla);
					if (result != null && back != null) {
						back.onCacheComplete(result);
					}
				} else {
					if (back != null) {
						back.onDataError();
					}
				}
			} else if (mode == 4) {
				if (back != null) {
					back.onDataError();
					CacheUtil.getInstance().clearCache(context, url);
				}
			}
		} else {
			// Online mode 1 with a cache delivers it right away and then fetches. Mode 4 only
			// signals onLoading before the fetch.
			if (mode == 1) {
				String cache = CacheUtil.getInstance().getData(context, url);
				if (!cache.equals("")) {
					T result = processNormalJson(cache, cla);
					if (result != null && back != null) {
						back.onComplete(result);
					}
				} else {
					if (back != null) {
						back.onLoading();
					}
				}
			} else if (mode == 4) {
				if (back != null) {
					back.onLoading();
				}
			}
			get(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						final byte[] responseBody) {

					pool.execute(new Runnable() {

						@Override
						public void run() {
							String res;
							try {
								res = new String(responseBody, CHARSET);
								Tool.getInstance().Log(res);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
								if (back != null) {
									back.onDataError();
								}
								return;
							}

							// Unlike getList, the body is cached only after it parses to a
							// non-null object, and after onComplete has run. A parse failure
							// clears the cache only when a callback is present.
							T result = processNormalJson(res, cla);
							if (result != null) {
								if (back != null) {
									back.onComplete(result);
								}
								if (mode == 1 || mode == 2) { // 点击进入允许使用缓存
									CacheUtil.getInstance().setData(context,
											url, res);
								}
							} else {
								if (back != null) {
									CacheUtil.getInstance().clearCache(context,
											url);
									back.onDataError();
								}
							}
						}
					});

				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {

					// This method never touches map, so concurrent calls for one URL all proceed.
					if (back != null) {
						back.onDataError();
					}
				}
			});
		}
	}

	public <T> void get4Express(final Activity context, final String url,
			RequestParams params, final Class<T> cla, final int mode,
			final StatusCallBack back) {

		// Offline, mode 1 serves a parsable cache via onCacheComplete and an empty cache as an
		// error. Every other mode reports an error.
		if (!getNetStatus(context)) {// 无网络
			if (mode == 1) {
				String cache = CacheUtil.getInstance().getData(context, url);
				if (!cache.equals("")) {
					T result = processNormalJson(cache, cla);
					if (result != null && back != null) {
						back.onCacheComplete(result);
					}
				} else {
					if (back != null) {
						back.onDataError();
					}
				}
			} else {
				if (back != null) {
					back.onDataError();
				}
			}
			map.remove(url);
		} else {
			// Online mode 1 with a cache that does not parse calls onNoData, and the request below
			// still runs.
			if (mode == 1) {
				String cache = CacheUtil.getInstance().getData(context, url);
				if (!cache.equals("")) {
					T result = processNormalJson(cache, cla);
					if (result != null && back != null) {
						back.onCacheComplete(result);
					} else if (back != null) {
						back.onNoData();
					}
				} else {
					if (back != null) {
						back.onLoading();
					}
				}
			} else {
				if (back != null) {
					back.onLoading();
				}
			}
			get(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						final byte[] responseBody) {

					pool.execute(new Runnable() {

						@Override
						public void run() {
							String res;
							try {
								res = new String(responseBody, CHARSET);
								Tool.getInstance().Log(res);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
								if (back != null) {
									back.onDataError();
								}
								return;
							}
							// An empty body skips parsing and leaves result null, which ends in
							// onDataError.
							T result = null;
							if (!TextUtils.isEmpty(res))
								result = processNormalJson(res, cla);
							if (result != null) {
								if (back != null) {
									back.onComplete(result);
								}
								// What gets cached is not the raw body. It is the first element of
								// combareData(res, cla), serialized back to JSON, so the body is
								// converted a second time here.
								if (mode == 1 || mode == 2) { // 点击进入允许使用缓存
									CacheUtil.getInstance().setData(
											context,
											url,
											DefaultFastJsonUtil
													.toJsonString(combareData(
															res, cla).get(0)));
								}
							} else {
								if (back != null) {
									back.onDataError();
								}
							}
						}
					});

				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {

					if (back != null) {
						back.onDataError();
					}
				}
			});
		}
	}

	/**
	 * 获取列表数据，网络返回的内容由子类的combareData转换
	 */
	public <T> void getHtml(final Activity context, final String url,
			RequestParams params, final Class<T> cla, final int mode,
			final StatusCallBack back) {

		// The cache holds a JSON array. processListJson turns a cache that fails to parse into an
		// empty list, so onCacheComplete then receives an empty list.
		if (!getNetStatus(context)) {// 无网络
			if (mode == 1) {
				String cache = CacheUtil.getInstance().getData(context, url);
				if (!cache.equals("")) {
					List<T> result = processListJson(cache, cla);
					if (result != null && back != null) {
						back.onCacheComplete(result);
					} else if (back != null) {
						back.onDataError();
					}
				} else {
					if (back != null) {
						back.onDataError();
					}
				}
			} else {
				if (back != null) {
					back.onDataError();
				}
			}
		} else {
			// Online mode 1 with a cache delivers it through onCacheComplete and still fetches.
			// Without a cache, and in every other mode, onLoading is signalled first.
			if (mode == 1) {
				String cache = CacheUtil.getInstance().getData(context, url);
				if (!cache.equals("")) {
					List<T> result = processListJson(cache, cla);
					if (result != null && back != null) {
						back.onCacheComplete(result);
					} else if (back != null) {
						back.onNoData();
					}
				} else {
					if (back != null) {
						back.onLoading();
					}
				}
			} else {
				if (back != null) {
					back.onLoading();
				}
			}
			get(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						final byte[] responseBody) {

					pool.execute(new Runnable() {

						@Override
						public void run() {
							String res;
							try {
								res = new String(responseBody, CHARSET);
								Tool.getInstance().Log(res);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
								if (back != null) {
									back.onDataError();
								}
								map.remove(url);
								return;
							}
							List<T> result = null;
							// The subclass's combareData converts the body. An empty body leaves
							// result null and leads to onDataError.
							if (!TextUtils.isEmpty(res))
								result = combareData(res, cla);
							if (result != null) {
								if (back != null) {
									back.onComplete(result);
								}
								// The combareData list is stored as a JSON array, which is the
								// shape processListJson reads back from the cache in both branches
								// above.
								if (mode == 1 || mode == 2) {
									CacheUtil.getInstance().setData(
											context,
											url,
											DefaultFastJsonUtil
													.toJsonString(combareData(
															res, cla)));
								}
							} else {
								if (back != null) {
									back.onDataError();
								}
							}
							map.remove(url);
						}
					});

				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {

					if (back != null) {
						back.onDataError();
					}
					map.remove(url);
				}
			});
		}
	}

	/**
	 * 将比较特殊的json数据转为需要的格式 由子类实现
	 * 
	 * @param json
	 * @param cla
	 * @return
	 */
	public abstract <T> List<T> combareData(String json, Class<T> cla);

	/**
	 *        单个获取数据
	 */
	public <T> void getSimple(final Activity context, final String url,
			RequestParams params, final Class<T> cla, final SimpleCallBack back,
			final int positon) {

		// No connectivity check and no cache. back must be non-null because it is called without a
		// check, and it runs on a pool thread.
		Tool.getInstance().Log("url===" + url);
		get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					final byte[] responseBody) {

				pool.execute(new Runnable() {

					@Override
					public void run() {
						String res;
						try {
							res = new String(responseBody, CHARSET);
							Tool.getInstance().Log(res);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							return;
						}

						// When parsing yields null, or the bytes cannot be decoded, the failure is
						// only logged and back is never called, so the caller gets no reply.
						T resault = processNormalJson(res, cla);
						if (resault != null) {
							back.back(positon, resault);
						} else {
							Tool.getInstance().Log("analy null");
						}
					}
				});

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Tool.getInstance().Log("return null");
				back.back(positon, null);
			}

		});
	}

	/**
	 *        获取data为列表远程数据，回调本地方法
	 */
	public <T> void getSimpleList(final Activity context, final String url,
			RequestParams params, final Class<T> cla,
			final SimpleCallBack back, final int positon) {

		get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					final byte[] responseBody) {

				pool.execute(new Runnable() {

					@Override
					public void run() {
						String res;
						try {
							res = new String(responseBody, CHARSET);
							Tool.getInstance().Log(res);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							return;
						}

						// processListJson never returns null. A body that fails to parse reaches
						// back as an empty list, so back is always called after a successful
						// response.
						List<T> resault = processListJson(res, cla);
						if (resault != null) {
							back.back(positon, resault);
						} else {
							Tool.getInstance().Log("analy null");
						}
					}
				});

			}

			// A failed request is logged and back is called with null.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Tool.getInstance().Log("return null");
				back.back(positon, null);
			}

		});
	}

	/**
	 * 获取list json格式为 code data
	 */

	private <T> List<T> processListJson(String json, Class<T> cla) {
		// Any parse exception, or a null from the parser, becomes an empty list. Callers that
		// check for null therefore never see a parse failure from this method.
		List<T> result = null;
		try {
			result = DefaultFastJsonUtil.parseArray(json, cla);
		} catch (Exception e) {
			Tool.getInstance().Log("news Data is not jasonArray!");
		}
		if (result == null) {
			result =new ArrayList<T>();
		}
		return result;
	}

	/**
	 * Keeps null on a parse failure. getList relies on this to tell a parse failure (onDataError)
	 * apart from an empty list (onNoData).
	 */
	private <T> List<T> processOnlyListJson(String json, Class<T> cla) {
		List<T> result = null;
		try {
			result = DefaultFastJsonUtil.parseArray(json, cla);
		} catch (Exception e) {
			Tool.getInstance().Log("news Data is not jasonArray!");
		}
		return result;
	}

	/**
	 *        获取对象中的data 解析成对象
	 */
	private <T> T processNormalJson(String json, Class<T> cla) {
		// Returns null on any parse exception. The get variants treat that null as a data error.
		T result = null;
		try {
			result = DefaultFastJsonUtil.parseObject(json, cla);
		} catch (Exception e) {
			Tool.getInstance().Log("news Data is not jsonObject!");
		}
		return result;
	}

	/**
	 * True only when an active network exists and reports itself available. Actual reachability of
	 * the server is not tested.
	 */
	public boolean getNetStatus(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE); // 获取
																	// 系统的连接服务
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo(); // 获取网络的连接情况
		if (activeNetInfo != null && activeNetInfo.isAvailable()) { // 判断网络是否连接
			return true; // 已经联网了
		} else {
			return false;
		}
	}

	/**
	 * Intentionally empty: view results from the base control are ignored here.
	 */
	@Override
	public void onViewResult(Object result, int action) {

	}
}
