/*
 * Web stand-in: the express news service (news-flash.example). ajaxGetNewsPage.html lists the
 * newest items of data/news/express.json, at most pageSize of them (30 when not given), as
 * {"data":{"pageSize":n,"result":[{id,title,pubTime,imgFlag}]}}; ajaxGetNewsById.html?id=n gives
 * {"data":{title,content,pubTime}}, with data null for an unknown id.
 */
package com.braronex.jjhcps.stubs.web;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class News {

	private static final int DEFAULT_PAGE_SIZE = 30;

	private final List<JSONObject> express = new ArrayList<JSONObject>();

	News(File data) throws IOException {
		JSONArray items = WebStandIn.readArray(new File(data, "news/express.json"));
		for (int i = 0; i < items.size(); i++) {
			express.add(items.getJSONObject(i));
		}
		Collections.sort(express, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(b.getLongValue("pubTime"), a.getLongValue("pubTime"));
			}
		});
	}

	boolean answer(Call call) throws IOException {
		if ("/ajaxGetNewsPage.html".equals(call.path())) {
			int pageSize = call.param("pageSize").matches("\\d+") ? Integer.parseInt(call.param("pageSize"))
					: DEFAULT_PAGE_SIZE;
			JSONArray result = new JSONArray();
			for (JSONObject item : express.subList(0, Math.min(pageSize, express.size()))) {
				JSONObject row = new JSONObject();
				row.put("id", item.get("id"));
				row.put("title", item.get("title"));
				row.put("pubTime", item.get("pubTime"));
				row.put("imgFlag", item.get("imgFlag"));
				result.add(row);
			}
			JSONObject page = new JSONObject();
			page.put("pageSize", pageSize);
			page.put("result", result);
			call.json(wrap(page));
			return true;
		}
		if ("/ajaxGetNewsById.html".equals(call.path())) {
			JSONObject detail = null;
			for (JSONObject item : express) {
				if (item.getString("id").equals(call.param("id"))) {
					detail = new JSONObject();
					detail.put("title", item.get("title"));
					detail.put("content", item.get("content"));
					detail.put("pubTime", item.get("pubTime"));
				}
			}
			call.json(wrap(detail));
			return true;
		}
		return false;
	}

	private static JSONObject wrap(Object data) {
		JSONObject wrapped = new JSONObject();
		wrapped.put("data", data);
		return wrapped;
	}
}
