package com.am.adlib;

import javax.microedition.lcdui.Image;

public interface BannerListener {

	/**
	 * 
	 * @param bannerImage
	 * Fetched banner image
	 */
	public void imageReceived(Image bannerImage);
}
