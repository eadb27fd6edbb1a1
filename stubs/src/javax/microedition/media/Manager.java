/*
 * STAND-IN for the phone's MP3 audio device (the MMAPI Manager), for MicroEmulator only: its own
 * Manager gives no player for "audio/mp3". It goes ahead of microemu-midp on the emulator's and
 * the tests' classpath and never into the MIDlet JAR. Only createPlayer(InputStream, String),
 * which AudioManager calls, is here; the player keeps the MMAPI states and plays no sound.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

public final class Manager {

	private Manager() {
	}

	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		if (stream == null) {
			throw new IllegalArgumentException("stream is null");
		}
		return new SilentPlayer(stream, type);
	}
}
