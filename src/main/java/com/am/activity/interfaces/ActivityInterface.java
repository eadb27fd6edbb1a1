package com.am.activity.interfaces;

import javax.microedition.lcdui.Graphics;

/**
 * A screen that ActivityCanvas shows: it loads its resources once, paints itself and takes the
 * pointer events of the canvas.
 */
public interface ActivityInterface {
	public void initResources();

	public void refreshResources();

	public void paint(Graphics g, int x, int y);

	public boolean pointerPressed(int x, int y);

	public boolean pointerReleased(int x, int y);

	public boolean pointerDragged(int x, int y);
}
