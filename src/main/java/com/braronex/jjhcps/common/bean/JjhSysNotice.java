/*
 * Maps one row of the jjh_sys_notice table. The notice text has a title and content, three byte
 * type codes, a start/end Date window, a link and a boolean delete flag. toString joins most of
 * these with '#' separators for logging.
 */
package com.braronex.jjhcps.common.bean;

import com.braronex.storehouse.db.BaseTimeDbEntity;

import java.util.Date;

public class JjhSysNotice extends BaseTimeDbEntity {

	private String notice_title;
	private String notice_content;
	/**
	 * The three type codes are bytes, so each must fit -128 to 127.
	 */
	private byte notice_type;
	private byte content_type;
	/**
	 * The window dates are stored by reference. Nothing here checks that start_time precedes
	 * end_time or that either is non-null.
	 */
	private Date start_time;
	private Date end_time;
	private String link_url;
	private byte show_type;
	private boolean delete_flag;

	@Override
	public String getTableName() {
		return "jjh_sys_notice";
	}

	public String getNotice_title() {
		return notice_title;
	}

	public void setNotice_title(String noticeTitle) {
		notice_title = noticeTitle;
	}

	public String getNotice_content() {
		return notice_content;
	}

	public void setNotice_content(String noticeContent) {
		notice_content = noticeContent;
	}

	public byte getNotice_type() {
		return notice_type;
	}

	public void setNotice_type(byte noticeType) {
		notice_type = noticeType;
	}

	public byte getContent_type() {
		return content_type;
	}

	public void setContent_type(byte content_type) {
		this.content_type = content_type;
	}

	public Date getStart_time() {
		return start_time;
	}

	public void setStart_time(Date startTime) {
		start_time = startTime;
	}

	public Date getEnd_time() {
		return end_time;
	}

	public void setEnd_time(Date endTime) {
		end_time = endTime;
	}

	public String getLink_url() {
		return link_url;
	}

	public void setLink_url(String linkUrl) {
		link_url = linkUrl;
	}

	public boolean isDelete_flag() {
		return delete_flag;
	}

	public void setDelete_flag(boolean deleteFlag) {
		delete_flag = deleteFlag;
	}

	public byte getShow_type() {
		return show_type;
	}

	public void setShow_type(byte show_type) {
		this.show_type = show_type;
	}

	/**
	 * The output is prefixed with the inherited id and uses "#name:value" pairs. For example, id 5
	 * and title "A" start the output "JjhSysNotice#id:5#title:A". delete_flag is not included.
	 */
	@Override
	public String toString() {
		return "JjhSysNotice#id:" + id + "#title:" + notice_title + "#content:" + notice_content + "#notice_type:" + notice_type + "#content_type:" + content_type + "#show_type:" + show_type
				+ "#start_time:" + start_time + "#end_time:" + end_time + "#link_url:" + link_url;
	}

}
