/*
 * Plays the two answer cues through libGDX: the constructor loads both tracks from internal files
 * and sets each to 5% volume, the play methods start one, and dispose frees both tracks once the
 * caller is finished with them.
 */
package com.dralera.dharmalife.science.games.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public class AnswerMusic {
    private final Music correctMusic;
    private final Music wrongMusic;

    public AnswerMusic() {
        correctMusic = Gdx.audio.newMusic(Gdx.files.internal("gdxCommon/sounds/correct_answer.mp3"));
        wrongMusic = Gdx.audio.newMusic(Gdx.files.internal("gdxCommon/sounds/wrong_answer.mp3"));
        correctMusic.setVolume(0.05f);
        wrongMusic.setVolume(0.05f);
    }

    public void dispose() {
        correctMusic.dispose();
        wrongMusic.dispose();
    }

    public void playCorrectMusic() {
        correctMusic.play();
    }

    public void playWrongMusic() {
        wrongMusic.play();
    }


}
