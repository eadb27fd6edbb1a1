/*
 * Shows a block of word-wrapped text inside a fixed rectangle of an Activity and lets the user
 * scroll it by dragging. Construction clamps the size and position to the activity. setText then
 * wraps the words to the width left beside the scroll bar, and the total text height decides
 * whether dragging and the bar are active. The activity forwards pointer events here: a press
 * inside the rectangle arms dragging, and each drag step moves the text offset currentStartY and
 * the bar, which paint uses to draw the lines under a clip.
 */
package com.am.activity.components;

import com.am.activity.interfaces.ButtonInterface;
import com.am.activity.main.Activity;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextArea implements ButtonInterface{
    private final int DEFAULT_COLOR_TEXT = 0xffffff;
    private final int DEFAULT_SCROLL_BAR_WIDTH = 4;
    private final Font DEFAULT_FONT_TEXT = Font.getDefaultFont();
    
    private Activity activity;

    private String textStr;
    
    private int	startPosX = 0;
    private int	startPosY = 0;
    
    private int	areaWidth =	0;
    private int	areaHeight = 0;
    
    /**
     * Vertical gap in pixels added after each line's font height, so every line occupies font
     * height plus this.
     */
    private int	interline =	5;
    
    private int	textWidth =	0;
    private	int textHeight = 0;
    
    private int	minTextHeight =	0;
    
    /**
     * Y where the text block starts; it equals startPosY when unscrolled and drops to startPosY +
     * areaHeight - textHeight at the end.
     */
    private int currentStartY =	0;
    private int currentEndY =	0;
    
    private int	textColor =	DEFAULT_COLOR_TEXT;
    private Font textFont =	DEFAULT_FONT_TEXT;
    
    private String[] text;
    
    /**
     * While false, drags do nothing; setText turns it on only when the text is taller than the
     * area.
     */
    private boolean draggedOn =	false;
    
    private int	scrollBarX = 0;
    private int	scrollBarY = 0;
    private int	scrollBarHeight	= 0;
    private int	scrollBarWidht = DEFAULT_SCROLL_BAR_WIDTH;
    private boolean scrollbarVisible;
    
    //touchscreen
    private int 	pressedY;
    /**
     * Set only by a press strictly inside the rectangle and cleared on release; drags scroll only
     * while it is set.
     */
    private boolean pressed;
    
    //scroll
    private int maxScrollPosition;
    private int scrollPosition;
    
    //public API
    public static TextArea CreateMultiLineText(Activity activity, String text, int width, int height)
    {
	return new TextArea(activity, text, width, height);
    }
    
    public static TextArea CreateMultiLineText(Activity activity, String text, int width, int height, int posX, int posY)
    {
	return new TextArea(activity, text, width, height, posX, posY);
    }
    
    //private Class API
    private TextArea(Activity activity, String text, int width, int height)
    {
	this.activity =	activity;
	
	areaWidth = width;
	areaHeight = height;

	textStr = text;
	// Clamping must run before setText, because the wrap width and bar position are derived from
	// areaWidth and startPosX.
	checkParam();
	setText(textStr);
	activity.addTextField(this);
    }

    private TextArea(Activity activity, String text, int width, int height, int posX, int posY)
    {
	activity.addTextField(this);
	this.activity =	activity;
	
	areaWidth = width;
	areaHeight = height;
	
	startPosX = posX;
	startPosY = posY;
	
	currentStartY = startPosY;
	
	textStr = text;
	checkParam();
	setText(textStr);
    }
    
    public Font	getTextFont()
    {
	return textFont;
    }
    
    public void setTextFont(Font font)
    {
	textFont = font;
	// Line widths and heights depend on the font, so the text is re-wrapped.
	setText(textStr);
    }
    
    public int getTextColor()
    {
	return textColor;
    }
    
    public void setTextColor(int color)
    {
	textColor = color;
    }
    
    public void setText(String message)
    {
	textStr = message;
	// Leaves room for the scroll bar plus a 4 pixel gap, e.g. area 240 and bar 4 give 232.
	textWidth = (areaWidth - getScrollBarWidht() - 4);
	text = splitStringByWidth(message, textFont, textWidth);
	// 10 lines of a 15 pixel font take 10 * (15 + 5) = 200.
	textHeight = text.length * (textFont.getHeight() + interline);
	minTextHeight =	(textFont.getHeight() + interline) * 2;
	System.out.println("textHeight " + textHeight);
	System.out.println("areaHeight " + areaHeight);
	if (textHeight > areaHeight) {
	    draggedOn = true;
            scrollbarVisible = true;
        } else {
	    draggedOn = false;
            scrollbarVisible = false;
        }
	// Bar height is the visible share of the area: area 100 and text 200 give 100 * 100 / 200 =
	// 50. Zero text height gives zero instead of dividing by zero.
	scrollBarHeight	= textHeight > 0 ? ((areaHeight * areaHeight) / textHeight) : 0;
	System.out.println("scrollBarHeight "+scrollBarHeight);
	scrollBarX	= areaWidth	+ startPosX - scrollBarWidht;
	scrollBarY	= startPosY;
    }
    
    /**
     * A size above the activity size or not positive becomes the activity size minus 5. A position
     * with any coordinate negative or beyond the screen is reset to 0,0. Each case is reported on
     * the error stream.
     */
    private void checkParam()
    {
	if(areaWidth > activity.activityWidth)
	{
	    areaWidth =	(activity.activityWidth	- 5);
	    System.err.println("ERROR! Widht area of text > activityWidth");
	}
	if(areaWidth <= 0)
	{
	    areaWidth = (activity.activityWidth	- 5);
	    System.err.println("ERROR! Widht area of text < = 0 !");
	}
	
	if(areaHeight > activity.getActivityHeight())
	{
	    areaHeight =	(activity.activityHeight - 5);
	    System.err.println("ERROR! Height area of text > activityHeight");
	}
	if(areaHeight <= 0)
	{
	    areaHeight = (activity.activityHeight - 5);
	    System.err.println("ERROR! Height area of text < = 0 !");
	}
	
	if((startPosX < 0) || (startPosY < 0))
	{
	    System.err.println("ERROR! Position by X or Y maybe only more than 0");
	    startPosX =	0;
	    startPosY =	0;
	}
	
	if((startPosX > activity.activityWidth) || (startPosY > activity.activityHeight))
	{
	    System.err.println("ERROR! Position by X or Y maybe only less than screen size");
	    startPosX =	0;
	    startPosY =	0;
	}
	System.out.println("textHeight " + textHeight);
	System.out.println("areaHeight " + areaHeight);
    }
    
    /**
     * Adjacent separators yield empty strings, and the result always has at least one element, so
     * empty input gives one empty string.
     */
    private static String[]	split(String original, String separator) {
        Vector	nodes =	new Vector();
        int	index =	original.indexOf(separator);

        while (index >=	0) {
	    nodes.addElement(original.substring(0, index));
	    original = original.substring(index +	separator.length());
	    index = original.indexOf(separator);
        }
        nodes.addElement(original);

        String[] result = new String[nodes.size()];

        if	(nodes.size() >	0) {
	    for	(int loop = 0; loop < nodes.size(); loop++)
	    {
		result[loop]	= (String)nodes.elementAt(loop);
	    }

	    return	result;
        }
	return result;
    }
    
    // Wraps the words of the text into lines no wider than the given width
    private static String[]	splitStringByWidth(String stringToSplit, Font font, int width)
    {
	StringBuffer strBuf = new StringBuffer();
        Vector strResult = new Vector();
        String[] workStr = split(stringToSplit, " ");
        
        // split always returns at least one element, so index 0 exists even for empty text.
        strBuf.append(workStr[0]);

        for (int i = 1; i < workStr.length; i++) {
	    // A word joins the current line if line plus space plus word fits; otherwise the line is
	    // stored and the word starts a new one, so a word wider than the limit stays whole on its
	    // own line.
	    if ((font.stringWidth(strBuf.toString()) + font.stringWidth(" ") + font.stringWidth(workStr[i])) <= width) {
		strBuf.append(" ").append(workStr[i]);
	    } else {
		strResult.addElement(strBuf.toString());
		strBuf.delete(0, strBuf.length());
		strBuf.append(workStr[i]);
	    }

	    // At the last word a fitting pending line is stored and the buffer emptied, so the check
	    // below does not add it twice.
	    if ((font.stringWidth(strBuf.toString()) <= width) & (i == (workStr.length - 1))) {
		strResult.addElement(strBuf.toString());
		strBuf.delete(0, strBuf.length());
	    }
	}
        // Covers a single word, where the loop never runs, and a last line wider than the limit.
        if (strBuf.length() > 0) {
	    strResult.addElement(strBuf.toString());
        }
        strBuf.delete(0, strBuf.length());
        String[] result = new String[strResult.size()];

        if (strResult.size() > 0) {
	    for (int loop = 0; loop < strResult.size(); loop++) {
		result[loop] = (String) strResult.elementAt(loop);
	    }
	    
	    return result;
        }
	return result;
    }

    public void	paint(Graphics g)
    {
	g.setColor(getTextColor());
	g.setFont(getTextFont());
	
	// Keeps scrolled lines inside the rectangle; the clip is widened to the whole activity at the
	// end.
	g.setClip(startPosX, startPosY, areaWidth, areaHeight);
	
	if(text	!= null)
	{
	    for(int i =	0; i < text.length; i++)
	    {
		g.drawString(text[i], startPosX, (currentStartY + ((i * (textFont.getHeight() + interline)) + interline)), Graphics.LEFT|Graphics.TOP);
	    }
	    currentEndY	= currentStartY	+ textHeight - interline;
	}	
	
	if(scrollbarVisible)
	{
	    g.fillRect(scrollBarX, scrollBarY, scrollBarWidht, scrollBarHeight);
	}
	g.setClip(0,0,activity.activityWidth,activity.activityHeight);
    }
    
    public boolean getDraggedIOn()
    {
	return draggedOn;
    }
    
    public void setDraggedOn(boolean dragggedOn)
    {
	this.draggedOn = dragggedOn;
    }

    public void setScrollbarVisible(boolean scrollbarVisible) {
        this.scrollbarVisible = scrollbarVisible;
    }
    
    public boolean pointerPressed(int x, int y) {
	// pressedY is updated for any press, so the next drag measures from it.
	if ((x > startPosX) && (x < (startPosX + areaWidth)) && (y > startPosY) && (y < (areaHeight + startPosY)))
	    pressed = true;
	pressedY = y;
	return false;

    }

    public boolean pointerReleased(int x, int y) {
	if(pressed)
	    pressed = false;
	return false;
    }

    public boolean pointerDragged(int x, int y) {
	if(pressed)
	{
	    scroll(y);
	}
	return false;
    }
    
    /**
     * Moves the text by the pointer's movement since the last event, keeps currentStartY between
     * startPosY + areaHeight - textHeight and startPosY, and puts the bar at the same fraction of
     * the area. Example: top 0, area 100, text 200; dragging up 30 from the start gives
     * currentStartY -30, delta 30 / 200 = 0.15 and bar y 15. At -100 the bar y is 50, so its 50
     * pixel height ends at the area bottom.
     */
    private void scroll(int y)
    {
	if(draggedOn)
	{
	    int distance = 0;
	    float delta = Math.abs(currentStartY - startPosY) / (float) textHeight;
	    // Pointer moved down, so the text moves down toward its top-aligned position.
	    if (y > pressedY) {
		distance = Math.abs(pressedY - y);
		if(currentStartY < startPosY)
		{
		    
		    currentStartY = Math.min(currentStartY + distance, startPosY);
		    delta = Math.abs(currentStartY - startPosY) / (float) textHeight;
		    scrollBarY = (int) (startPosY + (delta * areaHeight));
		    
		}else{
		    // Already at or below the top limit, the text is pinned at the top.
		    currentStartY = startPosY;
		}
		pressedY = y;
	    } else {
		distance = Math.abs(pressedY - y);
		currentEndY = (currentStartY - distance + textHeight);
		System.out.println(delta);
		// Pointer moved up or stayed, so the text moves up until its bottom meets the area's
		// bottom.
		if(currentStartY > startPosY + areaHeight - textHeight)
		{
		    currentStartY = Math.max(currentStartY - distance, startPosY + areaHeight - textHeight);
		    delta = Math.abs(currentStartY - startPosY) / (float) textHeight;
		    scrollBarY = (int) (startPosY + (delta * areaHeight));
		    
		}
		pressedY = y;
	    }
	}
    }
    
    public int getScrollBarWidht() {
	return scrollBarWidht;
    }

    public void setScrollBarWidht(int scrollBarWidht) {
	this.scrollBarWidht = scrollBarWidht;
	// The wrap width and bar x depend on the bar width, so the text is re-wrapped.
	setText(textStr);
    }
}
