/*
 * Drives one MIDlet, started once for the class, through its screens as a user would. Before each
 * test, fromMainMenu brings the shared canvas back to the main menu. The tests check button and
 * layer positions on the 240x320 screen, each dog action's animation, sound and five-tick wait,
 * pause and resume, help scrolling and the about texts. State carries from test to test, which is
 * why that reset exists.
 */
package com.am.mydog;

import static com.am.mydog.Phone.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.am.activity.components.NewButton;
import com.am.activity.components.TextArea;
import com.am.activity.main.Activity;
import com.am.mydog.game.Dog;
import com.am.mydog.game.Game;
import com.am.mydog.game.Tail;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * What the screens do on MicroEmulator's own platform, which is not S40: the pause, back and exit
 * buttons are hidden and the Back command takes their place.
 */
public class ScreensTest {

	/**
	 * Shared by all tests; each test leaves the canvas wherever it ends.
	 */
	private static Phone phone;

	private static ActivityCanvas canvas;

	@BeforeClass
	public static void startMidlet() throws Exception {
		phone = Phone.start(null);
		canvas = phone.canvas;
	}

	/**
	 * Back from the game opens the pause menu, and pause button 1 returns to the main menu. Help
	 * and about return to the main menu on Back, so up to two Back presses and one tap cover every
	 * screen a test leaves.
	 */
	@Before
	public void fromMainMenu() throws Exception {
		if (canvas.current == canvas.game) {
			phone.back();
		}
		if (canvas.current != canvas.mainMenu) {
			phone.back();
		}
		if (canvas.current == canvas.pauseMenu) {
			phone.tap(button(canvas.pauseMenu, 1));
		}
		assertSame(canvas.mainMenu, canvas.current);
	}

	/**
	 * Buttons are addressed by their index in the activity's buttons vector.
	 */
	static NewButton button(Activity activity, int index) {
		return (NewButton) activity.buttons.elementAt(index);
	}

	/**
	 * Returns the first layer of the given type and fails the test when the activity has none.
	 */
	static <T extends Layer> T layer(Activity activity, Class<T> type) {
		for (int i = 0; i < activity.getSize(); i++) {
			if (type.isInstance(activity.getLayerAt(i))) {
				return type.cast(activity.getLayerAt(i));
			}
		}
		throw new AssertionError("no " + type);
	}

	@Test
	public void startShowsTheMainMenuWithPlayAboutHelpAndABackCommand() {
		assertEquals(240, canvas.getWidth());
		assertEquals(320, canvas.getHeight());
		NewButton play = button(canvas.mainMenu, 0);
		assertTrue(play.isVisible());
		// The 50-pixel Play button is centred at 120 - 25 = 95 and sits 5 pixels plus 20 above the
		// bottom: 320 - 5 - 50 - 20 = 245.
		assertEquals(240 / 2 - 25, play.getX());
		assertEquals(320 - 5 - 50 - 20, play.getY());
		assertTrue(button(canvas.mainMenu, 1).isVisible());
		assertTrue(button(canvas.mainMenu, 2).isVisible());
		assertFalse("exit is S40 only", button(canvas.mainMenu, 3).isVisible());
		// The single command is the Back command that stands in for the hidden buttons.
		assertEquals(1, phone.commands().length);
	}

	@Test
	public void playStartsANewGameWithTheDogAndEightActionButtons() throws Exception {
		phone.tap(button(canvas.mainMenu, 0));
		assertSame(canvas.game, canvas.current);
		assertFalse(canvas.game.pause);
		assertFalse("pause is S40 only", button(canvas.game, 0).isVisible());
		for (int i = 1; i <= 8; i++) {
			NewButton action = button(canvas.game, i);
			assertTrue(action.isVisible());
			// tail, bark, bone and clothes on top; shower, stick, gel and cry at the bottom
			int row = i <= 3 || i == 8 ? 5 : 320 - 5 - 50 - Game.HEIGHT_BANNER;
			assertEquals("action " + i, row, action.getY());
		}
		// tail row 5, 65, 125, 185 as Game's comment computes for 50-pixel buttons
		assertEquals(65, button(canvas.game, 2).getX());
		Dog dog = layer(canvas.game, Dog.class);
		// The 198-pixel dog is centred: 120 - 99 = 21.
		assertEquals(240 / 2 - 198 / 2, dog.getX());
		// The tail starts 20 pixels right of the dog's centre: 21 + 99 + 20 = 140.
		assertEquals(dog.getX() + 198 / 2 + 20, layer(canvas.game, Tail.class).getX());
	}

	/**
	 * Each row holds a button index with the Dog and Tail states that its tap must set.
	 */
	private static final int[][] ACTIONS = {
			// button, Dog state, Tail state
			{ 1, Dog.DOG_TAIL, Tail.DOG_TAIL }, { 2, Dog.DOG_BARK, Tail.DOG_BARK },
			{ 3, Dog.DOG_PLAY_BONE, Tail.DOG_PLAY }, { 4, Dog.DOG_TAKE_SHOWER, Tail.DOG_WAIT },
			{ 5, Dog.DOG_PLAY_STICK, Tail.DOG_PLAY }, { 6, Dog.DOG_PENA, Tail.DOG_WAIT },
			{ 7, Dog.DOG_CRY, Tail.DOG_CRY }, { 8, Dog.DOG_CLOTHES, Tail.DOG_CLOTHES } };

	/**
	 * Sample names in button order, looked up with the button index minus one.
	 */
	private static final String[] SAMPLES = { "tail", "bark", "eat", "shower", "stick", "shampoo", "cry", "joy" };

	@Test
	public void eachActionAnimatesTheDogPlaysItsSampleAndWaitsFiveTicks() throws Exception {
		phone.tap(button(canvas.mainMenu, 0));
		Game game = canvas.game;
		Dog dog = layer(game, Dog.class);
		Tail tail = layer(game, Tail.class);
		for (int[] action : ACTIONS) {
			long pressed = System.currentTimeMillis();
			phone.tap(button(game, action[0]));
			assertEquals(action[1], dog.getCurrentState());
			assertEquals(action[2], tail.getCurrentState());
			// Only button 4, the shower, shows the shower overlay.
			assertEquals(action[0] == 4, dog.getShowerState().isVisible());
			if (action[0] == 8) {
				assertTrue(dog.getClothesState().isVisible());
			}
			// Button 6 paints the foam picture: the pixel 50 right and 25 below the dog's corner
			// must be 0xeeeeee, with alpha masked off.
			if (action[0] == 6) {
				Image screen = Image.createImage(240, 320);
				canvas.paint(screen.getGraphics());
				int[] foam = new int[1];
				screen.getRGB(foam, 0, 1, dog.getX() + 50, dog.getY() + 25, 1, 1);
				assertEquals("foam picture", 0xeeeeee, foam[0] & 0xffffff);
			}
			String sample = "/audio/mp3/" + SAMPLES[action[0] - 1] + ".mp3";
			// Waits until AudioManager holds a player for this action's sample that has left
			// UNREALIZED.
			Phone.waitFor(() -> Phone.samplePlayer(sample) != null
					&& Phone.samplePlayer(sample).getState() != Player.UNREALIZED, 2000);

			// every action button is disabled while the dog acts
			phone.tap(button(game, action[0] % 8 + 1));
			assertEquals(action[1], dog.getCurrentState());

			Phone.waitFor(() -> dog.getCurrentState() == Dog.DOG_WAIT, 5000);
			long took = System.currentTimeMillis() - pressed;
			// Five half-second ticks mean the dog returns to waiting no sooner than 2500 ms after
			// the press.
			assertTrue("five half-second ticks, took " + took, took >= 2500);
			assertEquals(Tail.DOG_WAIT, tail.getCurrentState());
			assertFalse(dog.getShowerState().isVisible());
		}
		// After the last action has timed out, a tap takes effect again.
		phone.tap(button(game, 2));
		assertEquals("buttons enabled again", Dog.DOG_BARK, dog.getCurrentState());
	}

	@Test
	public void pauseStopsTheTicksPlayResumesTheSameGameMenuLeavesIt() throws Exception {
		phone.tap(button(canvas.mainMenu, 0));
		Dog dog = layer(canvas.game, Dog.class);
		// Button 7 starts crying, which gives an action in progress to freeze.
		phone.tap(button(canvas.game, 7));
		assertEquals(Dog.DOG_CRY, dog.getCurrentState());

		phone.back();
		assertSame(canvas.pauseMenu, canvas.current);
		assertTrue(canvas.game.pause);
		// Longer than the 2500 ms the action would need, so a tick during the pause would have
		// ended it.
		Thread.sleep(3000);
		assertEquals("no tick while paused", Dog.DOG_CRY, dog.getCurrentState());

		phone.tap(button(canvas.pauseMenu, 0));
		assertSame(canvas.game, canvas.current);
		assertFalse(canvas.game.pause);
		assertEquals(Dog.DOG_CRY, dog.getCurrentState());
		Phone.waitFor(() -> dog.getCurrentState() == Dog.DOG_WAIT, 5000);

		phone.back();
		// Leaving through the pause menu and pressing Play again must give an unpaused game.
		phone.tap(button(canvas.pauseMenu, 1));
		assertSame(canvas.mainMenu, canvas.current);
		phone.tap(button(canvas.mainMenu, 0));
		assertSame(canvas.game, canvas.current);
		assertFalse(canvas.game.pause);
	}

	@Test
	public void helpShowsTheTextWhichScrollsWhenDraggedAndBackReturns() throws Exception {
		phone.tap(button(canvas.mainMenu, 2));
		assertSame(canvas.helpView, canvas.current);
		// Button index 1 of the help view is its TextArea.
		TextArea text = (TextArea) canvas.helpView.buttons.elementAt(1);
		assertTrue("help text is longer than its area", text.getDraggedIOn());
		assertEquals("MyDog", field(canvas.helpView, canvas.helpView.getClass(), "APP_NAME"));
		String[] lines = (String[]) field(text, TextArea.class, "text");
		assertTrue(lines.length > 10);
		assertTrue(lines[0].startsWith("Your dog lives"));

		// currentStartY is the text's drawing offset; dragging up by 100 must lower it by 100, and
		// dragging down by 50 must raise it by 50.
		int top = ((Integer) field(text, TextArea.class, "currentStartY")).intValue();
		phone.drag(120, 250, 150);
		assertEquals(top - 100, ((Integer) field(text, TextArea.class, "currentStartY")).intValue());
		phone.drag(120, 150, 200);
		assertEquals(top - 50, ((Integer) field(text, TextArea.class, "currentStartY")).intValue());

		phone.back();
		assertSame(canvas.mainMenu, canvas.current);
	}

	@Test
	public void aboutShowsNameVersionDeveloperAndFeedback() throws Exception {
		phone.tap(button(canvas.mainMenu, 1));
		assertSame(canvas.aboutView, canvas.current);
		Class<?> about = canvas.aboutView.getClass();
		// These are static fields, so they are read with a null object.
		assertEquals("MyDog", field(null, about, "APP_NAME"));
		assertEquals(" v 1.0.0", field(null, about, "APP_VERSION_LABEL"));
		assertEquals("Developer: AM", field(null, about, "DEVELOPER_LINE"));
		assertEquals("Feedback and ideas:", field(null, about, "FEEDBACK"));
		assertNotEquals("", field(null, about, "EMAIL_ADDRESS"));
		phone.back();
		assertSame(canvas.mainMenu, canvas.current);
	}
}
