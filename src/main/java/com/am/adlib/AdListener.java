package com.am.adlib;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;

/**
 * Shows what the ad library has on the banner: a fetched banner image, or the default (internal)
 * banner while there is no data, in which case the banner list is fetched again after
 * NO_DATA_RETRY seconds.
 */
public class AdListener {

	public static final String DEFAULT_BANNER_IMAGE = "/img/adlib/default.png";

	public static final int NO_DATA_RETRY = 30;

	private Timer noDataTimer;

	public AdListener(StatListener statListener) {
	}

	/**
	 * Shows a fetched banner image and schedules the next banner.
	 */
	public void handleBannerImage(Image image) {
		Ad.isShowingDefaultBanner = false;
		show(image);
		Ad.getInstance().checkNext();
	}

	public void handleDefaultBanner() {
		Ad.isShowingDefaultBanner = true;
		try {
			show(Image.createImage(DEFAULT_BANNER_IMAGE));
		} catch (IOException e) {
			Log.e(e.toString());
		}
	}

	private void show(Image image) {
		BannerListener listener = Ad.getInstance().bannerListener;
		if (listener != null) {
			listener.imageReceived(Ad.scaleImage(image, Ad.bannerWidth, Ad.bannerHeight));
		}
	}

	public synchronized void handleNoData() {
		if (noDataTimer == null) {
			Log.i("NO DATA, RETRY IN " + NO_DATA_RETRY + " S");
			noDataTimer = new Timer();
			noDataTimer.schedule(new TimerTask() {
				public void run() {
					stopNoDataTimer();
					Ad.getInstance().fetchBanners();
				}
			}, NO_DATA_RETRY * 1000);
		}
	}

	public synchronized void stopNoDataTimer() {
		if (noDataTimer != null) {
			noDataTimer.cancel();
			noDataTimer = null;
		}
	}
}
