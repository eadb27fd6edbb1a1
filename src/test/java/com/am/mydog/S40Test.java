package com.am.mydog;

import static com.am.mydog.ScreensTest.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * On an S40 phone the screens show their pause, back and exit buttons, and there is no Back
 * command.
 */
public class S40Test {

	@Test
	public void pauseBackAndExitButtonsDriveTheScreens() throws Exception {
		Phone phone = Phone.start(Phone.S40);
		ActivityCanvas canvas = phone.canvas;
		assertEquals(0, phone.commands().length);
		assertEquals(com.am.tools.L10n.getID(), com.am.activity.tools.L10n.getID());

		phone.tap(button(canvas.mainMenu, 0));
		assertSame(canvas.game, canvas.current);
		assertTrue(button(canvas.game, 0).isVisible());
		// on S40 the top action row starts below the pause button
		assertEquals(50, button(canvas.game, 1).getY());
		phone.tap(button(canvas.game, 0));
		assertSame(canvas.pauseMenu, canvas.current);
		assertTrue(canvas.game.pause);
		phone.tap(button(canvas.pauseMenu, 1));
		assertSame(canvas.mainMenu, canvas.current);

		phone.tap(button(canvas.mainMenu, 2));
		assertSame(canvas.helpView, canvas.current);
		phone.tap(button(canvas.helpView, 0));
		assertSame(canvas.mainMenu, canvas.current);

		phone.tap(button(canvas.mainMenu, 1));
		assertSame(canvas.aboutView, canvas.current);
		phone.tap(button(canvas.aboutView, 0));
		assertSame(canvas.mainMenu, canvas.current);

		phone.tap(button(canvas.mainMenu, 3));
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != phone.midlet, 2000);
	}
}
