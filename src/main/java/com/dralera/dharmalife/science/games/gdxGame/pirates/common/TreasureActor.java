/*
 * Draws one treasure box that opens once tapped, showing gold with a tick for the right answer or
 * an empty box with a cross otherwise, and plays the matching sound. Each instance loads its own
 * three textures and sound player and releases them in remove.
 */
package com.dralera.dharmalife.science.games.gdxGame.pirates.common;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dralera.dharmalife.science.games.gdxGame.common.AnswerMusic;

public class TreasureActor extends Actor {
    private final Texture closedBoxTexture, openBoxTexture, displayMark;
    private boolean clicked = false;
    private final boolean isRightAnswer;
    private final AnswerMusic answerMusic;

    public TreasureActor(boolean isRight, int x, int y, int w, int h){
        setBounds(x, y, w, h);
        answerMusic = new AnswerMusic();
        closedBoxTexture = new Texture("pirateGame/treasure_box/closed_box.png");
        if(isRight){
            openBoxTexture = new Texture("pirateGame/treasure_box/open_gold.png");
            displayMark = new Texture("gdxCommon/images/green_tick.png");
            isRightAnswer = true;
        }
        else {
            openBoxTexture = new Texture("pirateGame/treasure_box/open_empty.png");
            displayMark = new Texture("gdxCommon/images/red_cross.png");
            isRightAnswer = false;
        }
    }

    /**
     * The sound plays only on the first call; later calls leave the box open and silent.
     */
    public void click(){
        if(!clicked){
            if(isRightAnswer){
                answerMusic.playCorrectMusic();
            }
            else {
                answerMusic.playWrongMusic();
            }
        }
        clicked = true;
    }

    @Override
    public void draw(Batch batch, float alpha) {
        if(!clicked){
            batch.draw(closedBoxTexture, getX(), getY(), getWidth(), getHeight());
        }
        else {
            batch.draw(openBoxTexture, getX(), getY(), getWidth(), getHeight());
            // The mark is drawn one box height above the box, at the same size; the alpha argument
            // is not applied.
            batch.draw(displayMark, getX(), getY()+getHeight(), getWidth(), getHeight());
        }
    }

    /**
     * Read by WorldListener so that a repeated tap does not record the answer twice.
     */
    boolean isClicked(){
        return clicked;
    }

    @Override
    public boolean remove() {
        answerMusic.dispose();
        closedBoxTexture.dispose();
        openBoxTexture.dispose();
        displayMark.dispose();
        return super.remove();
    }
}
