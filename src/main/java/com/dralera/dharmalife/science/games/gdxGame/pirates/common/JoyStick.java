/*
 * Turns stick offsets into compass-style bearings and reports how far the stick turned between two
 * offsets, in degrees.
 */
package com.dralera.dharmalife.science.games.gdxGame.pirates.common;

public class JoyStick {
    private static final double PI = 3.14159265;

    public static float getAngleTraversed(int x1 , int y1 , int x2 , int y2)
    {
        float x1_ = getCurrentAngle(x1, y1);
        float x2_ = getCurrentAngle(x2, y2);

        // Handles a turn across the 0/360 line: a first bearing of 350 and a second of 10 make the
        // second 370, giving -20 instead of 340; the mirror case gives +20.
        if (x1_ > 270 && x2_ < 90)
        {
            x2_ = x2_ + 360;
        }
        else if (x2_ > 270 && x1_ < 90)
        {
            x1_ = x1_ + 360;
        }

        return x1_ - x2_;
    }

    /**
     * Bearing in degrees clockwise from the positive y axis, in [0, 360): (0,1) is 0, (1,0) is 90,
     * (0,-1) is 180 and (-1,0) is 270, while (1,-1) gives atan(1) = 45 plus 90 = 135. Each
     * quadrant takes the atan of the ratio that grows toward the next axis and adds that
     * quadrant's base angle.
     */
    private static float getCurrentAngle(int x1 , int y1)
    {
        int px1 = x1;
        int py1 = y1;
        if (x1 < 0) { px1 = -x1; }
        if (y1 < 0) { py1 = -y1; }
        float angle = 0.0f;
        if (x1 == 0)
        {
            angle = y1 >= 0 ? 0 : 180;
        }
        else if (x1 > 0)
        {
            if (y1 == 0)
            {
                angle = 90;
            }
            else if (y1 > 0)
            {
                angle = (float) (Math.atan((float) px1 / py1) * 180 / PI);
            }
            else
            {
                double atanValue = Math.atan((float) py1 / px1);
                double degValue = (atanValue * 180 / PI);
                angle = (float) (degValue + 90);
            }
        }
        else
        {
            if (y1 == 0)
            {
                angle = 270;
            }
            else if (y1 < 0)
            {
                double atanValue = Math.atan((float) px1 / py1);
                double degValue = (atanValue * 180 / PI);
                angle = (float) (degValue + 180);
            }
            else
            {
                double atanValue = Math.atan((float) py1 / px1);
                double degValue = (atanValue * 180 / PI);
                angle = (float) (degValue + 270);
            }
        }
        return angle;
    }
}
