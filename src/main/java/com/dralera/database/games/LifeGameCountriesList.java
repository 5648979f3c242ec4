/*
 * Carries one country row (its id, name and continent id) as an immutable Parcelable.
 * writeToParcel writes an int, a string and an int, and the private Parcel constructor reads them
 * back in that order when CREATOR calls it.
 */
package com.dralera.database.games;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

public class LifeGameCountriesList implements Parcelable{

	
	private final int countryId;
	
	private final String countryName;
	
	private final int continentId;
	
	public LifeGameCountriesList(int countryId, String countryName, int continentId){
		this.countryId = countryId;
		this.countryName = countryName;
		this.continentId = continentId;
	}
	
	private LifeGameCountriesList(Parcel in){
		this.countryId = in.readInt();
		this.countryName = in.readString();
		this.continentId = in.readInt();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * @return the continentId
	 */
	public int getContinentId() {
		return continentId;
	}

	/**
	 * @return the countryId
	 */
	public int getCountryId() {
		return countryId;
	}

	/**
	 * @return the countryName
	 */
	public String getCountryName() {
		return countryName;
	}

	 public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
	        // The SuppressLint annotation silences the lint warning that calling the private
	        // constructor from this anonymous class needs a synthetic accessor.
	        @Override
	        @SuppressLint("SyntheticAccessor")
	    	public LifeGameCountriesList createFromParcel(Parcel in) {
	            return new LifeGameCountriesList(in);
	        }

	        @Override
	    	public LifeGameCountriesList[] newArray(int size) {
	    		return new LifeGameCountriesList[size];
	    		}
	    };
	    
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.countryId);
		dest.writeString(this.countryName);
		dest.writeInt(this.continentId);
	}
}
