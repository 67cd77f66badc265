/*
 * Web stand-in: the live-room service, reached under several host names (liveroom.example,
 * api.liveroom.example, kp.live-studio.example, kp.goldnews.example). data/live/access.json holds
 * each user's state per room ("room/passportId": 0 may enter and speak, 1 muted, 2 kicked out, 3
 * must bind a mobile first), the VIP members and binding code of each VIP category and each room's
 * base statistics; data/live/comments.json seeds the comments. Comments posted here are kept in
 * memory under the sender's passport nickname: the room's comment list shows them, my replies
 * shows those a user sent or received, and they count in the room's interactions. Room lists
 * (kp.news.example/room/studioList/), the day's analysis (liveroom.example/room/<id>/someday/
 * analyze/) and the analysis list (market-view.example/analyze/20/) are files under www/.
 */
package com.braronex.jjhcps.stubs.web;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class LiveRooms {

	private static final Log log = LogFactory.getLog(LiveRooms.class);

	private static final int MUTED = 1;
	private static final int KICKED = 2;

	private static final Pattern STATISTICS = Pattern.compile("/([^/]+)/studioStatistics/");
	private static final Pattern KICKOUT = Pattern.compile("/kickout/([^/]+)/([^/]+)/([^/]+)/");
	private static final Pattern VIP = Pattern.compile("/verifyVipCustomer/([^/]+)/([^/]+)/");
	private static final Pattern BINDING = Pattern.compile("/binding/([^/]+)/([^/]+)/([^/]+)/");
	private static final Pattern MY_REPLY = Pattern.compile("/comment/myReply/([^/]+)/([^/]+)/");
	private static final Pattern COMMENT_LIST = Pattern.compile("/comment/([^/]+)/commentList/");
	private static final Pattern COMMENT = Pattern.compile("/comment/([^/]+)/([^/]+)/");

	private final Passport passport;
	private final JSONObject states;
	private final JSONObject vipMembers;
	private final JSONObject vipCodes;
	private final JSONObject statistics;
	/** newest first */
	private final List<JSONObject> comments = new ArrayList<JSONObject>();
	private int lastId;

	LiveRooms(File data, Passport passport) throws IOException {
		this.passport = passport;
		JSONObject access = WebStandIn.readObject(new File(data, "live/access.json"));
		states = access.getJSONObject("states");
		vipMembers = access.getJSONObject("vipMembers");
		vipCodes = access.getJSONObject("vipCodes");
		statistics = access.getJSONObject("statistics");
		JSONArray seed = WebStandIn.readArray(new File(data, "live/comments.json"));
		for (int i = 0; i < seed.size(); i++) {
			JSONObject comment = seed.getJSONObject(i);
			comments.add(0, comment);
			lastId = Math.max(lastId, comment.getIntValue("id"));
		}
	}

	boolean answer(Call call) throws IOException {
		String path = call.path();
		Matcher m;
		if ((m = STATISTICS.matcher(path)).matches()) {
			call.json(statistics(m.group(1)));
		} else if ((m = KICKOUT.matcher(path)).matches()) {
			JSONObject check = new JSONObject();
			check.put("type", state(m.group(1), m.group(2)));
			call.json(check);
		} else if ((m = VIP.matcher(path)).matches()) {
			boolean vip = isVip(m.group(1), m.group(2));
			call.json(vipStatus(vip, vip ? "已验证实盘客户" : "您还不是实盘客户"));
		} else if ((m = BINDING.matcher(path)).matches()) {
			call.json(bind(m.group(1), m.group(2), m.group(3)));
		} else if ((m = MY_REPLY.matcher(path)).matches()) {
			call.json(myReplies(m.group(1), m.group(2)));
		} else if ((m = COMMENT_LIST.matcher(path)).matches()) {
			call.json(roomComments(m.group(1)));
		} else if ((m = COMMENT.matcher(path)).matches()) {
			call.json(post(m.group(1), m.group(2), call));
		} else {
			return false;
		}
		return true;
	}

	private int state(String room, String passportId) {
		Integer state = states.getInteger(room + "/" + passportId);
		return state == null ? 0 : state;
	}

	private synchronized JSONObject statistics(String room) {
		JSONObject base = statistics.getJSONObject(room);
		JSONObject stat = base == null ? new JSONObject() : (JSONObject) base.clone();
		int posted = 0;
		for (JSONObject comment : comments) {
			if (room.equals(comment.getString("studioId")) && comment.getBooleanValue("posted")) {
				posted++;
			}
		}
		stat.put("studioId", room);
		stat.put("interactionCount", String.valueOf(stat.getIntValue("interactionCount") + posted));
		return stat;
	}

	private synchronized boolean isVip(String category, String passportId) {
		JSONArray members = vipMembers.getJSONArray(category);
		return members != null && members.contains(passportId);
	}

	/**
	 * Binding with the category's code makes the user one of its VIP members.
	 */
	private synchronized JSONObject bind(String category, String passportId, String code) {
		String expected = vipCodes.getString(category);
		if (expected == null || !expected.equals(code)) {
			return vipStatus(false, "验证码错误，");
		}
		if (!isVip(category, passportId)) {
			JSONArray members = vipMembers.getJSONArray(category);
			if (members == null) {
				members = new JSONArray();
				vipMembers.put(category, members);
			}
			members.add(passportId);
		}
		return vipStatus(true, "绑定成功");
	}

	/**
	 * A comment: type 0 to the room, 3 a question to the expert (not public), 5 a reply (to
	 * commentId and receiveId when given). Refused when empty, from a guest, from a muted or kicked
	 * user, or replying to an unknown comment.
	 */
	private static JSONObject vipStatus(boolean flag, String msg) {
		JSONObject status = new JSONObject();
		status.put("flag", flag);
		status.put("msg", msg);
		return status;
	}

	private synchronized JSONObject post(String room, String passportId, Call call) {
		String content = call.param("content");
		String type = call.param("type");
		String refusal = null;
		if (content.length() == 0) {
			refusal = "发言内容不能为空";
		} else if (!passportId.matches("\\d{1,9}")) {
			refusal = "请先登录";
		} else if (state(room, passportId) == MUTED || state(room, passportId) == KICKED) {
			refusal = "您已被禁言";
		} else if (!type.matches("[035]")) {
			refusal = "发言类型错误";
		} else if (call.param("commentId").length() > 0 && find(call.param("commentId")) == null) {
			refusal = "回复的评论不存在";
		}
		JSONObject result = new JSONObject();
		if (refusal != null) {
			result.put("flag", false);
			result.put("msg", refusal);
			return result;
		}
		JSONObject comment = new JSONObject();
		comment.put("id", String.valueOf(++lastId));
		comment.put("studioId", room);
		comment.put("senderId", passportId);
		comment.put("receiveId", call.param("receiveId"));
		comment.put("replayCommentId", call.param("commentId"));
		comment.put("type", type);
		comment.put("content", content);
		comment.put("replyFlag", "0");
		JSONObject replied = find(call.param("commentId"));
		comment.put("senderNickname", passport.nickname(Integer.parseInt(passportId)));
		comment.put("receiveNickname", replied == null ? "" : replied.getString("senderNickname"));
		comment.put("ignoreFlag", "0");
		comment.put("replyType", "");
		comment.put("publicFlag", "3".equals(type) ? "1" : "0");
		comment.put("imagUrl", "");
		comment.put("deleteFlag", "0");
		comment.put("createdAt", String.valueOf(System.currentTimeMillis()));
		comment.put("posted", true);
		comments.add(0, comment);
		log.info("comment " + comment.getString("id") + " in room " + room + " from " + passportId + ": " + content);
		result.put("flag", true);
		result.put("msg", "发送成功");
		return result;
	}

	private synchronized JSONArray roomComments(String room) {
		JSONArray list = new JSONArray();
		for (JSONObject comment : comments) {
			if (room.equals(comment.getString("studioId"))) {
				list.add(view(comment));
			}
		}
		return list;
	}

	private synchronized JSONArray myReplies(String room, String passportId) {
		JSONArray list = new JSONArray();
		for (JSONObject comment : comments) {
			if (room.equals(comment.getString("studioId"))
					&& (passportId.equals(comment.getString("senderId")) || passportId.equals(comment.getString("receiveId")))) {
				list.add(view(comment));
			}
		}
		return list;
	}

	/**
	 * The comment as lists give it, with the comment it replies to as commentDto.
	 */
	private JSONObject view(JSONObject comment) {
		JSONObject view = (JSONObject) comment.clone();
		view.remove("posted");
		JSONObject replied = find(comment.getString("replayCommentId"));
		if (replied != null) {
			JSONObject dto = (JSONObject) replied.clone();
			dto.remove("posted");
			view.put("commentDto", dto);
		}
		return view;
	}

	private JSONObject find(String id) {
		for (JSONObject comment : comments) {
			if (comment.getString("id").equals(id)) {
				return comment;
			}
		}
		return null;
	}
}
