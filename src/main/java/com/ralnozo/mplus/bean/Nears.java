package com.ralnozo.mplus.bean;

/**
 * An offer of a shop near the cinema (/app/nearby/nears): the shop's name and picture (a path
 * under the picture host), the offer, the address and how far it is.
 */
public class Nears {

	private String nearName;
	private String nearImg;
	private String nearDesc;
	private String nearAddress;
	private String nearDistance;

	public String getNearName() {
		return nearName;
	}

	public void setNearName(String nearName) {
		this.nearName = nearName;
	}

	public String getNearImg() {
		return nearImg;
	}

	public void setNearImg(String nearImg) {
		this.nearImg = nearImg;
	}

	public String getNearDesc() {
		return nearDesc;
	}

	public void setNearDesc(String nearDesc) {
		this.nearDesc = nearDesc;
	}

	public String getNearAddress() {
		return nearAddress;
	}

	public void setNearAddress(String nearAddress) {
		this.nearAddress = nearAddress;
	}

	public String getNearDistance() {
		return nearDistance;
	}

	public void setNearDistance(String nearDistance) {
		this.nearDistance = nearDistance;
	}
}
