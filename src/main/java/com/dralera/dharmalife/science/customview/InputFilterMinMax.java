/*
 * Limits a text field to whole numbers between two bounds by checking the text each edit would
 * produce. filter returns null to accept the edit unchanged and an empty string to drop the
 * inserted characters. A deletion inserts nothing, so it always goes through.
 */
package com.dralera.dharmalife.science.customview;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {

    private final int min;
    private final int max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    private boolean isInRange(int a, int b, int c) {
        // The bounds may be given in either order: with a = 10 and b = 1, the value 5 is still in
        // range.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Existing text with the new input placed where it will go
            String newVal = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()).toString();
            // Each keystroke is checked against the whole resulting number, so every value typed
            // along the way must itself be in range. Text that does not parse, such as a lone
            // minus sign, is refused.
            int input = Integer.parseInt(newVal);
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException ignored) {
        }
        return "";
    }
}
