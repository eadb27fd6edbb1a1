package com.am.adlib;

import javax.microedition.lcdui.Image;

/**
 * Fetches a banner's image on a thread of its own and hands it to the AdListener; when the image
 * can't be had, the default banner shows until the next banner's turn.
 */
public class ImageReceiver implements Runnable {

	private AdListener adListener;

	private String imgSrc;

	private int bannerId;

	private String bannerCompany;

	public ImageReceiver(AdListener adListener, StatListener statListener) {
		this.adListener = adListener;
	}

	public void fetchBannerImage(String imgSrc, int bannerId, String bannerCompany) {
		this.imgSrc = imgSrc;
		this.bannerId = bannerId;
		this.bannerCompany = bannerCompany;
		new Thread(this).start();
	}

	public void run() {
		try {
			byte[] data = BannersRequest.request(imgSrc, null);
			adListener.handleBannerImage(Image.createImage(data, 0, data.length));
		} catch (Exception e) {
			Log.e("Banner " + bannerId + " (" + bannerCompany + "): " + e.toString());
			adListener.handleDefaultBanner();
			Ad.getInstance().checkNext();
		}
	}
}
