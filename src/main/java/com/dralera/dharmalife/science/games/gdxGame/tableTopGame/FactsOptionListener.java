/*
 * Click handler for one fact option on FactsGameScreen. It stores the option's fixed index as the
 * screen's selectedOptionIndex and sets the state to ANSWERED_FACT in any current state, leaving
 * the screen to act on it.
 */
package com.dralera.dharmalife.science.games.gdxGame.tableTopGame;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dralera.dharmalife.science.games.gdxGame.tableTopGame.common.Constants;

class FactsOptionListener extends ClickListener {
    private final int factsOptionIndex;
    private final FactsGameScreen screen;

    FactsOptionListener(FactsGameScreen screen, int factsOptionIndex) {
        this.factsOptionIndex = factsOptionIndex;
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        screen.selectedOptionIndex = factsOptionIndex;
        screen.gameState = Constants.GameStates.ANSWERED_FACT;
    }
}
