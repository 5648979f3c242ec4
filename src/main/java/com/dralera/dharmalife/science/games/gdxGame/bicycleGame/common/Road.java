package com.dralera.dharmalife.science.games.gdxGame.bicycleGame.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Road running towards the horizon: a looping sheet of four frames stretched over the actor's size; the game
 * sets its speed through the animation's frame duration.
 */
public class Road extends Actor {

    private static final int FRAMES = 4;

    private final Animation<TextureRegion> animation;

    private float elapsedTime = 0;

    public Road() {
        Texture sheet = new Texture("bicycleGame/road/road_sheet.png");
        // The sheet must hold four equal frames side by side in one row; tmp[0] is that row.
        TextureRegion[][] tmp = TextureRegion.split(sheet, sheet.getWidth() / FRAMES, sheet.getHeight());
        // 1 / 0.75 / 4 is about 0.333 s a frame, so the four frames loop once every 1.33 s (0.75
        // loops a second).
        animation = new Animation<>(1f / 0.75f / FRAMES, tmp[0]);
        setSize(tmp[0][0].getRegionWidth(), tmp[0][0].getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Time only grows while the road is drawn, so it stands still when not drawn.
        elapsedTime += Gdx.graphics.getDeltaTime();
        // Looping wraps the time, so elapsedTime can grow without bound.
        batch.draw(animation.getKeyFrame(elapsedTime, true), getX(), getY(), getWidth(), getHeight());
    }

    public Animation<TextureRegion> getAnimation() {
        return animation;
    }
}
