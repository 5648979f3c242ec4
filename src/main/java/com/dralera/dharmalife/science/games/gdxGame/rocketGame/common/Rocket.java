/*
 * An image actor that plays a looping frame animation. It starts out showing the frame at time 0.
 * On each act() it adds delta to stateTime and swaps the drawable's region for the key frame at
 * that time, then lets the base Image run its actions. startX is a public field that nothing here
 * reads.
 */
package com.dralera.dharmalife.science.games.gdxGame.rocketGame.common;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Class controls rocket animation.
 */
public class Rocket extends Image {
    private final Animation animation;
    private float stateTime = 0;
    public float startX = 0;

    public Rocket(Animation rocketAnim) {
        // The Animation is used without a type parameter, so its key frames have to be cast to
        // TextureRegion.
        super((TextureRegion) rocketAnim.getKeyFrame(0));

        this.animation = rocketAnim;

        setBounds(getX(), getY(), getWidth(), getHeight());
    }

    /**
     * Update animation.
     */
    @Override
    public void act(float delta) {
        TextureRegionDrawable drawable = (TextureRegionDrawable) getDrawable();

        // If the drawable has been cleared, the animation clock stops and resumes from the same
        // time once a drawable is back.
        if (drawable != null) {
            stateTime += delta;

            // Looping is on, so a stateTime past the animation's length wraps back to the first
            // frames.
            TextureRegion region = (TextureRegion) animation.getKeyFrame(stateTime, true);
            drawable.setRegion(region);
        }

        super.act(delta);
    }

    /**
     * Dispose of rocket.
     */
    public void dispose() {
        // Only detaches the actor from its parent. The animation's textures are not released here.
        remove();
    }

    /**
     * Draw rocket image.
     */
    @Override
    public void draw(Batch spriteBatch, float parentAlpha) {
        super.draw(spriteBatch, parentAlpha);
    }

    @Override
    public boolean remove() {
        return super.remove();
    }
}
