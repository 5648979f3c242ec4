package com.dralera.dharmalife.science.games.gdxGame.pirates.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * One shared style serves as a template; each label gets its own copy, so setting a background
 * affects only that label.
 */
public class MyLabel {
    private static final Label.LabelStyle label1Style =  new Label.LabelStyle(new BitmapFont(), Color.WHITE);

    public static Label createLabel(int width, int height, String content, String name, String fileName){
        Label my_label = new Label(content, new Label.LabelStyle(label1Style));
        my_label.setWidth(width);
        my_label.setHeight(height);
        my_label.setName(name);
        Texture background_image;
        if(fileName!=null) {
            background_image = new Texture(fileName);
            // Goes through the label's style, which is its own copy of label1Style, so later
            // labels do not keep this background.
            my_label.getStyle().background = new Image(background_image).getDrawable();
        }
        my_label.setFontScale(1.0f);
        my_label.setWrap(true);
        my_label.setAlignment(Align.center);
        return my_label;
    }
}
