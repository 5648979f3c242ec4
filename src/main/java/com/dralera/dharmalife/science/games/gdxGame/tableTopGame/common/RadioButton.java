/*
 * Draws a radio-button actor in one of three looks: plain, correct or wrong. The look is a small
 * int that the three setters write and draw reads each frame, and the id is only stored for getId
 * and setId.
 */
package com.dralera.dharmalife.science.games.gdxGame.tableTopGame.common;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class RadioButton extends Actor {

    private int id;
    /**
     * Only the constructor, resetRadioButton, setCurrectRadioButton and setWrongRadioButton write
     * this, so it holds 0 for plain, 1 for correct or 2 for wrong.
     */
    private int radioPosition;
    private final Texture radioButton;
    private final Texture correctRadioButton;
    private final Texture wrongRadioButton;

    public RadioButton(int id) {

        this.id = id;

        radioPosition = 0;

        radioButton = new Texture("tableTopGame/buttons/radio_btn.png");
        correctRadioButton = new Texture("tableTopGame/buttons/correct_radio_btn.png");
        wrongRadioButton = new Texture("tableTopGame/buttons/wrong_radio_btn.png");
        // All three images are drawn stretched to the plain image's size, because only its
        // dimensions set the bounds.
        setBounds(getX(), getY(), radioButton.getWidth(), radioButton.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Texture texture;

        switch (radioPosition) {
            case 0:
                texture = radioButton;
                break;
            case 1:
                texture = correctRadioButton;
                break;
            case 2:
                texture = wrongRadioButton;
                break;
            default:
                texture = null;
        }

        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }

    public int getId() {
        return id;
    }

    public void resetRadioButton() {
        radioPosition = 0;
    }

    public void setCurrectRadioButton() {
        radioPosition = 1;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setWrongRadioButton() {
        radioPosition = 2;
    }
}
