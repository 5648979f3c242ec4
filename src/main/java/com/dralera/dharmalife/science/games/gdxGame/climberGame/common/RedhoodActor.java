/*
 * The climber character, which picks its texture by comparing its current y with the y from the
 * previous draw. Rising shows the jump image, falling shows the fall image, and no change shows
 * the standing one. The hit image replaces all of them while setBad(true) holds.
 */
package com.dralera.dharmalife.science.games.gdxGame.climberGame.common;

import android.annotation.SuppressLint;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class RedhoodActor extends Actor {

    private float prevPosY = 0;

    private final Texture textureStand;
    private final Texture textureJump;
    private final Texture textureFall;
    private final Texture textureHit;

    private boolean isBad = false;

    public RedhoodActor() {

        textureStand = new Texture(Gdx.files.internal("climberGame/redhood/stand.png"));
        textureJump = new Texture(Gdx.files.internal("climberGame/redhood/jump.png"));
        textureFall = new Texture(Gdx.files.internal("climberGame/redhood/fall.png"));
        textureHit = new Texture(Gdx.files.internal("climberGame/redhood/hit.png"));

        setBounds(getX(), getY(), textureStand.getWidth(), textureStand.getHeight());
    }

    private void setPrevPosY(float prevPosY) {
        this.prevPosY = prevPosY;
    }

    @Override
    public void draw(@SuppressLint("UnknownNullness") Batch batch, float parentAlpha) {
        // Every texture is drawn 20 units above the actor's y.
        float y = 20;
        if( isBad)
            batch.draw(textureHit, getX(), getY() + y);

        else {
            if (getY() > prevPosY)
                batch.draw(textureJump, getX(), getY() + y, getWidth(), getHeight());

            else if (getY() < prevPosY)
                batch.draw(textureFall, getX(), getY() + y, getWidth(), getHeight());

            else
                batch.draw(textureStand, getX(), getY() + y, getWidth(), getHeight());
        }

        // Saving y after drawing makes the next frame compare against this one. The chosen image
        // therefore shows the movement between two consecutive draws, and the standing image
        // returns one frame after the actor stops.
        setPrevPosY(getY());
    }

    public boolean isBad() {
        return isBad;
    }

    public void setBad(boolean isBad) {
        this.isBad = isBad;
    }

}
