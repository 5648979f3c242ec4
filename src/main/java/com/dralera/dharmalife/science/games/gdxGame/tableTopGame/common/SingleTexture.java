/*
 * Draws one background image as a scene2d actor. The constructor maps a background id from
 * Constants to an image path, loads that image once and sizes the actor to it, and draw stretches
 * the image over the actor's current bounds.
 */
package com.dralera.dharmalife.science.games.gdxGame.tableTopGame.common;

import static com.dralera.dharmalife.science.games.gdxGame.tableTopGame.common.Constants.CARDS_BACKGROUND_ID;
import static com.dralera.dharmalife.science.games.gdxGame.tableTopGame.common.Constants.SITUATION_BACKGROUND_ID;
import static com.dralera.dharmalife.science.games.gdxGame.tableTopGame.common.Constants.STATEMENT_BACKGROUND_ID;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SingleTexture extends Actor {

    private Texture texture;

    public SingleTexture(int id) {

        String textureAddress;

        // Ids 1, 2 and 3 give the situation, cards and statement backgrounds.
        switch (id) {
            case CARDS_BACKGROUND_ID:
                textureAddress = "tableTopGame/background/cardsBg.png";
                break;
            case SITUATION_BACKGROUND_ID:
                textureAddress = "tableTopGame/background/situationBg.png";
                break;
            case STATEMENT_BACKGROUND_ID:
                textureAddress = "tableTopGame/background/statementBg.png";
                break;
            default:
                textureAddress = "";
        }

        texture = new Texture(textureAddress);
        // Because draw uses getWidth and getHeight, a later change of size scales the drawn image.
        setBounds(getX(), getY(), texture.getWidth(), texture.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }
}
