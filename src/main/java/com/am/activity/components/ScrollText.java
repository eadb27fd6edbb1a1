package com.am.activity.components;

import com.am.activity.interfaces.ButtonInterface;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A scrolling (vertically) text box. Drawn text will be formatted to fit the
 * specified width. Drawing is clipped to the bounds of the component. The user
 * can scroll by using the pointer (press & drag to scroll). The scrollbar is
 * drawn if the contents take more than one screen; a width of zero makes it
 * invisible.
 */
public final class ScrollText implements ButtonInterface {
  
  /** Default force separator list. */
  private static final char[] DEFAULT_FORCE_SEPARATORS = "\n".toCharArray(); //$NON-NLS-1$
  
  /** Default separator list. */
  private static final char[][] DEFAULT_SEPARATORS = new char[][] { "\t\r ".toCharArray(), ".;,:?@".toCharArray() }; //$NON-NLS-1$ //$NON-NLS-2$
  
  /** Force separators used when parsing string. */
  private char[] forceSeparators = DEFAULT_FORCE_SEPARATORS;
  
  /** Separators used when parsing string. */
  private char[][] separators = DEFAULT_SEPARATORS;
  
  /** Text in original format */
  private String sourceText;
  
  /** Text broken up into lines */
  private String[] lines;
  
  /** Font used when drawing. */
  private Font font;
  
  /** Width of the widget including the scrollbar area. */
  private int width;
  
  /** Visible height of the widget. */
  private int height;
  
  /** X offset of the widget. */
  private int x;
  
  /** Y offset of the widget. */
  private int y;
  
  /** Calculated height of the text. */
  private int textHeight;
  
  /** Amount of the text scrolled off the top. Value is in pixels. */
  private int scrollPosition = 0;
  
  /**
   * Maximum scroll position excluding the displayable area (e.g. 0 means no
   * scrolling). Updated whenever the text and/or dimensions are updated.
   */
  private int maxScrollPosition;
  
  /**
   * Amount of text drawn for each unit of pointer movement. 1 will result in
   * the text scrolling at the same speed than the pointer. Default is 0.2,
   * which means the text will scroll at one fifth the speed of the pointer.
   */
  private double scrollSpeed = 0.2;
  
  /** Text color. */
  private int textColor = 0;
  
  /** Scroll bar color. */
  private int scrollColor = 0;
  
  /** Scrollbar width. Zero makes it invisible. Default is 3 pixels. */
  private int scrollWidth = 3;
  
  /** Boolean flag telling if we are currently scrolling. */
  private boolean scrolling;
  
  /**
   * Screen Y coordinate where scrolling started. Scrolling stops if the
   * pointer leaves the widget.
   */
  private int capturedY;
  
  /** Scroll position when scrolling started. */
  private int capturedPosition;
  
  /**
   * Creates a new scrolling text box.
   * 
   * @param font the font to draw the text with
   * @param x the starting X coordinate
   * @param y the starting Y coordinate
   * @param width the desired width for the text including scrollbar area
   * @param height the desired height for the text
   * @param text the text to draw initially, may be null
   */
  public ScrollText(Font font, int x, int y, int width, int height, String text) {
    this.font = font;
    this.x = x;
    this.y = y;
    this.sourceText = (text == null) ? "" : text; //$NON-NLS-1$
    setSize(width, height);
  }
  
  /**
   * Creates a new scrolling text box.
   * 
   * @param font the font to draw the text with
   * @param x the starting X coordinate
   * @param y the starting Y coordinate
   * @param width the desired width for the text including scrollbar area
   * @param height the desired height for the text
   */
  public ScrollText(Font font, int x, int y, int width, int height) {
    this(font, x, y, width, height, ""); //$NON-NLS-1$
  }
  
  /**
   * Create a new scrolling text box, at 0,0 coordinates.
   * 
   * @param font the font to draw the text with
   * @param width the desired width for the text including scrollbar area
   * @param height the desired height for the text
   * @param text the text to draw initially, may be null
   */
  public ScrollText(Font font, int width, int height, String text) {
    this(font, 0, 0, width, height, text);
  }
  
  /**
   * Create a new scrolling text box, at 0,0 coordinates.
   * 
   * @param font the font to draw the text with
   * @param width the desired width for the text including scrollbar area
   * @param height the desired height for the text
   */
  public ScrollText(Font font, int width, int height) {
    this(font, 0, 0, width, height, ""); //$NON-NLS-1$
  }
  
  /**
   * Updates the text after parameters are modified.
   */
  private void updateText() {
    lines = parseString(sourceText, width - scrollWidth, font, forceSeparators, separators);
    
    // Update heights and check for boundaries
    textHeight = lines.length * font.getHeight();
    maxScrollPosition = Math.max(textHeight - height, 0);
    scrollPosition = Math.min(scrollPosition, maxScrollPosition);
  }
  
  /**
   * Sets the text. The scroll position is kept within the new bounds.
   * 
   * @param text the text to draw, may be null
   */
  public void setText(String text) {
    sourceText = (text == null) ? "" : text; //$NON-NLS-1$
    updateText();
  }
  
  /**
   * Sets the font.
   * 
   * @param font the new font to use
   */
  public void setFont(Font font) {
    this.font = font;
    updateText();
  }
  
  /**
   * Sets the position for the component.
   * 
   * @param x the X position
   * @param y the Y position
   */
  public void setPosition(int x, int y) {
    this.x = x;
    this.y = y;
  }
  
  /**
   * Sets the size for the component. Visible width will be (width -
   * scrollWidth).
   * 
   * @param width the total width it can take including scroll bar area
   * @param height the height it can take
   */
  public void setSize(int width, int height) {
    if (width < 0) {
      throw new IllegalArgumentException("Width can't be negative"); //$NON-NLS-1$
    }
    if (height < 0) {
      throw new IllegalArgumentException("Height can't be negative"); //$NON-NLS-1$
    }
    
    this.width = width;
    this.height = height;
    
    updateText();
  }
  
  /**
   * Sets the scroll speed.
   * 
   * @see #scrollSpeed
   */
  public void setScrollSpeed(double scrollSpeed) {
    this.scrollSpeed = scrollSpeed;
  }
  
  /**
   * Sets the text color. Black is default.
   * 
   * @param textColor the RGB value to use.
   */
  public void setTextColor(int textColor) {
    this.textColor = textColor;
  }
  
  /**
   * Sets the scroll bar color. Black is default.
   * 
   * @param scrollColor the RGB value to use.
   */
  public void setScrollColor(int scrollColor) {
    this.scrollColor = scrollColor;
  }
  
  /**
   * Sets the width of the scroll bar. 3 is default. Zero can be used to make
   * it invisible.
   * 
   * @param scrollWidth the scroll bar width
   */
  public void setScrollWidth(int scrollWidth) {
    if (scrollWidth < 0) {
      throw new IllegalArgumentException("Scrollbar width can't be negative"); //$NON-NLS-1$
    }
    
    this.scrollWidth = scrollWidth;
    updateText();
  }
  
  /**
   * Sets the word separators to use for line-breaking.
   * 
   * @param separators a 2dim array of characters to use for word separation,
   *        n-1 is /probably/ more important than n so they get better hints for
   *        scrolling situations
   */
  public void setSeparators(char[][] separators) {
    this.separators = separators;
    updateText();
  }
  
  /**
   * Returns the text the component is showing.
   * 
   * @return the text
   */
  public String getText() {
    return sourceText;
  }
  
  /**
   * Returns the font the component is drawing the text with.
   * 
   * @return the font
   */
  public Font getFont() {
    return font;
  }
  
  /**
   * Returns the width of the component, including the scroll bar area.
   * 
   * @return the width
   */
  public int getWidth() {
    return width;
  }
  
  /**
   * Returns the visible height of the component.
   * 
   * @return the height
   */
  public int getHeight() {
    return height;
  }
  
  /**
   * The x position (on screen) of the component.
   * 
   * @return the X position
   */
  public int getX() {
    return x;
  }
  
  /**
   * The y position (on screen) of the component.
   * 
   * @return the Y position
   */
  public int getY() {
    return y;
  }
  
  /**
   * Returns the scroll speed. See {@link ScrollText#scrollSpeed}for details.
   * 
   * @return the scrollSpeed
   */
  public double getScrollSpeed() {
    return scrollSpeed;
  }
  
  /**
   * Returns the text color. This is the RGB value that will be passed to
   * Graphics.
   * 
   * @return the RGB color used
   */
  public int getTextColor() {
    return textColor;
  }
  
  /**
   * The scroll bar color. This is the RGB value that will be passed to Graphics
   * for drawing the lines.
   * 
   * @return the RGB color used
   */
  public int getScrollColor() {
    return scrollColor;
  }
  
  /**
   * Returns the width of the scroll bar. Note that zero means invisible.
   * 
   * @return the width used
   */
  public int getScrollWidth() {
    return scrollWidth;
  }
  
 
  public boolean pointerPressed(int x, int y) {
    if (containsPoint(x, y)) {
      scrolling = true;
      capturedY = y;
      capturedPosition = scrollPosition;
      return true;
    }
    
    scrolling = false;
    return false;
  }
  
  public boolean pointerDragged(int x, int y) {
    if (scrolling && containsPoint(x, y)) {
      int pos = capturedPosition - (int) (scrollSpeed * (y - capturedY));
      // Check that position is in valid range
      scrollPosition = Math.min(maxScrollPosition, Math.max(0, pos));
      return true;
    }
    
    // Don't scroll even if pointer is in scroll area if it wasn't pressed in
    scrolling = false;
    return false;
  }
  
  public boolean pointerReleased(int x, int y) {
    boolean result = scrolling;
    
    // Stop scrolling in any case when it's released
    scrolling = false;
    
    return result;
  }
  
  /**
   * Is the given point within the boundaries of this component.
   * 
   * @param x screen x
   * @param y screen y
   * @return true or false
   */
  private boolean containsPoint(int x, int y) {
    // Adjust to base
    int rx = x - this.x;
    int ry = y - this.y;
    
    if (rx >= 0 && ry >= 0 && rx <= width && ry <= height) {
      return true;
    }
    
    return false;
  }
  
  /**
   * Performs the actual drawing of the text, clipped to the bounds of the
   * component. The previous clip, color and font are restored afterwards.
   * 
   * @param g the graphics to draw
   */
  public void paint(Graphics g) {
    int oldClipX = g.getClipX();
    int oldClipY = g.getClipY();
    int oldClipWidth = g.getClipWidth();
    int oldClipHeight = g.getClipHeight();
    int oldColor = g.getColor();
    Font oldFont = g.getFont();
    
    // Clip to make sure the text doesn't flow over edges
    g.clipRect(x, y, width, height);
    g.setFont(font);
    g.setColor(textColor);
    
    // Calculate area we need to paint to affect drawing performance
    int startLine = scrollPosition / font.getHeight();
    int endLine = 1 + (scrollPosition + height) / font.getHeight();
    
    // Crop to actual array sizes
    endLine = Math.min(endLine, lines.length - 1);
    
    // Draw the actual text
    int lineY = y + startLine * font.getHeight() - scrollPosition;
    
    // Lines have been formatted already so sizes won't be a problem
    for (int line = startLine; line <= endLine; line++) {
      g.drawString(lines[line], x, lineY, Graphics.TOP | Graphics.LEFT);
      lineY += font.getHeight();
    }
    
    // Draw the scrolling slider if needed
    if (maxScrollPosition > 0) {
      g.setColor(scrollColor);
      
      // Calculate top & height coordinates
      int scrollX = x + width - scrollWidth;
      int scrollY = y + (scrollPosition * height) / textHeight;
      int scrollHeight = (height * height) / textHeight;
      
      g.fillRect(scrollX, scrollY, scrollWidth, scrollHeight);
    }
    
    // Restore previous state
    g.setColor(oldColor);
    g.setFont(oldFont);
    g.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
  }
  
  /**
   * Parses a single string into an array of lines each at most <b>width </b>
   * pixels wide.
   * <p>
   * The algorithm steps through the string one character at a time, and if the
   * current character is in one of the separator arrays, it marks its position
   * (according to the level of the array it was found in). A separator of a
   * lower level replaces the marked one only if it has the same or higher
   * precedence.
   * </p>
   * <p>
   * Whenever the string-so-far's pixel width exceeds the specified <b>width
   * </b>, the function cuts the string after the marked separator. If no
   * separator was found, it cuts the string at that point (at least one
   * character per line, as otherwise we would get an infinite loop).
   * </p>
   * 
   * @param sourceText the string to parse
   * @param maxWidth the maximum desired width
   * @param font the font used to render the string
   * @param forceSeparators the array of characters that force a line-break even
   *        before the <b>maxWidth</b> is reached
   * @param separators the 2dim array of characters used to determine line
   *        end-points before the <b>maxWidth</b> is reached
   * @return the array of resulting strings
   */
  private static String[] parseString(String sourceText, int maxWidth, Font font, char[] forceSeparators,
      char[][] separators) {
    // Make sure parse criteria are the right ones
    if (sourceText == null) {
      throw new IllegalArgumentException("Source string can't be null"); //$NON-NLS-1$
    }
    if (maxWidth < 0) {
      throw new IllegalArgumentException("Width must be greater than 0"); //$NON-NLS-1$
    }
    if (font == null) {
      throw new IllegalArgumentException("Font can't be null"); //$NON-NLS-1$
    }
    
    // Set empty to null values
    if (forceSeparators == null) {
      forceSeparators = new char[0];
    }
    if (separators == null) {
      separators = new char[0][0];
    }
    
    Vector accumulator = new Vector();
    
    while (sourceText.length() > 0) {
      int previousSeparatorPosition = -1;
      int previousSeparatorLevel = separators.length - 1;
      int position = 0;
      int width = 0;
      while (position < sourceText.length()) {
        char c = sourceText.charAt(position);
        width += font.charWidth(c);
        
        if (width > maxWidth) {
          if (previousSeparatorPosition >= 0) {
            position = previousSeparatorPosition + 1;
          } else if (position == 0) {
            position = 1;
          }
          break;
        }
        if (containsChar(forceSeparators, c)) {
          position++;
          break;
        }
        
        for (int i = 0; i <= previousSeparatorLevel; i++) {
          if (containsChar(separators[i], c)) {
            previousSeparatorPosition = position;
            previousSeparatorLevel = i;
            break;
          }
        }
        position++;
      }
      accumulator.addElement(sourceText.substring(0, position));
      sourceText = sourceText.substring(position);
    }
    
    String[] result = new String[accumulator.size()];
    accumulator.copyInto(result);
    return result;
  }
  
  /**
   * Checks if the given character exists in the one-dimensional character
   * array.
   * 
   * @param cs the character array to search
   * @param c the character to find
   * @return true if the character exists in the array, false otherwise
   */
  private static boolean containsChar(char[] cs, char c) {
    for (int i = 0; i < cs.length; i++) {
      if (cs[i] == c) {
        return true;
      }
    }
    return false;
  }
  
}
