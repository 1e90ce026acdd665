package com.ralnozo.mplus.bean;

/**
 * What to share: a title, a text (textSina for Weibo), a link and a picture.
 */
public class ShareModel {

	public String title;
	public String text;
	public String textSina;
	public String url;
	public String imgUrl;
}
