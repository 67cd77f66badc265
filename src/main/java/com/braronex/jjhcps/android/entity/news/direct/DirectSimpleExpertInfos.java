/*
 * Holds an expert's id, photo and nickname as a Serializable value object; each field starts as an
 * empty string, so a getter returns null only after its setter was given null.
 */
package com.braronex.jjhcps.android.entity.news.direct;

import java.io.Serializable;

public class DirectSimpleExpertInfos implements Serializable {
	private String expertId = "";
	private String expertPhoto = "";
	private String expertNickName = "";

	public String getExpertId() {
		return expertId;
	}

	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}

	public String getExpertPhoto() {
		return expertPhoto;
	}

	public void setExpertPhoto(String expertPhoto) {
		this.expertPhoto = expertPhoto;
	}

	public String getExpertNickName() {
		return expertNickName;
	}

	public void setExpertNickName(String expertNickName) {
		this.expertNickName = expertNickName;
	}

}
