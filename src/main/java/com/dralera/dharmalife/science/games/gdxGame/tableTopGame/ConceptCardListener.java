/*
 * Click handler for one card on FactsGameWithConceptScreen. It acts only while the screen is in
 * PLAY_LEVEL: it disables the cards, records this card as selectedCard and starts its animation
 * through the screen. Clicks in any other game state pass through the switch with no effect.
 */
package com.dralera.dharmalife.science.games.gdxGame.tableTopGame;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dralera.dharmalife.science.games.gdxGame.tableTopGame.common.AnimationCard;

class ConceptCardListener extends ClickListener {

    private final AnimationCard animationCard;
    private final FactsGameWithConceptScreen screen;

    ConceptCardListener(FactsGameWithConceptScreen screen, AnimationCard animationCard) {
        this.animationCard = animationCard;
        this.screen = screen;
    }

    @Override
    public void clicked (InputEvent event, float x, float y) {
        switch (screen.gameState) {
            case PLAY_LEVEL:
                screen.disableCards();
                screen.selectedCard = animationCard;
                screen.animateCard(screen.selectedCard);
                break;
        }
    }

}
