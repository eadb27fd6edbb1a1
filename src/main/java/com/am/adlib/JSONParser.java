package com.am.adlib;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads the banner list the ad server sends and hands it to AdData:
 * <pre>
 * {"active":true,"statistics":true,"updateRate":60,"banners":[{"id":1,"company":"A",
 *  "weight":3,"refreshRate":10,"imgSrc":"http://...","link":"http://..."}, ...]}
 * </pre>
 * A weight below 0 or a refresh rate below 1 second makes the list malformed, as does anything
 * that is not JSON of this shape; a malformed list leaves AdData as it was.
 */
public class JSONParser {

	private String text;

	private int pos;

	/**
	 * @param statListener drops what it has counted when the new list turns statistics off
	 * @return whether the list was read and handed to AdData
	 */
	public boolean parse(String data, StatListener statListener) {
		try {
			text = data;
			pos = 0;
			Hashtable list = (Hashtable) value();
			skipSpace();
			if (pos != text.length()) {
				throw new IllegalArgumentException("text after the list");
			}
			Vector items = (Vector) list.get("banners");
			Vector banners = new Vector();
			int sumOfWeights = 0;
			for (int i = 0; i < items.size(); i++) {
				Hashtable item = (Hashtable) items.elementAt(i);
				Banner banner = new Banner(number(item, "id"), (String) item.get("company"),
						number(item, "weight"), number(item, "refreshRate"),
						(String) item.get("imgSrc"), (String) item.get("link"));
				if (banner.getWeight() < 0 || banner.getRefreshRate() < 1
						|| banner.getCompany() == null || banner.getImgSrc() == null
						|| banner.getLink() == null) {
					throw new IllegalArgumentException("bad banner " + i);
				}
				sumOfWeights += banner.getWeight();
				banners.addElement(banner);
			}
			boolean sendStatistics = flag(list, "statistics");
			AdData.getInstance().setData(banners, sendStatistics, number(list, "updateRate"),
					sumOfWeights, flag(list, "active"));
			if (!sendStatistics) {
				statListener.clear();
			}
			return true;
		} catch (RuntimeException e) {
			Log.e("Malformed banner list: " + e.toString());
			return false;
		}
	}

	private static int number(Hashtable object, String key) {
		return ((Integer) object.get(key)).intValue();
	}

	private static boolean flag(Hashtable object, String key) {
		return ((Boolean) object.get(key)).booleanValue();
	}

	private Object value() {
		skipSpace();
		char c = peek();
		if (c == '{') {
			pos++;
			Hashtable object = new Hashtable();
			skipSpace();
			if (peek() == '}') {
				pos++;
				return object;
			}
			do {
				skipSpace();
				expect('"');
				String key = string();
				skipSpace();
				expect(':');
				object.put(key, value());
				skipSpace();
			} while (next(','));
			expect('}');
			return object;
		}
		if (c == '[') {
			pos++;
			Vector array = new Vector();
			skipSpace();
			if (peek() == ']') {
				pos++;
				return array;
			}
			do {
				array.addElement(value());
				skipSpace();
			} while (next(','));
			expect(']');
			return array;
		}
		if (c == '"') {
			pos++;
			return string();
		}
		if (text.startsWith("true", pos)) {
			pos += 4;
			return Boolean.TRUE;
		}
		if (text.startsWith("false", pos)) {
			pos += 5;
			return Boolean.FALSE;
		}
		int start = pos;
		if (c == '-') {
			pos++;
		}
		while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
			pos++;
		}
		// parseInt throws NumberFormatException, an IllegalArgumentException, on anything else
		return Integer.valueOf(text.substring(start, pos));
	}

	/**
	 * Reads a string whose opening quote has been read.
	 */
	private String string() {
		StringBuffer result = new StringBuffer();
		char c;
		while ((c = peek()) != '"') {
			pos++;
			if (c == '\\') {
				c = peek();
				pos++;
				switch (c) {
				case 'b':
					c = '\b';
					break;
				case 'f':
					c = '\f';
					break;
				case 'n':
					c = '\n';
					break;
				case 'r':
					c = '\r';
					break;
				case 't':
					c = '\t';
					break;
				case 'u':
					c = (char) Integer.parseInt(text.substring(pos, pos + 4), 16);
					pos += 4;
					break;
				}
			}
			result.append(c);
		}
		pos++;
		return result.toString();
	}

	private char peek() {
		if (pos >= text.length()) {
			throw new IllegalArgumentException("unexpected end");
		}
		return text.charAt(pos);
	}

	private boolean next(char c) {
		if (pos < text.length() && text.charAt(pos) == c) {
			pos++;
			return true;
		}
		return false;
	}

	private void expect(char c) {
		if (!next(c)) {
			throw new IllegalArgumentException("expected " + c + " at " + pos);
		}
	}

	private void skipSpace() {
		while (pos < text.length() && text.charAt(pos) <= ' ') {
			pos++;
		}
	}

	/**
	 * @return the text as a JSON string, in quotes
	 */
	static String quote(String text) {
		StringBuffer result = new StringBuffer("\"");
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '"' || c == '\\') {
				result.append('\\').append(c);
			} else if (c < ' ') {
				String hex = Integer.toHexString(c);
				result.append("\\u00").append(hex.length() < 2 ? "0" : "").append(hex);
			} else {
				result.append(c);
			}
		}
		return result.append('"').toString();
	}
}
