package com.dralera.dharmalife.science.games.gdxGame.bicycleGame.common;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Sky above the road; drawn over the actor's size and grown from its bottom centre by the actor's scale.
 */
public class Sky extends Actor {

    private final Texture texture;

    public Sky() {
        texture = new Texture("bicycleGame/background/sky.png");
        setSize(texture.getWidth(), texture.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float width = getWidth() * getScaleX();
        float height = getHeight() * getScaleY();
        // Example: width 100, scale 1.5 draws 150 wide at x - 25, keeping the centre; y stays, so
        // it grows upward.
        batch.draw(texture, getX() + (getWidth() - width) / 2, getY(), width, height);
    }
}
