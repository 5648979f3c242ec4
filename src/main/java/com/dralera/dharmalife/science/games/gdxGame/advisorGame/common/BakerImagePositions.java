/*
 * Scales a set of rectangles, given in pixels of a 1456×1156 source picture, to the current
 * screen. The whole picture is stretched to screen width with its aspect ratio kept, and placed so
 * its top edge meets screenHeight. Each face and ring rectangle is then scaled by the same width
 * factor and offset from the picture's corner at (full_image_pos_x, full_image_pos_y). The
 * constructor loads the source values and derives every screen value once, and the getters only
 * return those stored ints.
 */
package com.dralera.dharmalife.science.games.gdxGame.advisorGame.common;

public class BakerImagePositions
{
	/**
	 * Screen size truncated to whole pixels in the constructor; every derived width and x position
	 * scales from screenWidth, while screenHeight is used only to place the picture vertically.
	 */
	private final int screenWidth;
	private final int screenHeight;

	/**
	 * Screen rectangle of the whole picture, filled by initPositions; its height follows from the
	 * width and the source aspect ratio, so it need not match the screen height.
	 */
	private int full_image_width;
	private int full_image_height;
	private int full_image_pos_x;
	private int full_image_pos_y;

	/**
	 * Source sizes and positions in pixels of the full picture, set only by setOrgImageSizePos;
	 * initPositions treats each position as an offset from the corner at (full_image_pos_x,
	 * full_image_pos_y).
	 */
	private int org_full_image_size_x, org_full_image_size_y;
	private int org_uncle_face_size_x, org_uncle_face_size_y, org_uncle_face_pos_x, org_uncle_face_pos_y;
	private int org_baker_face_size_x, org_baker_face_size_y, org_baker_face_pos_x, org_baker_face_pos_y;
	private int org_mrs_spoofs_face_size_x, org_mrs_spoofs_face_size_y, org_mrs_spoofs_face_pos_x, org_mrs_spoofs_face_pos_y;
	private int org_mr_spoofs_face_size_x, org_mr_spoofs_face_size_y, org_mr_spoofs_face_pos_x, org_mr_spoofs_face_pos_y;
	private int org_intro_mrs_spoofs_face_size_x, org_intro_mrs_spoofs_face_size_y, org_intro_mrs_spoofs_face_pos_x, org_intro_mrs_spoofs_face_pos_y;
	private int org_uncle_ring_size_x, org_uncle_ring_size_y, org_uncle_ring_pos_x, org_uncle_ring_pos_y;
	private int org_baker_ring_size_x, org_baker_ring_size_y, org_baker_ring_pos_x, org_baker_ring_pos_y;


	/**
	 * Screen rectangles for each face and ring, all derived in initPositions from the matching
	 * org_ values.
	 */
	private int intro_mrs_spoofs_face_pos_x, intro_mrs_spoofs_face_pos_y;
	private int intro_mrs_spoofs_face_width, intro_mrs_spoofs_face_height;

	private int mrs_spoofs_face_pos_x, mrs_spoofs_face_pos_y;
	private int mrs_spoofs_face_width, mrs_spoofs_face_height;

	private int mr_spoofs_face_pos_x, mr_spoofs_face_pos_y;
	private int mr_spoofs_face_width, mr_spoofs_face_height;

	private int baker_face_pos_x, baker_face_pos_y;
	private int baker_face_width, baker_face_height;

	private int uncle_face_pos_x, uncle_face_pos_y;
	private int uncle_face_width, uncle_face_height;

	private int baker_ring_pos_x, baker_ring_pos_y;
	private int baker_ring_width, baker_ring_height;

	private int uncle_ring_pos_x, uncle_ring_pos_y;
	private int uncle_ring_width, uncle_ring_height;

	/**
	 * Order matters: initPositions divides by the org_ sizes, so setOrgImageSizePos must fill them
	 * first, or the float divisions would give NaN or Infinity and the casts would yield
	 * meaningless ints rather than an exception.
	 */
	public BakerImagePositions(float screenWidth, float screenHeight)
	{
		this.screenWidth = (int) screenWidth;
		this.screenHeight = (int) screenHeight;
		setOrgImageSizePos();
		initPositions();
	}

	/**
	 * For each element, width = source width / 1456 × screenWidth and height = that width / its
	 * own source aspect ratio. Also x = source x × screenWidth / 1456 and y = full_image_pos_y +
	 * source y × full_image_height / 1156, and every int cast truncates toward zero.
	 */
	private void initPositions()
	{
		// Aspect ratios (width / height) of each source rectangle; the square mr_spoofs and
		// mrs_spoofs faces give 1.0, so their height equals their width.
		float full_image_ratio = (float) org_full_image_size_x / (float) org_full_image_size_y;
		float intro_mrs_spoofs_face_ratio = (float) org_intro_mrs_spoofs_face_size_x / (float) org_intro_mrs_spoofs_face_size_y;
		float mrs_spoofs_face_ratio = (float) org_mrs_spoofs_face_size_x / (float) org_mrs_spoofs_face_size_y;
		float mr_spoofs_face_ratio = (float) org_mr_spoofs_face_size_x / (float) org_mr_spoofs_face_size_y;
		float baker_face_ratio = (float) org_baker_face_size_x / (float) org_baker_face_size_y;
		float uncle_face_ratio = (float) org_uncle_face_size_x / (float) org_uncle_face_size_y;
		float baker_ring_ratio = (float) org_baker_ring_size_x / (float) org_baker_ring_size_y;
		float uncle_ring_ratio = (float) org_uncle_ring_size_x / (float) org_uncle_ring_size_y;


		// For a 1000×800 screen, the height is 1000 / (1456/1156) ≈ 793.96, truncated to 793, so
		// the picture keeps its shape at a scale of about 0.687.
		full_image_width = screenWidth;
		full_image_height = (int) ((float) (screenWidth) / full_image_ratio);

		full_image_pos_x = 0;
		// Makes pos_y + height equal screenHeight: 800 − 793 gives 7, and the value turns negative
		// when the scaled picture is taller than the screen, so part of it then lies below 0.
		full_image_pos_y = screenHeight - full_image_height - 0;


		intro_mrs_spoofs_face_width = (int) (((float) org_intro_mrs_spoofs_face_size_x / (float) org_full_image_size_x) * screenWidth);
		// Height comes from the scaled width and the element's own aspect ratio rather than from
		// full_image_height, so truncating twice can leave it a pixel off a direct vertical scale.
		intro_mrs_spoofs_face_height = (int) ((float) intro_mrs_spoofs_face_width / intro_mrs_spoofs_face_ratio);
		intro_mrs_spoofs_face_pos_x = (int) (full_image_pos_x + (((float) (screenWidth) * org_intro_mrs_spoofs_face_pos_x) / (float) org_full_image_size_x));
		// The y offset is scaled by full_image_height / 1156, which truncation makes slightly
		// different from the screenWidth / 1456 factor used for x.
		intro_mrs_spoofs_face_pos_y = (int) (full_image_pos_y + (((float) (full_image_height) * org_intro_mrs_spoofs_face_pos_y) / (float) org_full_image_size_y));


		mrs_spoofs_face_width = (int) (((float) org_mrs_spoofs_face_size_x / (float) org_full_image_size_x) * screenWidth);
		mrs_spoofs_face_height = (int) ((float) mrs_spoofs_face_width / mrs_spoofs_face_ratio);
		mrs_spoofs_face_pos_x = (int) (full_image_pos_x + (((float) (screenWidth) * org_mrs_spoofs_face_pos_x) / (float) org_full_image_size_x));
		mrs_spoofs_face_pos_y = (int) (full_image_pos_y + (((float) (full_image_height) * org_mrs_spoofs_face_pos_y) / (float) org_full_image_size_y));

		mr_spoofs_face_width = (int) (((float) org_mr_spoofs_face_size_x / (float) org_full_image_size_x) * screenWidth);
		mr_spoofs_face_height = (int) ((float) mr_spoofs_face_width / mr_spoofs_face_ratio);
		mr_spoofs_face_pos_x = (int) (full_image_pos_x + (((float) (screenWidth) * org_mr_spoofs_face_pos_x) / (float) org_full_image_size_x));
		mr_spoofs_face_pos_y = (int) (full_image_pos_y + (((float) (full_image_height) * org_mr_spoofs_face_pos_y) / (float) org_full_image_size_y));


		// In the 1000×800 example, width = 226/1456 × 1000 ≈ 155.2 → 155 and height = 155 /
		// (226/300) ≈ 205.8 → 205. Also x = 1000 × 449 / 1456 ≈ 308.4 → 308 and y = 7 + 793 × 631
		// / 1156 ≈ 439.9 → 439.
		baker_face_width = (int) (((float) org_baker_face_size_x / (float) org_full_image_size_x) * screenWidth);
		baker_face_height = (int) ((float) baker_face_width / baker_face_ratio);
		baker_face_pos_x = (int) (full_image_pos_x + (((float) (screenWidth) * org_baker_face_pos_x) / (float) org_full_image_size_x));
		baker_face_pos_y = (int) (full_image_pos_y + (((float) (full_image_height) * org_baker_face_pos_y) / (float) org_full_image_size_y));


		uncle_face_width = (int) (((float) org_uncle_face_size_x / (float) org_full_image_size_x) * screenWidth);
		uncle_face_height = (int) ((float) uncle_face_width / uncle_face_ratio);
		uncle_face_pos_x = (int) (full_image_pos_x + (((float) (screenWidth) * org_uncle_face_pos_x) / (float) org_full_image_size_x));
		uncle_face_pos_y = (int) (full_image_pos_y + (((float) (full_image_height) * org_uncle_face_pos_y) / (float) org_full_image_size_y));


		baker_ring_width = (int) (((float) org_baker_ring_size_x / (float) org_full_image_size_x) * screenWidth);
		baker_ring_height = (int) ((float) baker_ring_width / baker_ring_ratio);
		baker_ring_pos_x = (int) (full_image_pos_x + (((float) (screenWidth) * org_baker_ring_pos_x) / (float) org_full_image_size_x));
		baker_ring_pos_y = (int) (full_image_pos_y + (((float) (full_image_height) * org_baker_ring_pos_y) / (float) org_full_image_size_y));


		uncle_ring_width = (int) (((float) org_uncle_ring_size_x / (float) org_full_image_size_x) * screenWidth);
		uncle_ring_height = (int) ((float) uncle_ring_width / uncle_ring_ratio);
		uncle_ring_pos_x = (int) (full_image_pos_x + (((float) (screenWidth) * org_uncle_ring_pos_x) / (float) org_full_image_size_x));
		uncle_ring_pos_y = (int) (full_image_pos_y + (((float) (full_image_height) * org_uncle_ring_pos_y) / (float) org_full_image_size_y));
	}

	/**
	 * Hard-coded source geometry in pixels of the full picture; every size_y must stay nonzero
	 * because initPositions divides by it, and org_full_image_size_x/y set the scale for all other
	 * entries.
	 */
	private void setOrgImageSizePos()
	{
		//full
		this.org_full_image_size_x = 1456;
		this.org_full_image_size_y = 1156;

		//intro-mrs.spoofs
		this.org_intro_mrs_spoofs_face_size_x = 598;
		this.org_intro_mrs_spoofs_face_size_y = 491;
		this.org_intro_mrs_spoofs_face_pos_x = 430;
		this.org_intro_mrs_spoofs_face_pos_y = 607;

		//mr.spoofs
		this.org_mr_spoofs_face_size_x = 375;
		this.org_mr_spoofs_face_size_y = 375;
		this.org_mr_spoofs_face_pos_x = 225;
		this.org_mr_spoofs_face_pos_y = 631;

		//mrs.spoofs
		this.org_mrs_spoofs_face_size_x = 376;
		this.org_mrs_spoofs_face_size_y = 376;
		this.org_mrs_spoofs_face_pos_x = 900;
		this.org_mrs_spoofs_face_pos_y = 556;

		//uncle
		this.org_uncle_face_size_x = 300;
		this.org_uncle_face_size_y = 375;
		org_uncle_face_pos_x = 150;
		org_uncle_face_pos_y = 556;

		//baker
		this.org_baker_face_size_x = 226;
		this.org_baker_face_size_y = 300;
		org_baker_face_pos_x = 449;
		org_baker_face_pos_y = 631;

		// uncle ring
		this.org_uncle_ring_size_x = 209;
		this.org_uncle_ring_size_y = 319;
		org_uncle_ring_pos_x = 235;
		org_uncle_ring_pos_y = 584;

		// baker ring
		this.org_baker_ring_size_x = 201;
		this.org_baker_ring_size_y = 235;
		org_baker_ring_pos_x = 473;
		org_baker_ring_pos_y = 634;
	}

	/**
	 * The getters return values computed once in the constructor; nothing recomputes them, so a
	 * new instance is needed after the screen size changes.
	 */
	public int getBaker_face_height()
	{
		return baker_face_height;
	}

	public int getBaker_face_pos_x()
	{
		return baker_face_pos_x;
	}

	public int getBaker_face_pos_y()
	{
		return baker_face_pos_y;
	}

	public int getBaker_face_width()
	{
		return baker_face_width;
	}

	public int getBaker_ring_height()
	{
		return baker_ring_height;
	}

	public int getBaker_ring_pos_x()
	{
		return baker_ring_pos_x;
	}

	public int getBaker_ring_pos_y()
	{
		return baker_ring_pos_y;
	}

	public int getBaker_ring_width()
	{
		return baker_ring_width;
	}

	public int getFull_image_height()
	{
		return full_image_height;
	}

	public int getFull_image_pos_x()
	{
		return full_image_pos_x;
	}

	public int getFull_image_pos_y()
	{
		return full_image_pos_y;
	}

	public int getFull_image_width()
	{
		return full_image_width;
	}

	public int getIntroMrsSpoofs_face_height()
	{
		return intro_mrs_spoofs_face_height;
	}

	public int getIntroMrsSpoofs_face_pos_x()
	{
		return intro_mrs_spoofs_face_pos_x;
	}

	public int getIntroMrsSpoofs_face_pos_y()
	{
		return intro_mrs_spoofs_face_pos_y;
	}

	public int getIntroMrsSpoofs_face_width()
	{
		return intro_mrs_spoofs_face_width;
	}

	public int getMrSpoofs_face_height()
	{
		return mr_spoofs_face_height;
	}

	public int getMrSpoofs_face_pos_x()
	{
		return mr_spoofs_face_pos_x;
	}

	public int getMrSpoofs_face_pos_y()
	{
		return mr_spoofs_face_pos_y;
	}

	public int getMrSpoofs_face_width()
	{
		return mr_spoofs_face_width;
	}

	public int getMrsSpoofs_face_height()
	{
		return mrs_spoofs_face_height;
	}

	public int getMrsSpoofs_face_pos_x()
	{
		return mrs_spoofs_face_pos_x;
	}

	public int getMrsSpoofs_face_pos_y()
	{
		return mrs_spoofs_face_pos_y;
	}

	public int getMrsSpoofs_face_width()
	{
		return mrs_spoofs_face_width;
	}

	public int getUncle_face_height()
	{
		return uncle_face_height;
	}

	public int getUncle_face_pos_x()
	{
		return uncle_face_pos_x;
	}

	public int getUncle_face_pos_y()
	{
		return uncle_face_pos_y;
	}

	public int getUncle_face_width()
	{
		return uncle_face_width;
	}

	public int getUncle_ring_height()
	{
		return uncle_ring_height;
	}

	public int getUncle_ring_pos_x()
	{
		return uncle_ring_pos_x;
	}

	public int getUncle_ring_pos_y()
	{
		return uncle_ring_pos_y;
	}

	public int getUncle_ring_width()
	{
		return uncle_ring_width;
	}
}
