/*
 * Holds two public string lists, imgs and tips, and has no behavior of its own.
 */
package com.ralnozo.mplus.bean;

import java.util.List;

public class BannerModel {
	public List<String> imgs;
	public List<String> tips;
}
