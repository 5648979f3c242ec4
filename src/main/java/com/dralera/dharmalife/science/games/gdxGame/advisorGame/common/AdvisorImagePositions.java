/*
 * Maps a set of sprite rectangles (faces, rings and torches) from pixel coordinates on a
 * fixed-size reference background onto the available screen area. The constructor truncates the
 * available size to ints, loads the reference sizes and offsets, then derives every scaled
 * rectangle from them. The background is fitted to the screen width and keeps its reference aspect
 * ratio. Each element's width scales by that same factor, and its height follows from the
 * element's own aspect ratio. All results are fixed once construction ends and are read through
 * the getters.
 */
package com.dralera.dharmalife.science.games.gdxGame.advisorGame.common;

public class AdvisorImagePositions {
    /**
     * Scaled rectangles in screen pixels, each written once by initPositions: x and y give the
     * lower-left corner, and width and height give the size.
     */
    private int full_image_pos_x;
    private int full_image_pos_y;
    private int full_image_width;
    private int full_image_height;

    private int kings_face_pos_x;
    private int kings_face_pos_y;
    private int kings_face_width;
    private int kings_face_height;

    private int intro_kings_face_pos_x;
    private int intro_kings_face_pos_y;
    private int intro_kings_face_width;
    private int intro_kings_face_height;

    private int bishop_face_pos_x;
    private int bishop_face_pos_y;
    private int bishop_face_width;
    private int bishop_face_height;

    private int advisor_face_pos_x;
    private int advisor_face_pos_y;
    private int advisor_face_width;
    private int advisor_face_height;

    private int bishop_ring_pos_x;
    private int bishop_ring_pos_y;
    private int bishop_ring_width;
    private int bishop_ring_height;

    private int advisor_ring_pos_x;
    private int advisor_ring_pos_y;
    private int advisor_ring_width;
    private int advisor_ring_height;

    private int torch_pos_x;
    private int torch_pos_y;
    private int torch_width;
    private int torch_height;

    private int intro_torch_left_pos_x;
    private int intro_torch_left_pos_y;
    private int intro_torch_left_width;
    private int intro_torch_left_height;

    private int intro_torch_right_pos_x;
    private int intro_torch_right_pos_y;
    private int intro_torch_right_width;
    private int intro_torch_right_height;

    /**
     * Reference geometry in pixels of the source background; every scaled value is a proportion of
     * these numbers, so they must match the actual art.
     */
    private int org_full_image_size_x;
    private int org_full_image_size_y;

    private int org_kings_face_size_x;
    private int org_kings_face_size_y;

    private int org_kings_face_pos_x;
    private int org_kings_face_pos_y;

    private int org_intro_kings_face_size_x;
    private int org_intro_kings_face_size_y;

    private int org_intro_kings_face_pos_x;
    private int org_intro_kings_face_pos_y;

    private int org_bishop_face_size_x;
    private int org_bishop_face_size_y;
    private int org_bishop_face_pos_x;
    private int org_bishop_face_pos_y;

    private int org_advisor_face_size_x;
    private int org_advisor_face_size_y;
    private int org_advisor_face_pos_x;
    private int org_advisor_face_pos_y;

    private int org_advisor_ring_size_x;
    private int org_advisor_ring_size_y;
    private int org_advisor_ring_pos_x;
    private int org_advisor_ring_pos_y;

    private int org_bishop_ring_size_x;
    private int org_bishop_ring_size_y;
    private int org_bishop_ring_pos_x;
    private int org_bishop_ring_pos_y;

    private int org_torch_size_x;
    private int org_torch_size_y;
    private int org_torch_pos_x;
    private int org_torch_pos_y;

    private int org_intro_torch_left_size_x;
    private int org_intro_torch_left_size_y;
    private int org_intro_torch_left_pos_x;
    private int org_intro_torch_left_pos_y;

    private int org_intro_torch_right_size_x;
    private int org_intro_torch_right_size_y;
    private int org_intro_torch_right_pos_x;
    private int org_intro_torch_right_pos_y;

    /**
     * Available area with any fractional part dropped, so 800.9 becomes 800.
     */
    private final int screenWidth;
    private final int screenHeight;

    /**
     * The call order matters: the reference sizes must be set before initPositions divides by
     * them. Otherwise the float divisions give NaN or Infinity rather than an exception, and the
     * resulting ints would be meaningless.
     */
    public AdvisorImagePositions(float availWidth, float availHeight) {
        screenWidth = (int) availWidth;
        screenHeight = (int) availHeight;
        setOrgImageSizePos();
        initPositions();
    }

    private void initPositions() {
        // Width-over-height ratios; each element's height is its scaled width divided by its own
        // ratio, so the element is never stretched.
        float ratio = (float) org_full_image_size_x / (float) org_full_image_size_y;
        float ratio_kings = (float) org_kings_face_size_x / (float) org_kings_face_size_y;
        float ratio_intro_kings = (float) org_intro_kings_face_size_x / (float) org_intro_kings_face_size_y;
        float ratio_bishop = (float) org_bishop_face_size_x / (float) org_bishop_face_size_y;
        float ratio_advisor = (float) org_advisor_face_size_x / (float) org_advisor_face_size_y;
        float ratio_bishopring = (float) org_bishop_ring_size_x / (float) org_bishop_ring_size_y;
        float ratio_advisorring = (float) org_advisor_ring_size_x / (float) org_advisor_ring_size_y;
        float ratio_torch = (float) org_torch_size_x / (float) org_torch_size_y;
        float ratio_torch_intro_left = (float) org_intro_torch_left_size_x / (float) org_intro_torch_left_size_y;
        float ratio_torch_intro_right = (float) org_intro_torch_right_size_x / (float) org_intro_torch_right_size_y;

        // The background image spans the screen width and is anchored to the top.
        full_image_width = screenWidth;
        // Truncating cast: with a 728-wide screen the background height is roughly 578, since 728
        // / (1456 / 1156) ≈ 578; float rounding can leave it one pixel short.
        full_image_height = (int) ((float) full_image_width / ratio);
        full_image_pos_x = 0;
        // In y-up coordinates this puts the background's top edge at the top of the screen. If the
        // screen is shorter than the scaled background, this goes negative and the bottom of the
        // image falls off-screen.
        full_image_pos_y = screenHeight - full_image_height - 0;

        // The width keeps the element's share of the reference width: at 728 wide, 728 * 75 / 1456
        // = 37.5, truncated to 37.
        kings_face_width = (int) ((float) full_image_width * ((float) org_kings_face_size_x / (float) org_full_image_size_x));
        // The height comes from the truncated width and not from full_image_height: 37 / (75 / 97)
        // ≈ 47.85, giving 47.
        kings_face_height = (int) ((float) kings_face_width / ratio_kings);
        // Reference x offset scaled by the same width factor: 728 * 137 / 1456 = 68.5, giving 68.
        kings_face_pos_x = (int) ((float) full_image_pos_x + ((float) full_image_width * (float) org_kings_face_pos_x / (float) org_full_image_size_x));
        // Reference y offsets are measured up from the background's bottom edge: 578 * 562 / 1156
        // = 281, added to full_image_pos_y.
        kings_face_pos_y = (int) ((float) full_image_pos_y + ((float) full_image_height * (float) org_kings_face_pos_y / (float) org_full_image_size_y));

        // Same four-step scaling as the king's face, applied to the intro variant's own reference
        // rectangle.
        intro_kings_face_width = (int) ((float) full_image_width * ((float) org_intro_kings_face_size_x / (float) org_full_image_size_x));
        intro_kings_face_height = (int) ((float) intro_kings_face_width / ratio_intro_kings);
        intro_kings_face_pos_x = (int) ((float) full_image_pos_x + ((float) full_image_width * (float) org_intro_kings_face_pos_x / (float) org_full_image_size_x));
        intro_kings_face_pos_y = (int) ((float) full_image_pos_y + ((float) full_image_height * (float) org_intro_kings_face_pos_y / (float) org_full_image_size_y));

        // The bishop's reference rectangle runs from x 1187 to 1187 + 269 = 1456, the full
        // reference width. After truncation its right edge can land a pixel inside the
        // background's edge.
        bishop_face_width = (int) ((float) full_image_width * ((float) org_bishop_face_size_x / (float) org_full_image_size_x));
        bishop_face_height = (int) ((float) bishop_face_width / ratio_bishop);
        bishop_face_pos_x = (int) ((float) full_image_pos_x + ((float) full_image_width * (float) org_bishop_face_pos_x / (float) org_full_image_size_x));
        bishop_face_pos_y = (int) ((float) full_image_pos_y + ((float) full_image_height * (float) org_bishop_face_pos_y / (float) org_full_image_size_y));

        advisor_face_width = (int) ((float) full_image_width * ((float) org_advisor_face_size_x / (float) org_full_image_size_x));
        advisor_face_height = (int) ((float) advisor_face_width / ratio_advisor);
        advisor_face_pos_x = (int) ((float) full_image_pos_x + ((float) full_image_width * (float) org_advisor_face_pos_x / (float) org_full_image_size_x));
        advisor_face_pos_y = (int) ((float) full_image_pos_y + ((float) full_image_height * (float) org_advisor_face_pos_y / (float) org_full_image_size_y));

        // The bishop ring's reference rectangle (1188, 307, 259 x 324) lies within a few reference
        // pixels of the bishop face's, so after scaling the two nearly coincide.
        bishop_ring_width = (int) ((float) full_image_width * ((float) org_bishop_ring_size_x / (float) org_full_image_size_x));
        bishop_ring_height = (int) ((float) bishop_ring_width / ratio_bishopring);
        bishop_ring_pos_x = (int) ((float) full_image_pos_x + ((float) full_image_width * (float) org_bishop_ring_pos_x / (float) org_full_image_size_x));
        bishop_ring_pos_y = (int) ((float) full_image_pos_y + ((float) full_image_height * (float) org_bishop_ring_pos_y / (float) org_full_image_size_y));

        // The advisor face (x 1113 to 1212) falls inside the ring's horizontal span (x 1098 to
        // 1254) in reference pixels. Scaling keeps that nesting, apart from one-pixel truncation
        // differences.
        advisor_ring_width = (int) ((float) full_image_width * ((float) org_advisor_ring_size_x / (float) org_full_image_size_x));
        advisor_ring_height = (int) ((float) advisor_ring_width / ratio_advisorring);
        advisor_ring_pos_x = (int) ((float) full_image_pos_x + ((float) full_image_width * (float) org_advisor_ring_pos_x / (float) org_full_image_size_x));
        advisor_ring_pos_y = (int) ((float) full_image_pos_y + ((float) full_image_height * (float) org_advisor_ring_pos_y / (float) org_full_image_size_y));

        // The torch's reference top, 993 + 163 = 1156, equals the reference height, so the torch
        // reaches the background's top edge.
        torch_width = (int) ((float) full_image_width * ((float) org_torch_size_x / (float) org_full_image_size_x));
        torch_height = (int) ((float) torch_width / ratio_torch);
        torch_pos_x = (int) ((float) full_image_pos_x + ((float) full_image_width * (float) org_torch_pos_x / (float) org_full_image_size_x));
        torch_pos_y = (int) ((float) full_image_pos_y + ((float) full_image_height * (float) org_torch_pos_y / (float) org_full_image_size_y));

        // Both intro torches share reference y 881 and height 227, so their scaled bottoms match.
        // Their heights can differ by a pixel because each is derived from its own width, 177
        // versus 181.
        intro_torch_left_width = (int) ((float) full_image_width * ((float) org_intro_torch_left_size_x / (float) org_full_image_size_x));
        intro_torch_left_height = (int) ((float) intro_torch_left_width / ratio_torch_intro_left);
        intro_torch_left_pos_x = (int) ((float) full_image_pos_x + ((float) full_image_width * (float) org_intro_torch_left_pos_x / (float) org_full_image_size_x));
        intro_torch_left_pos_y = (int) ((float) full_image_pos_y + ((float) full_image_height * (float) org_intro_torch_left_pos_y / (float) org_full_image_size_y));

        // Same scaling for the right intro torch; in reference pixels it ends 223 from the right
        // edge, while the left one starts 232 from the left edge.
        intro_torch_right_width = (int) ((float) full_image_width * ((float) org_intro_torch_right_size_x / (float) org_full_image_size_x));
        intro_torch_right_height = (int) ((float) intro_torch_right_width / ratio_torch_intro_right);
        intro_torch_right_pos_x = (int) ((float) full_image_pos_x + ((float) full_image_width * (float) org_intro_torch_right_pos_x / (float) org_full_image_size_x));
        intro_torch_right_pos_y = (int) ((float) full_image_pos_y + ((float) full_image_height * (float) org_intro_torch_right_pos_y / (float) org_full_image_size_y));
    }

    /**
     * Hard-coded measurements of the reference artwork. Changing the background or any sprite
     * means updating the matching size and offset pairs here, or the overlays will drift.
     */
    private void setOrgImageSizePos() {
        // The shared denominators for every width and x offset (1456) and every y offset (1156);
        // they must stay non-zero.
        org_full_image_size_x = 1456;
        org_full_image_size_y = 1156;

        org_kings_face_size_x = 75;
        org_kings_face_size_y = 97;
        org_kings_face_pos_x = 137;
        org_kings_face_pos_y = 562;

        org_intro_kings_face_size_x = 100;
        org_intro_kings_face_size_y = 93;
        org_intro_kings_face_pos_x = 701;
        org_intro_kings_face_pos_y = 744;

        org_bishop_face_size_x = 269;
        org_bishop_face_size_y = 326;
        org_bishop_face_pos_x = 1187;
        org_bishop_face_pos_y = 304;

        org_advisor_face_size_x = 99;
        org_advisor_face_size_y = 162;
        org_advisor_face_pos_x = 1113;
        org_advisor_face_pos_y = 675;

        org_advisor_ring_size_x = 156;
        org_advisor_ring_size_y = 222;
        org_advisor_ring_pos_x = 1098;
        org_advisor_ring_pos_y = 672;

        org_bishop_ring_size_x = 259;
        org_bishop_ring_size_y = 324;
        org_bishop_ring_pos_x = 1188;
        org_bishop_ring_pos_y = 307;

        org_torch_size_x = 231;
        org_torch_size_y = 163;
        org_torch_pos_x = 592;
        org_torch_pos_y = 993;

        org_intro_torch_left_size_x = 177;
        org_intro_torch_left_size_y = 227;
        org_intro_torch_left_pos_x = 232;
        org_intro_torch_left_pos_y = 881;

        org_intro_torch_right_size_x = 181;
        org_intro_torch_right_size_y = 227;
        org_intro_torch_right_pos_x = 1052;
        org_intro_torch_right_pos_y = 881;
    }

    /**
     * Each getter returns a value fixed in the constructor; a different screen size needs a new
     * instance.
     */
    public int getAdvisor_face_height() {
        return advisor_face_height;
    }

    public int getAdvisor_face_pos_x() {
        return advisor_face_pos_x;
    }

    public int getAdvisor_face_pos_y() {
        return advisor_face_pos_y;
    }

    public int getAdvisor_face_width() {
        return advisor_face_width;
    }

    public int getAdvisor_ring_height() {
        return advisor_ring_height;
    }

    public int getAdvisor_ring_pos_x() {
        return advisor_ring_pos_x;
    }

    public int getAdvisor_ring_pos_y() {
        return advisor_ring_pos_y;
    }

    public int getAdvisor_ring_width() {
        return advisor_ring_width;
    }

    public int getBishop_face_height() {
        return bishop_face_height;
    }

    public int getBishop_face_pos_x() {
        return bishop_face_pos_x;
    }

    public int getBishop_face_pos_y() {
        return bishop_face_pos_y;
    }

    public int getBishop_face_width() {
        return bishop_face_width;
    }

    public int getBishop_ring_height() {
        return bishop_ring_height;
    }

    public int getBishop_ring_pos_x() {
        return bishop_ring_pos_x;
    }

    public int getBishop_ring_pos_y() {
        return bishop_ring_pos_y;
    }

    public int getBishop_ring_width() {
        return bishop_ring_width;
    }

    /**
     * Always equals the truncated available width, because the background is fitted to width only.
     */
    public int getFull_image_height() {
        return full_image_height;
    }

    public int getFull_image_pos_x() {
        return full_image_pos_x;
    }

    /**
     * Can be negative when the screen is shorter than the scaled background; see the placement in
     * initPositions.
     */
    public int getFull_image_pos_y() {
        return full_image_pos_y;
    }

    public int getFull_image_width() {
        return full_image_width;
    }

    public int getIntroKings_face_height() {
        return intro_kings_face_height;
    }

    public int getIntroKings_face_pos_x() {
        return intro_kings_face_pos_x;
    }

    public int getIntroKings_face_pos_y() {
        return intro_kings_face_pos_y;
    }

    public int getIntroKings_face_width() {
        return intro_kings_face_width;
    }

    /**
     * The intro torch getters map to the intro_torch_left and intro_torch_right fields despite the
     * _image_ in their names.
     */
    public int getIntroLeftTorch_image_height() {
        return intro_torch_left_height;
    }

    public int getIntroLeftTorch_image_pos_x() {
        return intro_torch_left_pos_x;
    }

    public int getIntroLeftTorch_image_pos_y() {
        return intro_torch_left_pos_y;
    }

    public int getIntroLeftTorch_image_width() {
        return intro_torch_left_width;
    }

    public int getIntroRightTorch_image_height() {
        return intro_torch_right_height;
    }

    public int getIntroRightTorch_image_pos_x() {
        return intro_torch_right_pos_x;
    }

    public int getIntroRightTorch_image_pos_y() {
        return intro_torch_right_pos_y;
    }

    public int getIntroRightTorch_image_width() {
        return intro_torch_right_width;
    }

    public int getKings_face_height() {
        return kings_face_height;
    }

    public int getKings_face_pos_x() {
        return kings_face_pos_x;
    }

    public int getKings_face_pos_y() {
        return kings_face_pos_y;
    }

    public int getKings_face_width() {
        return kings_face_width;
    }

    /**
     * The torch getters read the plain torch fields; the _image_ in their names has no matching
     * field prefix.
     */
    public int getTorch_image_height() {
        return torch_height;
    }

    public int getTorch_image_pos_x() {
        return torch_pos_x;
    }

    public int getTorch_image_pos_y() {
        return torch_pos_y;
    }

    public int getTorch_image_width() {
        return torch_width;
    }
}
