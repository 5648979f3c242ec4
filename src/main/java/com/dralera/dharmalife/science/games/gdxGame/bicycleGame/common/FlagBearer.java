package com.dralera.dharmalife.science.games.gdxGame.bicycleGame.common;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Flag bearer standing at the "left" or "right" side of the road; view 1 uses the alternative figure, as the
 * cyclist does. Drawn from its bottom-left corner at the actor's scale.
 */
public class FlagBearer extends Actor {

    private final Texture texture;

    public FlagBearer(String side, int viewId) {
        // Example: side "left" with view 1 loads "bicycleGame/flagbearer/left_flag1.png"; any
        // other view loads "left_flag.png".
        texture = new Texture("bicycleGame/flagbearer/" + side + (viewId == 1 ? "_flag1.png" : "_flag.png"));
        // Sized to the texture's pixels, so scale 1 draws it at its natural size.
        setSize(texture.getWidth(), texture.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only width and height are scaled; the position stays, so scaling grows it up and right.
        batch.draw(texture, getX(), getY(), getWidth() * getScaleX(), getHeight() * getScaleY());
    }
}
