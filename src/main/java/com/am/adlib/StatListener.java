package com.am.adlib;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Counts, per banner, how often it was requested for the screen and clicked, and sends the counts
 * to the ad server when it is time and the banner list asks for statistics:
 * {"stat":[{"id":1,"company":"A","requests":3,"clicks":1}, ...]}. Counts that could not be sent
 * are kept for the next time.
 */
public class StatListener {

	private Hashtable counts = new Hashtable();

	private static class Counts {
		String company;
		int requests;
		int clicks;
	}

	private Counts counts(int id, String company) {
		Integer key = new Integer(id);
		Counts banner = (Counts) counts.get(key);
		if (banner == null) {
			banner = new Counts();
			banner.company = company;
			counts.put(key, banner);
		}
		return banner;
	}

	public synchronized void onBannerRequested(int id, String company) {
		counts(id, company).requests++;
	}

	public synchronized void onBannerClicked(int id, String company) {
		counts(id, company).clicks++;
	}

	synchronized void clear() {
		counts.clear();
	}

	public void onTimeToSendStat() {
		if (!AdData.getInstance().isSendStatistics()) {
			return;
		}
		Hashtable sending;
		synchronized (this) {
			if (counts.isEmpty()) {
				return;
			}
			sending = counts;
			counts = new Hashtable();
		}
		StringBuffer body = new StringBuffer("{\"stat\":[");
		for (Enumeration ids = sending.keys(); ids.hasMoreElements();) {
			Integer id = (Integer) ids.nextElement();
			Counts banner = (Counts) sending.get(id);
			body.append("{\"id\":").append(id).append(",\"company\":")
					.append(JSONParser.quote(banner.company)).append(",\"requests\":")
					.append(banner.requests).append(",\"clicks\":").append(banner.clicks)
					.append(ids.hasMoreElements() ? "}," : "}");
		}
		body.append("]}");
		try {
			BannersRequest.request("http://ads.example/4/" + Ad.appId + "/stat",
					body.toString().getBytes("UTF-8"));
			Log.i("STATISTICS SENT");
		} catch (Exception e) {
			Log.e(e.toString());
			synchronized (this) {
				for (Enumeration ids = sending.keys(); ids.hasMoreElements();) {
					Integer id = (Integer) ids.nextElement();
					Counts unsent = (Counts) sending.get(id);
					Counts banner = counts(id.intValue(), unsent.company);
					banner.requests += unsent.requests;
					banner.clicks += unsent.clicks;
				}
			}
		}
	}
}
