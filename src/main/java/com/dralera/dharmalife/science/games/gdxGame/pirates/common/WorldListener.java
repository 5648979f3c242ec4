/*
 * Reacts to Box2D contacts by revealing islands. The first contact with an island's body shows its
 * option as a tappable label, greys its mini-map icon and counts it. Tapping the label opens the
 * treasure with the same index and records 1 as the user's answer there, through GameData.
 * miniIslandList and tList are shared with the caller and must use the same indexing as the
 * BoxItems indices.
 */
package com.dralera.dharmalife.science.games.gdxGame.pirates.common;

import android.annotation.SuppressLint;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import java.util.ArrayList;

public class WorldListener implements ContactListener {
    private final Stage stage;
    private final PlaceIsland placeIsland;
    private int counter = 0;
    private final ArrayList<Image> miniIslandList;
    private final ArrayList<TreasureActor> tList;
    private final GameData bkList;
    private final BitmapFont myFont;
    private final Music touchSound;

    public WorldListener(Stage stage, PlaceIsland placeIsland, ArrayList<Image> miniIslandList, ArrayList<TreasureActor> tList, GameData bkList) {
        this.stage = stage;
        this.placeIsland = placeIsland;
        this.miniIslandList = miniIslandList;
        this.tList = tList;
        this.bkList = bkList;
        // One outlined, shadowed font is built up front and reused for every island label.
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/Amble-Light.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = (int) (16f * Gdx.graphics.getDensity()); // Text size as 16sp
        parameter.borderWidth = 5;
        parameter.borderColor = Color.BLACK;
        parameter.shadowColor = Color.BLACK;
        parameter.shadowOffsetX = 3;
        parameter.shadowOffsetY = 3;
        myFont = generator.generateFont(parameter);
        // The generator is only needed to build the font, so it is released at once.
        generator.dispose();
        touchSound = Gdx.audio.newMusic(Gdx.files.internal("gdxCommon/sounds/beep.mp3"));
        touchSound.setVolume(0.05f);
    }

    @Override
    public void beginContact(Contact contact) {
        // Only fixture B is read, so every contact's fixture B body must carry a BoxItems as user
        // data, or the cast fails.
        Body body_shipB = contact.getFixtureB().getBody();
        BoxItems itemB = (BoxItems) body_shipB.getUserData();
        // The selected flag makes this run once per island, however often the ship touches it
        // again.
        if(!itemB.isSelected()){
            itemB.markSelected();
            counter++;
            touchSound.play();
            Label label = MyLabel.createLabel(placeIsland.getIsland_width(), placeIsland.getIsland_height(),itemB.getOption(), "island", null);
            // Replaces the default style from MyLabel with the generated font.
            label.setStyle(new Label.LabelStyle(myFont, Color.WHITE));
            // Body positions are in meters, so multiplying by PPM gives stage pixels, and
            // subtracting half the island size centres the label on the body; a body at (3, 2)
            // with 486-pixel islands lands at (57, -43).
            label.setPosition(body_shipB.getPosition().x * Constants.PPM - placeIsland.getIsland_width() / 2.0f, body_shipB.getPosition().y * Constants.PPM - placeIsland.getIsland_height() / 2.0f);
            label.setColor(Color.YELLOW);

            stage.addActor(label);
            miniIslandList.get(itemB.getIndex()).setColor(Color.LIGHT_GRAY);
            int index = itemB.getIndex();
            label.addListener(new ActorGestureListener(){
                @SuppressLint("SyntheticAccessor")
                @Override
                public void tap(InputEvent event, float x, float y, int count, int button) {
                    // The clicked check keeps a second tap from playing the sound or writing the
                    // answer again.
                    if(!tList.get(index).isClicked()){
                        tList.get(index).click();
                        bkList.setUserAnswer(index, 1);
                    }
                }
            });
        }
    }

    @Override
    public void endContact(Contact contact) {}
    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {}
    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {}

    /**
     * Number of distinct islands reached so far.
     */
    public int getCounter(){
        return counter;
    }
}
