/*
 * Starts the MIDlet and presses the left soft key on the main menu, expecting the emulator to stop
 * running this MIDlet within two seconds.
 */
package com.am.mydog;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	@Test
	public void backOnTheMainMenuEndsTheMidlet() throws Exception {
		Phone phone = Phone.start(null);
		assertSame(phone.midlet, MIDletBridge.getCurrentMIDlet());
		phone.back();
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != phone.midlet, 2000);
		assertNotSame(phone.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
