/*
 * Draws a pause screen with two buttons side by side around the centre: menu on the left and play
 * on the right, separated by a 10-pixel gap. Unlike the other menus, it acts when a button is
 * pressed, not released. Menu sends EVENT_MENU and play sends EVENT_RESUME to the listener.
 */
package com.am.mydog.view;

import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.interfaces.ActivityListener;
import com.am.activity.main.Activity;
import com.am.mydog.ActivityCanvas;
import com.am.tools.ImageHelper;

import javax.microedition.lcdui.Graphics;

public class PauseMenu extends Activity implements ActivityInterface {

	private ActivityListener listener;

	public PauseMenu(ActivityListener listener, int width, int height) {
		super(width, height);
		this.listener = listener;

		this.w = width;
		this.h = height;
	}
	
	private final int PAUSE_MENU_TEXT_COLOR = 0xffffff;

	private int w, h;

	private NewButton buttonPlay;

	private NewButton buttonMenu;

	public void paint(Graphics g, int x, int y) {
		// The background is centred horizontally and placed at the top edge.
		g.drawImage(ImageHelper.loadCached("/img/back.jpg"), w / 2, 0, g.HCENTER | g.TOP);
		super.paint(g, x, y);
		g.setColor(PAUSE_MENU_TEXT_COLOR);
	}

	public void initResources() {
		buttonPlay = NewButton.createButtonWithImage(this, ImageHelper
				.loadCached("/img/btns/play.png"));
		buttonMenu = NewButton.createButtonWithImage(this, ImageHelper
				.loadCached("/img/btns/menu.png"));

		System.out.println("ButtonPlayWidth: " + buttonPlay.getWidth());
		// For w 240, h 320 and 60x40 buttons, play lands at x 125, y 130, and menu at x 55, y 130.
		buttonPlay.setPosition(w / 2 + 5, h / 2 - buttonPlay.getHeight() / 4 - 20);
		buttonMenu.setPosition(w / 2 - buttonMenu.getWidth() - 5, h / 2
				- buttonMenu.getHeight() / 4 - 20);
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
		// These are two separate checks rather than an else-if, so each ID is tested on its own.
		if (index == buttonMenu.getID()) {
			listener.handleEvent(ActivityCanvas.EVENT_MENU);
		}

		if (index == buttonPlay.getID()) {
			listener.handleEvent(ActivityCanvas.EVENT_RESUME);
		}
	}

	public void buttonIsReleased(int index) {

	}

	public void returnState(int state, int nextState) {

	}

	public void buttonIsDragged(int index, int x, int y) {

	}

}
