/*
 * Starts the MIDlet with no ad server to reach: Phone.start points HTTP at a closed local port
 * when no proxy is set. The ad library must then fall back to its default banner, scaled to the
 * 240-pixel screen, with no banner data and the request flag cleared.
 */
package com.am.adlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.am.mydog.Phone;

import org.junit.Test;

public class AdOfflineTest {

	@Test
	public void withNothingListeningTheDefaultBannerShows() throws Exception {
		Phone.start(null);
		BannerSprite banner = Ad.getInstance().bannerSprite;
		Phone.waitFor(() -> Ad.isShowingDefaultBanner && banner.getWidth() == 240, 5000);
		// The banner height scales by the same factor as the width: 50 * 240 / 320 is 37.
		assertEquals(50 * 240 / 320, banner.getHeight());
		assertFalse(AdData.getInstance().haveData());
		assertFalse("the request flag is cleared", Ad.request);
	}
}
