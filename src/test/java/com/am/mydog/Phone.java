package com.am.mydog;

import static org.junit.Assert.assertTrue;

import com.am.tools.AudioManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the MIDlet from target/MyDog.jad in MicroEmulator, in this JVM, and drives it as a user
 * does: pointer events and commands go through the emulator's display to the canvas.
 */
public class Phone {

	/** The S40 device of stubs/devices; null is MicroEmulator's own platform. */
	public static final String S40 = "devices/s40.xml";

	public final MainMID midlet;

	public final ActivityCanvas canvas;

	private final DisplayAccess display;

	private final Display events;

	private Phone(MainMID midlet, DisplayAccess display) {
		this.midlet = midlet;
		this.display = display;
		this.events = display.getDisplay();
		this.canvas = (ActivityCanvas) display.getCurrent();
	}

	public static Phone start(String device) throws Exception {
		if (System.getProperty("http.proxyHost") == null) {
			// nothing leaves this machine: ad requests meet a closed port
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "9");
		}
		List<String> args = new ArrayList<String>(Arrays.asList("--appclassloader", "system"));
		args.addAll(device == null ? Arrays.asList("--resizableDevice", "240", "320") : Arrays.asList("--device", device));
		args.addAll(Arrays.asList("--propertiesjad", "target/MyDog.jad", "com.am.mydog.MainMID"));
		Headless.main(args.toArray(new String[0]));
		MainMID midlet = MainMID.getInstance();
		DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		waitFor(() -> display.getCurrent() instanceof ActivityCanvas && display.getCurrent().isShown(), 5000);
		return new Phone(midlet, display);
	}

	/** Waits until the events sent so far have been handled, or the MIDlet has ended. */
	public void sync() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		events.callSerially(done::countDown);
		done.await(2, TimeUnit.SECONDS);
	}

	public void tap(int x, int y) throws InterruptedException {
		display.pointerPressed(x, y);
		display.pointerReleased(x, y);
		sync();
	}

	public void tap(Sprite sprite) throws InterruptedException {
		tap(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
	}

	public void drag(int x, int fromY, int toY) throws InterruptedException {
		display.pointerPressed(x, fromY);
		// the emulator keeps one pending drag event at a time, as a finger moves over frames
		display.pointerDragged(x, (fromY + toY) / 2);
		sync();
		display.pointerDragged(x, toY);
		display.pointerReleased(x, toY);
		sync();
	}

	/** The canvas's commands, as the emulator's soft buttons show them. */
	public Command[] commands() {
		Vector<?> ui = display.getCurrentUI().getCommandsUI();
		Command[] commands = new Command[ui.size()];
		for (int i = 0; i < commands.length; i++) {
			commands[i] = ((CommandUI) ui.elementAt(i)).getCommand();
		}
		return commands;
	}

	/** Presses the left soft key, which the full-screen canvas gets as a key. */
	public void back() throws InterruptedException {
		display.keyPressed(-6);
		display.keyReleased(-6);
		sync();
	}

	/** A private field of the code under test. */
	public static Object field(Object object, Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(object);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The player that AudioManager made for the sample, or null. */
	public static Player samplePlayer(String sample) {
		Object[] items = (Object[]) field(AudioManager.getInstance(), AudioManager.class, "players");
		for (Object item : items) {
			if (item != null && sample.equals(field(item, item.getClass(), "filename"))) {
				return (Player) field(item, item.getClass(), "player");
			}
		}
		return null;
	}

	public static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		assertTrue("condition not met in " + millis + " ms", condition.getAsBoolean());
	}
}
