/*
 * Loads a fixed, ordered set of textures picked by an integer id and, for some ids, a purpose
 * code, and shows one of them at a time as a scene2d actor. The constructor creates every frame
 * for the chosen case up front and then sizes the actor to frame 0. Callers pick a frame with
 * setTextureIndex, and draw reads the current index each time it runs, stretching that frame into
 * the actor's bounds. remove disposes every loaded frame before detaching the actor.
 */
package com.dralera.dharmalife.science.games.gdxGame.advisorGame.common;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

/** In case an Actor has multiple texture */
public class MultiTexture extends Actor {
    /**
     * Holds the frames in load order, and the index given to setTextureIndex addresses this list
     * directly. For a nine-image speaker the valid indices are 0 to 8; for the pause button they
     * are 0 and 1.
     */
    private final ArrayList<Texture> textureList;
    /**
     * Starts at 0, which is also the frame the constructor reads to size the actor.
     */
    private int textureIndex = 0;

    /**
     * The purpose argument only matters for ids 101, 1001, 1002 and 202; every other id ignores
     * it. An id or id/purpose pair with no matching case, such as id 101 with purpose 4, leaves
     * the list empty, and the setBounds call at the end then throws IndexOutOfBoundsException.
     */
    public MultiTexture(int id, int purpose) {
        textureList = new ArrayList<>();

        switch (id) {
            // kings
            case 101: switch (purpose){
                // Purpose 3 loads nine images in X, A through H order, so index 0 is the X image
                // and index 8 the H image.
                case 3:
                    textureList.add(new Texture("advisorGame/speakers/king_X.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/king_A.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/king_B.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/king_C.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/king_D.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/king_E.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/king_F.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/king_G.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/king_H.jpg"));
                    break;

                // Purposes 1 and 2 share one image set, again nine frames in X, A to H order, so a
                // given index points at the same letter position as it does for purpose 3.
                case 1:
                case 2:
                    textureList.add(new Texture("advisorGame/speakers/intro_king_X.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/intro_king_A.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/intro_king_B.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/intro_king_C.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/intro_king_D.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/intro_king_E.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/intro_king_F.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/intro_king_G.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/intro_king_H.jpg"));
                    break;
            }

            // This break ends case 101. Without it, control would fall through into case 102 and
            // append the nine advisor images after the king images, giving eighteen frames.
            break;

            // advisors
            case 102:
                textureList.add(new Texture("advisorGame/speakers/advisor_X.jpg"));
                textureList.add(new Texture("advisorGame/speakers/advisor_A.jpg"));
                textureList.add(new Texture("advisorGame/speakers/advisor_B.jpg"));
                textureList.add(new Texture("advisorGame/speakers/advisor_C.jpg"));
                textureList.add(new Texture("advisorGame/speakers/advisor_D.jpg"));
                textureList.add(new Texture("advisorGame/speakers/advisor_E.jpg"));
                textureList.add(new Texture("advisorGame/speakers/advisor_F.jpg"));
                textureList.add(new Texture("advisorGame/speakers/advisor_G.jpg"));
                textureList.add(new Texture("advisorGame/speakers/advisor_H.jpg"));
                break;

            case 103:
                textureList.add(new Texture("advisorGame/speakers/bishop_X.jpg"));
                textureList.add(new Texture("advisorGame/speakers/bishop_A.jpg"));
                textureList.add(new Texture("advisorGame/speakers/bishop_B.jpg"));
                textureList.add(new Texture("advisorGame/speakers/bishop_C.jpg"));
                textureList.add(new Texture("advisorGame/speakers/bishop_D.jpg"));
                textureList.add(new Texture("advisorGame/speakers/bishop_E.jpg"));
                textureList.add(new Texture("advisorGame/speakers/bishop_F.jpg"));
                textureList.add(new Texture("advisorGame/speakers/bishop_G.jpg"));
                textureList.add(new Texture("advisorGame/speakers/bishop_H.jpg"));
                break;

            // pause button
            case 1:
                // Index 0 is the on image and index 1 the off image, so toggling is a call to
                // setTextureIndex with 0 or 1.
                textureList.add(new Texture("advisorGame/audioplayer/pause_button_on.png"));
                textureList.add(new Texture("advisorGame/audioplayer/pause_button_off.png"));
                break;

            // background
            case 1001: switch (purpose){
                // Background 1001 has two frames for purpose 3 but only one for purposes 1 and 2,
                // so index 1 is only valid with purpose 3.
                case 3:
                    textureList.add(new Texture("advisorGame/background/advisor_situation_background.jpg"));
                    textureList.add(new Texture("advisorGame/background/advisor_situation_background1.jpg"));
                    break;

                case 1:
                case 2:
                    textureList.add(new Texture("advisorGame/background/advisor_intro_and_conclusion_background.jpg"));
                    break;
            }

            // As with 101, this break keeps control from falling into case 1002 and adding its
            // images.
            break;

            case 1002: switch (purpose){
                // Purpose 3 gives three frames (indices 0 to 2), while purposes 1 and 2 give one,
                // so index 0 is the only index every purpose supports.
                case 3:
                    textureList.add(new Texture("advisorGame/background/baker_situation_background1.jpg"));
                    textureList.add(new Texture("advisorGame/background/baker_situation_background2.jpg"));
                    textureList.add(new Texture("advisorGame/background/baker_situation_background3.jpg"));
                    break;

                case 1:
                case 2:
                    textureList.add(new Texture("advisorGame/background/baker_intro_and_conclusion_background.jpg"));
                    break;
            }

            break;

            // Mr. Spoofs
            case 201:
                textureList.add(new Texture("advisorGame/speakers/mr_spoofs_X.jpg"));
                textureList.add(new Texture("advisorGame/speakers/mr_spoofs_A.jpg"));
                textureList.add(new Texture("advisorGame/speakers/mr_spoofs_B.jpg"));
                textureList.add(new Texture("advisorGame/speakers/mr_spoofs_C.jpg"));
                textureList.add(new Texture("advisorGame/speakers/mr_spoofs_D.jpg"));
                textureList.add(new Texture("advisorGame/speakers/mr_spoofs_E.jpg"));
                textureList.add(new Texture("advisorGame/speakers/mr_spoofs_F.jpg"));
                textureList.add(new Texture("advisorGame/speakers/mr_spoofs_G.jpg"));
                textureList.add(new Texture("advisorGame/speakers/mr_spoofs_H.jpg"));
                break;

            // Mrs. Spoofs
            case 202: switch (purpose){
                // Unlike 102, 103, 201, 203 and 204, this id chooses its nine frames by purpose: 3
                // loads the plain set, and 1 or 2 load the intro set, each in X, A to H order.
                case 3:
                    textureList.add(new Texture("advisorGame/speakers/mrs_spoofs_X.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/mrs_spoofs_A.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/mrs_spoofs_B.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/mrs_spoofs_C.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/mrs_spoofs_D.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/mrs_spoofs_E.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/mrs_spoofs_F.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/mrs_spoofs_G.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/mrs_spoofs_H.jpg"));
                    break;

                case 1:
                case 2:
                    textureList.add(new Texture("advisorGame/speakers/intro_mrs_spoofs_X.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/intro_mrs_spoofs_A.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/intro_mrs_spoofs_B.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/intro_mrs_spoofs_C.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/intro_mrs_spoofs_D.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/intro_mrs_spoofs_E.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/intro_mrs_spoofs_F.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/intro_mrs_spoofs_G.jpg"));
                    textureList.add(new Texture("advisorGame/speakers/intro_mrs_spoofs_H.jpg"));
                    break;
            }

            break;

            // Uncle
            case 203:
                textureList.add(new Texture("advisorGame/speakers/uncle_X.jpg"));
                textureList.add(new Texture("advisorGame/speakers/uncle_A.jpg"));
                textureList.add(new Texture("advisorGame/speakers/uncle_B.jpg"));
                textureList.add(new Texture("advisorGame/speakers/uncle_C.jpg"));
                textureList.add(new Texture("advisorGame/speakers/uncle_D.jpg"));
                textureList.add(new Texture("advisorGame/speakers/uncle_E.jpg"));
                textureList.add(new Texture("advisorGame/speakers/uncle_F.jpg"));
                textureList.add(new Texture("advisorGame/speakers/uncle_G.jpg"));
                textureList.add(new Texture("advisorGame/speakers/uncle_H.jpg"));
                break;

            // Baker
            case 204:
                textureList.add(new Texture("advisorGame/speakers/baker_X.jpg"));
                textureList.add(new Texture("advisorGame/speakers/baker_A.jpg"));
                textureList.add(new Texture("advisorGame/speakers/baker_B.jpg"));
                textureList.add(new Texture("advisorGame/speakers/baker_C.jpg"));
                textureList.add(new Texture("advisorGame/speakers/baker_D.jpg"));
                textureList.add(new Texture("advisorGame/speakers/baker_E.jpg"));
                textureList.add(new Texture("advisorGame/speakers/baker_F.jpg"));
                textureList.add(new Texture("advisorGame/speakers/baker_G.jpg"));
                textureList.add(new Texture("advisorGame/speakers/baker_H.jpg"));
                break;
        }
        // getX and getY are still the default 0 here, so in effect this only sets the size, taken
        // from frame 0. setTextureIndex does not resize the actor, so frames of other sizes are
        // stretched into this box by draw.
        setBounds(getX(), getY(), textureList.get(textureIndex).getWidth(), textureList.get(textureIndex).getHeight());
    }

    @Override
    public void draw(Batch batch, float alpha) {
        // Reads the index anew on every call, so a change made by setTextureIndex shows at the
        // next draw. Width and height come from the actor, not from the current texture.
        batch.draw(textureList.get(textureIndex), getX(), getY(), getWidth(), getHeight());
    }

    /**
     * The value is stored without a range check. An index outside the list only fails when draw
     * calls get, with IndexOutOfBoundsException.
     */
    public void setTextureIndex(int textureIndex){
        this.textureIndex = textureIndex;
    }

    /** A removed actor is not drawn again (each scene builds new ones), so its textures are released with it. */
    @Override
    public boolean remove() {
        // Disposes every frame, not only the current one, because the constructor created all of
        // them and no other object gets a reference to this private list.
        for (Texture texture : textureList) {
            texture.dispose();
        }
        return super.remove();
    }

}
