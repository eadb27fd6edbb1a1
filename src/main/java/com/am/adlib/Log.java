package com.am.adlib;

/**
 * Prints the ad library's messages, only while Ad.logging is set.
 */
public class Log {

	public static void i(String message) {
		print("I", message);
	}

	public static void d(String message) {
		print("D", message);
	}

	public static void e(String message) {
		print("E", message);
	}

	private static void print(String level, String message) {
		if (Ad.logging) {
			System.out.println("AdLib " + level + ": " + message);
		}
	}
}
