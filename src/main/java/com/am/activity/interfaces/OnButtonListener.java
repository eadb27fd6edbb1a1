package com.am.activity.interfaces;

/**
 * Told by a button, with the button's id, when it is pressed, released or dragged.
 */
public interface OnButtonListener {
	public void buttonIsPressed(int buttonID);

	public void buttonIsReleased(int buttonID);

	public void buttonIsDragged(int buttonID, int dx, int dy);
}
