package com.ralnozo.mplus.bean;

/**
 * An app of the events tab's app grid, known by its name.
 */
public class AppBean {

	private String appName;

	public AppBean(String appName) {
		this.appName = appName;
	}

	public String getAppName() {
		return appName;
	}
}
