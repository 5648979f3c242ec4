/*
 * Shared int codes, two state enums and timing values used across this package; Flames, for one,
 * switches on the TORCH_*_ID values to pick its sprite sheet and frame size.
 */
package com.dralera.dharmalife.science.games.gdxGame.advisorGame.common;

public class Constants
{
	public static final String SERVER_URL = "http://www.gamehost.example/games/advisorGame/audioFiles/";
	public static final int SCENE_TYPE_INTRO = 1;
	public static final int SCENE_TYPE_CONCLUSION = 2;
	public static final int SCENE_TYPE_SITUATION = 3;
	/**
	 * Most IDs fall in separate hundreds blocks: speakers 101–104 and 201–205, rings 105–108,
	 * scroll parts 401–405, torches 501–503, OK/CANCEL/STOP/NEXT 601–604. PLAY_ID and PAUSE_ID are
	 * 1 and 0, so they share values with codes such as SCENE_TYPE_INTRO, and codes from different
	 * groups are not interchangeable.
	 */
	public static final int OK_ID = 601;
	public static final int NEXT_ID = 604;
	public static final int PLAY_ID = 1;
	public static final int STOP_ID = 603;
	public static final int PAUSE_ID = 0;
	public static final int DELAY_BETWEEN_SPEECHES = 500;
	public static final int CANCEL_ID = 602;
	public static final int KING_SPEAKER_ID = 101;
	public static final int ADVISOR_SPEAKER_ID = 102;
	public static final int BISHOP_SPEAKER_ID = 103;
	public static final int CHILD_SPEAKER_ID = 104;
	public static final int MR_SPOOFS_SPEAKER_ID = 201;
	public static final int MRS_SPOOFS_SPEAKER_ID = 202;
	public static final int UNCLE_SPEAKER_ID = 203;
	public static final int BAKER_SPEAKER_ID = 204;
	public static final int OLDEST_CHILD_SPEAKER_ID = 205;
	public static final int ADVISOR_RING_ID = 105;
	public static final int BISHOP_RING_ID = 106;
	public static final int UNCLE_RING_ID = 107;
	public static final int BAKER_RING_ID = 108;
	public static final int TORCH_LEFT_ID = 501;
	public static final int TORCH_RIGHT_ID = 502;
	public static final int TORCH_CENTER_ID = 503;
	public static final int GAME_SEQUENCE_COUNT_HARD_RESET = 3;
	public static final int ADVISOR_SCROLL_AREA_ID = 401;
	public static final int BAKER_SCROLL_AREA_ID = 402;
	public static final int GREEN_BAR_ID = 403;
	public static final int GRAY_BAR_ID = 404;
	public static final int SCROLLER_ID = 405;
	public static final int ADVISOR_GAME_ID = 1001;
	public static final int BAKER_GAME_ID = 1002;
	public static final int GAME_SEQUENCE_COUNT_CAN_RESET_ADVISOR = 4;

	/**
	 * States are declared in one sequence, and any code using ordinal() or compareTo() depends on
	 * this order, so insert new states with that in mind.
	 */
	public enum GameState
	{NONE, STARTED, LOADING, DELAY_SPEECH, GET_SPEECH, PLAY_SPEECH, SCROLL_CHANGE, PAUSE, DONE_SPEECH, CHOOSE, CHOSEN, CONCLUSSION, COMPLETE, DB_UPDATE, END}

	public enum DownloadStatus
	{NONE, STARTED, DOWNLOADING, COMPLETED, FAILED, STOP, CANCEL, END}

}
