/*
 * Runs a timed bias-modification round. onCreate builds the stimulus list and picks a layout and a
 * set of option views by complexity, and each setScreenViews call then advances count and shows
 * the next item until stimuliCount items have been shown, when it opens ProceedScreenActivity and
 * finishes. Taps go to AnxietyBiasModificationActionActivityOnClickListener, which reads and
 * writes this activity's package-visible fields such as count, items, answerState, correctCount
 * and wrongCount. A correct tap starts a 500 ms timer that calls setScreenViews, while after a
 * wrong tap the skip button reads Next and pressing it logs a non-correct answer and advances.
 * onPause steps count back so that onResume re-shows the same item.
 */
package com.dralera.dharmalife.science.games;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dralera.database.LifeGames;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.games.LifeGameSocialModifyingBias;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.games.common.AppMusic;

import dharma.common.SUICommon;

import java.util.ArrayList;

public class AnxietyBiasModificationActionActivity extends Activity {

    int traitId;
    int actionId;
    int levelId;
    int complexity;
    int complexityScale;
    int stimuliCount;
    int correctCount;
    /**
     * Index of the item on screen; it starts at -1 because setScreenViews increments before
     * reading, so the first item shown is index 0.
     */
    int count = -1;
    int actionSubType;
    /**
     * Two log ids passed to LifeGames.LogComplexity.log and replaced by its return value after
     * each logged answer; onCreate overwrites them from the intent or the saved state.
     */
    int[] logIds = {-1, -1};
    /**
     * backgroundId selects the matching background_<id> and bias_button_<id> drawables;
     * biasButtonId is the resolved id of the latter.
     */
    int backgroundId, biasButtonId;
    /**
     * 1 for a correct tap, 0 for a wrong tap or a skip; calculateComplexity reads it when the
     * answer is logged.
     */
    int answerState = -1;
    /**
     * stimulusStartTime is set when each item is shown; elapsedTime is the number of whole seconds
     * from it to answerTime.
     */
    long answerTime, stimulusStartTime = 0, elapsedTime = 0;

    AppMusic music;
    TextView skipButton, statusView, divider1, divider2, divider3, divider4, divider5, divider6;
    RelativeLayout mainLayout;
    ArrayList<TextView> optionViews = new ArrayList<>();
    ArrayList<LifeGameSocialModifyingBias> items;
    AnxietyBiasModificationActionActivityOnClickListener optionClickListener;
    /**
     * Ten percent of the screen width, subtracted from the width before it is split between two
     * option columns.
     */
    int sideMargin;
    Animation zoomInAnimation, zoomOutAnimation;
    /**
     * Counts consecutive wrong taps; a correct tap resets it, and so does the pop-up shown on
     * every third wrong tap.
     */
    int wrongCount = 0;
    AnxietyBiasModificationActionActivityCountDownTimer timer;

    @SuppressWarnings("unused")
    public AnxietyBiasModificationActionActivity() {}

    /**
     * Used for text layouts. Each images entry is set as the text of the option view whose index
     * is the same entry of positions, and the view's tag is set to that index so the click
     * listener can compare it with the correct slots. For example, positions {1, 0} puts the first
     * entry in view 1 and the second in view 0.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void setViewsMessage() {
        // here we set the current values in our views.
        for (int i = 0; i < items.get(count).getImages().length; i++) {
            optionViews.get(items.get(count).getPositions()[i]).setEnabled(true);
            optionViews.get(items.get(count).getPositions()[i]).setVisibility(View.VISIBLE);
            optionViews.get(items.get(count).getPositions()[i]).setText(items.get(count).getImages()[i]);

            optionViews.get(items.get(count).getPositions()[i]).setTag(items.get(count).getPositions()[i]);
            optionViews.get(items.get(count).getPositions()[i]).setBackground(getResources().getDrawable(biasButtonId));

            // here we animate the views

            optionViews.get(i).startAnimation(zoomInAnimation);
        }
        skipButton.setVisibility(View.VISIBLE);
        skipButton.setEnabled(true);

    }

    /**
     * Used for image layouts. Each images entry is a drawable name resolved with getIdentifier,
     * decoded, passed through SUICommon.roundCornerImage and set as the background of the option
     * view chosen by positions; tags are set the same way as in setViewsMessage.
     */
    private void setViewsResource() {
        // here we set the current values in our views.
        for (int i = 0; i < items.get(count).getImages().length; i++) {
            String imageName1 = "@drawable/" + items.get(count).getImages()[i];
            int img_id1 = getResources().getIdentifier(imageName1, "drawable",
                    getApplicationContext().getPackageName());
            optionViews.get(items.get(count).getPositions()[i]).setEnabled(true);
            optionViews.get(items.get(count).getPositions()[i]).setVisibility(View.VISIBLE);

            optionViews.get(items.get(count).getPositions()[i]).setTag(items.get(count).getPositions()[i]);

            Bitmap image = BitmapFactory.decodeResource(getResources(), img_id1);
            optionViews.get(items.get(count).getPositions()[i]).setBackground(new BitmapDrawable(getResources(),
                    SUICommon.roundCornerImage(image, false)));
            // here we animate the views
            optionViews.get(i).startAnimation(zoomInAnimation);
        }
        skipButton.setVisibility(View.VISIBLE);
        skipButton.setEnabled(true);
    }

    // This is the function that will be used on the calculation of complexity.

    public void calculateComplexity() {
        // answerTime is stamped here, and elapsedTime uses integer division into whole seconds: a
        // stimulus shown at 10,000 ms and answered at 12,700 ms gives 2. The log call receives the
        // current logIds and its returned ids replace them, so the next answer is logged against
        // these ids.
        long time = System.currentTimeMillis();
        answerTime = time;

        // calculate the amount of time that the user used to give the answer
        elapsedTime = (answerTime - stimulusStartTime) / 1000;

        LifeGames.LogComplexity complexityLog = SUICommon.calculateComplexity(traitId, actionId, levelId,
                complexity, new int[]{answerState, 1}, elapsedTime, answerState);
        logIds = complexityLog.log(logIds[0], logIds[1], 0);
    }

    /**
     * Releases the music player and drops the view, animation, list and listener references. It
     * must be the last step before leaving, since any later call into setScreenViews or the
     * listener dereferences these fields.
     */
    public void clearActivityObjects() {
        music.release();
        music = null;
        skipButton = null;
        statusView = null;
        mainLayout = null;
        zoomInAnimation = null;
        zoomOutAnimation = null;
        optionViews = null;
        items = null;
        optionClickListener = null;
        timer = null;

    }

    @Override
    public void onBackPressed() {
        // Cancelling first keeps a pending 500 ms timer from calling setScreenViews after
        // clearActivityObjects has nulled its fields.
        if (timer != null) {
            timer.cancel();
        }
        clearActivityObjects();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LifeLiteral.CONTEXT = getApplicationContext();


        // A fresh launch reads the round settings from the intent; a recreated activity restores
        // them from the saved bundle, together with count, correctCount and the item list.
        if (savedInstanceState == null) {
            // first we make or intent so we can get any information that we want from
            // the screen that launched this activity.
            Intent intent = getIntent();
            traitId = intent.getIntExtra("traitId", -1);
            actionId = intent.getIntExtra("actionId", -1);
            levelId = intent.getIntExtra("levelId", -1);
            complexity = intent.getIntExtra("complexity", -1);
            complexityScale = intent.getIntExtra("complexityScale", -1);
            stimuliCount = intent.getIntExtra("stimuliCount", -1);
            logIds = intent.getIntArrayExtra("logId");

            actionSubType = intent.getIntExtra("actionSubType", -1);

            // Whole batches from LifeGames.socialModifyingBiasInitItems are appended until there
            // are at least stimuliCount items, so the list can be longer than needed: batches of 4
            // with stimuliCount 10 give 12 items, of which only the first 10 are shown.
            if (items == null) {
                items = new ArrayList<>();
                while (stimuliCount > items.size()) {
                    items.addAll(LifeGames.socialModifyingBiasInitItems(actionId, complexity));
                }
            }
            // Chosen once per round and saved, so a recreated screen keeps the same background.
            backgroundId = SUICommon.getScreenBackgroundRandomId();
        } else {
            //else if we have an instance that already created we get all of the data here.
            traitId = savedInstanceState.getInt("traitId");
            actionId = savedInstanceState.getInt("actionId");
            levelId = savedInstanceState.getInt("levelId");
            complexity = savedInstanceState.getInt("complexity");
            complexityScale = savedInstanceState.getInt("complexityScale");
            stimuliCount = savedInstanceState.getInt("stimuliCount");
            correctCount = savedInstanceState.getInt("correctCount");
            logIds = savedInstanceState.getIntArray("logId");
            count = savedInstanceState.getInt("count");
            items = savedInstanceState.getParcelableArrayList("objectList");
            backgroundId = savedInstanceState.getInt("backGroundId");
            actionSubType = savedInstanceState.getInt("actionSubType");
        }

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // On a 1080 px wide screen this is 108 px. Horizontal layouts then give each divider a
        // third of it (36 px) and each option (1080 - 108) / 2 = 486 px.
        sideMargin = (int) (displayMetrics.widthPixels * 0.10);
        // Divider params. Only layouts with side-by-side options set a width here; the height is
        // set later from the option size.
        TableRow.LayoutParams params = new TableRow.LayoutParams();

        //Based on the complexity we inflate our different layout
        switch (complexity) {
            // in complexities 1, 2 we show two images side to side in the horizontal.
            // in complexities 9, 10 we show two images side to side in the horizontal.
            case 1:
            case 2:
            case 9:
            case 10:
            case 11:
            case 12:
                setContentView(R.layout.anxiety_bias_modification_first_level_one_and_three_layout);
                params.width = sideMargin / 3;
                break;

            // in complexities 13, 14 we show two images side to side in the vertical
            // in complexities 3, 4 we show two images side to side in the vertical

            case 3:
            case 4:
            case 13:
            case 14:
                setContentView(R.layout.anxiety_bias_modification_second_level_one_and_three_layout);
                break;

            // in complexities 5, 6 we show 3 images both horizontal.
            case 5:
            case 6:
                setContentView(R.layout.anxiety_bias_modification_first_level_second_layout);
                params.width = sideMargin / 3;
                break;

            // in complexities 7, 8 we  show 3 images  1st horizontal 2nd 3rd vertical.
            case 7:
            case 8:
                setContentView(R.layout.anxiety_bias_modification_second_level_second_layout);
                break;

            // In complexities 15, 16, 19, 20
            case 15:
            case 16:
            case 19:
            case 20:
                setContentView(R.layout.anxiety_bias_modification_first_level_four_layout);
                params.width = sideMargin / 3;
                break;

            // in complexities 17, 18 vertical
            case 17:
            case 18:
                setContentView(R.layout.anxiety_bias_modification_second_level_four_layout);

                break;
            default:
                break;
        }
        optionClickListener = new AnxietyBiasModificationActionActivityOnClickListener(this);
        music = new AppMusic(this);
        mainLayout = findViewById(R.id.mainLayout);

        divider1 = findViewById(R.id.divider1);
        divider2 = findViewById(R.id.divider2);

        divider3 = findViewById(R.id.divider3);
        divider4 = findViewById(R.id.divider4);
        divider5 = findViewById(R.id.divider5);
        divider6 = findViewById(R.id.divider6);
        // Every layout supplies the first two option views, and the list index equals the slot
        // number that positions and the tags use.
        optionViews.add(0, findViewById(R.id.one_one));
        optionViews.add(1, findViewById(R.id.one_two));

        // Complexities 5-8 and 15-20 add a third option view and 15-20 add a fourth, so
        // optionViews holds 2, 3 or 4 views.
        switch (complexity) {
            case 5:
            case 6:
            case 7:
            case 8:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                optionViews.add(2, findViewById(R.id.one_three));
                break;
            default:
                // when we are in the other cases we do nothing here
                break;
        }

        switch (complexity) {
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                optionViews.add(3, findViewById(R.id.one_four));
                break;
            default:
                // when we are in the other cases we do nothing here
                break;
        }

        skipButton = findViewById(R.id.skipButton);
        statusView = findViewById(R.id.statusView);

        // in here we make our animations.
        zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);

        zoomOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);

        // Shortens the tap feedback animation to 150 ms.
        zoomOutAnimation.setDuration(150);

        // Drawables are looked up by a name built from backgroundId; getIdentifier returns 0 when
        // no drawable has that name.
        String background = "@drawable/background_" + backgroundId;
        int imageId = getResources().getIdentifier(background, "drawable",
                getApplicationContext().getPackageName());
        mainLayout.setBackgroundResource(imageId);

        String biasButton = "@drawable/bias_button_" + backgroundId;
        biasButtonId = getResources().getIdentifier(biasButton, "drawable",
                getApplicationContext().getPackageName());

        // The skip button also serves as Next after a wrong tap. In either case the item is logged
        // as not correct and the next item is shown.
        skipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                skipButton.setVisibility(View.INVISIBLE);
                skipButton.setEnabled(false);
                // A skip counts as a non-correct answer. answerState is set to 0 and logged
                // before moving on.
                answerState = 0;
                calculateComplexity();
                setScreenViews();

            }
        });

        // Horizontal layouts get square options measuring (width - sideMargin) / 2 on each side;
        // the vertical layouts further down get only that width.
        switch (complexity) {
            case 1:
            case 2:
            case 5:
            case 6:
            case 9:
            case 10:
            case 11:
            case 12:
            case 15:
            case 16:
            case 19:
            case 20:

                int buttonWidth2 = (displayMetrics.widthPixels - sideMargin) / 2;

                // One TableRow params object is shared by every option in a table row, so all of
                // them get the same size. The third option in complexities 5 and 6 sits in a
                // RelativeLayout and gets its own params.
                TableRow.LayoutParams params2 = (TableRow.LayoutParams) optionViews.get(0).getLayoutParams();
                params2.height = buttonWidth2;
                params2.width = buttonWidth2;

                for (int i = 0; i < optionViews.size(); i++) {
                    if ((complexity == 5
                            || complexity == 6) && i == 2) {
                        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) optionViews.get(i).getLayoutParams();
                        params3.height = buttonWidth2;
                        params3.width = buttonWidth2;
                        optionViews.get(i).setLayoutParams(params3);
                    } else {
                        optionViews.get(i).setLayoutParams(params2);
                    }
                    optionViews.get(i).setOnClickListener(optionClickListener);
                }

                // Dividers take the option height so that the rows line up; divider4 to divider6
                // are set only when the layout contains them.
                params.height = buttonWidth2;
                divider1.setLayoutParams(params);
                divider2.setLayoutParams(params);
                divider3.setLayoutParams(params);
                if (divider4 != null) {
                    divider4.setLayoutParams(params);
                }
                if (divider5 != null) {
                    divider5.setLayoutParams(params);
                }
                if (divider6 != null) {
                    divider6.setLayoutParams(params);
                }
                break;

            case 3:
            case 4:
            case 7:
            case 8:

            case 13:
            case 14:
            case 17:
            case 18:
                // Vertical layouts set only the width and keep the heights the layout defines;
                // complexities 7 and 8 size their RelativeLayout third option separately.
                int buttonWidth3 = (displayMetrics.widthPixels - sideMargin) / 2;

                TableRow.LayoutParams params3 = (TableRow.LayoutParams) optionViews.get(0).getLayoutParams();
                params3.width = buttonWidth3;
                for (int i = 0; i < optionViews.size(); i++) {
                    if ((complexity == 7
                            || complexity == 8) && i == 2) {

                        RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) optionViews.get(i).getLayoutParams();
                        params4.width = buttonWidth3;
                        optionViews.get(i).setLayoutParams(params4);
                    } else {
                        optionViews.get(i).setLayoutParams(params3);
                    }

                    // here we initialize the object that we are going to use as our onClickListener.
                    optionViews.get(i).setOnClickListener(optionClickListener);
                }

            default:
                // when we are in the other cases we do nothing here
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Steps count back because onResume calls setScreenViews, which increments it, so
        // returning to the screen re-shows the same item. The timer is cancelled so it cannot
        // advance the round while the screen is paused.
        count--;
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When SUICommon.firstRunForDay returns false, the activity finishes instead of showing a
        // stimulus.
        if (SUICommon.firstRunForDay(this)) {
            setScreenViews();
        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves every value that onCreate restores, including count and the item list;
        // putParcelableArrayList requires the items to be Parcelable.
        outState.putInt("traitId", traitId);
        outState.putInt("actionId", actionId);
        outState.putInt("levelId", levelId);
        outState.putInt("complexity", complexity);
        outState.putInt("complexityScale", complexityScale);
        outState.putInt("stimuliCount", stimuliCount);
        outState.putInt("correctCount", correctCount);
        outState.putIntArray("logId", logIds);
        outState.putInt("count", count);
        outState.putParcelableArrayList("objectList", items);
        outState.putInt("backGroundId", backgroundId);
        outState.putInt("actionSubType", actionSubType);
    }

    // here we set the and animate the view for our screen view.
    @SuppressLint("SetTextI18n")
    public void setScreenViews() {
        // we increase the value of count to access the correct arraylist values.
        count++;
        // here we make sure that the counter does not go over the arraylist size

        if (count >= stimuliCount) {
            // Once every item has been shown, the round totals and log ids go to
            // ProceedScreenActivity with isLogged set to true, and this activity releases its
            // objects and finishes.
            Intent goToProceedScreen = new Intent(AnxietyBiasModificationActionActivity.this, ProceedScreenActivity.class);
            goToProceedScreen.putExtra("traitId", traitId);
            goToProceedScreen.putExtra("actionId", actionId);
            goToProceedScreen.putExtra("levelId", levelId);
            goToProceedScreen.putExtra("complexity", complexity);
            goToProceedScreen.putExtra("complexityScale", complexityScale);
            goToProceedScreen.putExtra("correctCount", correctCount);
            goToProceedScreen.putExtra("stimuliCount", stimuliCount);
            goToProceedScreen.putExtra("logId", logIds);
            goToProceedScreen.putExtra("isLogged", true);
            goToProceedScreen.putExtra("actionSubType", actionSubType);
            startActivity(goToProceedScreen);
            // we clear the objects.
            clearActivityObjects();
            // here we finish this activity.
            finish();
        } else {
            // Start of the response time that calculateComplexity measures.
            stimulusStartTime = System.currentTimeMillis();
            // here we just make sure that the buttons and all views are visible.
            skipButton.setText("Skip");
            skipButton.setAlpha(1f);
            skipButton.setEnabled(true);
            // Shows the options and hides the previous answer's status image before the next item
            // fills them.
            setVisibilityOfViews(true, 0);

            // Text-button complexities use setViewsMessage; all others, including unlisted values,
            // load drawable images.
            switch (complexity) {
                // if we are in complexity 3, 4, 7, 8, 13, 14, 17, 18
                case 3:
                case 4:
                case 7:
                case 8:

                case 13:
                case 14:
                case 17:
                case 18:
                    setViewsMessage();
                    break;
                default:
                    setViewsResource();
                    break;
            }
        }
    }

    /**
     * With false, the options are hidden and statusView shows the answer image. Code 1 (a correct
     * answer) dims and disables skip and starts a 500 ms timer that calls setScreenViews. Any
     * other code leaves skip enabled and labels it Next, so the user advances manually.
     */
    @SuppressLint("SetTextI18n")
    public void setVisibilityOfViews(boolean isVisible, int code) {
        if (isVisible) {
            statusView.setVisibility(View.INVISIBLE);
            for (int i = 0; i < optionViews.size(); i++) {
                optionViews.get(i).setEnabled(isVisible);
                optionViews.get(i).setVisibility(View.VISIBLE);
            }
        } else {
            for (int i = 0; i < optionViews.size(); i++) {
                optionViews.get(i).setEnabled(isVisible);
                optionViews.get(i).setVisibility(View.INVISIBLE);
            }
            statusView.setVisibility(View.VISIBLE);

            // if the code is 1 we lower the button alpha so we trick user's mind that button is disable
            if (code == 1) {
                skipButton.setAlpha(0.3f);
                skipButton.setEnabled(false);
                // Its onFinish calls setScreenViews after 500 ms; the reference is kept so that
                // onPause and onBackPressed can cancel it.
                timer = new AnxietyBiasModificationActionActivityCountDownTimer(this, 500L,
                        500L);
                timer.start();
            } else {
                skipButton.setText("Next");
            }
        }
    }
}
