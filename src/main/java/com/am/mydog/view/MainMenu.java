/*
 * Runs the main menu, with four image buttons laid out in initResources: about and help side by
 * side at the top-left, exit at the top-right, and play centred near the bottom. When a button is
 * released, buttonIsReleased turns its ID into the matching ActivityCanvas event (play, help,
 * about or exit) and passes it to the listener. The exit button is visible only when isS40()
 * reports true. initResources must run before buttonIsReleased, which reads the button IDs.
 */
package com.am.mydog.view;

import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.interfaces.ActivityListener;
import com.am.activity.main.Activity;
import com.am.mydog.ActivityCanvas;
import com.am.tools.ImageHelper;
import com.am.tools.SystemProperties;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MainMenu extends Activity implements ActivityInterface {

	private ActivityListener listener;

	/**
	 * The width and height are also kept in w and h; paint uses w to centre the background and
	 * initResources uses it to place the exit button.
	 */
	public MainMenu(ActivityListener listener, int width, int height) {
		super(width, height);
		this.listener = listener;
		this.w = width;
		this.h = height;

		medFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
		smalFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_SMALL); 
		largeFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_LARGE);
	}
	
	private NewButton buttonHelp;
	private NewButton buttonAbout;
	private NewButton buttonPlay;
	private NewButton buttonExit;
	
	public Font medFont;
	public Font smalFont;
	public Font largeFont;
	
	int w,h;
	
	public void paint(Graphics g, int x, int y) {
		// The background image is centred horizontally and raised 20 pixels above the top edge.
		g.drawImage(ImageHelper.loadCached("/img/menu.jpg"), w/2, -20, g.HCENTER | g.TOP);
		super.paint(g, x, y);
		g.setColor(0);
	}

	public void initResources() {
		buttonPlay = NewButton.createButtonWithImage(this, ImageHelper
				.loadCached("/img/btns/play.png"));
		buttonAbout = NewButton.createButtonWithImage(this, ImageHelper
				.loadCached("/img/btns/about.png"));
		buttonHelp = NewButton.createButtonWithImage(this, ImageHelper
				.loadCached("/img/btns/help.png"));
		buttonExit = NewButton.createButtonWithImage(this, ImageHelper
				.loadCached("/img/btns/exit.png"));
		buttonAbout.setPosition(2, 2);
		// Help sits 4 pixels to the right of about; with about at x 2 and 40 pixels wide, help
		// lands at x 46.
		buttonHelp.setPosition(buttonAbout.getX() + buttonAbout.getWidth() + 4, 2);
		// Play is centred horizontally with its bottom edge 25 pixels above the bottom; on a
		// 320-pixel-high screen with a 50-pixel button, y is 245.
		buttonPlay.setPosition(this.getActivityWidth() / 2 - buttonPlay.getWidth() / 2,
				this.getActivityHeight() - 5 - buttonPlay.getHeight() - 20);
		buttonExit.setPosition(w - buttonExit.getWidth(),2);
		if (SystemProperties.isS40()) {
			buttonExit.setVisible(true);
		} else {
			buttonExit.setVisible(false);
		}
	}

	public void refreshResources() {

	}

	public void updateGame() {

	}

	public void changeState(int state) {

	}

	public void handleEvent(int event) {

	}

	public void buttonIsPressed(int index) {

	}

	public void buttonIsReleased(int index) {
		System.out.println("Index - " + index + " is released");
		// The first matching ID sends its event and returns; an index that matches no button does
		// nothing.
		if (index == buttonPlay.getID()) {
			listener.handleEvent(ActivityCanvas.EVENT_PLAY);
			return;
		} else if (index == buttonHelp.getID()) {
			listener.handleEvent(ActivityCanvas.EVENT_HELP);
			return;
		} else if (index == buttonAbout.getID()) {
			listener.handleEvent(ActivityCanvas.EVENT_ABOUT);
			return;
		} else if (index == buttonExit.getID()) {
			listener.handleEvent(ActivityCanvas.EVENT_EXIT);
			return;
		}

	}

	public void returnState(int state, int nextState) {

	}

	public void buttonIsDragged(int index, int x, int y) {

	}

}
