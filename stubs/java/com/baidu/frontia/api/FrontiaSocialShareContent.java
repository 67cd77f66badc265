/*
 * Stand-in for the Baidu Frontia SDK's share content (com.baidu.frontia.api). Only the members the
 * app calls.
 */
package com.baidu.frontia.api;

import android.graphics.Bitmap;
import android.net.Uri;

public class FrontiaSocialShareContent {

	private String title;

	private String content;

	private String linkUrl;

	private Uri imageUri;

	private Bitmap imageData;

	private int wxMediaObjectType;

	private int qqRequestType;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}

	public void setImageData(Bitmap imageData) {
		this.imageData = imageData;
	}

	public void setWXMediaObjectType(int wxMediaObjectType) {
		this.wxMediaObjectType = wxMediaObjectType;
	}

	public void setQQRequestType(int qqRequestType) {
		this.qqRequestType = qqRequestType;
	}

	public int getQQRequestType() {
		return qqRequestType;
	}

	@Override
	public String toString() {
		return "title=" + title + " content=" + content + " link=" + linkUrl + " imageUri=" + imageUri
				+ " imageData=" + (imageData == null ? null : imageData.getWidth() + "x" + imageData.getHeight())
				+ " wxMediaObjectType=" + wxMediaObjectType + " qqRequestType=" + qqRequestType;
	}
}
