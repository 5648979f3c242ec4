/*
 * Holds one trait's ids, position and values, and gets its texts and related data from native code
 * by traitId or traitSynonymId. The name, synonym, scale words and competency name are fetched on
 * first use and kept until clean or reset clears them. Statement lists, stories, action types and
 * the start timestamp are fetched again on every call, into a new container that is passed to
 * native code and then returned. reset lets one object be reused for another trait.
 */
package com.dralera.database;

import android.annotation.SuppressLint;

import com.dralera.database.common.LifeTimestamp;

import java.util.ArrayList;

public class LifeTrait {
    /**
     * Final, so reset and the setter cannot change the competency values; they keep what the
     * constructor set.
     */
    private final float competencyInitialVal;
    private final float competencyCurrentVal;
    private String competencyName = null;
    private String traitName = null;
    private String traitSynonym = null;
    private String lowerLimitWord = null;
    private String upperLimitWord = null;
    /**
     * -1 from the first constructor, 0 (the int default) from the second, which does not set it;
     * reset leaves it as is.
     */
    private int position;
    private double initialVal;
    private double currentVal;
    private int traitId;
    private int traitSynonymId;

    public LifeTrait(int traitId, int traitSynonymId, float initialVal, String competencyName, float competencyVal) {
        this.traitId = traitId;
        this.traitSynonymId = traitSynonymId;
        this.position = -1;
        // Values below 2 are raised to 2: an initialVal of 1.5 is stored as 2.0, while currentVal
        // keeps 1.5.
        this.initialVal = (initialVal < 2) ? 2 : initialVal;
        // the current value starts at the unclamped initial value
        this.currentVal = initialVal;
        this.competencyName = competencyName;
        this.competencyInitialVal = competencyVal;
        this.competencyCurrentVal = competencyVal;
    }

    public LifeTrait(int traitId, int traitSynonymId, float initialVal) {
        this.traitId = traitId;
        this.traitSynonymId = traitSynonymId;
        this.initialVal = (initialVal < 2) ? 2 : initialVal;
        // reset also sets currentVal to -999; competencyName stays null here, so getCompetencyName
        // will ask native code.
        this.currentVal = -999;
        this.competencyName = null;
        this.competencyInitialVal = -999;
        this.competencyCurrentVal = -999;
    }

    public LifeTrait(int traitId, int traitSynonymId, @SuppressLint("UnknownNullness") String synonymName, int position, float initialVal,
                     float currentVal, String lowerLimitSymbolic, String upperLimitSymbolic, int baseline,
                     String competencyName, float competencyInitialVal, float competencyCurrentVal) {
        this.traitId = traitId;
        this.traitSynonymId = traitSynonymId;
        this.position = position;
        // Same floor of 2 as the other constructors, while currentVal is taken as given. Non-null
        // names passed in fill the caches, so their getters skip the native lookups.
        this.initialVal = (initialVal < 2) ? 2 : initialVal;
        this.currentVal = currentVal;
        this.traitSynonym = synonymName;
        this.lowerLimitWord = lowerLimitSymbolic;
        this.upperLimitWord = upperLimitSymbolic;
        this.competencyName = competencyName;
        this.competencyInitialVal = competencyInitialVal;
        this.competencyCurrentVal = competencyCurrentVal;

    }

    public ArrayList<String> getWiringStatements() {
        ArrayList<String> wiringStatements = new ArrayList<>();
        // A new empty list is handed to native code and then returned, so each call yields a
        // separate list holding whatever the native call added.
        getTraitWiringStatementsNative(getTraitId(), wiringStatements);
        return wiringStatements;
    }

    public ArrayList<String> getRewiringStatements() {
        ArrayList<String> rewiringStatements = new ArrayList<>();
        getTraitRewiringStatementsNative(getTraitId(), rewiringStatements);
        return rewiringStatements;
    }

    public ArrayList<LifeTraitStory> getTraitStoryList(LifeTimestamp currentTimestamp) {
        ArrayList<LifeTraitStory> stories = new ArrayList<>();

        // currentTimestamp is converted with toString, so it must not be null.
        getTraitStoryListNative(traitId, currentTimestamp.toString(), stories);

        return stories;
    }

    public void activateNextTraitStory(LifeTimestamp currentTimestamp, int storyNumber, int isFeedback) {
        // The native int result is dropped, and nothing is cached here, so the next
        // getTraitStoryList call fetches the list again.
        activateNextTraitStoryNative(traitId, currentTimestamp.toString(), storyNumber, isFeedback);
    }

    public void updateLastSeenStory(int storyNumber) {
        updateLastSeenStoryNative(traitId, storyNumber);
    }

    public ArrayList<Integer> getActionTypesAndLastLoggedIndex() {
        ArrayList<Integer> actionTypesAndLastLoggedIndex = new ArrayList<>();
        getActionTypesAndLastLoggedActionIndexNative(getTraitId(), actionTypesAndLastLoggedIndex);
        return actionTypesAndLastLoggedIndex;
    }

    public String getTraitIntroFileName() {
        // A traitId of 7 gives "intro_7"; the info file name below uses "info_" the same way.
        return "intro_" + getTraitId();
    }

    public String getTraitInfoFileName() {
        return "info_" + getTraitId();
    }

    public double getInitialVal() {
        return initialVal;
    }

    public double getCurrentVal() {
        return currentVal;
    }

    public LifeTimestamp getStartTimestamp() {
        LifeTimestamp startTimestamp = new LifeTimestamp();
        // A fresh LifeTimestamp is passed in and returned, as the list getters do with their
        // lists.
        getTraitStartTimestampNative(getTraitId(), startTimestamp);
        return startTimestamp;
    }

    public void setInitialValue(double newVal) {
        // Unlike the constructors, no floor is applied here, so a value below 2 is stored as
        // given.
        initialVal = newVal;
    }

    public String getSynonymName() {
        // Only a non-null result is cached, so if native code returns null the lookup repeats on
        // the next call; the other lazy getters work the same way.
        if (traitSynonym == null)
            traitSynonym = getSynonymNameNative(traitSynonymId);
        return traitSynonym;
    }

    public int getSynonymId() {
        return traitSynonymId;
    }

    public String getTraitName() {
        if (traitName == null)
            traitName = getTraitNameNative(traitId);
        return traitName;
    }

    public String getLowerScaleKeyword() {
        if (lowerLimitWord == null)
            lowerLimitWord = getLowerScaleKeywordNative(traitId, traitSynonymId);
        return lowerLimitWord;
    }

    @SuppressLint("UnknownNullness")
    public String getUpperScaleKeyword() {
        if (upperLimitWord == null)
            upperLimitWord = getUpperScaleKeywordNative(traitId, traitSynonymId);
        return upperLimitWord;
    }

    public float getCompetencyInitialVal() {
        return competencyInitialVal;
    }

    public float getCompetencyCurrentVal() {
        return competencyCurrentVal;
    }

    public String getCompetencyName() {
        if (competencyName == null)
            competencyName = getCompetencyNameNative(traitId);
        return competencyName;
    }

    // the native call reports a duplicate with 0
    public boolean isDuplicate() {
        // Any other result, including a negative one, gives false.
        return isDuplicateNative(traitId) == 0;
    }

    public int getPosition() {
        return position;
    }

    public void clean() {
        // Only the trait name is cleared; the synonym, scale words and competency name keep their
        // cached values.
        traitName = null;
    }

    public int getTraitId() {
        return traitId;
    }

    /**
     * Resets ids and values and clears the cached names and scale words, so the getters fetch
     * text for the new trait.
     */
    public void reset(int traitId, int synoId) {
        this.traitId = traitId;
        this.traitSynonymId = synoId;
        this.traitName = null;
        this.traitSynonym = null;
        this.lowerLimitWord = null;
        this.upperLimitWord = null;
        this.competencyName = null;
        // initialVal goes straight to the floor of 2 and currentVal to -999, as in the second
        // constructor; position and the final competency values stay as they were.
        this.initialVal = 2;
        this.currentVal = -999;
    }

    private native String getSynonymNameNative(int synonymId);

    private native String getTraitNameNative(int traitId);

    private native void getTraitWiringStatementsNative(int traitId, ArrayList<String> wiringStatements);

    private native void getTraitRewiringStatementsNative(int traitId, ArrayList<String> rewiringStatements);

    private native String getLowerScaleKeywordNative(int traitId, int synoId);

    private native String getUpperScaleKeywordNative(int traitId, int synoId);

    private native void getTraitStartTimestampNative(int traitId, LifeTimestamp startTimestamp);

    private native String getCompetencyNameNative(int traitId);

    private native int isDuplicateNative(int traitId);

    private native void getTraitStoryListNative(int traitId, String currentTimestamp, ArrayList<LifeTraitStory> stories);

    private native int activateNextTraitStoryNative(int traitId, String currentTimestamp, int storyNumber, int isFeedback);

    private native int updateLastSeenStoryNative(int traitId, int storyNumber);

    private native void getActionTypesAndLastLoggedActionIndexNative(int traitId, ArrayList<Integer> actionTypesAndLastLoggedIndex);

    static {
        // Loaded at class initialization so that every native method here can bind before its
        // first call.
        System.loadLibrary("LifeScienceEngine");
    }

}
