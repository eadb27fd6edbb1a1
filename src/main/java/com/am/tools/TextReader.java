/*
 * Reads a whole resource file into a String, decoding it as UTF-8, through one lazily created
 * shared reader.
 */
package com.am.tools;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads UTF-8 text files from the MIDlet's resources.
 */
public class TextReader {

	private static TextReader instance;

	public static TextReader getInstance() {
		if (instance == null) {
			instance = new TextReader();
		}
		return instance;
	}

	public String readTextToString(String path) throws IOException {
		InputStream stream = getClass().getResourceAsStream(path);
		// getResourceAsStream gives null for a missing resource, so this makes it an IOException
		// for the caller.
		if (stream == null) {
			throw new IOException("No resource " + path);
		}
		Reader reader = new InputStreamReader(stream, "UTF-8");
		StringBuffer text = new StringBuffer();
		try {
			int c;
			while ((c = reader.read()) != -1) {
				text.append((char) c);
			}
		} finally {
			// Closing the reader closes the underlying resource stream too.
			reader.close();
		}
		return text.toString();
	}
}
