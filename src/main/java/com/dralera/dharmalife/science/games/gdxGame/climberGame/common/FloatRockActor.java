/*
 * A rock actor that loops a 20-frame animation while moving and shows a still image once
 * setLanded(true) is called. The size code chosen in the constructor picks the sprite sheet. The
 * actor's bounds and getFRWidth both come from the still texture, so animation frames are drawn
 * scaled to that size.
 */
package com.dralera.dharmalife.science.games.gdxGame.climberGame.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class FloatRockActor extends Actor {

    private final Texture textureStable;

    private Animation<TextureRegion> animationMoving;

    private float elapsedTime = 0;

    private boolean isLanded = false;

    public FloatRockActor(int cWSize) {

        Texture spriteSheet = null;
        TextureRegion[][] texturesSplit = null;

        // Values 0 and 1 share the first sheet. Any other value leaves spriteSheet null, so
        // animationMoving is never set.
        switch (cWSize) {
            case 0:
            case 1:
                spriteSheet = new Texture("climberGame/rock/rock_anim1.png");
                break;

            case 2:
                spriteSheet = new Texture("climberGame/rock/rock_anim2.png");
                break;

            case 3:
                spriteSheet = new Texture("climberGame/rock/rock_anim3.png");
                break;
        }

        if(spriteSheet != null)
            texturesSplit = TextureRegion.split(spriteSheet, 200, 125);

        if(texturesSplit != null)
            animationMoving = new Animation<>(1f / 6f, texturesSplit[0][0], texturesSplit[0][1],
                    texturesSplit[0][2], texturesSplit[0][3], texturesSplit[0][4], texturesSplit[0][5],
                    texturesSplit[0][6], texturesSplit[0][7], texturesSplit[0][8], texturesSplit[0][9],
                    texturesSplit[0][10], texturesSplit[0][11], texturesSplit[0][12], texturesSplit[0][13],
                    texturesSplit[0][14], texturesSplit[0][15], texturesSplit[0][16], texturesSplit[0][17],
                    texturesSplit[0][18], texturesSplit[0][19]);

        textureStable = new Texture("climberGame/rock/fly_rock.png");

        // getX and getY are still 0 here, so this call only sets the width and height to those of
        // the still texture.
        setBounds(getX(), getY(), textureStable.getWidth(), textureStable.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if( isLanded ) {
            batch.draw(textureStable, getX(), getY(), getWidth(), getHeight());
        }
        else {
            // elapsedTime only grows while the rock is not landed. If landing is set back to
            // false, the animation carries on from the frame it had reached.
            elapsedTime += Gdx.graphics.getDeltaTime();
            batch.draw(animationMoving.getKeyFrame(elapsedTime, true), getX(), getY(), getWidth(), getHeight());
        }
    }

    public float getFRWidth() {
        return textureStable.getWidth();
    }

    public void setLanded(boolean isLanded) {
        this.isLanded = isLanded;
    }
}
