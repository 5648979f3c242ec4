/*
 * Draws a scene2d card actor that shows its back, its front, or a flip animation between the two.
 * The constructor loads both faces and cuts a sprite sheet into 13 frames, and draw picks what to
 * show from two flags on every frame. A flip plays while doFlip is true, setFlipped chooses which
 * face shows once it is false, and setElapsedTime sets the playback clock.
 */
package com.dralera.dharmalife.science.games.gdxGame.tableTopGame.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class AnimationCard extends Actor {

    private final Animation<TextureRegion> animation;
    private float elapsedTime = 0;
    private boolean isFlipped = false;
    /**
     * In draw this flag wins over isFlipped, so the face flag has no effect while the animation
     * runs.
     */
    private boolean doFlip = false;

    private final Texture textureCardBack;
    private final Texture textureCardFront;

    public AnimationCard() {
        textureCardBack = new Texture("tableTopGame/cards/card_back.png");
        textureCardFront = new Texture("tableTopGame/cards/card_front.png");
        Texture sheet = new Texture("tableTopGame/cards/card_flip_sheet.png");
        // Cuts the sheet into 200 by 250 pixel cells, and only the first row's 13 cells are used,
        // so that row must be at least 2600 pixels wide.
        TextureRegion[][] tmp = TextureRegion.split(sheet, 200, 250);

        TextureRegion[] flipFrames = new TextureRegion[13];
        int index = 0;
        flipFrames[index++] = tmp[0][0];
        flipFrames[index++] = tmp[0][1];
        flipFrames[index++] = tmp[0][2];
        flipFrames[index++] = tmp[0][3];
        flipFrames[index++] = tmp[0][4];
        flipFrames[index++] = tmp[0][5];
        flipFrames[index++] = tmp[0][6];
        flipFrames[index++] = tmp[0][7];
        flipFrames[index++] = tmp[0][8];
        flipFrames[index++] = tmp[0][9];
        flipFrames[index++] = tmp[0][10];
        flipFrames[index++] = tmp[0][11];
        flipFrames[index] = tmp[0][12];

        // Each frame lasts 1/13 s, so the 13 frames play in one second; at elapsedTime 0.5, 0.5 ×
        // 13 = 6.5 selects frame index 6.
        animation = new Animation<>(1 / 13f, flipFrames);
        setBounds(getX(), getY(), textureCardBack.getWidth(), textureCardBack.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (doFlip) {
            // The clock advances only while a flip is drawn, and with looping off the last frame
            // stays shown after one second until setElapsedTime rewinds it.
            elapsedTime += Gdx.graphics.getDeltaTime();
            // The animation frame ignores scale and rotation, unlike the two faces below, which
            // scale and rotate about the actor's centre.
            batch.draw(animation.getKeyFrame(elapsedTime, false), getX(), getY(), getWidth(), getHeight());

        } else if (isFlipped) {
            batch.draw(textureCardFront, getX(), getY(), getWidth() / 2, getHeight() / 2, getWidth(), getHeight(),
                    getScaleX(), getScaleY(), getRotation(), 0, 0, textureCardFront.getWidth(),
                    textureCardFront.getHeight(), false, false);
        } else {
            batch.draw(textureCardBack, getX(), getY(), getWidth() / 2, getHeight() / 2, getWidth(), getHeight(),
                    getScaleX(), getScaleY(), getRotation(), 0, 0, textureCardBack.getWidth(),
                    textureCardBack.getHeight(), false, false);
        }
    }

    public void setDoFlip(boolean doFlip) {
        this.doFlip = doFlip;
    }


    public void setElapsedTime(float elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setFlipped(boolean flipped) {
        isFlipped = flipped;
    }
}
