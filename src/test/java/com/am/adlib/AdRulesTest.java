/*
 * Checks the ad library's rules one piece at a time: banner rotation in AdData, the JSON list
 * parser, the stored list, BannerSprite's tap and align handling, timer hand-over in Ad, image
 * scaling and the sending of statistics. The emulator is started once for the class, and every
 * test shares the AdData and AdStorage singletons, so each test sets the data it needs first. The
 * statistics test runs a local HttpServer and swaps http.proxyPort so that the library's requests
 * reach it.
 */
package com.am.adlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.am.mydog.Phone;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class AdRulesTest {

	@BeforeClass
	public static void startEmulator() throws Exception {
		Phone.start(null);
	}

	/**
	 * Builds a banner whose company, image URL and link all follow from its id, with the given
	 * weight and refresh rate.
	 */
	private static Banner banner(int id, int weight, int rate) {
		return new Banner(id, "C" + id, weight, rate, "http://ads.example/img/" + id, "http://ads.example/" + id);
	}

	@Test
	public void rotationFollowsTheWeightsAndFillsTheUpdateRate() {
		AdData data = AdData.getInstance();
		int[] shown = new int[4];
		// Rebuilds and tallies the rotation 100 times, so the weight ratio is checked on totals
		// over many arrays rather than on one.
		for (int run = 0; run < 100; run++) {
			Vector<Banner> banners = new Vector<Banner>();
			banners.add(banner(1, 1, 10));
			banners.add(banner(2, 0, 10));
			banners.add(banner(3, 3, 10));
			// The third argument is the update rate. With refresh rates of 10 and an update rate
			// of 100, ten entries reach 100 without passing it, and the eleventh makes 110.
			data.setData(banners, true, 100, 4, true);
			assertEquals("sorted by weight", 3, ((Banner) data.getBanners().elementAt(0)).getId());
			// banners are added until the total passes the update rate and a banner more brings it no nearer
			assertEquals(11, data.getBannersArrayLength());
			for (int i = 0; i < data.getBannersArrayLength(); i++) {
				// Counts how often each id appears; ids run 1 to 3, so slot 0 stays unused.
				shown[data.getId(i)]++;
			}
		}
		assertEquals("weight 0 never shows", 0, shown[2]);
		// Weights 3 and 1 should give about three times as many showings; the bounds of 2 and 5
		// leave room for spread.
		assertTrue("3 to 1: " + shown[3] + " to " + shown[1], shown[3] > 2 * shown[1] && shown[3] < 5 * shown[1]);
		assertTrue(data.haveData());

		Vector<Banner> banners = new Vector<Banner>();
		banners.add(banner(1, 1, 30));
		banners.add(banner(2, 1, 30));
		data.setData(banners, true, 100, 2, true);
		// With rates of 30, three entries reach 90 and a fourth makes 120, which passes 100.
		assertEquals(4, data.getBannersArrayLength());
		// With the last argument false, haveData reports no data even though there are banners.
		data.setData(banners, true, 100, 2, false);
		assertFalse("inactive", data.haveData());
		data.setData(new Vector<Banner>(), true, 100, 0, true);
		assertFalse("no banners", data.haveData());
	}

	private static final String LIST = "{ \"active\": true, \"statistics\": false, \"updateRate\": 40,\n"
			+ " \"banners\": [ {\"id\": 7, \"company\": \"Dog \\\"Co\\\" \\u00e9\", \"weight\": 2, \"refreshRate\": 20,"
			+ " \"imgSrc\": \"http://ads.example/img/7.png\", \"link\": \"http:\\/\\/ads.example\\/7\"} ] }";

	@Test
	public void theParserReadsAListAndLeavesTheDataAsItWasOnAMalformedOne() {
		StatListener stat = new StatListener();
		stat.onBannerClicked(1, "A");
		assertTrue(new JSONParser().parse(LIST, stat));
		AdData data = AdData.getInstance();
		assertTrue(data.haveData());
		assertFalse(data.isSendStatistics());
		assertEquals(3, data.getBannersArrayLength());
		Banner banner = data.getBanner(0);
		assertEquals(7, banner.getId());
		assertEquals("Dog \"Co\" \u00e9", banner.getCompany());
		assertEquals(2, banner.getWeight());
		assertEquals(20, banner.getRefreshRate());
		assertEquals("http://ads.example/img/7.png", banner.getImgSrc());
		assertEquals("http://ads.example/7", banner.getLink());

		// Each of these inputs must be rejected: empty, truncated, HTML, trailing text, a negative
		// weight, a zero refresh rate, a missing updateRate and a link under another key.
		String[] malformed = { "", "{\"active\": true", "<html>", LIST + "x", LIST.replace("\"weight\": 2", "\"weight\": -2"),
				LIST.replace("\"refreshRate\": 20", "\"refreshRate\": 0"), LIST.replace("\"updateRate\": 40,", ""),
				LIST.replace("\"link\"", "\"href\"") };
		for (String text : malformed) {
			assertFalse(text, new JSONParser().parse(text, stat));
			// A rejected parse leaves the banners from the last good parse in place, so id 7 still
			// sits in slot 0.
			assertEquals(7, data.getId(0));
		}
	}

	@Test
	public void savedDataReadsBackAndParsesAtTheNextStart() {
		AdStorage storage = AdStorage.getInstance();
		// Saving a longer record first means the read-back must return only the last text, with no
		// tail left over from the first one.
		storage.saveData("a longer first record");
		storage.saveData(LIST);
		assertEquals(LIST, storage.getData());
		assertTrue(new JSONParser().parse(storage.getData(), new StatListener()));
	}

	@Test
	public void theBannerAnswersATapThatStartsAndEndsOnIt() {
		BannerSprite banner = new BannerSprite(Image.createImage(240, 37), 0, "center", "bottom", 240, 320);
		// Bottom-aligned on a 320-pixel screen, the 37-pixel banner starts at 320 - 37 = 283.
		assertEquals(283, banner.getY());
		assertTrue(banner.touchDown(120, 300));
		assertTrue(banner.touchUp(121, 301));
		// A release counts only after a press on the banner.
		assertFalse("no touch down first", banner.touchUp(120, 300));
		assertTrue(banner.touchDown(120, 300));
		assertFalse("ended off the banner", banner.touchUp(120, 200));
		// y 200 lies above the banner's span of 283 to 319.
		assertFalse(banner.touchDown(120, 200));
		banner.setVisible(false);
		assertFalse(banner.touchDown(120, 300));
	}

	@Test
	public void rotatedBannersTakeTheAlignOfTheirOwnSides() {
		Image image = Image.createImage(240, 37);
		// Rotated 270, the 240x37 image lies on its side, so the vertical align places it across
		// the 240 width: center gives 101 and bottom gives 203.
		assertEquals((240 - 37) / 2, new BannerSprite(image, 270, "left", "center", 240, 320).getX());
		assertEquals(240 - 37, new BannerSprite(image, 270, "left", "bottom", 240, 320).getX());
		assertEquals(37, new BannerSprite(image, 180, "left", "bottom", 240, 320).getY());
	}

	@Test
	public void eachRotationEndsTheTimerThatStartedIt() throws Exception {
		Vector<Banner> banners = new Vector<Banner>();
		banners.add(banner(1, 1, 1));
		banners.add(banner(2, 1, 1));
		// Statistics are off, the update rate is 2 and both refresh rates are 1, so the rotation
		// moves on quickly.
		AdData.getInstance().setData(banners, false, 2, 2, true);
		Ad ad = Ad.getInstance();
		ad.checkNext();
		Timer first = ad.bannerTimer;
		try {
			// the image fetch fails at once here, so the default banner shows and the next turn is timed
			Phone.waitFor(() -> ad.bannerTimer != null && ad.bannerTimer != first, 3000);
			// java.util.Timer.schedule throws IllegalStateException once the timer is cancelled,
			// so reaching fail means the first timer is still live.
			first.schedule(new TimerTask() {
				public void run() {
				}
			}, 1000);
			fail("the first timer is still running");
		} catch (IllegalStateException cancelled) {
		} finally {
			// Stops the rotation so that its timers do not run on into later tests.
			ad.stopAd();
		}
	}

	@Test
	public void scalingTakesEachPixelFromItsPlaceInTheOriginal() {
		// A 4x2 ARGB image: the top row is blue, blue, red, red and the bottom row is green,
		// green, black, black.
		int[] pixels = { 0xff0000ff, 0xff0000ff, 0xffff0000, 0xffff0000, 0xff00ff00, 0xff00ff00, 0xff000000, 0xff000000 };
		Image original = Image.createRGBImage(pixels, 4, 2, false);
		// Halving to 2x1 keeps source pixels 0 and 2 of the top row.
		Image small = Ad.scaleImage(original, 2, 1);
		int[] out = new int[2];
		small.getRGB(out, 0, 2, 0, 0, 2, 1);
		assertArrayEquals(new int[] { 0xff0000ff, 0xffff0000 }, out);
		Image large = Ad.scaleImage(original, 8, 4);
		assertEquals(8, large.getWidth());
		int[] row = new int[8];
		// Row 3 of the 8x4 result is the bottom source row, with each pixel repeated twice.
		large.getRGB(row, 0, 8, 0, 3, 8, 1);
		assertArrayEquals(new int[] { 0xff00ff00, 0xff00ff00, 0xff00ff00, 0xff00ff00, 0xff000000, 0xff000000, 0xff000000,
				0xff000000 }, row);
	}

	@Test
	public void statisticsAreSentWhenTheListAsksAndKeptWhenSendingFails() throws Exception {
		Vector<String> received = new Vector<String>();
		// The status lives in an array so the handler lambda can read a value that the test
		// changes later.
		int[] status = { 500 };
		// Port 0 lets the system pick a free port; the handler records method, path and body, then
		// answers with the current status and no body.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			exchange.sendResponseHeaders(status[0], -1);
			exchange.close();
		});
		server.start();
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			Vector<Banner> banners = new Vector<Banner>();
			banners.add(banner(1, 1, 10));
			AdData.getInstance().setData(banners, true, 10, 1, true);
			StatListener stat = new StatListener();
			stat.onTimeToSendStat();
			assertEquals("nothing counted, nothing sent", 0, received.size());

			stat.onBannerRequested(1, "A");
			stat.onBannerRequested(1, "A");
			stat.onBannerClicked(1, "A");
			// This send gets a 500, so the counts of 2 requests and 1 click must be kept.
			stat.onTimeToSendStat();
			status[0] = 200;
			stat.onBannerRequested(1, "A");
			// Now 200: one send carries 3 requests and 1 click, and the next send finds nothing
			// left to send, which leaves two requests received.
			stat.onTimeToSendStat();
			stat.onTimeToSendStat();
			assertEquals(2, received.size());
			String sent = "POST /4/" + Ad.appId + "/stat {\"stat\":[{\"id\":1,\"company\":\"A\",\"requests\":3,\"clicks\":1}]}";
			assertEquals("kept after the failure", sent, received.elementAt(1));

			// With statistics off, a click is recorded but nothing is sent.
			AdData.getInstance().setData(banners, false, 10, 1, true);
			stat.onBannerClicked(1, "A");
			stat.onTimeToSendStat();
			assertEquals("statistics off", 2, received.size());
		} finally {
			System.setProperty("http.proxyPort", port);
			server.stop(0);
		}
	}
}
