package com.am.tools;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Loads images from the MIDlet's resources; loadCached keeps each image for later calls.
 */
public class ImageHelper {

	private static final Hashtable cache = new Hashtable();

	public static Image loadImage(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			throw new RuntimeException("Cannot load image " + path);
		}
	}

	public static Image loadCached(String path) {
		synchronized (cache) {
			Image image = (Image) cache.get(path);
			if (image == null) {
				image = loadImage(path);
				cache.put(path, image);
			}
			return image;
		}
	}
}
