/*
 * Shared scale, speed and angle factors; PPM converts Box2D meters to stage pixels.
 */
package com.dralera.dharmalife.science.games.gdxGame.pirates.common;

public final class Constants {
    public final static float PPM = 100;
    public final static float SPEED = 7f; //meter per second
    public final static double DEGREES_TO_RADIANS  = Math.PI / 180;
}
