/*
 * Creates the ActivityCanvas on first start and shows it; on exit, stops the canvas's frame loop
 * and the ads before the MIDlet ends.
 */
package com.am.mydog;

import com.am.adlib.Ad;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: it creates the ActivityCanvas once and shows it.
 */
public class MainMID extends MIDlet {

	private static MainMID instance;

	private ActivityCanvas canvas;

	public MainMID() {
		instance = this;
	}

	public static MainMID getInstance() {
		return instance;
	}

	protected void startApp() {
		// startApp runs again after a pause, so the canvas, its screens and its thread are only
		// built once.
		if (canvas == null) {
			canvas = new ActivityCanvas(this);
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		if (canvas != null) {
			canvas.stop();
		}
		if (Ad.getInstance() != null) {
			Ad.getInstance().stopAd();
		}
	}

	public void exit() {
		// notifyDestroyed does not call destroyApp, so exit runs that cleanup itself first.
		destroyApp(true);
		notifyDestroyed();
	}
}
