/*
 * Click handler for one concept box on ConceptScreen. Box 0 sets the activity's resultIndex to 1
 * and box 1 sets it to 2. It takes the matching concept id from the concept game at
 * currentConceptIndex and stores it as userConceptId on both the activity and that game. It then
 * switches the game to the screen's FactsGameWithConceptScreen, which reads resultIndex to choose
 * the expected answers.
 */
package com.dralera.dharmalife.science.games.gdxGame.tableTopGame;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ConceptsListener extends ClickListener {

    private final int selectedConceptId;
    private final ConceptScreen screen;
    private final GameLauncher activity;

    ConceptsListener(GameLauncher activity, ConceptScreen screen, int selectedConceptId) {
        this.activity = activity;
        this.screen = screen;
        this.selectedConceptId = selectedConceptId;
    }

    @Override
    public void clicked (InputEvent event, float x, float y) {
        switch (selectedConceptId) {
            case 0:
                activity.resultIndex = 1;
                activity.userConceptId = activity.conceptGames.get(activity.currentConceptIndex).getConceptId1();
                activity.conceptGames.get(activity.currentConceptIndex).setUserConceptId(activity.userConceptId);
                break;
            case 1:
                activity.resultIndex = 2;
                activity.userConceptId = activity.conceptGames.get(activity.currentConceptIndex).getConceptId2();
                activity.conceptGames.get(activity.currentConceptIndex).setUserConceptId(activity.userConceptId);
                break;
        }
        // An id other than 0 or 1 matches neither case but still switches screens.
        activity.gameMain.setScreen(screen.factsGameScreen);
    }

}
