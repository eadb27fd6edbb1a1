package com.am.mydog.view;

import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.interfaces.ActivityListener;
import com.am.mydog.ActivityCanvas;
import com.am.mydog.MainMID;
import com.am.mydog.game.R;
import com.am.tools.ImageHelper;
import com.am.tools.SystemProperties;
import com.am.view.ALM;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class AboutView extends ALM implements ActivityInterface {

	private ActivityListener listener;

	public AboutView(ActivityListener listener, int w, int h) {
		super(w, h);
		this.listener = listener;
	}

	// Application name
	private static final String APP_NAME = MainMID.getInstance()
			.getAppProperty("MIDlet-Name");
	// Application version
	private static final String APP_VERSION_LABEL = " v "
			+ MainMID.getInstance().getAppProperty("MIDlet-Version");
	// Developer name
	private static final String DEVELOPER_LINE = R.DEVELOPER + " "
			+ MainMID.getInstance().getAppProperty("MIDlet-Vendor");
	// Feedback String
	private static final String FEEDBACK = R.FEEDBACK;

	// Email Address
	private static final String EMAIL_ADDRESS = "feedback@studio.example";

	// Font for all the text with font height
	public static final Font DEFAULT_FONT = Font.getFont(Font.FACE_PROPORTIONAL,
			Font.STYLE_ITALIC, Font.SIZE_SMALL);
	private final int FONT_HEIGHT = DEFAULT_FONT.getHeight();

	// Anchor X position for all text
	private int textAnchorX;
	// Anchor Y position for the first line of text
	private int textAnchorY1;
	// Anchor Y position for the second line of text
	private int textAnchorY11;
	// Anchor Y position for the third line of text
	private int textAnchorY2;
	// Anchor Y position for the fourth line of text
	private int textAnchorY3;
	// Anchor Y position for the fifth line of text
	private int textAnchorY4;

	private NewButton backToMenu;

	public void initResources() {
		textAnchorX = 10;
		textAnchorY1 = 60;
		textAnchorY11 = textAnchorY1 + FONT_HEIGHT;
		textAnchorY2 = textAnchorY11 + FONT_HEIGHT;
		textAnchorY3 = textAnchorY2 + FONT_HEIGHT;
		textAnchorY4 = textAnchorY3 + FONT_HEIGHT;
		backToMenu = NewButton.createButtonWithImage(this, ImageHelper
				.loadImage("/img/btns/back.png"));
		backToMenu.setPosition(getActivityWidth() - backToMenu.getWidth(), 0);
		if (SystemProperties.isS40()) {
			backToMenu.setVisible(true);
		} else {
			backToMenu.setVisible(false);
		}
	}

	public void paint(Graphics g, int x, int y) {
		g.setColor(0);
		g.setFont(DEFAULT_FONT);
		g.drawImage(ImageHelper.loadCached("/img/back.jpg"), 0, 0, g.LEFT	| g.TOP);
		super.paint(g, 0, 0);
		g.setColor(0);
		g.drawString(APP_NAME, textAnchorX, textAnchorY1, g.LEFT | g.TOP);
		g.drawString(APP_VERSION_LABEL, textAnchorX, textAnchorY11, g.LEFT
				| g.TOP);
		g.drawString(DEVELOPER_LINE, textAnchorX, textAnchorY2, g.LEFT | g.TOP);
		g.drawString(FEEDBACK, textAnchorX - 8, textAnchorY3, g.LEFT | g.TOP);
		g.drawString(EMAIL_ADDRESS, textAnchorX, textAnchorY4, g.LEFT | g.TOP);

	}

	public void refreshResources() {

	}

	public void buttonIsPressed(int index) {
		System.out.println("Index - " + index + " is pressed");
	}

	public void buttonIsReleased(int index) {
		System.out.println("Index - " + index + " is released");
		if (index == backToMenu.getID()) {
			listener.handleEvent(ActivityCanvas.EVENT_MENU);
		}
	}

	public void returnState(int state, int nextState) {

	}

	public void buttonIsDragged(int index, int x, int y) {

	}

}
