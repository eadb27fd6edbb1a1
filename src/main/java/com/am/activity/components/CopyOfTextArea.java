package com.am.activity.components;

import com.am.activity.interfaces.ButtonInterface;
import com.am.activity.main.Activity;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class CopyOfTextArea implements ButtonInterface {
  // Color constants
  public final static int COLOR_WHITE = 0xffffff;
  public final static int COLOR_BLACK = 0x000000;

  // Scroll bar settings
  private final int SCROLL_STEP = 5;
  private int scrollbarWidth = 4;
  private int scrollbarHeight = 0;
  private boolean scrollbarVisible = true;
  private int scrollbarTop = 0;
  private int scrollbarColor = COLOR_BLACK;

  // Border settings
  private int borderWidth = 1;

  // Text settings
  private Font textFont = Font.getDefaultFont();
  private int textColor = COLOR_BLACK;
  private int padding = 0;
  private int interline = 2;

  // Geometry
  private int width = 0;
  private int height = 0;
  private int innerWidth = 0;
  private int innerHeight = 0;
  private int currentY = 0;
  private int textHeight = 0;
  private int pressedY = 0;

  // Textcontent
  private String[] textRows = null;
  /**
   * Horizontal position of the text area.
   */
  private int posX;

  /**
   * Vertical position of the text area.
   */
  private int posY;

  private boolean draggedOn = true;

  /**
   * Creates a new instance of a scrollable text field with a given width and
   * height
   * 
   * @param activity
   * @param width
   * @param height
   * @return
   */
  public static CopyOfTextArea CreateMultiLineText(Activity activity, String txt, int width, int height) {
    return new CopyOfTextArea(activity, txt, width, height);
  }

  public static CopyOfTextArea CreateMultiLineText(Activity activity, String txt, int width, int height, int x, int y) {
    return new CopyOfTextArea(activity, txt, width, height, x, y);
  }

  /**
   * Constructor for a new instance of a scrollable text field.
   * 
   * @param width - The width of the rectangle in pixels.
   * @param height - The height of the rectangle in pixels.
   */
  private CopyOfTextArea(Activity activity, String txt, int width, int height) {

    activity.addTextField(this);
    updateGeometry(width, height);
    setText(txt);
    posX = 0;
    posY = 0;
    pressedY = 0;
  }

  private CopyOfTextArea(Activity activity, String txt, int width, int height, int x, int y) {
    activity.addTextField(this);
    posX = x;
    posY = y;
    pressedY = y;
    updateGeometry(width, height);
    setText(txt);
  }

  public CopyOfTextArea(String txt, int width, int height, int x, int y) {
    posX = x;
    posY = y;
    pressedY = y;
    updateGeometry(width, height);
    setText(txt);
  }

  /**
   * Updates the boundaries and geometry.
   * 
   * @param width
   * @param height
   */

  private void updateGeometry(int width, int height) {
    this.width = width;
    this.height = height;

    innerWidth = width - (2 * getBorderWidth()) - (2 * padding) - scrollbarWidth;
    innerHeight = height - (2 * getBorderWidth()) - (2 * padding) - posY;
  }

  /**
   * Sets the text that should be displayed inside the rectangle.
   * 
   * @param text - The text.
   */
  public void setText(String text) {

    textRows = getTextRows(text, getTextFont(), innerWidth - posX);
    textHeight = textRows.length * (interline + getTextFont().getHeight());
    scrollbarHeight = textHeight > 0 ? Math.min(innerHeight, innerHeight * innerHeight / textHeight) : 0;
    scrollbarTop = posY;

    currentY = -posY;
  }

  /**
   * Splits the text by spaces and fits the resulting words in the given width.
   * 
   * @param text - The text to split.
   * @param font - The Font to use.
   * @param width - The width to fit the words in.
   * @return The array of lines.
   */
  private String[] getTextRows(String text, Font font, int width) {
    final char SPACE = ' ';

    Vector rowsVector = new Vector();
    StringBuffer currentRowText = new StringBuffer();

    int prevIndex = 0;
    int currIndex = text.indexOf(SPACE);
    if (currIndex == -1) {
      currIndex = text.length();
    }

    int rowWidth = 0;
    int tokenWidth = 0;
    int whitespaceWidth = font.stringWidth(" ");
    String currentToken = null;
    while (currIndex != -1) {
      currentToken = text.substring(prevIndex, currIndex);
      tokenWidth = font.stringWidth(currentToken);
      rowWidth += tokenWidth;
      if (currentRowText.length() > 0) {
        rowWidth += whitespaceWidth;
      }

      if (((currentRowText.length() > 0) && (rowWidth > width))) {
        rowsVector.addElement(currentRowText.toString());
        currentRowText.setLength(0);
        currentRowText.append(currentToken);
        rowWidth = tokenWidth;
      } else {
        if (currentRowText.length() > 0) {
          currentRowText.append(SPACE);
        }

        currentRowText.append(currentToken);
      }

      if (currIndex == text.length()) {
        break;
      } else {
        prevIndex = currIndex + 1;
        currIndex = text.indexOf(SPACE, prevIndex);
        if (currIndex == -1) {
          currIndex = text.length();
        }
      }
    }

    if (currentRowText.length() > 0) {
      rowsVector.addElement(currentRowText.toString());
    }

    String[] rowsArray = new String[rowsVector.size()];

    for (int i = 0; i < rowsArray.length; i++) {
      rowsArray[i] = ((String) rowsVector.elementAt(i));
    }

    return rowsArray;
  }

  /**
   * Scrolls the text
   * 
   * @param direction
   */
  private void scroll(int direction) {

    currentY += (SCROLL_STEP * direction) / 20;

    if (currentY < -1 * posY) {
      currentY = -posY;
    } else if (currentY > ((textHeight - innerHeight) - posY)) {
      currentY = Math.max(-posY, ((textHeight - innerHeight) - posY));
    }

    if (textHeight > 0) {
      scrollbarTop = posY + (innerHeight * (posY + currentY) / textHeight);
    }
  }

  /**
   * Paints the rectangle.
   * 
   * @param g - The Graphics object to paint the rectangle with.
   */
  public void paint(Graphics g) {
    g.setColor(getTextColor());
    g.setFont(getTextFont());

    g.translate(getBorderWidth() + padding, getBorderWidth() + padding);
    int clipX = g.getClipX();
    int clipY = g.getClipY();
    int clipWidth = g.getClipWidth();
    int clipHeight = g.getClipHeight();
    g.setClip(0, posY, innerWidth, innerHeight);

    // paint text
    if (textRows != null) {
      for (int i = 0; i < textRows.length; i++) {
        g.drawString(textRows[i], posX, i * (getTextFont().getHeight() + interline) - currentY, Graphics.TOP
            | Graphics.LEFT);
      }
    }

    g.setClip(clipX, clipY, clipWidth, clipHeight);

    boolean showScrollbar = scrollbarVisible;
    if ((textRows.length * (getTextFont().getHeight() + interline)) < height) {
      showScrollbar = false;
    }

    // paint scrollbar
    if (showScrollbar) {
      g.setColor(getScrollbarColor());
      g.fillRect(innerWidth, scrollbarTop, scrollbarWidth, scrollbarHeight);
    }

    g.translate(-(borderWidth + padding), -(borderWidth + padding));
  }

  public boolean pointerPressed(int x, int y) {

    if ((x > posX) && (x < posX + width) && (y > posY) && (y < posY + height)) {
      pressedY = y;
    }

    return true;
  }

  public boolean pointerDragged(int x, int y) {
    if (draggedOn) {
      scroll(pressedY - y);
    }

    return true;
  }

  /**
   * Gets the scrollbar-rectangle color.
   * 
   * @return
   */
  public int getScrollbarColor() {
    return scrollbarColor;
  }

  /**
   * Sets the scrollbar-rectangle color.
   * 
   * @param scrollbarColor
   */
  public void setScrollbarColor(int scrollbarColor) {
    this.scrollbarColor = scrollbarColor;
  }

  /**
   * Gets the border width of the rectangle.
   * 
   * @return the border width of the rectangle.
   */
  public int getBorderWidth() {
    return borderWidth;
  }

  /**
   * Sets the border width of the rectangle.
   * 
   * @param width - The new width.
   */
  public void setBorderWidth(int width) {
    borderWidth = width;
  }

  /**
   * Gets the text Font.
   * 
   * @return The text Font.
   */
  public Font getTextFont() {
    return textFont;
  }

  /**
   * Sets the text Font.
   * 
   * @param font - The text Font to use.
   */
  public void setTextFont(Font font) {
    textFont = font;
  }

  /**
   * Gets the color in which the text is drawn.
   * 
   * @return
   */
  public int getTextColor() {
    return textColor;
  }

  /**
   * Sets the color in which the text is drawn.
   * 
   * @param textColor
   */
  public void setTextColor(int textColor) {
    this.textColor = textColor;
  }

  /**
   * Sets the visibility of the scrollbar
   * 
   * @param scrollbarVisible
   */
  public void setScrollbarVisible(boolean scrollbarVisible) {
    this.scrollbarVisible = scrollbarVisible;
  }

  public boolean pointerReleased(int x, int y) {
    return false;
  }

  public boolean getDraggedIOn() {
    return draggedOn;
  }

  public void setDraggedOn(boolean dragggedOn) {
    this.draggedOn = dragggedOn;
  }

}
