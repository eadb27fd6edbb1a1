/*
 * Sprite that shows the ad banner at a rotation and screen position fixed at construction, and
 * reports taps on itself. Its position math reads Ad's static bannerWidth and bannerHeight, which
 * the Ad constructor sets, so it is built through Ad.createBannerSprite after Ad.start. It starts
 * as a 1x1 placeholder and the real banner arrives later through imageReceived.
 */
package com.am.adlib;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class BannerSprite extends Sprite implements BannerListener {

    private boolean pressed = false;

    protected BannerSprite(Image image, int angle, String horisontalAlign,
	    String verticalAlign, int screenWidth, int screenHeight) {
	super(image);
	// An angle outside 0, 90, 180 and 270 gets no transform, and both position helpers then return
	// 0.
	switch (angle) {
	case 90:
	    setTransform(TRANS_ROT90);
	    break;
	case 180:
	    setTransform(TRANS_ROT180);
	    break;
	case 270:
	    setTransform(TRANS_ROT270);
	    break;
	default:
	    break;
	}
	int x = getPositionX(angle, horisontalAlign, verticalAlign, screenWidth);
	int y = getPositionY(angle, horisontalAlign, verticalAlign, screenHeight);
	setPosition(x, y);
    }

    
    public void imageReceived(Image bannerImage) {
	Log.d("IMAGE RECEIVED");
	try {
	    // The whole image becomes one frame in place of the placeholder; a failure is only logged.
	    setImage(bannerImage, bannerImage.getWidth(), bannerImage
		    .getHeight());
	} catch (Exception e) {
	    Log.e(e.toString());
	}
    }

    /**
     * Strict bounds, so a touch on the outermost edge pixels does not count.
     */
    private boolean contains(int x, int y) {
	if (x > getX() && x < (getX() + getWidth()) && y > getY()
		&& y < (getY() + getHeight())) {
	    return true;
	}
	return false;
    }

    public boolean touchDown(int x, int y) {
	if (isVisible() && contains(x, y)) {
	    pressed = true;
	    return true;
	}
	return false;
    }

    /**
     * A tap is reported only when the press began inside the visible sprite and the release lands
     * inside too; pressed is cleared on that release, so one press yields at most one true.
     */
    public boolean touchUp(int x, int y) {
	if (pressed) {
	    pressed = false;
	    if (isVisible() && contains(x, y)) {
		return true;
	    }
	}
	return false;
    }
    
    /**
     * With a 240x320 screen Ad sets bannerWidth 240 and bannerHeight 50*240/320 = 37, so angle 0
     * with "center" gives x = (240-240)/2 = 0 and, in getPositionY, "bottom" gives y = 320-37 =
     * 283. An unmatched align string keeps 0.
     */
    private int getPositionX(int angle, String horisontalAlign, String verticalAlign, int screenWidth) {
    	int x = 0;
    	if (angle == 0) {
    		if (horisontalAlign.equals("center")) {
        		x = (screenWidth - Ad.bannerWidth)/2;
        	} else if (horisontalAlign.equals("right")) {
        		x = screenWidth - Ad.bannerWidth;
        	}
    	} else if (angle == 90) {
    		if (verticalAlign.equals("top")) {
        		x = screenWidth;
        	} else if (verticalAlign.equals("center")) {
        		x = (screenWidth + Ad.bannerHeight)/2;
        	} else if (verticalAlign.equals("bottom")) {
        		x = Ad.bannerHeight;
        	}
    	} else if (angle == 180) {
    		if (horisontalAlign.equals("left")) {
        		x = screenWidth;
        	} else if (horisontalAlign.equals("center")) {
        		x = (screenWidth + Ad.bannerWidth)/2;
        	} else if (horisontalAlign.equals("right")) {
        		x = Ad.bannerWidth;
        	}
    	} else if (angle == 270) {
    		if (verticalAlign.equals("center")) {
        		x = (screenWidth - Ad.bannerHeight)/2;
        	} else if (verticalAlign.equals("bottom")) {
        		x = screenWidth - Ad.bannerHeight;
        	}
    	}
		return x;
    }
    
    private int getPositionY(int angle, String horisontalAlign, String verticalAlign, int screenHeight) {
    	int y = 0;
    	if (angle == 0) {
    		if (verticalAlign.equals("center")) {
        		y = (screenHeight - Ad.bannerHeight)/2;
        	} else if (verticalAlign.equals("bottom")) {
        		y = screenHeight - Ad.bannerHeight;
        	}
    	} else if (angle == 90) {
    		if (horisontalAlign.equals("center")) {
        		y = (screenHeight - Ad.bannerWidth)/2;
        	} else if (horisontalAlign.equals("right")) {
        		y = screenHeight - Ad.bannerWidth;
        	}
    	} else if (angle == 180) {
    		if (verticalAlign.equals("top")) {
        		y = screenHeight;
        	} else if (verticalAlign.equals("center")) {
        		y = (screenHeight + Ad.bannerHeight)/2;
        	} else if (verticalAlign.equals("bottom")) {
        		y = Ad.bannerHeight;
        	}
    	} else if (angle == 270) {
    		if (horisontalAlign.equals("left")) {
        		y = screenHeight;
        	} else if (horisontalAlign.equals("center")) {
        		y = (screenHeight + Ad.bannerWidth)/2;
        	} else if (horisontalAlign.equals("right")) {
        		y = Ad.bannerWidth;
        	}
    	}
		return y;
    }
}
