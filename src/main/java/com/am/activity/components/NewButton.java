package com.am.activity.components;

import com.am.activity.interfaces.ButtonInterface;
import com.am.activity.main.Activity;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A button drawn as a sprite of its image. It registers itself with its Activity, which gives it
 * its id, and tells the Activity with that id when a visible and enabled button is pressed,
 * dragged or released under the pointer.
 */
public class NewButton extends Sprite implements ButtonInterface {

	/**
	 * The index of the button in its Activity's list; Activity.removeButton renumbers it.
	 */
	public int buttonID;

	private Activity activity;

	private boolean enabled = true;

	private boolean pressed = false;

	public static NewButton createButtonWithImage(Activity activity, Image image) {
		NewButton button = new NewButton(activity, image);
		activity.addButton(button);
		button.buttonID = activity.getID(button);
		return button;
	}

	private NewButton(Activity activity, Image image) {
		super(image);
		this.activity = activity;
	}

	public int getID() {
		return buttonID;
	}

	public void enable() {
		enabled = true;
	}

	public void disable() {
		enabled = false;
		pressed = false;
	}

	private boolean isActiveAt(int x, int y) {
		return enabled && isVisible() && x >= getX() && x < getX() + getWidth() && y >= getY()
				&& y < getY() + getHeight();
	}

	public boolean pointerPressed(int x, int y) {
		pressed = isActiveAt(x, y);
		if (pressed) {
			activity.buttonIsPressed(buttonID);
		}
		return pressed;
	}

	public boolean pointerReleased(int x, int y) {
		boolean released = pressed && isActiveAt(x, y);
		pressed = false;
		if (released) {
			activity.buttonIsReleased(buttonID);
		}
		return released;
	}

	public boolean pointerDragged(int x, int y) {
		if (pressed && isActiveAt(x, y)) {
			activity.buttonIsDragged(buttonID, x, y);
			return true;
		}
		return false;
	}
}
