/*
 * Integer codes that pick assets: 0 to 4 choose a SingleTextureActor image, and 101 and 102 choose
 * a GameParticleEffect.
 */
package com.dralera.dharmalife.science.games.gdxGame.common;

public class Constants {
    public static final int LAUNCH_SCREEN = 0;
    public static final int GREEN_TICK = 1;
    public static final int RED_CROSS = 2;
    public static final int DONE_BUTTON = 3;
    public static final int SKIP_BUTTON = 4;
    public static final int CORRECT_PARTICLE_EFFECT = 101;
    public static final int WRONG_PARTICLE_EFFECT = 102;
}
