/*
 * Holds the table-top game's fact delay, the background ids that SingleTexture maps to images, and
 * its game-state names.
 */
package com.dralera.dharmalife.science.games.gdxGame.tableTopGame.common;

public class Constants {

    public static final int DELAY_BETWEEN_FACTS = 1000;

    public static final int CARDS_BACKGROUND_ID = 2;
    public static final int SITUATION_BACKGROUND_ID = 1;
    public static final int STATEMENT_BACKGROUND_ID = 3;

    public enum GameStates {
        NONE,
        STARTED,
        NEW_LEVEL,
        PLAY_LEVEL,
        ANSWERED_FACT,
        DELAY_FACT,
        ASK_QUESTION,
        ANSWERED_QUESTION,
        LEVEL_COMPLETED,
        END
    }
}
