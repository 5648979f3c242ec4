/*
 * An actor that scrolls a background texture downward without end. It draws two screen-sized
 * copies stacked on top of each other, and whichever copy drops fully below the bottom jumps above
 * the other. All motion happens in draw(), using the frame delta: speed moves toward goalSpeed at
 * 200 px/s per second. When speed is not fixed, goalSpeed itself rises by 50 per second. It starts
 * at speed 0 with a target of 150 and a fixed speed, so it ramps up to 150 and stays there.
 */
package com.dralera.dharmalife.science.games.gdxGame.rocketGame.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Class draws background.
 */
public class ScreenBackground extends Actor {
    private static final int ACCELERATION = 50;
    public static final int DEFAULT_SPEED = 150;
    private static final int GOAL_REACH_ACCELERATION = 200;

    private final Texture image;
    private float y1;
    private float y2;
    private int speed;
    private int goalSpeed;
    private boolean speedFixed;
    private float pendingGain;

    public ScreenBackground() {
        this.image = new Texture("rocketGame/background/bgrocket.png");
        this.y1 = 0;
        // The second copy starts one screen height above the first, so together they cover the
        // screen with no gap.
        this.y2 = Gdx.graphics.getHeight();
        this.speed = 0;
        this.goalSpeed = DEFAULT_SPEED;
        this.speedFixed = true;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public void dispose() {
        super.remove();
        image.dispose();
    }

    @Override
    public void draw(Batch spriteBatch, float parentAlpha) {
        // Uses the global frame delta, not the delta passed to act(), so the scroll rate ignores
        // any actions or time scaling applied to the actor.
        float delta = Gdx.graphics.getDeltaTime();

        if (this.speed < this.goalSpeed) {
            // speed is an int, so the compound add truncates each step. At 60 fps, 200 × 1/60 ≈
            // 3.33 becomes 3, so going from 0 to 150 takes 50 frames.
            this.speed += ScreenBackground.GOAL_REACH_ACCELERATION * delta;

            if (this.speed > this.goalSpeed) {
                this.speed = this.goalSpeed;
            }
        } else if (this.speed > this.goalSpeed) {
            // Slowing down uses the same rate and is clamped so it does not drop below the target.
            this.speed -= ScreenBackground.GOAL_REACH_ACCELERATION * delta;

            if (this.speed < this.goalSpeed) {
                this.speed = this.goalSpeed;
            }
        }

        if (!this.speedFixed) {
            // ACCELERATION * delta is about 0.83 at 60 fps, so the fractional gain is accumulated
            // and whole steps are added to goalSpeed, which speed then follows.
            this.pendingGain += ScreenBackground.ACCELERATION * delta;
            int gain = (int) this.pendingGain;
            this.pendingGain -= gain;
            this.goalSpeed += gain;
        }

        this.y1 = this.y1 - this.speed * delta;
        this.y2 = this.y2 - this.speed * delta;

        // Example with an 800 px screen: when y1 reaches -802 and y2 is at -2, y1 becomes 798,
        // directly above the other copy.
        if (this.y1 + Gdx.graphics.getHeight() <= 0) {
            this.y1 = this.y2 + Gdx.graphics.getHeight();
        }
        if (this.y2 + Gdx.graphics.getHeight() <= 0) {
            this.y2 = this.y1 + Gdx.graphics.getHeight();
        }

        spriteBatch.draw(this.image, 0, this.y1, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        spriteBatch.draw(this.image, 0, this.y2, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        super.draw(spriteBatch, parentAlpha);
    }

    /**
     * Sets position of background.
     */
    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
    }

    /**
     * Sets the speed the background gradually moves towards.
     */
    public void setSpeed(int speed) {
        // Only the target changes; the actual speed eases toward it over the next frames in
        // draw().
        this.goalSpeed = speed;
    }

    /**
     * Sets flag if speed is fixed or variable.
     *
     * @param speedFixed
     * True if speed is fixed.
     */
    public void setSpeedFixed(boolean speedFixed) {
        this.speedFixed = speedFixed;
    }
}
