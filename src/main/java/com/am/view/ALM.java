/*
 * Places Layers either against a screen corner or into a uniform grid, then hands them to the
 * inherited insert or append. Corner placement keeps running offsets per instance, so each layer
 * sent to the same corner and direction lands beside the previous one. Grid placement splits the
 * display, minus its indents, into equal cells and centers each layer in its cell. Display size is
 * static and shared by every instance. Grid cell sizes are computed from it only inside initGrid,
 * so setDisplaySize must be called first to affect a grid.
 */
package com.am.view;

import com.am.activity.main.Activity;

import javax.microedition.lcdui.game.Layer;

public abstract class ALM extends Activity{


	public ALM(int width, int height){
		super(width, height);
	}
	

	/**
	 * Corner codes are single bits. A vertical stack is requested by adding ORIENTATION_VERTICAL,
	 * e.g. 0x0400 + 0x0001 = 0x0401. A bare corner code means horizontal because
	 * ORIENTATION_HORIZONTAL is zero.
	 */
	public static final int ANCHOR_TOP_LEFT = 0x0001;
    public static final int ANCHOR_TOP_RIGHT = 0x0002;
    public static final int ANCHOR_BOTTOM_RIGHT = 0x0004;
    public static final int ANCHOR_BOTTOM_LEFT = 0x0008;
    public static final int ANCHOR_CENTER_OF_AREA = 0x0010;
    public static final int ORIENTATION_HORIZONTAL = 0x0000;
    public static final int ORIENTATION_VERTICAL = 0x0400;
    /**
     * Shared by all instances and defaulting to 400x240; every position measured from the right or
     * bottom edge reads these.
     */
    private static int displayHeight = 240;
    private static int displayWidth = 400;
    public static final void setDisplaySize(int width, int height){
    	setDisplayWidth(width);
    	setDisplayHeight(height);
    }
    private static void setDisplayHeight(int height){
    	displayHeight = height;
    }
    private static void setDisplayWidth(int width){
    	displayWidth = width;
    }
    protected static int getDisplayHeight(){
    	return displayHeight;
    }
    protected static int getDisplayWidth(){
    	return displayWidth;
    }
    
    /**
     * Running offsets, one per corner and direction. Each grows by the layer size plus spacing
     * after a placement and is never reset, so repeated placements keep moving away from the
     * corner.
     */
    private int bottomleft_indent_v = 0;
	private int bottomright_indent_v = 0;
	private int topleft_indent_v = 0;
	private int topright_indent_v = 0;
	
	private int bottomleft_indent_h = 0;
	private int bottomright_indent_h = 0;
	private int topleft_indent_h = 0;
	private int topright_indent_h = 0;
	
	private final int BUTTONS_SPACING = 2;
	
	private int leftGridIndent = 0;
	private int rightGridIndent = 0;
	private int topGridIndent = 0;
	private int bottomGridIndent = 0;
	
	/**
	 * Indexed [row][column]; a null cell is free for addToGrid.
	 */
	private Layer [][] grid;
	private int gridRows;
	private int gridColumns;
	private int gridCellWidth;
	private int gridCellHeight;
	
	public void addToGrid(Layer layer, int anchor){
		// Scans row by row and fills only the first free cell. If every cell is taken, or initGrid
		// was never called so gridRows is 0, the layer is neither stored nor inserted.
		boolean exit = false;
		for(int row = 0; row < gridRows && !exit; row++){
			for(int column = 0; column < gridColumns && !exit; column++){
				if(grid[row][column] == null){
					grid[row][column] = layer;
					super.insert(layer, anchor);
					positionLayer(layer, ANCHOR_CENTER_OF_AREA, leftGridIndent + column*getGridCellWidth(), topGridIndent + row*getGridCellHeight(), getGridCellWidth(), getGridCellHeight());
					exit = true;
				}
			}
		}
	}
	
	/**
	 * Only the plain or vertical corner codes are valid here; ANCHOR_CENTER_OF_AREA reaches the
	 * default branch and throws.
	 */
	public final void append(Layer layer, int anchor){
		positionLayer(layer, anchor);
    	super.append(layer);
    }
	
	/**
	 * Discards any earlier grid contents and resets all four indents to zero before recomputing
	 * the cell size.
	 */
	public final void initGrid(int columns, int rows){
		grid = new Layer[rows][columns];
		gridColumns = columns;
		gridRows = rows;
		topGridIndent = 0;
    	bottomGridIndent = 0;
    	leftGridIndent = 0;
    	rightGridIndent = 0;
    	
		calculateGridParameters();
	}
	
	public final void initGrid(int columns, int rows, int topIndent, int bottomIndent, int leftIndent, int rightIndent){
		grid = new Layer[rows][columns];
		gridColumns = columns;
		gridRows = rows;
		topGridIndent = topIndent;
    	bottomGridIndent = bottomIndent;
    	leftGridIndent = leftIndent;
    	rightGridIndent = rightIndent;
    	
		calculateGridParameters();
	}
	
	/**
	 * anchor is only forwarded to the inherited insert, while scrnAnchor picks the corner slot.
	 */
	public final void insert(Layer layer, int anchor, int scrnAnchor){
		positionLayer(layer, scrnAnchor);
    	super.insert(layer, anchor);
    }
	
	/**
	 * Stores the layer in an explicit cell, replacing whatever reference that cell held. Indices
	 * outside the initialized grid throw ArrayIndexOutOfBoundsException.
	 */
	public final void insertToGrid(Layer layer, int column, int row, int anchor){
		grid[row][column] = layer;
		super.insert(layer, anchor);
		positionLayer(layer, ANCHOR_CENTER_OF_AREA, leftGridIndent + column*getGridCellWidth(), topGridIndent + row*getGridCellHeight(), getGridCellWidth(), getGridCellHeight());
	}
	
	private final void calculateGridParameters(){
		// Integer division drops the remainder: width 400 with left and right indents of 10 over 3
		// columns gives 380 / 3 = 126, leaving 2 pixels unused. Zero columns or rows throws
		// ArithmeticException.
		gridCellWidth = (getDisplayWidth() - leftGridIndent - rightGridIndent) / gridColumns;
		gridCellHeight = (getDisplayHeight() - topGridIndent - bottomGridIndent) / gridRows;
	}
	
	// Horizontal anchors line layers up along the screen edge, vertical ones stack them from the corner.
	private final void positionLayer(Layer layer, int anchor){
		// Example with ANCHOR_TOP_RIGHT on the default 400-wide display: a 30-wide layer goes to x
		// = 400 - 30 - 0 - 2 = 368 and the offset becomes 32. A following 20-wide layer then goes
		// to x = 400 - 20 - 32 - 2 = 346.
		if(anchor < 0) throw new IllegalArgumentException("wrong anchor: must be between 0 and 4");
		switch(anchor){
		case ANCHOR_TOP_LEFT:
	    	layer.setPosition(topleft_indent_h + BUTTONS_SPACING, BUTTONS_SPACING);
	    	topleft_indent_h += (layer.getWidth() + BUTTONS_SPACING);
	    	break;
	    case ANCHOR_TOP_RIGHT:
	    	layer.setPosition(getDisplayWidth() - layer.getWidth() - topright_indent_h - BUTTONS_SPACING, BUTTONS_SPACING);
	    	topright_indent_h += (layer.getWidth() + BUTTONS_SPACING);
	    	break;
	    case ANCHOR_BOTTOM_RIGHT:
	    	layer.setPosition(getDisplayWidth() - layer.getWidth() - bottomright_indent_h - BUTTONS_SPACING, getDisplayHeight() - layer.getHeight() - BUTTONS_SPACING);
	    	bottomright_indent_h += (layer.getWidth() + BUTTONS_SPACING);
	    	break;
	    case ANCHOR_BOTTOM_LEFT:
	    	layer.setPosition(bottomleft_indent_h + BUTTONS_SPACING, getDisplayHeight() - layer.getHeight() - BUTTONS_SPACING);
	    	bottomleft_indent_h += (layer.getWidth() + BUTTONS_SPACING);
	    	break;
	    case ORIENTATION_VERTICAL + ANCHOR_TOP_LEFT:
	    	layer.setPosition(BUTTONS_SPACING, BUTTONS_SPACING + topleft_indent_v);
	    	topleft_indent_v += (layer.getHeight() + BUTTONS_SPACING);
	    	break;
	    case ORIENTATION_VERTICAL + ANCHOR_TOP_RIGHT:
	    	layer.setPosition(getDisplayWidth() - layer.getWidth() - BUTTONS_SPACING, BUTTONS_SPACING + topright_indent_v);
	    	topright_indent_v += (layer.getHeight() + BUTTONS_SPACING);
	    	break;
	    case ORIENTATION_VERTICAL + ANCHOR_BOTTOM_RIGHT:
	    	layer.setPosition(getDisplayWidth() - layer.getWidth() - BUTTONS_SPACING, getDisplayHeight() - layer.getHeight() - BUTTONS_SPACING - bottomright_indent_v);
	    	bottomright_indent_v += (layer.getHeight() + BUTTONS_SPACING);
	    	break;
	    case ORIENTATION_VERTICAL + ANCHOR_BOTTOM_LEFT:
	    	layer.setPosition(BUTTONS_SPACING, getDisplayHeight() - layer.getHeight() - BUTTONS_SPACING - bottomleft_indent_v);
	    	bottomleft_indent_v += (layer.getHeight() + BUTTONS_SPACING);
	    	break;
	    default: throw new IllegalArgumentException("wrong anchor: " + anchor);
	    }
	}
	
	/**
	 * Aligns within the given rectangle without touching the corner offsets. A layer larger than
	 * the area gets a negative offset and overhangs it.
	 */
	private final void positionLayer(Layer layer, int anchor, int topLeftX, int topLeftY, int width, int height){
    	switch(anchor){
	    case ANCHOR_TOP_LEFT:
	    	layer.setPosition(topLeftX, topLeftY);
	    	break;
	    case ANCHOR_TOP_RIGHT:
	    	layer.setPosition(topLeftX + width - layer.getWidth(), topLeftY);
	    	break;
	    case ANCHOR_BOTTOM_RIGHT:
	    	layer.setPosition(topLeftX + width - layer.getWidth(), topLeftY + height - layer.getHeight());
	    	break;
	    case ANCHOR_BOTTOM_LEFT:
	    	layer.setPosition(topLeftX, topLeftY + height - layer.getHeight());
	    	break;
	    case ANCHOR_CENTER_OF_AREA:
	    	// For a 126-wide cell and a 40-wide layer, the x offset is (126 - 40) / 2 = 43.
	    	layer.setPosition(topLeftX + (width - layer.getWidth()) / 2, topLeftY + (height - layer.getHeight()) / 2);
	    	break;
	    default: throw new IllegalArgumentException("wrong anchor: " + anchor);
	    }
    }

	protected final int getGridCellHeight() {
		return gridCellHeight;
	}

	protected final int getGridCellWidth() {
		return gridCellWidth;
	}
	
	/**
	 * Both bodies are empty, so subclasses that need state changes or event handling must override
	 * them.
	 */
	public void changeState(int state){
	}
	
	public void handleEvent(int event){
		
	}
	
	/**
	 * Subclasses must supply the press and release reactions.
	 */
	public abstract void buttonIsPressed(int id);
	
	public abstract void buttonIsReleased(int id);
	
}
