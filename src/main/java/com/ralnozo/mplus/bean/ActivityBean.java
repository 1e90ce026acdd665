package com.ralnozo.mplus.bean;

import java.io.Serializable;

/**
 * An event of the cinema (/app/event/list): picture (a path under the picture host), title, time
 * and description. Serializable, as it is handed to the detail screen.
 */
public class ActivityBean implements Serializable {

	private String eventImg;
	private String eventTitle;
	private String eventTime;
	private String eventDesc;

	public String getEventImg() {
		return eventImg;
	}

	public void setEventImg(String eventImg) {
		this.eventImg = eventImg;
	}

	public String getEventTitle() {
		return eventTitle;
	}

	public void setEventTitle(String eventTitle) {
		this.eventTitle = eventTitle;
	}

	public String getEventTime() {
		return eventTime;
	}

	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
	}

	public String getEventDesc() {
		return eventDesc;
	}

	public void setEventDesc(String eventDesc) {
		this.eventDesc = eventDesc;
	}
}
