/*
 * Loads two answer-feedback clips once and plays one on request. It reads Gdx.audio and Gdx.files,
 * so build it after libgdx has started, and call dispose when finished.
 */
package com.dralera.dharmalife.science.games.gdxGame.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public class AnswerMusic {
    private Music correctMusic;
    private Music wrongMusic;

    public AnswerMusic(){
        correctMusic = Gdx.audio.newMusic(Gdx.files.internal("gdxCommon/sounds/correct_answer.mp3"));
        wrongMusic = Gdx.audio.newMusic(Gdx.files.internal("gdxCommon/sounds/wrong_answer.mp3"));
        // Volume uses libgdx's 0 to 1 scale, so both clips play at 5% of full.
        correctMusic.setVolume(0.05f);
        wrongMusic.setVolume(0.05f);
    }

    public void dispose(){
        correctMusic.dispose();
        wrongMusic.dispose();
    }

    public void playCorrectMusic(){
        correctMusic.play();
    }

    public void playWrongMusic(){
        wrongMusic.play();
    }
}
