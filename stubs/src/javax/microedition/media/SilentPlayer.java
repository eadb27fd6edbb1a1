/*
 * STAND-IN for the phone's MP3 player (see Manager). It reads the whole stream on realize, takes
 * the duration from the stream's length and the bit rate of its first MPEG-1 Layer III frame
 * header, and keeps the MMAPI player contract: UNREALIZED, REALIZED, PREFETCHED, STARTED and
 * CLOSED, the loop count, the media time and the listeners' STARTED, STOPPED, END_OF_MEDIA and
 * CLOSED events. No sound is played.
 */
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

class SilentPlayer implements Player {

	private static final Timer CLOCK = new Timer("SilentPlayer", true);

	private static final int[] MPEG1_LAYER3_KBPS = { 0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160,
			192, 224, 256, 320 };

	private InputStream stream;

	private final String type;

	private final Vector<PlayerListener> listeners = new Vector<PlayerListener>();

	private int state = UNREALIZED;

	private long duration = TIME_UNKNOWN;

	/** Media time in microseconds when the player was last started or stopped. */
	private long mediaTime;

	/** System time in milliseconds when the player was last started. */
	private long startedAt;

	private int loopCount = 1;

	private int playsLeft;

	private TimerTask endTask;

	SilentPlayer(InputStream stream, String type) {
		this.stream = stream;
		this.type = type;
	}

	public synchronized void realize() throws MediaException {
		checkOpen();
		if (state != UNREALIZED) {
			return;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = stream.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			stream.close();
			stream = null;
			duration = duration(bytes.toByteArray());
		} catch (IOException e) {
			throw new MediaException(e.toString());
		}
		state = REALIZED;
	}

	/** Microseconds of audio at the bit rate of the first frame header, or TIME_UNKNOWN. */
	private static long duration(byte[] data) {
		for (int i = 0; i + 2 < data.length; i++) {
			// frame sync, MPEG-1 (version bits 11), Layer III (layer bits 01)
			if ((data[i] & 0xFF) == 0xFF && (data[i + 1] & 0xFE) == 0xFA) {
				int index = (data[i + 2] >> 4) & 0x0F;
				if (index > 0 && index < MPEG1_LAYER3_KBPS.length) {
					return (data.length - i) * 8000L / MPEG1_LAYER3_KBPS[index];
				}
			}
		}
		return TIME_UNKNOWN;
	}

	public synchronized void prefetch() throws MediaException {
		realize();
		if (state == REALIZED) {
			state = PREFETCHED;
		}
	}

	public synchronized void start() throws MediaException {
		prefetch();
		if (state == STARTED) {
			return;
		}
		if (duration != TIME_UNKNOWN && mediaTime >= duration) {
			mediaTime = 0;
		}
		playsLeft = loopCount;
		state = STARTED;
		startedAt = System.currentTimeMillis();
		scheduleEnd();
		notifyListeners(PlayerListener.STARTED, Long.valueOf(mediaTime));
	}

	private void scheduleEnd() {
		if (duration == TIME_UNKNOWN) {
			return;
		}
		endTask = new TimerTask() {
			public void run() {
				endOfMedia(this);
			}
		};
		CLOCK.schedule(endTask, Math.max(0, (duration - mediaTime) / 1000));
	}

	private synchronized void endOfMedia(TimerTask task) {
		if (task != endTask || state != STARTED) {
			return;
		}
		endTask = null;
		if (playsLeft == -1 || --playsLeft > 0) {
			mediaTime = 0;
			startedAt = System.currentTimeMillis();
			scheduleEnd();
		} else {
			mediaTime = duration;
			state = PREFETCHED;
		}
		notifyListeners(PlayerListener.END_OF_MEDIA, Long.valueOf(duration));
	}

	public synchronized void stop() throws MediaException {
		checkOpen();
		if (state == STARTED) {
			mediaTime = getMediaTime();
			cancelEnd();
			state = PREFETCHED;
			notifyListeners(PlayerListener.STOPPED, Long.valueOf(mediaTime));
		}
	}

	private void cancelEnd() {
		if (endTask != null) {
			endTask.cancel();
			endTask = null;
		}
	}

	public synchronized void deallocate() {
		checkOpen();
		if (state == STARTED) {
			try {
				stop();
			} catch (MediaException e) {
				// stop of an open player does not fail
			}
		}
		if (state == PREFETCHED) {
			state = REALIZED;
		}
	}

	public synchronized void close() {
		if (state != CLOSED) {
			cancelEnd();
			state = CLOSED;
			notifyListeners(PlayerListener.CLOSED, null);
		}
	}

	public synchronized long setMediaTime(long now) throws MediaException {
		checkOpen();
		if (state == UNREALIZED) {
			throw new IllegalStateException("player is unrealized");
		}
		mediaTime = Math.max(0, duration == TIME_UNKNOWN ? now : Math.min(now, duration));
		if (state == STARTED) {
			cancelEnd();
			startedAt = System.currentTimeMillis();
			scheduleEnd();
		}
		return mediaTime;
	}

	public synchronized long getMediaTime() {
		checkOpen();
		if (state == STARTED) {
			long now = mediaTime + (System.currentTimeMillis() - startedAt) * 1000;
			return duration == TIME_UNKNOWN ? now : Math.min(now, duration);
		}
		return mediaTime;
	}

	public synchronized int getState() {
		return state;
	}

	public synchronized long getDuration() {
		checkOpen();
		return duration;
	}

	public String getContentType() {
		checkOpen();
		return type;
	}

	public synchronized void setLoopCount(int count) {
		checkOpen();
		if (state == STARTED) {
			throw new IllegalStateException("player is started");
		}
		if (count == 0) {
			throw new IllegalArgumentException("loop count 0");
		}
		loopCount = count;
	}

	public void addPlayerListener(PlayerListener listener) {
		checkOpen();
		if (listener != null && !listeners.contains(listener)) {
			listeners.addElement(listener);
		}
	}

	public void removePlayerListener(PlayerListener listener) {
		checkOpen();
		listeners.removeElement(listener);
	}

	public Control[] getControls() {
		checkOpen();
		return new Control[0];
	}

	public Control getControl(String controlType) {
		checkOpen();
		return null;
	}

	private void checkOpen() {
		if (state == CLOSED) {
			throw new IllegalStateException("player is closed");
		}
	}

	private void notifyListeners(String event, Object data) {
		Object[] copy = new Object[listeners.size()];
		listeners.copyInto(copy);
		for (int i = 0; i < copy.length; i++) {
			((PlayerListener) copy[i]).playerUpdate(this, event, data);
		}
	}
}
