package com.ralnozo.mplus.bean;

/**
 * An advertisement of a banner (/app/other/ad): its picture, a path under the picture host.
 */
public class Ad {

	private String adImg;

	public String getAdImg() {
		return adImg;
	}

	public void setAdImg(String adImg) {
		this.adImg = adImg;
	}
}
