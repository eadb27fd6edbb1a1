package com.am.adlib;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class Ad {
	/**
	 * AdLib version
	 */
	public final double VERSION = 1.1;

	private static Ad instance;

	protected static int bannerWidth;

	protected static int bannerHeight;
	
	private int screenWidth;

	private int screenHeight;

	protected static boolean isShowingDefaultBanner = false;

	protected static boolean request = false;

	protected static int currentBanner = 0;

	public static int appId;

	public static boolean logging = false;

	public static final int DEFAULT_BANNER_ID = 0;
	
	public static final String DEFAULT_BANNER_COMPANY = "AM";
	
	public static final String DEFAULT_BANNER_LINK = "http://store.ovi.com/content/416073";
	
	private String url;

	private MIDlet midlet;

	private AdListener adListener;

	StatListener statListener;

	Timer bannerTimer;

	private Timer statTimer;

	protected BannerSprite bannerSprite = null;

	protected BannerListener bannerListener;
	
	/**
	 * 
	 * @return Instance of Ad class.
	 */
	public static Ad getInstance() {
		return instance;
	}

	/**
	 * 
	 * Method for initialization instance of Ad class.
	 * 
	 * @param midlet
	 *            Instance of MIDlet class
	 * @param appId
	 *            Application id
	 * @param screenWidth
	 *            Screen width
	 * @param screenHeight
	 *            Screen height
	 * @return Instance of Ad class
	 */
	public static Ad start(MIDlet midlet, int appId, int screenWidth,
			int screenHeight) {
		if (instance == null) {
			instance = new Ad(midlet, appId, screenWidth, screenHeight);
		}
		return instance;
	}

	private Ad(MIDlet midlet, int id, int screenWidth, int screenHeight) {
		appId = id;
		this.midlet = midlet;
		url = "http://ads.example/4/" + appId + "/get";
		statListener = new StatListener();
		adListener = new AdListener(statListener);
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;

		String data = AdStorage.getInstance().getData();
		if (!data.equals("")) {
			Log.i("Have saved data");
			new JSONParser().parse(data, statListener);
		} else {
			Log.i("Haven't saved data");
		}
		if (screenWidth < screenHeight) {
			bannerWidth = screenWidth;
			bannerHeight = 50 * screenWidth / 320;
		} else {
			bannerWidth = screenHeight;
			bannerHeight = 50 * screenHeight / 320;
		}

		fetchBanners();
	}

	/**
	 * Open web page with the currentbanner in the phone's browser
	 */
	public void openLink() {
		try {
			AdData data = AdData.getInstance();
			int bannerId;
			String bannerCompany;
			String link;
			if (isShowingDefaultBanner) {
				bannerId = DEFAULT_BANNER_ID;
				bannerCompany = DEFAULT_BANNER_COMPANY;
				link = DEFAULT_BANNER_LINK;
				statListener.onBannerClicked(bannerId, bannerCompany);
			} else {
				int current = currentBanner;
				bannerId = data.getId(current);
				bannerCompany = data.getCompany(current);
				link = data.getLink(current);
				statListener.onBannerClicked(bannerId, bannerCompany);
			}
			midlet.platformRequest(link);
		} catch (Exception e) {
			Log.e(e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * <b>It's not necessary to call this method, it is already called
	 * internally.</b><br/>
	 * Make JSON request for receiving banners data
	 */
	public void fetchBanners() {
		if (!request) {
			request = true;
			Log.d("SENDING REQUEST TO FETCH BANNERS");
			BannersRequest br = new BannersRequest(adListener, statListener);
			br.fetchBanners(url);
		}
	}

	/**
	 * 
	 * @param listener
	 *            Instance of banner sprite.
	 */
	public void setBannerListener(BannerListener listener) {
		bannerListener = listener;
	}

	/**
	 * 
	 * @return Advertisement BannerSprite. Banner will be shown centered on
	 *         the bottom side of the screen.
	 */
	public BannerSprite createBannerSprite() {
		return createBannerSprite(0, "center", "bottom");
	}

	/**
	 * 
	 * @param angle
	 *            Clockwise rotation angle measured in degrees; can have one of
	 *            the four values: 0, 90, 180, or 270
	 * @param horisontalAlign
	 *            Horizontal align: left, center, or right
	 * @param verticalAlign
	 *            Vertical align: top, center, or bottom
	 * @return Advertisement BannerSprite.
	 */
	public BannerSprite createBannerSprite(int angle, String horisontalAlign,
			String verticalAlign) {
		if (bannerSprite != null) {
			return bannerSprite;
		}
		Image image = Image.createImage(1, 1);
		bannerSprite = new BannerSprite(image, angle, horisontalAlign,
				verticalAlign, screenWidth, screenHeight);
		setBannerListener(bannerSprite);
		return bannerSprite;
	}

	/**
	 * <b>It's not necessary to call this method, it is already called
	 * internally.</b><br/>
	 * Show banner. If there are fetched banners, show current banner, otherwise
	 * show default (internal) banner.
	 */
	public void startAd() {

		if (AdData.getInstance().haveData()) { // If banner data received, show
			// banner
			AdData.getInstance().setIsNew(false);
			int bannerId = AdData.getInstance().getId(currentBanner);
			String bannerCompany = AdData.getInstance().getCompany(currentBanner);
			statListener.onBannerRequested(bannerId, bannerCompany);
			String imgSrc = AdData.getInstance().getImgSrc(currentBanner);
			ImageReceiver ir = new ImageReceiver(adListener, statListener);
			ir.fetchBannerImage(imgSrc, bannerId, bannerCompany);
			startStatTimer();
		} else {
			adListener.handleDefaultBanner();
			adListener.handleNoData();
		}
	}

	/**
	 * <b>It's not necessary to call this method, it is already called
	 * internally.</b><br/>
	 * Stop showing banner and timers.
	 */
	public void stopAd() {
		adListener.stopNoDataTimer();
		stopBannerTimer();
		stopStatTimer();
	}

	private void startBannerTimer(int duration) {
		if (bannerTimer == null) {
			Log.i("START BANNER TIMER: " + duration);
			bannerTimer = new Timer();
			bannerTimer.schedule(new TimerTask() {
				public void run() {
					Log.i("BANNER TIMER TIMEOUT");
					stopBannerTimer();
					currentBanner = AdData.getInstance().isNew() ? 0 : ++currentBanner;
					startAd();
				}

			}, duration * 1000);
		}
	}

	private void stopBannerTimer() {
		if (bannerTimer != null) {
			bannerTimer.cancel();
			bannerTimer = null;
		}
	}

	private void startStatTimer() {
		if (statTimer == null) {
			statTimer = new Timer();
			statTimer.schedule(new TimerTask() {
				public void run() {
					statListener.onTimeToSendStat();
				}
			}, 20000, 20000);
		}
	}

	private void stopStatTimer() {
		if (statTimer != null) {
			statTimer.cancel();
			statTimer = null;
		}
	}
	
	
	
	protected void checkNext() {
		AdData data = AdData.getInstance();
		if (data.haveData()) {

			int length = data.getBannersArrayLength();
			int duration = data.getRefreshRate(currentBanner);

			Log.i("CURRENT BANNER: " + (currentBanner + 1) + "/" + length + ". COMPANY: "
					+ data.getCompany(currentBanner));

			startBannerTimer(duration);

			if (currentBanner + 1 == length) { // Last banner in array
				fetchBanners();
				currentBanner = 0;
			}
		}
	}
	
	
	
	protected static Image scaleImage(Image original, int x, int y) {
		// get source image size
		int originalWidth = original.getWidth();
		int originalHeight = original.getHeight();

		// get original pixels
		int[] rawInput = new int[originalHeight * originalWidth];
		original.getRGB(rawInput, 0, originalWidth, 0, 0, originalWidth,
				originalHeight);

		// scaling to desired size
		int[] rawOutput = new int[x * y];

		// YD compensates for the x loop by subtracting the width back out
		int YD = (originalHeight / y) * originalWidth - originalWidth;
		int YR = originalHeight % y;
		int XD = originalWidth / x;
		int XR = originalWidth % x;
		int outOffset = 0;
		int inOffset = 0;

		for (int a = y, YE = 0; a > 0; a--) {
			for (int i = x, XE = 0; i > 0; i--) {
				rawOutput[outOffset++] = rawInput[inOffset];
				inOffset += XD;
				XE += XR;
				if (XE >= x) {
					XE -= x;
					inOffset++;
				}
			}
			inOffset += YD;
			YE += YR;
			if (YE >= y) {
				YE -= y;
				inOffset += originalWidth;
			}
		}

		// return scaled image
		return Image.createRGBImage(rawOutput, x, y, false);
	}

}
