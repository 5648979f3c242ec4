/*
 * Holds one step of an animation sequence as three final values: a sequence number, a float start
 * time and an animation position number, all fixed at construction and read through getters.
 */
package com.dralera.database.games;

public class LifeGameAdvisorGameSceneAnimSequence {

	private final int seqNo;
	
	private final float animPosStartTime;
	
	private final int animPosNo;
	
	public LifeGameAdvisorGameSceneAnimSequence(int seqNo, 	float animPosStartTime, int animPosNo){

		this.seqNo = seqNo;
		this.animPosStartTime = animPosStartTime;
		this.animPosNo = animPosNo;
	}

	
	/**
	 * @return the animPosNo
	 */
	public int getAnimPosNo() {
		return animPosNo;
	}

	/**
	 * @return the animPosStartTime
	 */
	public float getAnimPosStartTime() {
		return animPosStartTime;
	}

	/**
	 * @return the seqNo
	 */
	public int getSeqNo() {
		return seqNo;
	}
}
