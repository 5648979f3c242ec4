/*
 * Click handler for one card on FactsGameScreen. Only in the PLAY_LEVEL state does a click do
 * anything: it disables the screen's cards, stores this listener's card as the screen's
 * currentCard and asks the screen to reveal it. In every other state the switch falls through and
 * the click is ignored.
 */
package com.dralera.dharmalife.science.games.gdxGame.tableTopGame;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dralera.dharmalife.science.games.gdxGame.tableTopGame.common.AnimationCard;

class CardListener extends ClickListener {

    private final AnimationCard animationCard;
    private final FactsGameScreen screen;

    CardListener (FactsGameScreen screen, AnimationCard animationCard) {
        this.animationCard = animationCard;
        this.screen = screen;
    }

    @Override
    public void clicked (InputEvent event, float x, float y) {
        switch (screen.gameState) {
            case PLAY_LEVEL:
                screen.disableCards();
                screen.currentCard = animationCard;
                screen.revealCard(screen.currentCard);
                break;
        }
    }

}
