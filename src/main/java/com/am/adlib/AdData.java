/*
 * Holds the one shared set of banner data and turns it into a weighted random playlist. setData
 * stores the server flags, sorts the banners by weight and fills bannersArray by repeated random
 * picks. The index-based getters all read that playlist, not the raw list, so an index from
 * Ad.currentBanner is a playlist slot. haveData gates every use and stays false until setData has
 * built a non-empty playlist with active set.
 */
package com.am.adlib;

import java.util.Random;
import java.util.Vector;

public class AdData {

	private static AdData instance;

	private boolean sendStatistics = true;

	/**
	 * Set by each setData and cleared by Ad.startAd, so Ad's banner timer can tell a new playlist
	 * arrived and restart from slot 0.
	 */
	private boolean isNew = false;

	private boolean active = true;

	private Vector banners;

	private int bannersUpdateRate;

	private Vector bannersArray;

	public static synchronized AdData getInstance() {
		if (instance == null) {
			instance = new AdData();
		}
		return instance;
	}

	public void setData(Vector banners, boolean sendStatistics,
			int bannersUpdateRate, int sumOfWeights, boolean active) {
		isNew = true;
		this.sendStatistics = sendStatistics;
		this.banners = banners;
		this.bannersUpdateRate = bannersUpdateRate;
		this.active = active;

		// sortDown reorders the given Vector in place, so the banners field ends up sorted too and
		// log lists it heaviest first.
		Vector sortedBanners = sortDown(banners);
		bannersArray = createBannersArray(sortedBanners, bannersUpdateRate,
				sumOfWeights);
		log();
	}

	private Vector createBannersArray(Vector sortedBanners, int bannersRate,
			int sumOfWeights) {
		Vector newBannerArray = new Vector();
		Random r = new Random();
		int previousTime = 0;
		int totalTime = 0;
		int pick;
		int i = 0;

		// With no positive weight sum the playlist stays empty and haveData reports no data.
		if (sumOfWeights > 0) {
			// Keeps adding banners while their refresh rates total less than bannersRate, then
			// stops once another banner would no longer bring the total closer. With rate 60 and
			// every refresh rate 25, totals go 25, 50, 75; at 75 the distance 15 exceeds the
			// previous 10, so the playlist has three entries.
			while ((totalTime < bannersRate)
					|| (Math.abs(bannersRate - previousTime) > Math.abs(bannersRate
							- totalTime))) {
				// The pick is walked down the sorted weights until it falls under one: with
				// weights 3 and 1 and sum 4, picks 0 to 2 choose the first banner and 3 chooses
				// the second.
				pick = r.nextInt(sumOfWeights);
				previousTime = totalTime;
				for (i = 0; i < sortedBanners.size(); i++) {
					if (pick < ((Banner) sortedBanners.elementAt(i)).getWeight()) {
						totalTime = totalTime + ((Banner) sortedBanners.elementAt(i))
								.getRefreshRate();
						break;
					} else {
						pick -= ((Banner) sortedBanners.elementAt(i)).getWeight();
					}
				}
				newBannerArray.addElement(sortedBanners.elementAt(i));
			}
		}
		return newBannerArray;
	}

	private void log() {

		Log.i("Banners update rate = " + bannersUpdateRate);
		Log.i("Statistics = " + sendStatistics);
		Log.i("Active = " + active);
		StringBuffer sb = new StringBuffer();
		int id;
		String company;
		int weight;
		int rate;
		String imgSrc;
		String link;
		for (int i = 0; i < banners.size(); i++) {
			id = ((Banner) banners.elementAt(i)).getId();
			company = ((Banner) banners.elementAt(i)).getCompany();
			weight = ((Banner) banners.elementAt(i)).getWeight();
			rate = ((Banner) banners.elementAt(i)).getRefreshRate();
			imgSrc = ((Banner) banners.elementAt(i)).getImgSrc();
			link = ((Banner) banners.elementAt(i)).getLink();
			sb.append("Banner ");
			sb.append(i + 1);
			sb.append(": id = ");
			sb.append(id);
			sb.append(", company = ");
			sb.append(company);
			sb.append(", weight = ");
			sb.append(weight);
			sb.append(", rate = ");
			sb.append(rate);
			sb.append(", imgSrc = ");
			sb.append(imgSrc);
			sb.append(", link = ");
			sb.append(link);
			Log.i(sb.toString());
			sb.delete(0, sb.length());
		}
		for (int i = 0; i < bannersArray.size(); i++) {
			sb.append(((Banner) bannersArray.elementAt(i)).getCompany());
			sb.append(" ");
		}
		Log.i(sb.toString());
	}

	/**
	 * Bubble sort by descending weight; equal weights keep their order because only a strictly
	 * smaller weight moves back.
	 */
	private Vector sortDown(Vector list) {
		Banner temp;
		for (int j = list.size(); j > 0; j--) {
			for (int i = 0; i < (j - 1); i++) {
				if (((Banner) list.elementAt(i)).getWeight() < ((Banner) list
						.elementAt(i + 1)).getWeight()) {
					temp = (Banner) list.elementAt(i);
					list.setElementAt(list.elementAt(i + 1), i);
					list.setElementAt(temp, i + 1);
				}
			}
		}
		return list;
	}
	
	public boolean haveData() {
		return (active && (banners != null) && (banners.size() > 0)
				&& (bannersArray != null) && (bannersArray.size() > 0));
	}
	
	public boolean isNew() {
		return isNew;
	}

	public void setIsNew(boolean n) {
		isNew = n;
	}

	public boolean isSendStatistics() {
		return sendStatistics;
	}

	public Vector getBanners() {
		return banners;
	}

	public int getBannersLength() {
		return banners.size();
	}

	public Vector getBannersArray() {
		return bannersArray;
	}

	public int getBannersArrayLength() {
		return bannersArray.size();
	}
	
	public Banner getBanner(int n) {
		return (Banner) bannersArray.elementAt(n);
	}
	
	public String getImgSrc(int n) {
		return ((Banner) bannersArray.elementAt(n)).getImgSrc();
	}

	public String getLink(int n) {
		return ((Banner) bannersArray.elementAt(n)).getLink();
	}

	public int getRefreshRate(int n) {
		return ((Banner) bannersArray.elementAt(n)).getRefreshRate();
	}
	
	public String getCompany(int n) {
		return ((Banner) bannersArray.elementAt(n)).getCompany();
	}
	
	public int getId(int n) {
		return ((Banner) bannersArray.elementAt(n)).getId();
	}
}
