package com.ralnozo.mplus.bean;

import java.io.Serializable;

/**
 * One trailer of a film: its cover picture and its video address.
 */
public class VideoInfo implements Serializable {

	private String imgUrl;
	private String videoUrl;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
