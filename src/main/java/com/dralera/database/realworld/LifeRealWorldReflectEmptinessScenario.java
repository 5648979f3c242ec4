/*
 * Holds a scenario record made of two ids, scenario and trigger text, an int array of attributes
 * and an array of user texts, and passes it between Android components as a Parcelable. An object
 * is built empty and then reset by initScenario, built from lists, or rebuilt from a Parcel
 * through CREATOR. writeToParcel and the Parcel constructor handle the seven fields in the same
 * order. Both arrays start with two and three slots, but the list and Parcel constructors replace
 * them with arrays sized to their input.
 */
package com.dralera.database.realworld;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralera.database.LifeRealWorld;

import java.util.ArrayList;

public class LifeRealWorldReflectEmptinessScenario implements Parcelable {
    private int scenarioId;
    private int triggerId;
    private String scenario;
    private String triggerName;
    /**
     * Two zero slots by default, which is the minimum initScenario needs because it writes both
     * indexes.
     */
    private int[] attributes = new int[2];
    private String[] userTexts = new String[3];
    /**
     * Stored apart from userTexts.length; nothing here keeps the two equal.
     */
    private int userTextCount;

    public LifeRealWorldReflectEmptinessScenario() {
    }

    public LifeRealWorldReflectEmptinessScenario(int scenarioId, int triggerId, String scenario, String triggerName, ArrayList<Integer> attributeList, ArrayList<String> userTextList, int userTextCount) {
        this.scenarioId = scenarioId;
        this.triggerId = triggerId;
        this.scenario = scenario;
        this.triggerName = triggerName;
        // The array is sized to the list, so an empty list gives a zero-length array that
        // initScenario cannot index.
        this.attributes = new int[attributeList.size()];
        for (int i = 0; i < this.attributes.length; i++) {
            this.attributes[i] = attributeList.get(i);
        }
        this.userTexts = new String[userTextList.size()];
        for (int i = 0; i < this.userTexts.length; i++) {
            this.userTexts[i] = userTextList.get(i);
        }
        this.userTextCount = userTextCount;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side alone
     * would shift every later field.
     */
    public LifeRealWorldReflectEmptinessScenario(Parcel in) {
        scenarioId = in.readInt();
        triggerId = in.readInt();
        scenario = in.readString();
        triggerName = in.readString();
        attributes = in.createIntArray();
        userTexts = in.createStringArray();
        userTextCount = in.readInt();

    }

    public static final Creator<LifeRealWorldReflectEmptinessScenario> CREATOR = new Creator<LifeRealWorldReflectEmptinessScenario>() {
        @Override
        public LifeRealWorldReflectEmptinessScenario createFromParcel(Parcel in) {
            return new LifeRealWorldReflectEmptinessScenario(in);
        }

        @Override
        public LifeRealWorldReflectEmptinessScenario[] newArray(int size) {
            return new LifeRealWorldReflectEmptinessScenario[size];
        }
    };

    public int[] getAtrributes() {
        return attributes;
    }

    public String getScenario() {
        return scenario;
    }

    public int getScenarioId() {
        return scenarioId;
    }

    public int getTriggerId() {
        return triggerId;
    }

    public String getTriggerName() {
        return triggerName;
    }

    public int getUserTextCount() {
        return userTextCount;
    }

    public String[] getUserTexts() {
        return userTexts;
    }

    /**
     * Resets the ids to -1, the strings to null, the first attribute to 0 and the three user texts
     * to blanks. The second attribute is -1 when LifeRealWorld reports at most one attribute for
     * val, and 0 otherwise: a count of 1 gives {0, -1} and a count of 2 gives {0, 0}. Requires at
     * least two attribute slots and three text slots.
     */
    public void initScenario(int val) {
        scenarioId = 0 - 1;
        triggerId = 0 - 1;
        scenario = null;
        triggerName = null;
        attributes[0] = 0;
        if (LifeRealWorld.rwaGetNoOfTraitScenarioAttributes(val) <= 1) {
            attributes[1] = -1;
        } else {
            attributes[1] = 0;
        }

        userTexts[0] = "";
        userTexts[1] = "";
        userTexts[2] = "";
        userTextCount = 0;
    }

    /**
     * Copies the list from index 0 in place without resizing the array. The list must not be
     * longer than the array, and slots past the end of the list keep their old values.
     */
    public void setAtrributes(ArrayList<Integer> attributeList) {
        for (int i = 0; i < attributeList.size(); i++)
            attributes[i] = attributeList.get(i);
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public void setScenarioId(int scenarioId) {
        this.scenarioId = scenarioId;
    }

    public void setTriggerId(int triggerId) {
        this.triggerId = triggerId;
    }

    public void setTriggerName(String triggerName) {
        this.triggerName = triggerName;
    }

    public void setUserTextCount(int userTextCount) {
        this.userTextCount = userTextCount;
    }

    /**
     * Same in-place copy into the existing array; userTextCount is left unchanged.
     */
    public void setUserTexts(ArrayList<String> userTextList) {
        for (int i = 0; i < userTextList.size(); i++)
            userTexts[i] = userTextList.get(i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(scenarioId);
        parcel.writeInt(triggerId);
        parcel.writeString(scenario);
        parcel.writeString(triggerName);
        parcel.writeIntArray(attributes);
        parcel.writeStringArray(userTexts);
        parcel.writeInt(userTextCount);
    }
}
