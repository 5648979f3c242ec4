package com.dralera.database;

import com.dralera.database.common.LifeTimestamp;

import java.util.ArrayList;

/*
 Stores the details of the header items of the datacloud JSON file
 objects of this class is used in local memory
 */
public class LifeCloudMetadata {

    private String cloudFileName;
    private LifeTimestamp dataStartTimestamp, dataEndTimestamp;                 // start and end time of data
    private ArrayList<LifeCloudMetadataTrait> traits = null;

    LifeCloudMetadata(String metadataName, String dataStartTimestamp, String dataEndTimestamp, String updateTimestamp,
                      ArrayList<LifeCloudMetadataTrait> metadataTraits) {
        // Any failure is logged and the object is left partly built; fields after the failing step
        // stay null.
        try {
            this.cloudFileName = metadataName;

            this.dataStartTimestamp = new LifeTimestamp();
            this.dataStartTimestamp.parseLifeTimestamp(dataStartTimestamp);

            this.dataEndTimestamp = new LifeTimestamp();
            this.dataEndTimestamp.parseLifeTimestamp(dataEndTimestamp);

            // A null trait list keeps traits null rather than empty; callers must check for it.
            if (null != metadataTraits)
                this.traits = new ArrayList<>(metadataTraits);

        } catch (Exception e) { // catch any unexpected errors and log them, to prevent crashes
            e.printStackTrace();
        }
    }

    public String getCloudFileName() {
        return cloudFileName;
    }

    public LifeTimestamp getDataEndTimestamp() {
        return dataEndTimestamp;
    }

    public LifeTimestamp getDataStartTimestamp() {
        return dataStartTimestamp;
    }

    /**
     * Returns the internal list, so changes made by the caller change this object.
     */
    public ArrayList<LifeCloudMetadataTrait> getTraits() {
        return traits;
    }
}
