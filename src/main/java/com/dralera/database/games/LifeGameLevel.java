/*
 * Describes one level: its number, name, lock flag, level type, complexity count and an action id,
 * with PLAY_LEVEL and CREATE_LEVEL defined as integer constants. Instances are built either from
 * values or from a Parcel.
 */
package com.dralera.database.games;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

public class LifeGameLevel implements Parcelable {

	public static final int PLAY_LEVEL = 1;
	public static final int CREATE_LEVEL = 2;

	/**
	 * isLocked is an int rather than a boolean and is passed through unchanged, and no range is
	 * checked for it or for the other ints.
	 */
	private final int levelNo;
	private final String levelName;
	private final int isLocked;
	private final int levelType;
	private final int noOfComplexities;
	private int actionId;

	/**
	 * The constructor takes actionId first, while the Parcel format puts it last. Argument order
	 * and parcel order therefore differ and must not be matched by position.
	 */
	public LifeGameLevel ( int actionId, int levelNo, String levelName, int isLocked, int levelType, int noOfComplexities ) {

		this.actionId = actionId;
		this.levelNo = levelNo;
		this.levelName = levelName;
		this.isLocked = isLocked;
		this.levelType = levelType;
		this.noOfComplexities = noOfComplexities;
	}

	@Override
	public int describeContents () {

		return 0;
	}

	public int getActionId () {

		return actionId;
	}

	public int getIsLocked () {

		return isLocked;
	}

	public String getLevelName () {

		return levelName;
	}

	public int getLevelNo () {

		return levelNo;
	}

	public int getLevelType () {

		return levelType;
	}

	public int getNoOfComplexities () {

		return noOfComplexities;
	}

	/**
	 * Six fields are written, and the Parcel constructor reads the same six in this order.
	 * actionId is written last.
	 */
	@Override
	public void writeToParcel ( Parcel dest, int flags ) {

		dest.writeInt( levelNo );
		dest.writeString( levelName );
		dest.writeInt( isLocked );
		dest.writeInt( levelType );
		dest.writeInt( noOfComplexities );
		dest.writeInt( actionId );
	}

	/**
	 * actionId is read last, after the other five fields.
	 */
	public LifeGameLevel ( @SuppressLint("UnknownNullness") Parcel in ) {

		levelNo = in.readInt();
		levelName = in.readString();
		isLocked = in.readInt();
		levelType = in.readInt();
		noOfComplexities = in.readInt();
		actionId = in.readInt();
	}

	/**
	 * createFromParcel hands the Parcel to the Parcel constructor. newArray returns an array of
	 * the given size with every entry null.
	 */
	public final static Creator CREATOR = new Creator() {

		@Override
		public LifeGameLevel createFromParcel ( Parcel in ) {

			return new LifeGameLevel( in );
		}

		@Override
		public LifeGameLevel[] newArray ( int size ) {

			return new LifeGameLevel[size];
		}
	};
}
