/*
 * Runs the whole ad path against a local AdServer whose port goes into the proxy properties. The
 * MIDlet fetches the banner list, stores it exactly as received, parses three banners and shows a
 * scaled banner flush with the screen's bottom edge instead of the default one. A tap on the
 * banner hands that banner's link to the platform.
 */
package com.am.adlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.am.mydog.Phone;

import java.lang.reflect.Proxy;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

import stubs.AdServer;

/**
 * The ad library as the MIDlet starts it, against the stand-in ad server reached through the
 * HTTP proxy setting.
 */
public class AdTest {

	private static AdServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 picks a free port; start returns the port actually bound.
		server = new AdServer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.start()));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void theBannerListIsFetchedSavedAndShownAndATapOpensTheBannersLink() throws Exception {
		Phone phone = Phone.start(null);
		Phone.waitFor(() -> AdData.getInstance().haveData(), 5000);
		assertEquals(AdServer.bannerList(), AdStorage.getInstance().getData());
		assertEquals(3, AdData.getInstance().getBannersLength());

		BannerSprite banner = Ad.getInstance().bannerSprite;
		Phone.waitFor(() -> banner.getWidth() == 240, 5000);
		assertEquals(50 * 240 / 320, banner.getHeight());
		// 320 minus the scaled height, so the banner touches the bottom edge.
		assertEquals(320 - banner.getHeight(), banner.getY());
		assertFalse(Ad.isShowingDefaultBanner);

		Vector<String> requests = new Vector<String>();
		MicroEmulator emulator = MIDletBridge.getMicroEmulator();
		// Wraps the emulator in a dynamic proxy: platformRequest is recorded and answered false,
		// so no browser opens, and every other call goes to the real emulator.
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { MicroEmulator.class }, (proxy, method, args) -> {
					if (method.getName().equals("platformRequest")) {
						requests.add((String) args[0]);
						return Boolean.FALSE;
					}
					return method.invoke(emulator, args);
				}));
		phone.tap(120, 270); // Play
		// The link of the banner on screen, read before the tap so the assertion can compare the
		// requested URL.
		String link = AdData.getInstance().getLink(Ad.currentBanner);
		phone.tap(banner);
		assertEquals("[" + link + "]", requests.toString());
		assertTrue(link.startsWith("http://ads.example/click/"));
		assertFalse("the request flag is cleared", Ad.request);
	}
}
