package com.ralnozo.mplus.bean;

/**
 * One picture of the photo list: its address and its width and height in columns' units.
 */
public class DuitangInfo {

	private String isrc;
	private int width;
	private int height;

	public DuitangInfo(String isrc, int width, int height) {
		this.isrc = isrc;
		this.width = width;
		this.height = height;
	}

	public String getIsrc() {
		return isrc;
	}

	/** The picture's height over its width. */
	public float getRatio() {
		return (float) height / width;
	}
}
