package com.am.tools;

/**
 * Prints log lines, indented by the current nesting depth.
 */
public class Logger {

	private static int indent = 0;

	public static void log(String message) {
		StringBuffer line = new StringBuffer();
		for (int i = 0; i < indent; i++) {
			line.append("  ");
		}
		System.out.println(line.append(message).toString());
	}

	public static void increaseIndent() {
		indent++;
	}

	public static void decreaseIndent() {
		if (indent > 0) {
			indent--;
		}
	}
}
