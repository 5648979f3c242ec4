/*
 * Holds one island's option text, an answer value, and its index into the mini-map and treasure
 * lists. WorldListener sets the selected flag on first contact, so each island is handled only
 * once.
 */
package com.dralera.dharmalife.science.games.gdxGame.pirates.common;

public class BoxItems {
    private int index, answer;
    private String option;
    private boolean isSelected;

    public BoxItems() {
        index = 0;
        option = null;
        answer = -1;
        isSelected = false;
    }

    public BoxItems(int index, String option, int answer) {
        this.index = index;
        this.option = option;
        this.answer = answer;
        isSelected = false;
    }

    int getIndex(){
        return this.index;
    }

    /**
     * One-way: nothing in this class clears the flag.
     */
    void markSelected(){
        this.isSelected = true;
    }

    public int getAnswer() {
        return answer;
    }

    public String getOption() {
        return option;
    }

    public boolean isSelected(){
        return isSelected;
    }
}
