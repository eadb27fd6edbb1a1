package com.am.activity.interfaces;

/**
 * Receives the events that screens send, such as a pressed menu button.
 */
public interface ActivityListener {
	public void handleEvent(int event);
}
