/*
 * Shows one texture, chosen from a table of integer ids, as a scene2d actor sized to that image's
 * pixel dimensions. The texture is loaded once in the constructor, drawn at the actor's current
 * bounds, and disposed in remove.
 */
package com.dralera.dharmalife.science.games.gdxGame.advisorGame.common;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SingleTexture extends Actor {
    private final Texture texture;

    /**
     * Resolves the id to a single asset path, then loads the texture and sizes the actor once.
     * There is no purpose argument, so the same id always yields the same path.
     */
    public SingleTexture(int id) {
        String textureName;

        switch (id) {
            case 101:
                textureName = "advisorGame/icons/kingIcon.jpg";
                break;

            case 102:
                textureName = "advisorGame/icons/advisorIcon.jpg";
                break;

            case 103:
                textureName = "advisorGame/icons/bishopIcon.jpg";
                break;

            case 104:
                textureName = "advisorGame/icons/childIcon.jpg";
                break;

            case 105:
                textureName = "advisorGame/background/advisor_ring.png";
                break;

            case 106:
                textureName = "advisorGame/background/bishop_ring.png";
                break;

            case 107:
                textureName = "advisorGame/background/uncle_ring.png";
                break;

            case 108:
                textureName = "advisorGame/background/bekar_ring.png";
                break;

            case 201:
                textureName = "advisorGame/icons/mrSpoofsIcon.jpg";
                break;

            case 202:
                textureName = "advisorGame/icons/mrsSpoofsIcon.jpg";
                break;

            case 203:
                textureName = "advisorGame/icons/uncleIcon.jpg";
                break;

            case 204:
                textureName = "advisorGame/icons/bakerIcon.jpg";
                break;

            // Ids 104 and 205 name the same file, but each instance still creates its own Texture,
            // so removing one actor leaves the other's texture usable.
            case 205:
                textureName = "advisorGame/icons/childIcon.jpg";
                break;

            case 401:
                textureName = "advisorGame/scrollarea/advisor_scrollarea.png";
                break;

            case 402:
                textureName = "advisorGame/scrollarea/baker_scrollarea.jpg";
                break;

            case 403:
                textureName = "advisorGame/audioplayer/bar_1.png";
                break;

            case 404:
                textureName = "advisorGame/audioplayer/bar_bg_1.png";
                break;

            case 405:
                textureName = "advisorGame/audioplayer/thumb_1.png";
                break;

            case 601:
                textureName = "advisorGame/buttons/ok.png";
                break;

            case 602:
                textureName = "advisorGame/buttons/cancel.png";
                break;

            case 603:
                textureName = "advisorGame/buttons/stop.png";
                break;

            case 604:
                textureName = "advisorGame/buttons/next1.png";
                break;

            default: // caters for blank or incorrect entries
                textureName = "";
                break;
        }

        texture = new Texture(textureName);
        // As in MultiTexture, x and y are still 0 here, so only the size changes, set to the
        // image's pixel width and height. draw uses getWidth and getHeight, so a later setSize by
        // a caller stretches the image.
        setBounds(getX(), getY(), texture.getWidth(), texture.getHeight());
    }

    @Override
    public void draw(Batch batch, float alpha) {
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }

    /** A removed actor is not drawn again (each scene builds new ones), so its texture is released with it. */
    @Override
    public boolean remove() {
        texture.dispose();
        return super.remove();
    }
}
