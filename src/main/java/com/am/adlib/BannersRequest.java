package com.am.adlib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Fetches the banner list on a thread of its own. A list that parses is saved for the next start;
 * however the fetch ends, the request flag is cleared and, unless a banner is waiting for its
 * turn, startAd shows what there is.
 */
public class BannersRequest implements Runnable {

	private AdListener adListener;

	private StatListener statListener;

	private String url;

	public BannersRequest(AdListener adListener, StatListener statListener) {
		this.adListener = adListener;
		this.statListener = statListener;
	}

	public void fetchBanners(String url) {
		this.url = url;
		new Thread(this).start();
	}

	public void run() {
		try {
			String data = new String(request(url, null), "UTF-8");
			Log.d("BANNERS RECEIVED");
			if (new JSONParser().parse(data, statListener)) {
				adListener.stopNoDataTimer();
				AdStorage.getInstance().saveData(data);
			}
		} catch (Exception e) {
			Log.e(e.toString());
		} finally {
			Ad.request = false;
		}
		Ad ad = Ad.getInstance();
		if (ad != null && ad.bannerTimer == null) {
			ad.startAd();
		}
	}

	/**
	 * Sends an HTTP request: a GET, or a POST of the body when there is one.
	 *
	 * @return the body of the answer
	 * @throws IOException when the connection fails or the answer is not 200 OK
	 */
	static byte[] request(String url, byte[] body) throws IOException {
		HttpConnection connection = (HttpConnection) Connector.open(url);
		InputStream in = null;
		try {
			if (body != null) {
				connection.setRequestMethod(HttpConnection.POST);
				connection.setRequestProperty("Content-Type", "application/json");
				OutputStream out = connection.openOutputStream();
				out.write(body);
				out.close();
			}
			int code = connection.getResponseCode();
			if (code != HttpConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " from " + url);
			}
			in = connection.openInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toByteArray();
		} finally {
			if (in != null) {
				in.close();
			}
			connection.close();
		}
	}
}
