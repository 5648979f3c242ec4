/*
 * Runs one pirate quiz round. A zero-gravity Box2D world holds a dynamic ship body, four thin
 * static walls on the world edges and one static circular body per island. A camera-driven world
 * stage draws the sea, islands, treasures and ship, and a screen-fixed HUD stage draws the
 * joystick, minimap, question and optional concept label. Pixel sizes are divided by 100 on their
 * way into Box2D, and body positions are multiplied by 100 on the way out. Each frame polls the
 * touch into the joystick circles, turns that into ship rotation and velocity, and copies the body
 * pose onto the sprite and minimap marker. Once WorldListener's counter reaches the island count,
 * an exit button appears; touching it disposes the screen and returns to the activity.
 */
package com.dralera.dharmalife.science.games.gdxGame.pirates;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.dralera.dharmalife.science.games.gdxGame.common.SingleTextureActor;
import com.dralera.dharmalife.science.games.gdxGame.pirates.common.BoxItems;
import com.dralera.dharmalife.science.games.gdxGame.pirates.common.GameData;
import com.dralera.dharmalife.science.games.gdxGame.pirates.common.JoyStick;
import com.dralera.dharmalife.science.games.gdxGame.pirates.common.MyLabel;
import com.dralera.dharmalife.science.games.gdxGame.pirates.common.PlaceIsland;
import com.dralera.dharmalife.science.games.gdxGame.pirates.common.TreasureActor;
import com.dralera.dharmalife.science.games.gdxGame.pirates.common.WorldListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GameScreen implements Screen {

    private final GameMain game;
    private final GameData backendList;
    private final List<String> islandImages;
    private final BitmapFont myFont;

    private Box2DDebugRenderer debugRenderer;
    private OrthographicCamera camera;
    private World world;
    private Body shipBody;
    /**
     * Screen size in pixels, captured in show and used for camera clamping, HUD layout and the
     * exit button.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * World stage on a StretchViewport bound to camera, so moving the camera scrolls everything
     * added to it.
     */
    private Stage stage;
    private Image shipSprite;
    private Image joyStick;
    /**
     * Joystick base in HUD pixels with y up; innerc is the knob, and its offset from outerc's
     * centre is the steering vector.
     */
    private Circle outerc;
    private Circle innerc;
    private ArrayList<Body> islandList;
    private ArrayList<Texture> islandTexture ;
    private PlaceIsland placeIsland;
    private WorldListener worldListener ;
    /**
     * Difference between the touch-down point and the base centre, added to later touches so the
     * knob moves by the finger's displacement rather than jumping under it.
     */
    private float x_offset = 0;
    private float y_offset = 0;
    /**
     * Stays true until a touch lands inside the base; reset whenever the finger lifts.
     */
    private boolean first = true;
    private float prevXPos = 0;
    private float prevYPos = 0;
    /**
     * Set once the drag exceeds 2 pixels on either axis; it gates steering, the knob clamp, the
     * snap-back and exit-button presses.
     */
    private boolean isMoved = false;
    /**
     * Knob offset seen on the previous steering frame, used to measure the angle turned since
     * then.
     */
    private int prevX;
    private int prevY;
    private Image miniBoat;
    private Image miniMap;
    private ArrayList<Image> mapImageList ;
    /**
     * Whether the exit button has already been added, so it is created once.
     */
    private boolean button = false;
    /**
     * Exit button hit area in screen pixels with y up, matching the flipped touch coordinates.
     */
    private Rectangle rect;
    /**
     * HUD stage on a ScreenViewport; it is drawn after the world stage, so it sits on top.
     */
    private Stage stage1;
    private ArrayList<TreasureActor> treasureList;
    /**
     * Once set, render returns at once because dispose has already released the world and both
     * stages.
     */
    private boolean exited = false;


    /**
     * Takes GameData from game.activity.gameData, so it must only be built once LaunchScreen has seen
     * that field become non-null.
     */
    public GameScreen(GameMain game) {
        this.game = game;
        this.backendList = game.activity.gameData;
        // Seven texture names with island6 listed twice; textures are matched to islands by index,
        // so there can be at most seven islands.
        islandImages = Arrays.asList("island6.png", "island6.png", "island1.png","island2.png","island3.png","island4.png",
                "island5.png");

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/Amble-Light.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Font pixel size scales with screen density, for example density 2 gives 40.
        params.size = (int) (20*Gdx.graphics.getDensity());
        params.borderWidth=5;
        params.shadowColor = params.borderColor=Color.BLACK;
        params.shadowOffsetX = params.shadowOffsetY = (int) (3);
        myFont=generator.generateFont(params);
        // The generator is only needed to produce the font, so it is released right away.
        generator.dispose();
    }

    private void addConcept() {
        Label l = MyLabel.createLabel(placeIsland.getConcept_view_width(), placeIsland.getConcept_view_height(),
                backendList.getConcept(), "situation", null);
        Label.LabelStyle ls = new Label.LabelStyle(myFont, Color.WHITE);
        l.setStyle(ls);
        // Puts the label's bottom at the bottom edge of the joystick cover (centre minus 1.5
        // radii), so outerc must already exist.
        l.setPosition(0, this.outerc.y-1.5f*this.outerc.radius);
        stage1.addActor(l);
    }


    private void addGameSituation(int h) {
        Label l = MyLabel.createLabel(placeIsland.getSituation_view_width(), placeIsland.getSituation_view_height(),
                backendList.getQuestion(), "situation", null);
        Label.LabelStyle ls = new Label.LabelStyle(myFont, Color.WHITE);
        l.setStyle(ls);
        // Aligns the label's top edge with the top of the screen of height h.
        l.setPosition(0, h-l.getHeight());
        stage1.addActor(l);
    }

    private void addScene2dJoystick(int w) {
        Image joystickCover = new Image(new Texture("pirateGame/joystick/outerc.png"));
        // Base centre sits one joystick height in from the right edge and 15% of the width up; for
        // example w=1000 and height 200 give centre (800,150), radius 100, knob radius 80.
        outerc = new Circle(w-placeIsland.getJoy_stick_view_height(), w*0.15f, placeIsland.getJoy_stick_view_height()/2);
        innerc = new Circle(outerc.x, outerc.y, outerc.radius*0.8f);
        joyStick = new Image(new Texture("pirateGame/joystick/innerc.png"));
        joyStick.setPosition(innerc.x- innerc.radius, innerc.y-innerc.radius);
        joyStick.setWidth(innerc.radius*2);
        joyStick.setHeight(innerc.radius*2);
        // The cover image is three radii wide and centred on the base, so it extends half a radius
        // beyond the touch circle.
        joystickCover.setPosition(outerc.x- outerc.radius*1.5f, outerc.y-outerc.radius*1.5f);
        joystickCover.setWidth(outerc.radius*3);
        joystickCover.setHeight(outerc.radius*3);
        stage1.addActor(joystickCover);
        stage1.addActor(joyStick);

    }

    private void cameraUpdate() {

        Vector3 position = camera.position;
        // Follows the ship on each axis only while it is at least half a screen from both world
        // edges; otherwise the last camera value stays. With an 800-pixel screen and a 3000-pixel
        // world, x follows between 400 and 2600.
        if (shipBody.getPosition().x*100>=0 +screenWidth/2.f&&
                shipBody.getPosition().x*100<=placeIsland.getWorld_width()- screenWidth/2.f)
            position.x = shipBody.getPosition().x*100 ;
        if (shipBody.getPosition().y*100>=0 +screenHeight/2.f&&
                shipBody.getPosition().y*100<=placeIsland.getWorld_height()-screenHeight/2.f)

            position.y = shipBody.getPosition().y*100;

        camera.position.set(position);

        camera.update();
    }

    private void checkGameExit() {
        // The counter is compared with the island count from WorldListener's contacts.
        if (worldListener.getCounter()==placeIsland.getNO_OF_ISLANDS()&&!button){
            button= true;
            Actor b = new SingleTextureActor(3);
            rect = new Rectangle();
            rect.setWidth(screenWidth*0.3f);
            rect.setHeight(screenWidth*0.1f);
            // The button is 30% of the screen width wide and 10% tall, centred horizontally, 10
            // pixels above the bottom.
            rect.setPosition(screenWidth/2f- rect.getWidth()/2, 10);
            b.setBounds(rect.x, rect.y, rect.getWidth(), rect.getHeight());
            stage1.addActor(b);
        }
        if (button) {
            // Presses count only while no joystick drag is under way, so steering through the
            // button does not end the game.
            if (!isMoved && Gdx.input.isTouched()) {
                float x = Gdx.input.getX();
                float y = Gdx.graphics.getHeight()-Gdx.input.getY();
                if (rect.contains(x, y)) {
                    exited = true;
                    // dispose also calls finishGame, and render checks exited right after this
                    // call so the released objects are not drawn.
                    dispose();
                }

            }
        }
    }

    // To create a body
    private Body createBody(int x, int y, int width, int height, boolean isStatic, boolean isCircle){
        // x and y are the body centre in pixels, and width and height are full sizes. For circles,
        // only width is used, as the diameter. Box2D boxes take half extents, so a 200-pixel width
        // becomes 1.0 m.
        Body pBody;
        BodyDef def = new BodyDef();
        if(isStatic)
            def.type = BodyDef.BodyType.StaticBody;
        else
            def.type = BodyDef.BodyType.DynamicBody;
        def.position.set(x/100f, y/100f);
        // Collisions never spin the body; the ship turns only through setTransform in
        // playerRotate.
        def.fixedRotation = true;
        pBody= world.createBody(def);

        if(isCircle){
            Shape shape = new CircleShape();
            shape.setRadius(width/2.f/100);
            pBody.createFixture(shape, 1);
            // The fixture keeps its own copy of the shape, so the shape is released right after
            // createFixture.
            shape.dispose();
        }
        else{
            PolygonShape shape = new PolygonShape();
            shape.setAsBox(width/2.f/100, height/2.f/100);
            pBody.createFixture(shape, 1);
            shape.dispose();
        }
        return pBody;
    }

    private void finishGame(){
        // Hands control back to the hosting activity.
        game.activity.onReturnFromPirates();
    }

    private void initStage() {
        shipSprite = new Image(new Texture("pirateGame/ship/boat.png"));
        shipSprite.setWidth(placeIsland.getShip_width());
        shipSprite.setHeight(placeIsland.getShip_height());
        shipSprite.setOrigin(placeIsland.getShip_width()/2, placeIsland.getShip_height()/2);
        // Starts the sprite centred in the world, matching the ship body created in show.
        shipSprite.setPosition(placeIsland.getWorld_width()/2-placeIsland.getShip_width()/2,
                placeIsland.getWorld_height()/2-placeIsland.getShip_height()/2);
        Image seaImage = new Image(new Texture("pirateGame/sea/sea.jpg"));
        seaImage.setBounds(0,0, placeIsland.getWorld_width(), placeIsland.getWorld_height());
        StretchViewport view = new StretchViewport(screenWidth, screenHeight, camera);
        stage = new Stage(view);
        // Order of adding sets draw order: sea, then islands, then ship; treasures added later in
        // placeTreasure are drawn above the ship.
        stage.addActor(seaImage);
        placeIsland();
        // Island i uses texture i and its bottom-left corner from positions[i].
        for (int i = 0; i < islandList.size(); i++) {

            Image islandImage = new Image(islandTexture.get(i));
            islandImage.setBounds(placeIsland.getPositions()[i][0],
                    placeIsland.getPositions()[i][1], placeIsland.getIsland_width(), placeIsland.getIsland_height());
            stage.addActor(islandImage);
        }
        stage.addActor(shipSprite);
    }

    private void joyDrag(){
        if(Gdx.input.isTouched()){
            float x = Gdx.input.getX();
            float y = Gdx.graphics.getHeight()-Gdx.input.getY();
            if(first&&!outerc.contains(x,y)){
                return;
            }
            if(first){
                x_offset = outerc.x-x;
                y_offset = outerc.y-y;
                prevXPos = x;
                prevYPos = y;
                isMoved = false;
                first = false;
            }
            if (!isMoved){
                if (Math.abs((int)(x - prevXPos))>2||Math.abs((int)(y - prevYPos))>2){
                    isMoved = true;
                }

            }

            x = x+ x_offset;
            y = y+ y_offset;
            if(outerc.contains(x,y)){
                innerc.setPosition(x,y);
                joyStick.setPosition(x-innerc.radius, y-innerc.radius);
            }
            else if(isMoved){
                float d = (float)Math.sqrt((x-outerc.x)*(x-outerc.x)+(y-outerc.y)*(y-outerc.y));
                innerc.setPosition(outerc.x+outerc.radius/d*(x-outerc.x), outerc.y+outerc.radius/d*(y-outerc.y));
                joyStick.setPosition(innerc.x-innerc.radius, innerc.y-innerc.radius);
            }

        }
        else {
            if (isMoved){
                innerc.setPosition(outerc.x, outerc.y);
                joyStick.setPosition(innerc.x-innerc.radius, innerc.y-innerc.radius);
            }
            first = true;
            isMoved = false;
        }
    }

    private void miniBoatUpdate(){
        // Scales the ship's pixel position into minimap space and subtracts half the marker's
        // height on both axes to centre it.
        float x = miniMap.getX()+shipBody.getPosition().x*100*placeIsland.getMinimap_factor_x()-
                placeIsland.getMini_map_view_height()*0.1f/2;
        float y =miniMap.getY()+shipBody.getPosition().y*100*placeIsland.getMinimap_factor_y()-
                placeIsland.getMini_map_view_height()*0.1f/2;
        miniBoat.setPosition(x, y);
    }

    // Creates a static island body at each position and loads the island textures
    private void placeIsland() {
        islandList = new ArrayList<Body>();

        int[][] positions = placeIsland.getPositions();
        for (int i = 0; i < positions.length; i++) {

            // Positions are bottom-left corners, so half the island size is added to reach the
            // body centre. The circle's diameter is the island width.
            Body b = createBody(positions[i][0]+placeIsland.getIsland_width()/2,
                    positions[i][1]+placeIsland.getIsland_height()/2,
                    placeIsland.getIsland_width(), placeIsland.getIsland_height(), true, true);
            // Each island body carries its index and its option and answer entries, which the
            // contact listener can read.
            b.setUserData(new BoxItems(i, backendList.getOptions()[i], backendList.getAnswer()[i]));
            islandList.add(b);
        }

        islandTexture = new ArrayList<Texture>();
        // Only the list order changes; each body keeps its position and BoxItems, and later code
        // reads just the list's size.
        Collections.shuffle(islandList);
        for (String islandImage : islandImages) {
            islandTexture.add(new Texture("pirateGame/island/" + islandImage));
        }
    }

    private void placeTreasure() {
        this.treasureList = new ArrayList<TreasureActor>();
        int[][] positions = placeIsland.getPositions();
        for (int i = 0; i < positions.length; i++) {
            // An island holds treasure when its answer entry equals 1.
            boolean isTreasure = backendList.getAnswer()[i] == 1;
            // The actor is 30% of the island size, centred horizontally and raised by 5% of the
            // island height. For example, a 200x200 island at (100,300) gives a 60x60 actor at
            // (170,310).
            TreasureActor treasureActor = new TreasureActor(isTreasure, positions[i][0]+ placeIsland.getIsland_width()/2-
                    (int)(placeIsland.getIsland_width()*0.3f)/2, positions[i][1]+
                    (int)(placeIsland.getIsland_height()*0.1F)/2,
                    (int)(placeIsland.getIsland_width()*0.3F), (int)(placeIsland.getIsland_height()*0.3F));
            treasureList.add(treasureActor);
            stage.addActor(treasureActor);
        }
    }

    private void playerRotate(){


        if(isMoved) {

            // Current knob offset from the base centre in pixels; getAngleTraversed returns the
            // turn from the previous offset in degrees, which is converted to radians for the
            // body.
            int tx = (int)(innerc.x-outerc.x);
            int ty = (int)(innerc.y-outerc.y);
            float r = JoyStick.getAngleTraversed(prevX, prevY, tx, ty);
            prevX = tx;
            prevY = ty;
            shipBody.setTransform(shipBody.getPosition(),
                    (float)(shipBody.getAngle()+r*Math.PI/180));
            // Speed is proportional to the knob offset: 80 pixels gives 5.6 m/s, which is 560
            // pixels per second.
            shipBody.setLinearVelocity((innerc.x-outerc.x)*7f/100f,
                    (innerc.y-outerc.y)*7f/100f);
            miniBoat.rotateBy(r);
        }
        else {
            // With no drag, the ship stops at once; there is no coasting.
            shipBody.setLinearVelocity(0, 0);
        }
    }

    private void setMiniMap() {
        miniMap = new Image(new Texture("pirateGame/map/map_t.png"));
        // Anchors the minimap to the top-right corner of the screen.
        miniMap.setPosition(screenWidth-placeIsland.getMini_map_view_width(),screenHeight- placeIsland.getMini_map_view_height());
        miniMap.setWidth(placeIsland.getMini_map_view_width());
        miniMap.setHeight(placeIsland.getMini_map_view_height());
        stage1.addActor(miniMap);
        mapImageList = new ArrayList<Image>();

        for (int i = 0; i < islandList.size(); i++) {

            Image islandImage = new Image(new Texture("pirateGame/map/particle.png"));
            // Island dots use precomputed minimap pixel offsets; mapImageList is passed on to
            // WorldListener.
            islandImage.setPosition(miniMap.getX() + placeIsland.getIsland_minimap_pixel_pos()[i][0],
                    miniMap.getY()+placeIsland.getIsland_minimap_pixel_pos()[i][1]);
            islandImage.setWidth(placeIsland.getMini_map_view_height()*0.05f);
            islandImage.setHeight(placeIsland.getMini_map_view_height()*0.05f);
            islandImage.setColor(Color.GREEN);
            stage1.addActor(islandImage);
            mapImageList.add(islandImage);
        }
        miniBoat = new Image(new Texture("pirateGame/ship/boat.png"));
        miniBoat.setWidth(placeIsland.getMini_map_view_height()*0.05f);
        miniBoat.setHeight(placeIsland.getMini_map_view_height()*0.1f);
        // This starting spot is replaced by miniBoatUpdate on the first frame.
        miniBoat.setPosition(miniMap.getX()+placeIsland.getMini_map_view_width()/2f+miniBoat.getWidth()/2f ,
                miniMap.getY()+placeIsland.getMini_map_view_height()/2f+miniBoat.getHeight()/2f);
        // A centred origin lets rotateBy in playerRotate spin the marker in place.
        miniBoat.setOrigin(miniBoat.getWidth()/2, miniBoat.getHeight()/2);
        stage1.addActor(miniBoat);

    }

    private void updateSpriteShip(){
        // The body position is the centre while the actor position is its bottom-left corner, so
        // half the ship size is subtracted; the angle is converted from radians to degrees.
        shipSprite.setPosition(shipBody.getPosition().x*100-placeIsland.getShip_width()/2.f
                ,shipBody.getPosition().y*100-placeIsland.getShip_height()/2.f);
        shipSprite.setRotation((float) Math.toDegrees(shipBody.getAngle()));

    }






    @Override
    public void dispose() {
        // Also ends the round through finishGame, so disposing this screen returns control to the
        // activity.
        debugRenderer.dispose();
        stage1.dispose();
        world.dispose();
        stage.dispose();
        finishGame();
    }


    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void render(float delta) {
        // After the exit press, dispose has already run, so nothing may touch the world or stages.
        if (exited) return;
        cameraUpdate();
        // Camera and minimap are placed before the step, so they show the previous step's ship
        // position.
        miniBoatUpdate();
        // Steps a fixed 1/60 s with 6 velocity and 2 position iterations, whatever delta is.
        world.step(1/60f, 6, 2);
        shipBody.applyTorque(0, true);
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // joyDrag must run before playerRotate, which reads the knob position and isMoved it sets.
        joyDrag();
        playerRotate();
        updateSpriteShip();
        checkGameExit();
        // checkGameExit may just have disposed everything.
        if (exited) return;
        stage.act();
        stage.draw();

        stage1.act();
        stage1.draw();
    }


    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {
        // Everything is built here rather than in the constructor, and in dependency order: layout
        // first, then the world and bodies, then the stages.
        screenWidth = Gdx.graphics.getWidth();
        screenHeight= Gdx.graphics.getHeight();
        placeIsland = new PlaceIsland(screenWidth, screenHeight);
        placeIsland.initIsland();
        stage1 = new Stage(new ScreenViewport());
        // Zero gravity keeps the ship still when no velocity is set, suiting a top-down view.
        world = new World(new Vector2(0, 0), false);
        shipBody = createBody(placeIsland.getWorld_width()/2, placeIsland.getWorld_height()/2,
                placeIsland.getShip_width(), placeIsland.getShip_height(), false, false);
        shipBody.setUserData(new BoxItems());
        // Four 5-pixel-thick walls are centred on the world's edge lines to keep the ship inside.
        Body bodyBottom = createBody(placeIsland.getWorld_width()/2, 0, placeIsland.getWorld_width(), 5, true, false);
        bodyBottom.setUserData(new BoxItems());
        Body bodyTop = createBody(placeIsland.getWorld_width()/2, placeIsland.getWorld_height(), placeIsland.getWorld_width(), 5, true, false);
        bodyTop.setUserData(new BoxItems());
        Body bodyLeft = createBody(0, placeIsland.getWorld_height()/2, 5, placeIsland.getWorld_height(), true, false);
        bodyLeft.setUserData(new BoxItems());
        Body bodyRight = createBody(placeIsland.getWorld_width(), placeIsland.getWorld_height()/2, 5, placeIsland.getWorld_height(), true, false);
        bodyRight.setUserData(new BoxItems());
        debugRenderer = new Box2DDebugRenderer();
        camera = new OrthographicCamera(screenWidth, screenHeight);
        camera.position.set(placeIsland.getWorld_height()/2, placeIsland.getWorld_height()/2, 0);

        // initStage needs camera and creates islandList, which setMiniMap and WorldListener rely
        // on.
        initStage();
        placeTreasure();
        addScene2dJoystick(screenWidth);
        setMiniMap();
        addGameSituation(screenHeight);
        // Both offsets are zero here, since the knob starts at the base centre.
        prevX = (int)(innerc.x-outerc.x);
        prevY = (int)(innerc.y-outerc.y);
        worldListener = new WorldListener(stage, placeIsland, mapImageList, treasureList,
                backendList);
        world.setContactListener(worldListener);
        // The joystick and exit button are polled directly through Gdx.input rather than through
        // this processor.
        Gdx.input.setInputProcessor(stage);
        if(backendList.isConceptbasedGame)
            addConcept();
    }
}
