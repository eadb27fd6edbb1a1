/*
 * Checks AudioManager inside the running MIDlet, reading its private music and players fields
 * through Phone.field. The music loops while the canvas is shown, falls back to PREFETCHED when
 * another screen is current and starts again when the canvas returns. A looped sample restarts
 * after end of media, a played one stops at its end, and a missing sample does not block later
 * ones. Music whose file appears after setMusic loads when it is played.
 */
package com.am.tools;

import static com.am.mydog.Phone.field;
import static org.junit.Assert.assertEquals;

import com.am.mydog.Phone;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import org.junit.BeforeClass;
import org.junit.Test;

public class AudioManagerTest {

	private static Phone phone;

	@BeforeClass
	public static void startMidlet() throws Exception {
		phone = Phone.start(null);
	}

	/**
	 * The music field holds a wrapper, and the Player sits in that wrapper's player field.
	 */
	private static Player music() {
		Object music = field(AudioManager.getInstance(), AudioManager.class, "music");
		return (Player) field(music, music.getClass(), "player");
	}

	@Test
	public void theMusicLoopsWhileTheCanvasIsShownAndStopsWhenItIsHidden() throws Exception {
		Player music = music();
		assertEquals(Player.STARTED, music.getState());
		// Waits past the track's one-second length, so STARTED here means it looped.
		Thread.sleep(1500);
		assertEquals("looping past its one second", Player.STARTED, music.getState());

		Display display = Display.getDisplay(phone.midlet);
		// Making a Form current hides the canvas.
		display.setCurrent(new Form("elsewhere"));
		Phone.waitFor(() -> music.getState() == Player.PREFETCHED, 2000);
		display.setCurrent(phone.canvas);
		Phone.waitFor(() -> music.getState() == Player.STARTED, 2000);
	}

	/**
	 * Waits only for the player to exist, then returns it.
	 */
	private static Player startedPlayer(String sample) throws Exception {
		Phone.waitFor(() -> Phone.samplePlayer(sample) != null, 2000);
		return Phone.samplePlayer(sample);
	}

	@Test
	public void aLoopedSampleStartsAgainAtTheEndOfMediaAndAPlayedOneStops() throws Exception {
		AudioManager.getInstance().loopSample("/audio/mp3/bark.mp3");
		Player looped = startedPlayer("/audio/mp3/bark.mp3");
		Vector<String> events = new Vector<String>();
		looped.addPlayerListener((player, event, data) -> events.add(event));
		Phone.waitFor(() -> events.indexOf(PlayerListener.END_OF_MEDIA) >= 0, 2000);
		// A STARTED event after the first END_OF_MEDIA shows that the looped sample restarted by
		// itself.
		Phone.waitFor(() -> events.lastIndexOf(PlayerListener.STARTED) > events.indexOf(PlayerListener.END_OF_MEDIA), 2000);
		assertEquals(Player.STARTED, looped.getState());

		AudioManager.getInstance().playSample("/audio/mp3/cry.mp3");
		Player played = startedPlayer("/audio/mp3/cry.mp3");
		// 800 ms lets the cry sample play to its end.
		Thread.sleep(800);
		assertEquals("a sample plays once", Player.PREFETCHED, played.getState());
		// Media time equals duration, so the player stopped at the end of the sample.
		assertEquals(0, played.getMediaTime() - played.getDuration());
	}

	@Test
	public void aMissingSampleLeavesTheOtherSamplesPlaying() throws Exception {
		// The missing sample must still take an entry in players, matched by its filename.
		AudioManager.getInstance().playSample("/audio/mp3/missing.mp3");
		Phone.waitFor(() -> {
			for (Object item : (Object[]) field(AudioManager.getInstance(), AudioManager.class, "players")) {
				if (item != null && "/audio/mp3/missing.mp3".equals(field(item, item.getClass(), "filename"))) {
					return true;
				}
			}
			return false;
		}, 2000);
		// the third takes the missing sample's place
		String[] samples = { "/audio/mp3/tail.mp3", "/audio/mp3/eat.mp3", "/audio/mp3/stick.mp3" };
		for (String sample : samples) {
			AudioManager.getInstance().playSample(sample);
			startedPlayer(sample);
		}
	}

	@Test
	public void musicThatCannotBeLoadedIsLoadedWhenItStarts() throws Exception {
		AudioManager audio = AudioManager.getInstance();
		Field field = AudioManager.class.getDeclaredField("music");
		field.setAccessible(true);
		Object music = field.get(audio);
		// Written under test-classes and absent at first, so the first playMusic finds no file.
		Path later = Paths.get("target/test-classes/audio/mp3/later.mp3");
		try {
			// Clearing the music field makes setMusic build a new entry for the later file.
			field.set(audio, null);
			audio.setMusic("/audio/mp3/later.mp3");
			// Playing and stopping music whose file is missing must not throw.
			audio.playMusic();
			audio.stopMusic();
			Files.createDirectories(later.getParent());
			// A copy of the bark sample makes the file appear.
			Files.copy(Paths.get("target/classes/audio/mp3/bark.mp3"), later);
			// The second playMusic loads the file that is now present and starts it.
			audio.playMusic();
			assertEquals(Player.STARTED, music().getState());
			audio.stopMusic();
		} finally {
			// Deletes the copy and puts back the original music object, so the other tests find
			// the music as the MIDlet set it.
			Files.deleteIfExists(later);
			field.set(audio, music);
		}
	}
}
