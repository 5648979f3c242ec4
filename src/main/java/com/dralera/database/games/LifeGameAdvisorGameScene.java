/*
 * Holds one line of an advisor scene as seven final values set once in the constructor: scene and
 * sequence numbers, speaker and listener ids, a pause time, an audio file name and the spoken
 * text, read back only through getters.
 */
package com.dralera.database.games;

public class LifeGameAdvisorGameScene {

	private final int sceneId;

	private final int sequenceId;
	
	private final int speakerId;
	
	private final int listenerId;
	
	private final int pauseTime;
	
	private final String audioFileName;
	
	private final String spokenText;

	
	/**
	 * Stores each argument exactly as given with no range or null checks, so a null audioFileName
	 * or spokenText is kept and later returned unchanged by its getter.
	 */
	public LifeGameAdvisorGameScene(int sceneId, int sequenceId, int speakerId, int listenerId, int pauseTime, String audioFileName, String spokenText){
		
		this.sceneId = sceneId;
		this.sequenceId = sequenceId;
		this.speakerId = speakerId;
		this.listenerId = listenerId;
		this.pauseTime = pauseTime;
		this.audioFileName = audioFileName;
		this.spokenText = spokenText;
	}
	
	/**
	 * @return the audioFileName
	 */
	public String getAudioFileName() {
		return audioFileName;
	}

	/**
	 * @return the listenerId
	 */
	public int getListenerId() {
		return listenerId;
	}

	/**
	 * @return the pauseTime
	 */
	public int getPauseTime() {
		return pauseTime;
	}

	/**
	 * @return the sceneId
	 */
	public int getSceneId() {
		return sceneId;
	}

	/**
	 * @return the sequenceId
	 */
	public int getSequenceId() {
		return sequenceId;
	}

	/**
	 * @return the speakerId
	 */
	public int getSpeakerId() {
		return speakerId;
	}

	/**
	 * @return the spokenText
	 */
	public String getSpokenText() {
		return spokenText;
	}

	
	
}
