package com.am.adlib;

/**
 * One banner of the list the ad server sends.
 */
public class Banner {

	private int id;

	private String company;

	private int weight;

	private int refreshRate;

	private String imgSrc;

	private String link;

	public Banner(int id, String company, int weight, int refreshRate, String imgSrc, String link) {
		this.id = id;
		this.company = company;
		this.weight = weight;
		this.refreshRate = refreshRate;
		this.imgSrc = imgSrc;
		this.link = link;
	}

	public int getId() {
		return id;
	}

	public String getCompany() {
		return company;
	}

	/**
	 * @return how often, relative to the other banners, this one is shown
	 */
	public int getWeight() {
		return weight;
	}

	/**
	 * @return seconds the banner stays on the screen
	 */
	public int getRefreshRate() {
		return refreshRate;
	}

	public String getImgSrc() {
		return imgSrc;
	}

	public String getLink() {
		return link;
	}
}
