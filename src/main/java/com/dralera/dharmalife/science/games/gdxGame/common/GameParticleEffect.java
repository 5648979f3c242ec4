/*
 * Wraps a libgdx particle effect in a scene2d Image so it updates and draws with the stage. The
 * constructor loads one of two effect files by code, and the overrides keep the effect's position,
 * scale and timing in step with the actor. Call start to begin emitting.
 */
package com.dralera.dharmalife.science.games.gdxGame.common;

import android.annotation.SuppressLint;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class GameParticleEffect extends Image {
    @SuppressLint("UnknownNullness")
    public ParticleEffect effect;

    public GameParticleEffect(int effectType){
        effect = new ParticleEffect();
        switch (effectType){
            case Constants.CORRECT_PARTICLE_EFFECT:{
                effect.load(Gdx.files.internal("gdxCommon/particle/correct3.part"), Gdx.files.internal("gdxCommon/particle"));
                // Scale follows screen width: a screen 1080 pixels wide gives 1080 × 0.015 = 16.2.
                effect.scaleEffect(Gdx.graphics.getWidth() * 0.015f);
            }break;
            case Constants.WRONG_PARTICLE_EFFECT:{
                effect.load(Gdx.files.internal("gdxCommon/particle/wrong3.part"), Gdx.files.internal("gdxCommon/particle"));
                effect.scaleEffect(0.5f);
            }break;
        }
    }

    @Override
    public void act(float delta){
        super.act(delta);
        effect.update(delta);
    }

    public void dispose(){
        effect.dispose();
        // Frees the effect's resources, then detaches the actor from its stage.
        super.remove();
    }

    @Override
    public void draw(Batch batch, float parentAlpha){
        super.draw(batch, parentAlpha);
        effect.draw(batch);
    }

    public void reset(){
        effect.reset();
    }

    @Override
    public void scaleBy(float scaleBy){
        effect.scaleEffect(scaleBy);
    }

    @Override
    public void setPosition(float x, float y){
        super.setPosition(x, y);
        effect.setPosition(x, y);
    }

    public void start(){
        effect.start();
    }
}
