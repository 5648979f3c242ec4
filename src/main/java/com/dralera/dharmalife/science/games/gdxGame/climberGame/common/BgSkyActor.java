package com.dralera.dharmalife.science.games.gdxGame.climberGame.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Sky background tile: as wide as the screen, its height keeps the image's aspect ratio, so two copies stack.
 */
public class BgSkyActor extends Actor {

    private final Texture texture;

    public BgSkyActor() {
        texture = new Texture("climberGame/background/sky.jpg");
        float width = Gdx.graphics.getWidth();
        // Example: screen 480 wide, image 1024x2048 gives 480x960. The size is fixed here; a later
        // resize does not change it.
        setBounds(getX(), getY(), width, width * texture.getHeight() / texture.getWidth());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }
}
