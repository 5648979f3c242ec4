/*
 * Scene2D actor that draws the cyclist as one of five looping animations, chosen on each draw call
 * from four pose flags that callers set through the setters. When several flags are true, the
 * order of priority is right extend, right catch, left extend, left catch, and otherwise the
 * riding animation. Left-hand poses are drawn 100 pixels left of the actor's x. One elapsed-time
 * counter drives every animation, and the actor's bounds come from the size of the stable texture.
 */
package com.dralera.dharmalife.science.games.gdxGame.bicycleGame.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * <p> Cyclist.class Game actor, has all cyclist animation and behavior. </p>
 */

public class Cyclist extends Actor{

    /**
     * The catch and extend animations have two frames at 1/6 s each.
     */
    private final Animation<TextureRegion> animationLHC;
    private final Animation<TextureRegion> animationRHC;
    private final Animation<TextureRegion> animationMoving;
    private final Animation<TextureRegion> animationRHE;
    private final Animation<TextureRegion> animationLHE;
    private final Texture textureStable;
    /**
     * Holds the animation picked by the latest draw call, and is null until draw first runs.
     */
    private Animation<TextureRegion>       animation;

    private boolean isRightCatch  = false;
    private boolean isRightExtend = false;
    private boolean isLeftCatch   = false;
    private boolean isLeftExtend  = false;

    /**
     * Shared by all animations, so a change of pose continues from the running time instead of
     * restarting; for example, at 0.4 s a two-frame 1/6 s loop shows frame (int)(0.4*6) % 2 = 0.
     */
    private float elapsedTime     = 0;

    /**
     * <p> This constructor creates the cyclist animations. </p>
     * @param cyclist_type      1 -> uses the alternative catch sprite sheets.
     */
    public Cyclist(int cyclist_type){
        TextureRegion[][] tmp;
        // Type 1 switches only the catch sheets, while the riding and extend sheets are the same
        // for every type.
        if(cyclist_type == 1) {
            // The sheet is cut into 230x380 cells, and the first two cells of row 0 become the
            // left-catch frames.
            tmp = TextureRegion.split(new Texture("bicycleGame/cyclist/left_catch_sheet1.png"), 230, 380);
            TextureRegion[]   lhc = {tmp[0][0], tmp[0][1]};
            animationLHC = new Animation<>(1/6f, lhc);

            // tmp is reused for the right-catch sheet, which has wider 300-pixel cells and is
            // consumed after the if/else by the shared rhc code.
            tmp = TextureRegion.split(new Texture("bicycleGame/cyclist/right_catch_sheet1.png"), 300, 380);
        } else {
            tmp = TextureRegion.split(new Texture("bicycleGame/cyclist/left_catch_sheet.png"), 230, 380);
            TextureRegion[]   lhc = {tmp[0][0], tmp[0][1]};
            animationLHC = new Animation<>(1/6f, lhc);

            tmp = TextureRegion.split(new Texture("bicycleGame/cyclist/right_catch_sheet.png"), 300, 380);
        }
        TextureRegion[]   rhc = {tmp[0][0], tmp[0][1]};
        animationRHC = new Animation<>(1/6f, rhc);

        // Six frames 110 pixels wide at 1/3 s each, so one pedalling cycle lasts 2 s.
        tmp = TextureRegion.split(new Texture("bicycleGame/cyclist/riding.png"), 110, 380);
        TextureRegion[]   mov = {tmp[0][0], tmp[0][1], tmp[0][2],tmp[0][3], tmp[0][4], tmp[0][5]};
        animationMoving = new Animation<>(1/3f, mov);

        tmp = TextureRegion.split(new Texture("bicycleGame/cyclist/right_extend_sheet.png"), 210, 380);
        TextureRegion[]   rhe = {tmp[0][0], tmp[0][1]};
        animationRHE = new Animation<>(1/6f, rhe);

        tmp = TextureRegion.split(new Texture("bicycleGame/cyclist/left_extend_sheet.png"), 220, 380);
        TextureRegion[]   lhe = {tmp[0][0], tmp[0][1]};
        animationLHE = new Animation<>(1/6f, lhe);

        textureStable = new Texture("bicycleGame/cyclist/cyclist01.png");
        // At construction getX and getY are still 0, so this only fixes the size, taken from the
        // stable image.
        this.setBounds(getX(), getY(), textureStable.getWidth(), textureStable.getHeight());

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // Time is advanced in draw from the global frame delta, not in act, so it advances only
        // while the actor is drawn.
        elapsedTime += Gdx.graphics.getDeltaTime();

        float yPos = getY();
        float xPos = getX();
        TextureRegion tr;

        // The first true flag wins, so clearing it lets the next flag in priority take over.
        if (isRightExtend) {
            animation   = animationRHE;
            tr          = animation.getKeyFrame(elapsedTime, true);
        } else
        if (isRightCatch) {
            animation   = animationRHC;
            tr          = animation.getKeyFrame(elapsedTime, true);
        }else
        if (isLeftExtend) {
            animation   = animationLHE;
            tr          = animation.getKeyFrame(elapsedTime, true);
            xPos        -= 100;
        }else
        if (isLeftCatch) {
            animation   = animationLHC;
            tr          = animation.getKeyFrame(elapsedTime, true);
            xPos        -= 100;
        }else{
            animation   = animationMoving;
            tr          = animation.getKeyFrame(elapsedTime, true);
        }

        // The region is drawn at its own pixel size, ignoring the actor's width, height, scale,
        // rotation and parentAlpha.
        batch.draw(tr, xPos, yPos);
    }

    /**
     * Returns null if draw has never been called.
     */
    public Animation<TextureRegion> getAnimation() {
        return animation;
    }

    public float getStableWidth(){
        return textureStable.getWidth();
    }

    public void setLeftCatch(boolean isLeftCatch) {
        this.isLeftCatch = isLeftCatch;
    }

    public void setLeftExtend(boolean isLeftExtend) {
        this.isLeftExtend = isLeftExtend;
    }

    public void setRightCatch(boolean isRightCatch) {
        this.isRightCatch = isRightCatch;
    }

    public void setRightExtend(boolean isRightExtend) {
        this.isRightExtend = isRightExtend;
    }
}
