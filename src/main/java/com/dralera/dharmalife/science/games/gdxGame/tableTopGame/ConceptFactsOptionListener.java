/*
 * Click handler for one fact option on the concept facts screen. It stores the option's fixed
 * index in the screen's selectedOptionIndex and sets the game state to ANSWERED_FACT whatever the
 * current state is. The screen is left to act on that new state.
 */
package com.dralera.dharmalife.science.games.gdxGame.tableTopGame;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dralera.dharmalife.science.games.gdxGame.tableTopGame.common.Constants;

class ConceptFactsOptionListener extends ClickListener {
    private final int factsOptionIndex;
    private final FactsGameWithConceptScreen screen;

    ConceptFactsOptionListener(FactsGameWithConceptScreen screen, int factsOptionIndex) {
        this.factsOptionIndex = factsOptionIndex;
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        screen.selectedOptionIndex = factsOptionIndex;
        screen.gameState = Constants.GameStates.ANSWERED_FACT;
    }
}
