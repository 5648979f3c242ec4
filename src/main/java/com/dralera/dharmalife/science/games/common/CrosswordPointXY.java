package com.dralera.dharmalife.science.games.common;

/**
 * this class is responsible for game grid calculations for crossword
 */
public class CrosswordPointXY {

	int characterSize = 50;
	public static final int PERCENT_MARGIN_MAX = 10;
	public static final int PERCENT_MARGIN_MIN = 5;
	float marginPercent;
	
	int rowCount;
	int columnCount;
	
	public int x;
	public int y;

	public static final int MAX_GRID_SIZE = 12;
    public static final int MIN_GRID_SIZE = 6;
    public static final int MIN_CHAR_SIZE = 50;

	int  innerGridSize;

	public int getCharacterSize() {
		return characterSize;
	}

	public CrosswordPointXY get_character_screen_position(int row, int col) {
		CrosswordPointXY cwpos = new CrosswordPointXY(); 
		// Column maps to x and row maps to y; for example, with origin (10,20), size 50, row 2 and
		// col 3 this gives (160,120).
		cwpos.x = (int) (this.x + col * this.characterSize);
		cwpos.y = (int) (this.y + row * this.characterSize);
		return cwpos;
	}

	/**
	 * This is the inverse of get_character_screen_position, so the result holds the row in x and
	 * the column in y. Integer division truncates toward zero, so points left of or above the
	 * origin still map to index 0.
	 */
	public CrosswordPointXY get_character_xy(CrosswordPointXY p) {
		CrosswordPointXY cwpos = new CrosswordPointXY();
		cwpos.y = (p.x - this.x) / this.characterSize;
		cwpos.x = (p.y - this.y) / this.characterSize;
		
		return cwpos;
	}

    /**
     * init X and Y of grid in pixels
     * @param xSize - width
     * @param ySize - height
     * @param upYMargin - top margin
     * @param xc - number of columns
     * @param yc - number of rows
     */
	public void init_positions(int xSize, int ySize, int upYMargin, int xc, int yc)
	{
		// Centres the grid horizontally and centres it vertically in the space below upYMargin.
		x = (int) ((xSize - characterSize*xc) / 2.0);
		y = (int) (upYMargin + (double)(ySize - upYMargin - characterSize*yc) / 2.0);
	}

    /**
     * init sizes of a grid in pixels
     * @param xSize - width
     * @param ySize - height
     * @param upYMargin - top margin
     */
	public void init_sizes(int xSize, int ySize, int upYMargin) {

        int xMaxSizeScreen = 300;

		// Integer arithmetic scales the margin linearly from 5% at a width of 300 to 10% at 600;
		// for example, a width of 480 gives 180*5/300+5 = 8.
		marginPercent = ((xSize-xMaxSizeScreen)*(CrosswordPointXY.PERCENT_MARGIN_MAX-CrosswordPointXY.PERCENT_MARGIN_MIN)/xMaxSizeScreen+CrosswordPointXY.PERCENT_MARGIN_MIN);

		if (marginPercent>CrosswordPointXY.PERCENT_MARGIN_MAX) {
			marginPercent = CrosswordPointXY.PERCENT_MARGIN_MAX;
		} else if (marginPercent<CrosswordPointXY.PERCENT_MARGIN_MIN) {
			marginPercent = CrosswordPointXY.PERCENT_MARGIN_MIN;
		}

		// The column count uses a fixed 50-pixel cell, not characterSize, and is capped at 12; for
		// example, a width of 480 at 8% margin gives (int)(480*0.84/50) = 8.
		columnCount = (int) (xSize * (1.0 - marginPercent * 2.0 / 100.0) / 50.0);
		if (columnCount > CrosswordPointXY.MAX_GRID_SIZE) {
			columnCount = CrosswordPointXY.MAX_GRID_SIZE;
		}
		rowCount = (int) ((ySize - upYMargin) * (1.0 - marginPercent * 2.0 / 100.0) / 50.0);
		if (rowCount > CrosswordPointXY.MAX_GRID_SIZE) {
			rowCount = CrosswordPointXY.MAX_GRID_SIZE;
		}
		
		innerGridSize = CrosswordPointXY.MIN_GRID_SIZE;
		
		// innerGridSize is 6, or the column count when fewer columns fit.
		if (innerGridSize > columnCount) {
			innerGridSize = columnCount;
		}  

	}

	/**
	 * @param characterSize the characterSize to set
	 */
	public void setCharacterSize(int characterSize) {
		this.characterSize = characterSize;
	}
	
}
