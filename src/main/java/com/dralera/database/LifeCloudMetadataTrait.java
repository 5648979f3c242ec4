package com.dralera.database;

/**
 * This class stores the details of each trait present in the metadata of the JSON file of data backup
 */
public class LifeCloudMetadataTrait {
    /**
     * Stores the trait name
     */
    private final String traitName;
    /**
     * Stores the value of the trait at the first time backup was done
     */
    private final double initValue;
    /**
     * Stores the value of the trait at the time of last backup
     */
    private final double currValue;

    /**
     * Constructor for the class
     * @param traitName metadata trait name
     * @param initValue value of metadata trait at first backup
     * @param currValue value of metadata trait at most recent backup
     */
    public LifeCloudMetadataTrait(String traitName, double initValue, double currValue) {
        // All fields are final; the object cannot change after construction.
        this.traitName = traitName;
        this.initValue = initValue;
        this.currValue = currValue;
    }

    /**
     * Returns value of metadata trait at last backup
     * @return value of metadata trait at last backup
     */
    public double getCurrValue() {
        // Set at the most recent backup, while initValue keeps the value from the first backup;
        // their gap shows the change between them.
        return currValue;
    }

    /**
     * Returns value of metadata trait at first backup
     * @return value of metadata trait at first backup
     */
    public double getInitValue() {
        return initValue;
    }

    /**
     * Returns metadata trait name
     * @return metadata trait name
     */
    public String getTraitName() {
        return traitName;
    }
}
