package com.am.activity.interfaces;

/**
 * A component of an Activity that takes the pointer events the Activity forwards.
 */
public interface ButtonInterface {
	public boolean pointerPressed(int x, int y);

	public boolean pointerReleased(int x, int y);

	public boolean pointerDragged(int x, int y);
}
