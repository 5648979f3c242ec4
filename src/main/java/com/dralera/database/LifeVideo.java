/*
 * Immutable record for one media entry of an action: ids, a type id, a media address, a title and
 * an image address, all set once in the constructor. LifeUser.getAudioVideoList returns lists of
 * this type.
 */
package com.dralera.database;

public class LifeVideo
{
		private final int nActionID;
		private final int nMMID;
		private final int nMMTypeID;
		private final String szMMURL;
		private final String szMMTitle;
		private final String szImageURL;

		static
		{
			System.loadLibrary("LifeScienceEngine");
		}

        /**
         * Stores the arguments as given without checks, so null strings stay null and come back
         * unchanged from the getters.
         */
        public LifeVideo(int nActionID, int nMMID, int nMMTypeID, String szMMURL, String szMMTitle, String szImageURL)
        {
        	this.nActionID = nActionID;
        	this.nMMID = nMMID;
        	this.nMMTypeID = nMMTypeID;
        	this.szMMURL = szMMURL;
        	this.szMMTitle = szMMTitle;
        	this.szImageURL = szImageURL;
        }        
        
        public int getActionId()
        {
        	return nActionID;
        }

        public String getImageUrl()
        {
        	return szImageURL;
        }
        
        public int getMMId()
        {
        	return nMMID;
        }
        
        public String getMMTitle()
        {
        	return szMMTitle;
        }
        
        public int getMMType()
        {
        	return nMMTypeID;
        }
        
        public String getMMUrl()
        {
        	return szMMURL;
        }
}
