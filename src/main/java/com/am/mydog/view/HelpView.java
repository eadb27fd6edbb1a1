/*
 * Shows a help screen. initResources creates a back button at the top-right and reads a bundled
 * help text into a multi-line text area placed just below that button. paint draws a background
 * image, the base activity content, the application name centred at the top, and then the text
 * area. Releasing the back button sends EVENT_MENU to the listener. initResources must run before
 * paint or buttonIsReleased, because both use fields that only it sets.
 */
package com.am.mydog.view;

import com.am.activity.components.NewButton;
import com.am.activity.components.TextArea;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.interfaces.ActivityListener;
import com.am.activity.main.Activity;
import com.am.mydog.ActivityCanvas;
import com.am.mydog.MainMID;
import com.am.tools.ImageHelper;
import com.am.tools.SystemProperties;
import com.am.tools.TextReader;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class HelpView extends Activity implements ActivityInterface {

	private ActivityListener listener;

	/**
	 * FIELD_Y and the two colour fields are blank finals, so the constructor is where they must be
	 * assigned.
	 */
	public HelpView(ActivityListener listener, int w, int h) {
		super(w, h);
		this.listener = listener;

		// constant values setup
		FIELD_Y = 30;
		COLOR_WHITE = 0xffffff;
		COLOR_BLACK = 0x000000;
	}

	private String APP_NAME = MainMID.getInstance()
			.getAppProperty("MIDlet-Name");

	private final int FIELD_Y;

	public final int COLOR_WHITE;

	public final int COLOR_BLACK;

	private TextArea textField;

	private NewButton backButton;

	// text reader for help txt file
	private TextReader txt;

	public void initResources() {
		txt = TextReader.getInstance();

		backButton = NewButton.createButtonWithImage(this, ImageHelper
				.loadImage("/img/btns/back.png"));
		// Right-aligned against the activity width, 2 pixels from the top.
		backButton.setPosition(super.activityWidth - backButton.getWidth(), 2);

		// Starting from an empty string means a failed read still gives the text area an empty
		// string rather than null.
		String textStr = "";
		try {
			textStr = txt.readTextToString("/text/help.txt");
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The area is 20 pixels narrower and 60 pixels shorter than the activity, starts at x 20,
		// and starts 5 pixels under the back button; a button at y 2 with height 30 puts the text
		// at y 37.
		textField = TextArea.CreateMultiLineText(this, textStr,
				super.activityWidth - 20, super.activityHeight - 60, 20,
				backButton.getY() + backButton.getHeight() + 5);
		textField.setTextColor(COLOR_BLACK);
		// The back button is shown only when isS40() reports true.
		if (SystemProperties.isS40()) {
			backButton.setVisible(true);
		} else {
			backButton.setVisible(false);
		}
	}

	public void paint(Graphics g, int x, int y) {
		g.fillRect(x, y, super.activityWidth, super.activityHeight);
		g.drawImage(ImageHelper.loadCached("/img/back.jpg"), 0, 0, g.LEFT
				| g.TOP);
		// The title and text are drawn after super.paint so they end up on top of whatever the
		// base activity paints.
		super.paint(g, x, y);
		g.setColor(COLOR_BLACK);
		g.drawString(APP_NAME, super.activityWidth / 2, 10, g.TOP | g.HCENTER);
		textField.paint(g);
	}

	public void refreshResources() {
	}

	public void buttonIsPressed(int index) {
		System.out.println("Index - " + index + " is pressed");
	}

	public void buttonIsReleased(int index) {
		System.out.println("Index - " + index + " is released");
		if (index == backButton.getID()) {
			listener.handleEvent(ActivityCanvas.EVENT_MENU);
		}
	}

	public void returnState(int state, int nextState) {

	}

	public void buttonIsDragged(int index, int x, int y) {

	}
}
