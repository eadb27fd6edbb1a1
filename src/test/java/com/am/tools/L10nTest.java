/*
 * Loads the same resource into two separate L10n readers and checks that they agree on the value
 * stored under AFTER.
 */
package com.am.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class L10nTest {

	@Test
	public void bothReadersSkipLinesWithoutASeparator() throws Exception {
		// Both classes are static, so each one keeps its loaded text until the next initTextRes
		// call.
		L10n.initTextRes("/text/blank-lines.txt");
		assertEquals("2", L10n.get("AFTER"));
		com.am.activity.tools.L10n.initTextRes("/text/blank-lines.txt");
		assertEquals("2", com.am.activity.tools.L10n.get("AFTER"));
	}
}
