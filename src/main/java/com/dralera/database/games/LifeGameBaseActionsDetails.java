/*
 * Carries four int ids between Android components as a Parcelable. writeToParcel writes
 * objectiveId, baseActionId, actionGroupId and actionGroupSubType in that order. CREATOR rebuilds
 * an object in two steps: it builds one with all zeros, then calls LifeGameLearningGame to read
 * the four ints back in the same order. The fields are not final because that second step assigns
 * them after construction.
 */
package com.dralera.database.games;

import android.os.Parcel;
import android.os.Parcelable;

public class LifeGameBaseActionsDetails implements Parcelable{

	private int objectiveId;
	
	private int baseActionId;
	
	private int actionGroupId;
	
	private int actionGroupSubType;

	public LifeGameBaseActionsDetails(int objectiveId, int baseActionId, int actionGroupId, int actionGroupSubType){
		this.objectiveId = objectiveId;
		this.baseActionId = baseActionId;
		this.actionGroupId = actionGroupId;
		this.actionGroupSubType = actionGroupSubType;
	}
	
	// Fills the fields from a parcel written by writeToParcel
	public void LifeGameLearningGame(Parcel input){
		this.objectiveId = input.readInt();
		this.baseActionId = input.readInt();
		this.actionGroupId = input.readInt();
		this.actionGroupSubType = input.readInt();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * @return the actionGroupId
	 */
	public int getActionGroupId() {
		return actionGroupId;
	}

	/**
	 * @return the actionGroupSubType
	 */
	public int getActionGroupSubType() {
		return actionGroupSubType;
	}

	/**
	 * @return the baseActionId
	 */
	public int getBaseActionId() {
		return baseActionId;
	}


	/**
	 * @return the objectiveId
	 */
	public int getObjectiveId() {
		return objectiveId;
	}



	public static final Parcelable.Creator CREATOR = new Parcelable.Creator(){

		@Override
		public LifeGameBaseActionsDetails createFromParcel(Parcel source) {
			// The zeros are placeholders only; each one is replaced by the parcel read that
			// follows.
			LifeGameBaseActionsDetails details = new LifeGameBaseActionsDetails(0, 0, 0, 0);
			details.LifeGameLearningGame(source);
			return details;
		}

		@Override
		public LifeGameBaseActionsDetails[] newArray(int size) {
			return new LifeGameBaseActionsDetails[size];
		}
		
	};
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order must match the read order in LifeGameLearningGame, because a parcel
		// carries no field names and a swap would put values into the wrong fields.
		dest.writeInt(this.objectiveId);
		dest.writeInt(this.baseActionId);
		dest.writeInt(this.actionGroupId);
		dest.writeInt(this.actionGroupSubType);
	}
}
