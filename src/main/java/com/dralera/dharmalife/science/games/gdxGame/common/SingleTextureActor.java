/*
 * Draws one image, chosen by a Constants code, as a scene2d actor sized to that image.
 */
package com.dralera.dharmalife.science.games.gdxGame.common;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SingleTextureActor extends Actor {
    private final Texture texture;
    public SingleTextureActor(int textureType){
        String textureAddress = "";
        switch (textureType){
            case Constants.LAUNCH_SCREEN:
                textureAddress = "gdxCommon/images/launch_screen.png";
                break;
            case Constants.GREEN_TICK:
                textureAddress = "gdxCommon/images/green_tick.png";
                break;
            case Constants.RED_CROSS:
                textureAddress = "gdxCommon/images/red_cross.png";
                break;
            case Constants.DONE_BUTTON:
                textureAddress = "gdxCommon/images/done1.png";
                break;
            case Constants.SKIP_BUTTON:
                textureAddress = "gdxCommon/images/skip.png";
                break;
        }
        // The texture loads at construction, so this actor must be created on the thread that owns
        // the GL context.
        texture = new Texture(textureAddress);
        // The actor stays at its default position, with width and height equal to the image's
        // pixel size: a 64 × 64 image gives 64 × 64 bounds.
        setBounds(getX(), getY(), texture.getWidth(), texture.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
            // Stretches the texture to the actor's current bounds, so a later setSize resizes the
            // image on screen.
            batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }
}
