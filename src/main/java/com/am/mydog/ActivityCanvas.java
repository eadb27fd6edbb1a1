package com.am.mydog;

import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.interfaces.ActivityListener;
import com.am.adlib.Ad;
import com.am.adlib.BannerSprite;
import com.am.mydog.game.Game;
import com.am.mydog.view.AboutView;
import com.am.mydog.view.HelpView;
import com.am.mydog.view.MainMenu;
import com.am.mydog.view.PauseMenu;
import com.am.tools.AudioManager;
import com.am.tools.L10n;
import com.am.tools.Logger;
import com.am.tools.SystemProperties;
import com.am.view.ALM;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Owns the screens and shows one at a time: it runs the frame loop, paints the current screen,
 * forwards the pointer to it and switches screens on the events they send. On platforms other
 * than S40, where the screens hide their back, pause and exit buttons, one Back command or the
 * left soft key sends the event of the hidden button.
 */
public class ActivityCanvas extends Canvas implements ActivityListener, CommandListener, Runnable {

	public static final int EVENT_PLAY = 1;
	public static final int EVENT_PAUSE = 2;
	public static final int EVENT_RESUME = 3;
	public static final int EVENT_ABOUT = 10;
	public static final int EVENT_HELP = 11;
	public static final int EVENT_MENU = 12;
	public static final int EVENT_EXIT = 20;

	public static final String MUSIC = "/audio/mp3/music.mp3";

	private static final int FRAME_TIME = 40;

	/**
	 * Seconds since the previous frame.
	 */
	public static float deltaTime;

	private MainMID midlet;

	MainMenu mainMenu;
	Game game;
	PauseMenu pauseMenu;
	HelpView helpView;
	AboutView aboutView;

	/**
	 * The screen shown now.
	 */
	ActivityInterface current;

	BannerSprite banner;

	private volatile boolean running = true;

	public ActivityCanvas(MainMID midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		int width = getWidth();
		int height = getHeight();
		ALM.setDisplaySize(width, height);

		AudioManager.getInstance().setMusic(MUSIC);

		mainMenu = new MainMenu(this, width, height);
		game = new Game(this, width, height);
		pauseMenu = new PauseMenu(this, width, height);
		helpView = new HelpView(this, width, height);
		aboutView = new AboutView(this, width, height);
		mainMenu.initResources();
		game.initResources();
		pauseMenu.initResources();
		helpView.initResources();
		aboutView.initResources();
		current = mainMenu;

		banner = Ad.start(midlet, L10n.getID(), width, height).createBannerSprite();

		if (!SystemProperties.isS40()) {
			addCommand(new Command("Back", Command.BACK, 1));
			setCommandListener(this);
		}
		new Thread(this).start();
	}

	public synchronized void handleEvent(int event) {
		Logger.log("ActivityCanvas.handleEvent( " + event + " )");
		switch (event) {
		case EVENT_PLAY:
			game.startGame();
			current = game;
			break;
		case EVENT_PAUSE:
			game.pauseGame();
			current = pauseMenu;
			break;
		case EVENT_RESUME:
			game.resumeGame();
			current = game;
			break;
		case EVENT_ABOUT:
			current = aboutView;
			break;
		case EVENT_HELP:
			current = helpView;
			break;
		case EVENT_MENU:
			current = mainMenu;
			break;
		case EVENT_EXIT:
			midlet.exit();
			break;
		}
		repaint();
	}

	public void commandAction(Command command, Displayable displayable) {
		if (current == mainMenu) {
			handleEvent(EVENT_EXIT);
		} else if (current == game) {
			handleEvent(EVENT_PAUSE);
		} else if (current == helpView || current == aboutView) {
			handleEvent(EVENT_MENU);
		}
	}

	/**
	 * A full-screen canvas gets the left soft key as a key, not as the Back command.
	 */
	protected void keyPressed(int keyCode) {
		if (keyCode == -6 && !SystemProperties.isS40()) {
			commandAction(null, this);
		}
	}

	public void run() {
		long last = System.currentTimeMillis();
		while (running) {
			long now = System.currentTimeMillis();
			deltaTime = (now - last) / 1000f;
			last = now;
			synchronized (this) {
				if (current == game) {
					game.updateGame();
				}
			}
			repaint();
			try {
				Thread.sleep(FRAME_TIME);
			} catch (InterruptedException e) {
				running = false;
			}
		}
	}

	public void stop() {
		running = false;
	}

	protected void paint(Graphics g) {
		ActivityInterface screen = current;
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		screen.paint(g, 0, 0);
		if (screen == game) {
			banner.paint(g);
		}
	}

	protected synchronized void pointerPressed(int x, int y) {
		if (current == game && banner.touchDown(x, y)) {
			return;
		}
		current.pointerPressed(x, y);
	}

	protected synchronized void pointerReleased(int x, int y) {
		if (current == game && banner.touchUp(x, y)) {
			Ad.getInstance().openLink();
			return;
		}
		current.pointerReleased(x, y);
	}

	protected synchronized void pointerDragged(int x, int y) {
		current.pointerDragged(x, y);
	}

	/**
	 * The music plays while the canvas is shown; Game keeps it.
	 */
	protected void showNotify() {
		game.showNotify();
	}

	protected void hideNotify() {
		game.hideNotify();
	}
}
