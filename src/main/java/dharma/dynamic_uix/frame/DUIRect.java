/*
 * A mutable holder of four ints; each setter replaces one field, so moving and resizing a frame
 * takes separate calls.
 */
package dharma.dynamic_uix.frame;

/**
 * An element's frame on a DUI screen: position and size in pixels.
 */
public class DUIRect {
    private int x;
    private int y;
    private int width;
    private int height;

    /**
     * Stores the four values as given, without checks, so zero or negative widths and heights are
     * kept unchanged.
     */
    public DUIRect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
