/*
 * Shows the description screen for one game level and then launches the activity that plays,
 * creates or edits it. onCreate reads the level identifiers from the intent or a restored bundle
 * and picks one of two layouts by actionId. It may build a row of numbered radio images for
 * choosing complexity, and it wires a pulsing play button whose click stores the complexity for
 * some actions, may first show a story screen, and calls startGame. onResume acts only when
 * SUICommon.firstRunForDay returns true: it fills the description and loads stories through
 * setScreenViews, and for some level-one cases launches the game at once; when it returns false
 * the activity finishes straight away. The static startGame maps actionId, levelId, position and
 * actionSubType to a target class and a play mode held in the static gamePlayMode, then copies the
 * shared extras onto the intent.
 */
package com.dralera.dharmalife.science.games;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralera.database.LifeGames;
import com.dralera.database.LifeProfile;
import com.dralera.database.LifeUser;
import com.dralera.database.common.Common;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.games.LifeGameStoryBasedGameStories;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.games.gdxGame.selectionGame.GameLauncher;

import dharma.common.SUICommon;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Instance fields hold one level's identifiers and the views of whichever layout onCreate chose.
 * Except for action 73105, clearActivityObjects sets the view fields to null once a launch starts,
 * so code that runs after that point must not rely on them.
 */
public class AppDescriptionOfActionsActivity extends Activity {
  /**
   * Together with actionId and levelId, identifies the level. All three default to -1 when the
   * intent lacks them and are passed unchanged to every LifeUser, LifeGames, Instruction and
   * startGame call.
   */
  int traitId;
  int actionId;
  int levelId;
  /**
   * Complexity number of the level. It is set from LifeUser after the intent or bundle is read,
   * replaced by the id of a tapped radio image, and stored back through LifeGames for actions
   * 73102, 73103 and 73106 when play is pressed.
   */
  int complexity;
  /**
   * Read from LifeUser in setScreenViews along with stimuliCount. Neither is used here except to
   * be forwarded, so on a fresh launch both stay 0 unless setScreenViews runs.
   */
  int complexityScale;
  int stimuliCount;
  /**
   * The play button, found under play_btn or positive_btn depending on the layout.
   * setDescriptionMessage changes its text, so it must be found before setScreenViews runs.
   */
  TextView positiveButton;
  /**
   * Found only in the non-creativity layout, so it stays null for actions 73102 to 73106; each use
   * checks for null.
   */
  TextView loadingMessage;
  TextView messageView;
  /**
   * Found only in the creativity layout; recoloured for actions 73102 and 73103 when levelType is
   * 1.
   */
  RelativeLayout secondaryLayout;
  /**
   * HTML text for messageView, built by setDescriptionMessage and extended in setScreenViews. It
   * is null until something assigns it.
   */
  String descriptionMessage;
  /**
   * Id of the first loaded story, sent as the storyId extra; stays -1 when setScreenViews loads no
   * stories.
   */
  int storyId = -1;
  /**
   * Sent as the SCREEN_NO extra. startGame sets it to 1 only for action 73106 at level 5, and as a
   * static field it keeps that value for later startGame calls in the same process.
   */
  static int screenNo = 0;
  LifeProfile user = new LifeProfile();
  /**
   * levelImage and levelLabel point at the last radio image and label built in onCreate; the click
   * handlers work through radioImages instead.
   */
  ImageView levelImage;
  TextView levelLabel;
  /**
   * One entry per complexity step, in build order, so index i holds the image whose view id is i +
   * 1.
   */
  ArrayList<ImageView> radioImages = new ArrayList<ImageView>();
  /**
   * Used only by loadFile and set only in the creativity layout.
   */
  WebView instructionWeb;
  /**
   * Pulses the play button's text colour. A new animator replaces it for the Done button when a
   * story screen is shown, and it is cancelled before any launch.
   */
  ObjectAnimator buttonAnimator;
  /**
   * Stories loaded by setScreenViews. Code that shows a story reads only element 0, so the list
   * must be non-empty at that point.
   */
  ArrayList<LifeGameStoryBasedGameStories> stories;

  /**
   * At level 2 the values 1, 2 and 3 pick the create screen, the edit screen, or the game itself
   * with play mode 1, in both setDescriptionMessage and startGame.
   */
  int position;
  /**
   * With levelId 1, levelType 1 makes onResume skip the description for most actions, and for
   * 73102 and 73103 it hides messageView in onCreate.
   */
  int levelType;
  /**
   * Milliseconds for one half-cycle of the colour pulse; with REVERSE repeat a full
   * white-to-transparent-and-back cycle takes 1600 ms.
   */
  int animationDuration = 800;
  /**
   * Passed through unchanged to the launched activity; null when the intent has no logId extra.
   */
  int[] logId;
  /**
   * sceneId and isPlayAScene are only forwarded, and startGame adds them only when called with an
   * instance of exactly this class.
   */
  int sceneId;
  boolean isPlayAScene;
  /**
   * Selects the description text in setDescriptionMessage. Values 511 and 512 route play through a
   * story screen, and for some actions startGame picks the target class by 513 or 520.
   */
  int actionSubType;
  /**
   * Play mode shared by every instance. It is reset to -1 on the first resume of the day and set
   * to 1 by setDescriptionMessage for subtype 511 at level 2 position 3. It is passed into
   * LifeGames.storyBasedGameStories, then replaced in startGame and sent as the isCreateMode
   * extra.
   */
  static int gamePlayMode = -1;
  int deferredId;
  /**
   * Number of radio images to build, from LifeUser; a count of 0 builds none.
   */
  int complexityCount;
  /**
   * Drops view and message references once a launch has started or back is pressed. For action
   * 73105 nothing is cleared, so those references stay set.
   */
  public void clearActivityObjects() {
    if (actionId != 73105) {
    descriptionMessage = null;
    positiveButton = null;
    loadingMessage = null;
    messageView = null;
    }
  }

  /**
   * Loads url into instructionWeb when fileName is among the names at the top level of the assets
   * folder, else loads the bundled error page. Only fileName is checked, so it must name the asset
   * that url points to. If listing the assets throws, isExist stays false and the error page is
   * shown.
   */
  private void loadFile(String fileName, String url) {
    boolean isExist = false;
    try {
      String[] files = getResources().getAssets().list("");
      List<String> fileList = Arrays.asList(files);
      // contains compares whole names from the top-level listing, so a name with a subfolder path
      // never matches.
      isExist = fileList.contains(fileName);
    } catch (IOException e) {
      e.printStackTrace();
    }
    if (isExist) {
      instructionWeb.loadUrl(url);
    } else {
      // error file
      instructionWeb.loadUrl("file:///android_asset/error_file.html");
    }
  }
  /**
   * Lets the framework finish the activity first, then drops view references through
   * clearActivityObjects.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    if (loadingMessage != null) {
      loadingMessage.getVisibility();
    }
    clearActivityObjects();
  }
  /**
   * Reads the identifiers, builds the chosen layout and wires the play button. The description
   * text itself is filled later by setScreenViews, called from onResume.
   */
  @Override
  @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before setContentView; Android throws if a window feature is requested after
    // content has been set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Sets the static context before the LifeUser calls below, using the application context
    // rather than the activity.
    LifeLiteral.CONTEXT = getApplicationContext();
    // A null bundle means a fresh launch; otherwise the values saved by onSaveInstanceState are
    // used and the intent is ignored.
    if (savedInstanceState == null) {
      Intent intent = getIntent();
      // Missing extras come back as -1. complexityScale and stimuliCount are not in the intent, so
      // they stay 0 here.
      traitId = intent.getIntExtra("traitId", -1);
      actionId = intent.getIntExtra("actionId", -1);
      levelId = intent.getIntExtra("levelId", -1);
      // logId, actionSubType, deferredId and sceneId come from the intent here, and from the
      // saved bundle after a restore.
      logId = intent.getIntArrayExtra("logId");
      position = intent.getIntExtra("position", -1);
      actionSubType = intent.getIntExtra("actionSubType", -1);
      levelType = intent.getIntExtra("levelType", -1);
      intent.getIntExtra("levelNos", -1);
      deferredId = intent.getIntExtra("deferredId", -1);
      sceneId = intent.getIntExtra("sceneId", -1);
      isPlayAScene = intent.getBooleanExtra("isPlayAScene", false);
    }
    else {
      traitId = savedInstanceState.getInt("traitId");
      actionId = savedInstanceState.getInt("actionId");
      levelId = savedInstanceState.getInt("levelId");
      // complexity restored here is overwritten just after this block by the stored value from
      // LifeUser.
      complexity = savedInstanceState.getInt("complexity");
      complexityScale = savedInstanceState.getInt("complexityScale");
      stimuliCount = savedInstanceState.getInt("stimuliCount");
      position = savedInstanceState.getInt("position");
      levelType = savedInstanceState.getInt("levelType");
      actionSubType = savedInstanceState.getInt("actionSubType");
      logId = savedInstanceState.getIntArray("logId");
      deferredId = savedInstanceState.getInt("deferredId");
      savedInstanceState.getInt("levelNos");
      sceneId = savedInstanceState.getInt("sceneId");
      isPlayAScene = savedInstanceState.getBoolean("isPlayAScene");
    }

    // The stored complexity number decides which radio image starts selected, and complexityCount
    // decides how many images are built.
    complexity = LifeUser.getGameLevelComplexityNo(traitId, actionId, levelId);
    complexityCount = LifeUser.getGameLevelComplexityCount(traitId, actionId, levelId);
    RelativeLayout rl;
    // These five action ids get app_game_level_creativity_description_layout, which has play_btn,
    // relative2 and the instruction WebView but no loading message. Every other id gets
    // app_game_level_description_layout.
    if (actionId == 73102 || actionId == 73103 ||
        actionId == 73104 || actionId == 73105 ||
        actionId == 73106) {
      setContentView(R.layout.app_game_level_creativity_description_layout);
      rl =
          (RelativeLayout) findViewById(
              R.id.mainLayout);
      secondaryLayout =
          (RelativeLayout) findViewById(R.id.relative2);
      messageView =
          (TextView) findViewById(R.id.message_one);
      instructionWeb =
          (WebView) findViewById(R.id.instruction);
      positiveButton =
          (TextView) findViewById(R.id.play_btn);

      TextView levelTitleTV = (TextView) findViewById(R.id.levelTitleTV);
      LinearLayout contentLL = (LinearLayout) findViewById(R.id.linear);
      // Only 73106, 73103 and 73102 fill the complexity row, so 73104 and 73105 show this layout
      // without radio images.
      if (actionId == 73106 || actionId == 73103 || actionId == 73102) {
        // At level 2, action 73102 hides the title and row and builds no radio images, so
        // complexity keeps its LifeUser value.
        if (actionId == 73102 && levelId == 2) {
          levelTitleTV.setVisibility(View.GONE);
          contentLL.setVisibility(View.GONE);
        }
        else {
          // linear is looked up by the same id as contentLL, so at level 5 the container the
          // radios go into is hidden. The images are still built and listen for clicks, but they
          // are not shown.
          LinearLayout linear = (LinearLayout) findViewById(R.id.linear);
          if (levelId == 5) {
            levelTitleTV.setVisibility(View.GONE);
            linear.setVisibility(View.GONE);
          }
          // For 73102 and 73103 with levelType 1, the description text is hidden and the secondary
          // area gets the app background colour.
          if ((actionId == 73102 || actionId == 73103) && levelType == 1) {
            messageView.setVisibility(View.GONE);
            secondaryLayout.setBackgroundColor(getResources().getColor(R.color.app_bg_color));
          }
          // one numbered radio image per complexity step
          for (int i = 0; i < complexityCount; i++) {
            LinearLayout radioCheckLayout = new LinearLayout(this);
            radioCheckLayout.setGravity(Gravity.CENTER);
            radioCheckLayout.setOrientation(LinearLayout.VERTICAL);
            levelImage = new ImageView(this);
            // Ids start at 1 so an id equals the complexity number it stands for. Example:
            // complexityCount 3 and complexity 2 build ids 1, 2 and 3, labelled "1", "2" and "3".
            // Only id 2 starts with radio_circle_on and selected.
            levelImage.setId(i + 1);
            levelImage.setScaleType(ImageView.ScaleType.FIT_XY);
            if (levelImage.getId() == complexity) {
              levelImage.setBackground(
                  getResources().getDrawable(R.drawable.radio_circle_on));
              levelImage.setSelected(true);
            } else
              levelImage.setBackground(
                  getResources().getDrawable(R.drawable.radio_circle_off));

            levelLabel = new TextView(this);
            levelLabel.setText("" + (i + 1));
            levelLabel.setTextSize(13);
            levelLabel.setGravity(Gravity.CENTER);
            levelLabel.setTextColor(getResources().getColor(R.color.app_white_color));
            // One params object serves both label and image: centred, wrap content, 20 px margins
            // left and right. The vertical column puts the label above the image.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.setMargins(20, 0, 20, 0);
            radioCheckLayout.addView(levelLabel, layoutParams);
            radioCheckLayout.addView(levelImage, layoutParams);
            contentLL.addView(radioCheckLayout);

            radioImages.add(levelImage);
          }

          // Listeners are added only after every image exists, because each click turns every
          // image in radioImages off.
          for (int i = 0; i < radioImages.size(); i++) {
            radioImages.get(i)
                .setOnClickListener(
                    new View.OnClickListener() {

                      @Override
                      @SuppressLint("UseCompatLoadingForDrawables")
                      public void onClick(View v) {
                        // Tapping the selected image only clears its selected flag; its background
                        // and complexity stay. Only the preset image ever carries that flag, since
                        // the other branch never sets it. Example: with image 2 preset, tapping 2
                        // leaves complexity at 2. Tapping 3 turns all images off, turns 3 on and
                        // sets complexity to 3, and tapping 3 again repeats that branch.
                        if (v.isSelected())
                          v.setSelected(false);
                        else {
                          for (int i = 0; i < radioImages.size(); i++)
                            radioImages
                                .get(i)
                                .setBackground(
                                    getResources().getDrawable(R.drawable.radio_circle_off));
                          v.setBackground(
                              getResources().getDrawable(R.drawable.radio_circle_on));
                          complexity = v.getId();
                        }
                      }
                    });
          }
        }
      }
    }
    else {
      // The non-creativity layout has no radio row, but it has a loading message and a message
      // view that scrolls.
      setContentView(R.layout.app_game_level_description_layout);
      rl =
          (RelativeLayout) findViewById(
              R.id.mainLayout);
      messageView =
          (TextView) findViewById(R.id.message_one);
      loadingMessage =
          (TextView) findViewById(R.id.loding_msg);
      positiveButton =
          (TextView) findViewById(R.id.positive_btn);
      RelativeLayout relativeLayout =
          (RelativeLayout) findViewById(R.id.relative1);
      // ScrollingMovementMethod lets a long description scroll inside the TextView itself.
      messageView.setMovementMethod(new ScrollingMovementMethod());
    }

    // ArgbEvaluator blends each colour channel separately; a plain int evaluator would interpolate
    // the packed values and pass through unrelated colours. REVERSE with INFINITE repeat swings
    // between white and transparent white until cancel is called.
    buttonAnimator = ObjectAnimator.ofInt(positiveButton, "textColor", new int[] {getResources().getColor(R.color.app_white_color), getResources().getColor(R.color.transparent_white)});
    buttonAnimator.setDuration(animationDuration);
    buttonAnimator.setEvaluator(new ArgbEvaluator());
    buttonAnimator.setRepeatCount(ValueAnimator.INFINITE);
    buttonAnimator.setRepeatMode(ValueAnimator.REVERSE);
    buttonAnimator.start();
    // The click first stops the pulse, shows the loading message where the layout has one, and
    // disables the button and dims it to 30% alpha, so further taps do nothing while the launch
    // proceeds.
    positiveButton.setOnClickListener(new View.OnClickListener() {

      @SuppressLint({"WrongConstant", "UseCompatLoadingForDrawables"})
      @Override
      public void onClick(View v) {
        if (buttonAnimator != null)
          buttonAnimator.cancel();
        if (loadingMessage != null)
          loadingMessage.setVisibility(View.VISIBLE);
        // positiveButton is null after clearActivityObjects, and then the click does nothing more.
        if (positiveButton != null) {
          positiveButton.setEnabled(false);
          positiveButton.setAlpha(0.3f);
          if (((actionId == 73102) || (actionId == 73103)
              || (actionId == 73106))) {
            // Saves the complexity chosen on the radio row before startGame reads it, for the
            // three actions that show that row.
            LifeGames.dhsuccessUpdateComplexityNo(actionId, levelId, complexity);
          }

          // Subtypes 511 and 512 show the first story before the game, except for the level 2
          // create and edit steps (positions 1 and 2), which launch at once.
          if (actionSubType == 511 || actionSubType == 512) {
            if ((levelId == 2) && ((position == 1) || (position == 2))) {
              startGame(AppDescriptionOfActionsActivity.this, traitId, actionId, levelId,
                  complexity, complexityScale, stimuliCount, logId, position,
                  actionSubType, storyId, deferredId);
            }
            else {
              // Replaces the whole content view, so the description views, positiveButton among
              // them, leave the screen. stories must hold at least one entry here, and only
              // setScreenViews loads it.
              setContentView(R.layout.story_activity);
              Button doneBut = (Button) findViewById(R.id.done_dissolve_but);
              TextView storyTV = (TextView) findViewById(R.id.story_dissolve_tv);
              RelativeLayout rl = (RelativeLayout) findViewById(R.id.storybckgrd_rl);
              int sdkVersion = Build.VERSION.SDK_INT;
              // Inter-word justification exists only from API 26, hence the version check.
              if (sdkVersion >= Build.VERSION_CODES.O) storyTV.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
              rl.setBackground(getResources().getDrawable(R.drawable.crossword_bg));
              // A new animator replaces buttonAnimator so that the Done button pulses and the Done
              // handler's cancel stops this one; the play button's animator was already cancelled
              // above.
              buttonAnimator = ObjectAnimator.ofInt(doneBut, "textColor",
                  new int[]{getResources().getColor(R.color.app_white_color),
                      getResources().getColor(R.color.transparent_white)});
              buttonAnimator.setDuration(animationDuration);
              buttonAnimator.setEvaluator(new ArgbEvaluator());
              buttonAnimator.setRepeatCount(ValueAnimator.INFINITE);
              buttonAnimator.setRepeatMode(ValueAnimator.REVERSE);
              buttonAnimator.start();
              // Html.FROM_HTML_MODE_LEGACY needs API 24; older devices use the single-argument
              // form.
              storyTV
                  .setText((sdkVersion >= Build.VERSION_CODES.N) ?
                      Html.fromHtml(stories.get(0).getStory(), Html.FROM_HTML_MODE_LEGACY) :
                      Html.fromHtml(stories.get(0).getStory()));
              doneBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  if (buttonAnimator != null)
                    buttonAnimator.cancel();
                  // The launch uses the complexity and storyId held at this moment. Clearing and
                  // finishing come only after startGame has copied them into the intent.
                  startGame(AppDescriptionOfActionsActivity.this, traitId, actionId, levelId,
                      complexity, complexityScale, stimuliCount, logId, position,
                      actionSubType, storyId, deferredId);
                  clearActivityObjects();
                  finish();
                }
              });
              // Returning here skips the clear and finish below, which keeps the activity alive to
              // show the story until Done is tapped.
              return;
            }
          }
          else {
            // Every other subtype launches straight away.
            startGame(AppDescriptionOfActionsActivity.this, traitId, actionId, levelId,
                complexity, complexityScale, stimuliCount, logId, position,
                actionSubType, storyId, deferredId);
          }
          // Both run after startGame has copied all values into the intent.
          clearActivityObjects();
          finish();
        }
      }
    });
  }
  /**
   * Runs after onCreate and again on each return to the activity. When SUICommon.firstRunForDay is
   * false it finishes at once without filling the description. When it is true, it resets
   * gamePlayMode, fills the text, and then keeps the description screen, shows a story, or
   * launches the game directly.
   */
  @Override
  @SuppressLint({"WrongConstant", "SetTextI18n", "UseCompatLoadingForDrawables"})
  protected void onResume() {
    super.onResume();
    if (SUICommon.firstRunForDay(this)) {
      // Reset before setScreenViews so that only setDescriptionMessage can change it before
      // stories are looked up.
      gamePlayMode = -1;
      setScreenViews();
      // Level 1 with levelType 1 skips the description for every action except 4103, 73102, 73103
      // and 73106. Example: levelType 1, levelId 1, actionId 3103 and subtype 14 lead to startGame
      // and then finish, so the description screen is never seen.
      if (levelType == 1 && levelId == 1 &&
          actionId != 4103 && actionId != 73102 &&
          actionId != 73103 && actionId != 73106) {
        // This story flow matches the play button's, except that a blank story shows "Story not
        // available" instead of empty text.
        if (actionSubType == 511 || actionSubType == 512) {
          setContentView(R.layout.story_activity);
          Button doneBut = (Button) findViewById(R.id.done_dissolve_but);
          TextView storyTV = (TextView) findViewById(R.id.story_dissolve_tv);
          RelativeLayout rl = (RelativeLayout) findViewById(R.id.storybckgrd_rl);
          int sdkVersion = Build.VERSION.SDK_INT;
          if (sdkVersion >= Build.VERSION_CODES.O) storyTV.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
          rl.setBackground(getResources().getDrawable(R.drawable.crossword_bg));
          buttonAnimator = ObjectAnimator.ofInt(doneBut, "textColor",
              new int[]{getResources().getColor(R.color.app_white_color),
                  getResources().getColor(R.color.transparent_white)});
          buttonAnimator.setDuration(animationDuration);
          buttonAnimator.setEvaluator(new ArgbEvaluator());
          buttonAnimator.setRepeatCount(ValueAnimator.INFINITE);
          buttonAnimator.setRepeatMode(ValueAnimator.REVERSE);
          buttonAnimator.start();
          storyTV
              .setText(
                  (stories.get(0).getStory().trim().isEmpty()) ? "Story not available"
                      :
                          (sdkVersion >= Build.VERSION_CODES.N) ?
                              Html.fromHtml(stories.get(0).getStory(), Html.FROM_HTML_MODE_LEGACY) :
                              Html.fromHtml(stories.get(0).getStory()));
          doneBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (buttonAnimator != null)
                buttonAnimator.cancel();
              startGame(AppDescriptionOfActionsActivity.this, traitId, actionId, levelId,
                  complexity, complexityScale, stimuliCount, logId, position,
                  actionSubType, storyId, deferredId);
              clearActivityObjects();
              finish();
            }
          });
          // Keeps the activity open on the story screen; the Done handler clears and finishes it.
          return;
        }
        else {
          // Launches with the values setScreenViews just loaded; the finish call after the outer
          // if then closes this screen.
          startGame(AppDescriptionOfActionsActivity.this, traitId, actionId, levelId,
              complexity, complexityScale, stimuliCount, logId, position,
              actionSubType, storyId, deferredId);
          clearActivityObjects();
        }
      }
      else {
        // the description screen stays open
        return;
      }
    }
    // Reached after a direct launch, or when firstRunForDay returns false.
    finish();
  }
  /**
   * Keys must match the names read in onCreate's restore branch. storyId, complexityCount and
   * stories are not saved; onCreate recomputes complexityCount from LifeUser.
   */
  @Override
  protected void onSaveInstanceState(Bundle saveBundle) {
    saveBundle.putInt("traitId", traitId);
    saveBundle.putInt("actionId", actionId);
    saveBundle.putInt("levelId", levelId);
    saveBundle.putInt("complexity", complexity);
    saveBundle.putInt("complexityScale", complexityScale);
    saveBundle.putInt("stimuliCount", stimuliCount);
    saveBundle.putInt("actionSubType", actionSubType);
    saveBundle.putInt("position", position);
    saveBundle.putInt("levelType", levelType);
    saveBundle.putIntArray("logId", logId);
    saveBundle.putInt("deferredId", deferredId);
    saveBundle.putInt("sceneId", sceneId);
    saveBundle.putBoolean("isPlayAScene", isPlayAScene);
  }

  /**
   * Loads the scale and stimuli counts, builds the description, and for story-based actions loads
   * stories before rendering the text. setDescriptionMessage runs first because it may set
   * gamePlayMode, which the story lookup then uses. The method relies on positiveButton and
   * messageView already being found by onCreate.
   */
  public void setScreenViews() {
    complexityScale = LifeUser.getGameLevelComplexityScale(traitId, actionId, levelId);
    stimuliCount = LifeUser.getGameLevelComplexityStimuliCount(traitId, actionId, levelId);
    setDescriptionMessage(complexity);
    if (descriptionMessage == null)
      descriptionMessage = "";
    // For 73104 and 73105 no text is set on messageView and no stories are loaded.
    if (actionId != 73104 && actionId != 73105) {
      // The comparison below uses the base id from Common.getBaseActionId. The same eleven numbers
      // appear as raw actionIds in the startGame case that opens CrosswordActionActivity.
      int baseActionId = Common.getBaseActionId(actionId);
      if (baseActionId == 25106 || baseActionId == 10118
          || baseActionId == 49102 || baseActionId == 50102 || baseActionId == 74105
          || baseActionId == 27106 || baseActionId == 20107 || baseActionId == 49122
          || baseActionId == 50122 || baseActionId == 29102
          || baseActionId == 12102) {
        // Stories are loaded for level 1 and for the level 2 play step (position 3), not for the
        // create or edit steps.
        if (levelId == 1 || (levelId == 2 && position == 3)) {
          stories = new ArrayList<>();
          stories = LifeGames.storyBasedGameStories(traitId, baseActionId, gamePlayMode);
          // AlertDialog.show does not block, so the code after it still runs: the line breaks are
          // appended and storyId is taken from the blank story while the dialog is up. The dialog
          // cannot be cancelled, and OK finishes the activity.
          if (stories.get(0).getStory().trim().isEmpty()) {
            AlertDialog alertDialog = new AlertDialog.Builder(AppDescriptionOfActionsActivity.this).create();
            alertDialog.setCancelable(false);
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("Please add a story and try again.");
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener()
                {
                  @Override
                  public void onClick(DialogInterface dialog, int id)
                  {
                    dialog.dismiss();
                    finish();
                  }
                });
            alertDialog.show();
          }
          // The two line breaks are appended to whatever is already in descriptionMessage, which
          // is empty if setDescriptionMessage set nothing.
          descriptionMessage = (descriptionMessage + "<br><br>");
          // Sent to the launched activity by startGame. It is read from element 0, so an empty
          // list would throw here.
          storyId = stories.get(0).getStoryId();
        }
      }

      // Renders the HTML in descriptionMessage; the flagged overload needs API 24.
      messageView
          .setText((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
              Html.fromHtml(descriptionMessage, Html.FROM_HTML_MODE_LEGACY) :
          Html.fromHtml(descriptionMessage));
    }
  }

  /**
   * Picks a description from Instruction by actionSubType, levelId and, at level 2, position,
   * passing variant 1, 2 or 3 as the third argument. Subtypes and levels with no branch leave
   * descriptionMessage as it was. The complexity parameter shadows the field and is only
   * forwarded.
   */
  @SuppressLint("SetTextI18n")
  private void setDescriptionMessage(int complexity) {
    Instruction instruction = new Instruction();
    switch (actionSubType) {
      case 11:
        // For subtype 11, action 73103 gets a description only at level 1.
        if (actionId == 73103 && levelId != 1)
          return;
        descriptionMessage = instruction.getDescriptionMessage(actionId, levelId, 1, complexity);
        return;
      // Subtypes 507 and 522 get text only at level 1.
      case 507:
      case 522:
        if (levelId == 1)
          descriptionMessage = instruction.getDescriptionMessage(actionId, levelId, 1, complexity);
        return;
      case 14:
      case 15:
      case 504:
      case 505:
      case 506:
      case 508:
      case 509:
      case 510:
      case 511:
      case 513:
      case 515:
      case 516:
      case 518:
      case 520:
        if (levelId == 1)
          descriptionMessage = instruction.getDescriptionMessage(actionId, levelId, 1, complexity);
        else if (levelId == 2) {
          // Positions 1 and 2 also relabel the play button to Create and Edit; position 3 leaves
          // its label.
          if (position == 1) {
            descriptionMessage = instruction.getDescriptionMessage(actionId, levelId, 1, complexity);
            positiveButton.setText("Create");
          }
          else if (position == 2) {
            descriptionMessage = instruction.getDescriptionMessage(actionId, levelId, 2, complexity);
            positiveButton.setText("Edit");
          }
          else if (position == 3) {
            descriptionMessage = instruction.getDescriptionMessage(actionId, levelId, 3, complexity);
            // Only subtype 511 sets play mode 1 here, before the story lookup in setScreenViews.
            // 512 is not in this case list, so for it gamePlayMode stays at the -1 set by
            // onResume.
            if (actionSubType == 511)
              gamePlayMode = 1;
          }
        }
        return;
      default:
        return;
    }
  }

  /**
   * Static lookup of game instructions. The parameters come in the order traitId, levelId,
   * actionId, unlike startGame. The switch is on actionId, and levelId is passed as the second
   * argument of Instruction.getGameInst. Example: actionId 506 with levelId 5 returns
   * getGameInst(traitId, 5), while actionId 504 with levelId 5 returns null.
   */
  public static String setGameInst(int traitId, int levelId, int actionId) {
    Instruction instruction = new Instruction();

    switch (actionId) {
      case 14:
      case 15:
      case 504:
      case 505:
      case 508:
      case 509:
      case 510:
      case 511:
      case 513:
      case 515:
      case 516:
      case 518:
      case 520:
        if (levelId == 1)
          return instruction.getGameInst(traitId, 1);
        else if (levelId == 2)
          return instruction.getGameInst(traitId, 2);
        else if (levelId == 3)
          return instruction.getGameInst(traitId, 3);
        else if (levelId == 4)
          return instruction.getGameInst(traitId, 4);
        // Levels outside 1 to 4 give null for this group.
        return null;
      // The 506 and 514 group also accepts level 5.
      case 506:
      case 514:
        if (levelId == 1)
          return instruction.getGameInst(traitId, 1);
        else if (levelId == 2)
          return instruction.getGameInst(traitId, 2);
        else if (levelId == 3)
          return instruction.getGameInst(traitId, 3);
        else if (levelId == 4)
          return instruction.getGameInst(traitId, 4);
        else if (levelId == 5)
          return instruction.getGameInst(traitId, 5);
        return null;
      default:
        // Any other actionId gives null, so callers must handle a null result.
        return null;
    }
  }

  /**
   * Takes every value as a parameter and reads no instance field, except sceneId and isPlayAScene
   * when activity is exactly this class. It asks LifeGames for the next play mode, lets the
   * matching case override that mode and choose the target class, then copies the shared extras
   * and starts the activity. Java forbids duplicate case labels, so each actionId reaches exactly
   * one group.
   */
  public static void startGame(Activity activity, int traitId, int actionId, int levelId, int complexity, int complexityScale, int stimuliCount,
                         int[] logId, int position, int actionSubType, int storyId, int deferredId) {
    // This value is what gets sent for cases that do not set gamePlayMode themselves, such as the
    // AppLearningActionActivity and advisorGame groups, and for the level 2 create and edit steps.
    gamePlayMode = LifeGames.getNextGamePlayMode(traitId, actionId, levelId, gamePlayMode);
    Intent newIntent = null;
    // Set only by the level 2 edit step (position 2) and sent as isEditMode.
    boolean editMode = false;
    // stays 0 except for the create step of the weighing scale flow
    int isCreateMode = 0;
    switch (actionId) {
      case 3310:
      case 4307:
      case 4314:
      case 6308:
      case 7307:
      case 8315:
      case 9308:
      case 9314:
      case 10311:
      case 11302:
      case 13308:
      case 20314:
      case 21302:
      case 22302:
      case 23306:
      case 24317:
      case 25313:
      case 28306:
      case 28309:
      case 30302:
      case 31304:
      case 32302:
      case 33302:
      case 34302:
      case 35302:
      case 36302:
      case 37302:
      case 38302:
      case 39302:
      case 40302:
      case 40322:
      case 41304:
      case 42302:
      case 43304:
      case 44302:
      case 45302:
      case 46302:
      case 47304:
      case 48303:
      case 72306:
      case 74309:
        // Launcher groups like this one open a gdx game only at level 1 and fix the mode at 2 or
        // 3; at other levels no intent is made.
        if (levelId == 1) {
          gamePlayMode = 2;
          newIntent = new Intent(activity, com.dralera.dharmalife.science.games.gdxGame.wordGame.GameLauncher.class);
        }
        break;
      case 3311:
      case 4308:
      case 4315:
      case 6309:
      case 7308:
      case 8316:
      case 9309:
      case 9315:
      case 10312:
      case 11303:
      case 13309:
      case 20315:
      case 21303:
      case 22303:
      case 23307:
      case 24318:
      case 25314:
      case 28307:
      case 28310:
      case 30303:
      case 31305:
      case 32303:
      case 33303:
      case 34303:
      case 35303:
      case 36303:
      case 37303:
      case 38303:
      case 39303:
      case 40303:
      case 40323:
      case 41305:
      case 42303:
      case 43305:
      case 44303:
      case 45303:
      case 46303:
      case 47305:
      case 48304:
      case 72307:
      case 74310:
        // Same shape for the climberGame launcher, with mode 3.
        if (levelId == 1) {
          gamePlayMode = 3;
          newIntent = new Intent(activity, com.dralera.dharmalife.science.games.gdxGame.climberGame.GameLauncher.class);
        }
        break;
      case 3403:
      case 4404:
      case 4411:
      case 6405:
      case 7404:
      case 8412:
      case 9411:
      case 10408:
      case 10415:
      case 11403:
      case 12403:
      case 13405:
      case 20403:
      case 20411:
      case 21403:
      case 22403:
      case 23403:
      case 24414:
      case 25403:
      case 25410:
      case 27403:
      case 28411:
      case 29403:
      case 32403:
      case 33403:
      case 34403:
      case 35403:
      case 36403:
      case 37403:
      case 38403:
      case 39403:
      case 40403:
      case 40423:
      case 41403:
      case 42403:
      case 43403:
      case 44403:
      case 45403:
      case 46403:
      case 47403:
      case 48404:
      case 49403:
      case 49423:
      case 50403:
      case 50423:
      case 72404:
      case 74406:
      case 74410:
        // Rocket launcher with mode 2 at level 1 only.
        if (levelId == 1) {
          gamePlayMode = 2;
          newIntent = new Intent(activity, com.dralera.dharmalife.science.games.gdxGame.rocketGame.GameLauncher.class);
        }
        break;
      case 3404:
      case 4405:
      case 4412:
      case 6406:
      case 7405:
      case 8413:
      case 9412:
      case 10409:
      case 10416:
      case 11404:
      case 12404:
      case 13406:
      case 20404:
      case 20412:
      case 21404:
      case 22404:
      case 23404:
      case 24415:
      case 25404:
      case 25411:
      case 27404:
      case 28412:
      case 29404:
      case 32404:
      case 33404:
      case 34404:
      case 35404:
      case 36404:
      case 37404:
      case 38404:
      case 39404:
      case 40404:
      case 40424:
      case 41404:
      case 42404:
      case 43404:
      case 44404:
      case 45404:
      case 46404:
      case 47404:
      case 48405:
      case 49404:
      case 49424:
      case 50404:
      case 50424:
      case 72405:
      case 74407:
      case 74411:
        // Pirates launcher with mode 3 at level 1 only.
        if (levelId == 1) {
          gamePlayMode = 3;
          newIntent = new Intent(activity, com.dralera.dharmalife.science.games.gdxGame.pirates.GameLauncher.class);
        }
        break;
      case 3507:
      case 4512:
      case 6506:
      case 7505:
      case 8513:
      case 9506:
      case 10509:
      case 10516:
      case 11504:
      case 12504:
      case 13506:
      case 20505:
      case 20512:
      case 21504:
      case 22504:
      case 23504:
      case 24515:
      case 25504:
      case 25511:
      case 27507:
      case 28512:
      case 29504:
      case 30504:
      case 31507:
      case 32504:
      case 33504:
      case 34504:
      case 35504:
      case 36504:
      case 37504:
      case 38504:
      case 39504:
      case 40504:
      case 41505:
      case 42504:
      case 43505:
      case 44504:
      case 45504:
      case 46504:
      case 47505:
      case 48505:
      case 49504:
      case 49524:
      case 50504:
      case 50524:
      case 72507:
      case 74507:
      case 74511:
        // Card launcher with mode 2 at level 1 only.
        if (levelId == 1) {
          gamePlayMode = 2;
          newIntent = new Intent(activity, com.dralera.dharmalife.science.games.gdxGame.cardGame.GameLauncher.class);
        }
        break;
      case 3508:
      case 4513:
      case 6507:
      case 7506:
      case 8514:
      case 9507:
      case 10510:
      case 10517:
      case 11505:
      case 12505:
      case 13507:
      case 20506:
      case 20513:
      case 21505:
      case 22505:
      case 23505:
      case 24516:
      case 25505:
      case 25512:
      case 27508:
      case 28513:
      case 29505:
      case 30505:
      case 31508:
      case 32505:
      case 33505:
      case 34505:
      case 35505:
      case 36505:
      case 37505:
      case 38505:
      case 39505:
      case 40505:
      case 41506:
      case 42505:
      case 43506:
      case 44505:
      case 45505:
      case 46505:
      case 47506:
      case 48506:
      case 49505:
      case 49525:
      case 50505:
      case 50525:
      case 72508:
      case 74508:
      case 74512:
        // Bicycle launcher with mode 3 at level 1 only.
        if (levelId == 1) {
          gamePlayMode = 3;
          newIntent = new Intent(activity, com.dralera.dharmalife.science.games.gdxGame.bicycleGame.GameLauncher.class);
        }
        break;
      case 3101:
      case 4101:
      case 5101:
      case 6101:
      case 7101:
      case 8101:
      case 9101:
      case 10112:
      case 10119:
      case 11112:
      case 12112:
      case 13101:
      case 20101:
      case 21112:
      case 22112:
      case 23101:
      case 24101:
      case 25101:
      case 25114:
      case 27101:
      case 28101:
      case 29112:
      case 30112:
      case 31101:
      case 32112:
      case 33112:
      case 34112:
      case 35112:
      case 36112:
      case 37112:
      case 38112:
      case 39112:
      case 40112:
      case 41101:
      case 42112:
      case 43101:
      case 44112:
      case 45112:
      case 46112:
      case 47101:
      case 48101:
      case 49112:
      case 49132:
      case 50112:
      case 50132:
      case 51122:
      case 51152:
      case 53122:
      case 53152:
        // Level 1 plays with mode 0. At level 2, position 1 opens CreateLevelNewSituationActivity,
        // 2 opens EditSituationActivity with editMode set, and 3 reopens the level 1 class with
        // mode 1; any other position makes no intent. Several groups below repeat this pattern
        // with other target classes.
        if (levelId == 1) {
          gamePlayMode = 0;
          newIntent = new Intent(activity, AppFactsGameActionActivity.class);
        }
        else if (levelId == 2) {
          if(position == 1) {
            newIntent = new Intent(activity, CreateLevelNewSituationActivity.class);
          }
          else if(position == 2) {
            newIntent = new Intent(activity, EditSituationActivity.class);
            editMode = true;
          }
          else if(position == 3) {
            newIntent = new Intent(activity, AppFactsGameActionActivity.class);
            gamePlayMode = 1;
          }
        }
        break;
      case 3102:
      case 4110:
      case 4102:
      case 6102:
      case 7102:
      case 8102:
      case 9104:
      case 10105:
      case 10114:
      case 11105:
      case 12101:
      case 13102:
      case 20102:
      case 20110:
      case 21105:
      case 22105:
      case 23102:
      case 24102:
      case 25102:
      case 25109:
      case 26102:
      case 27102:
      case 28102:
      case 29105:
      case 30105:
      case 31102:
      case 32105:
      case 33105:
      case 34105:
      case 35105:
      case 36105:
      case 37105:
      case 38105:
      case 39105:
      case 40105:
      case 40125:
      case 41102:
      case 42105:
      case 43102:
      case 44105:
      case 45105:
      case 46105:
      case 47102:
      case 48102:
      case 49105:
      case 49125:
      case 50105:
      case 50125:
      case 51105:
      case 51115:
      case 51135:
      case 51145:
      case 53105:
      case 53115:
      case 53135:
      case 53145:
      case 72102:
      // 73102 is also one of the creativity-layout actions in onCreate; here it launches
      // AppSelectionActionActivity like the rest of the group.
      case 73102:
      case 74102:
      case 74103:
      case 75102:
      case 75103:
      case 76102:
        if (levelId == 1) {
          gamePlayMode = 0;
          newIntent = new Intent(activity, AppSelectionActionActivity.class);
        }
        else if (levelId == 2) {
          if(position == 1) {
            newIntent = new Intent(activity, CreateLevelNewSituationActivity.class);
          }
          else if(position == 2) {
            newIntent = new Intent(activity, EditSituationActivity.class);
            editMode = true;
          }
          else if(position == 3) {
            newIntent = new Intent(activity, AppSelectionActionActivity.class);
            gamePlayMode = 1;
          }
        }
        break;
      case 3103:
      case 4111:
      case 4104:
      case 5105:
      case 6105:
      case 7104:
      case 8112:
      case 9111:
      case 10108:
      case 10115:
      case 11103:
      case 12103:
      case 13105:
      case 20103:
      case 20111:
      case 21103:
      case 22103:
      case 23103:
      case 24114:
      case 25103:
      case 25110:
      case 27103:
      case 28111:
      case 29103:
      case 32103:
      case 33103:
      case 34103:
      case 35103:
      case 36103:
      case 37103:
      case 38103:
      case 39103:
      case 40103:
      case 40123:
      case 41103:
      case 42103:
      case 43103:
      case 44103:
      case 45103:
      case 46103:
      case 47103:
      case 48104:
      case 49103:
      case 49123:
      case 50103:
      case 50123:
      case 72104:
      case 74106:
      case 74110:
      case 75106:
      case 75110:
        if (levelId == 1) {
          gamePlayMode = 0;
          newIntent = new Intent(activity, EspressoActionActivity.class);
        }
        else if (levelId == 2) {
          if(position == 1) {
            newIntent = new Intent(activity, CreateLevelNewSituationActivity.class);
          }
          else if(position == 2) {
            newIntent = new Intent(activity, EditSituationActivity.class);
            editMode = true;
          }
          else if(position == 3) {
            newIntent = new Intent(activity, EspressoActionActivity.class);
            gamePlayMode = 1;
          }
        }
        break;
      case 3107:
      case 4112:
      case 5106:
      case 6106:
      case 7105:
      case 8113:
      case 9106:
      case 10109:
      case 10116:
      case 11104:
      case 11107:
      case 12104:
      case 13106:
      case 20105:
      case 20112:
      case 21104:
      case 22104:
      case 23104:
      case 24115:
      case 25104:
      case 25111:
      case 27107:
      case 28112:
      case 29104:
      case 29107:
      case 30104:
      case 30107:
      case 31107:
      case 32104:
      case 33104:
      case 34104:
      case 35104:
      case 36104:
      case 37104:
      case 38104:
      case 39104:
      case 40104:
      case 41105:
      case 42104:
      case 43105:
      case 44104:
      case 45104:
      case 46104:
      case 47105:
      case 48105:
      case 49104:
      case 49124:
      case 50104:
      case 50124:
      case 72107:
      case 74107:
      case 74111:
      case 75107:
      case 75111:
        if (levelId == 1) {
          gamePlayMode = 0;
          newIntent = new Intent(activity, ClipboardActivity.class);
        }
        else if (levelId == 2) {
          if(position == 1) {
            newIntent = new Intent(activity, CreateLevelNewSituationActivity.class);
          }
          else if(position == 2) {
            newIntent = new Intent(activity, EditSituationActivity.class);
            editMode = true;
          }
          else if(position == 3) {
            newIntent = new Intent(activity, ClipboardActivity.class);
            gamePlayMode = 1;
          }
        }
        break;
      case 3108:
      case 3109:
      case 4109:
      case 4113:
      case 4106:
      case 6107:
      case 6110:
      case 7106:
      case 7109:
      case 8114:
      case 8117:
      case 9107:
      case 9110:
      case 9113:
      case 9116:
      case 10110:
      case 10113:
      case 10117:
      case 10121:
      case 11101:
      case 11111:
      case 12105:
      case 12108:
      case 13107:
      case 13110:
      case 20106:
      case 20109:
      case 20113:
      case 21101:
      case 21111:
      case 22101:
      case 22111:
      case 23105:
      case 23108:
      case 24116:
      case 24119:
      case 25105:
      case 25108:
      case 25112:
      case 25116:
      case 27104:
      case 27105:
      case 28105:
      case 28107:
      case 28108:
      case 28110:
      case 29101:
      case 29111:
      case 30101:
      case 30111:
      case 31103:
      case 31105:
      case 32101:
      case 32111:
      case 33101:
      case 33111:
      case 34101:
      case 34111:
      case 35101:
      case 35111:
      case 36101:
      case 36111:
      case 37101:
      case 37111:
      case 38101:
      case 38111:
      case 39101:
      case 39111:
      case 40101:
      case 40111:
      case 40121:
      case 41106:
      case 41107:
      case 42101:
      case 42111:
      case 43106:
      case 43107:
      case 44101:
      case 44111:
      case 45101:
      case 45106:
      case 45107:
      case 45111:
      case 46106:
      case 46107:
      case 47106:
      case 47107:
      case 48106:
      case 48107:
      case 49101:
      case 49111:
      case 49121:
      case 49131:
      case 50101:
      case 50111:
      case 50121:
      case 50131:
      case 51101:
      case 51111:
      case 51121:
      case 51131:
      case 51141:
      case 51151:
      case 53101:
      case 53111:
      case 53121:
      case 53131:
      case 53141:
      case 53151:
      case 71104:
      case 72105:
      case 73107:
      case 73108:
      case 74104:
      case 74108:
      case 75104:
      case 75108:
      case 75112:
        // This group opens AppLearningActionActivity at every level and position, keeping the mode
        // returned by LifeGames.getNextGamePlayMode.
        newIntent = new Intent(activity, AppLearningActionActivity.class);
        break;
      case 3110:
      case 4114:
      case 4107:
      case 5108:
      case 6108:
      case 7107:
      case 8115:
      case 9108:
      case 9114:
      case 10111:
      case 11102:
      case 12106:
      case 13108:
      case 20114:
      case 21102:
      case 22102:
      case 23106:
      case 24117:
      case 25113:
      case 28106:
      case 28109:
      case 30102:
      case 31104:
      case 32102:
      case 33102:
      case 34102:
      case 35102:
      case 36102:
      case 37102:
      case 38102:
      case 39102:
      case 40102:
      case 40122:
      case 41104:
      case 42102:
      case 43104:
      case 44102:
      case 45102:
      case 46102:
      case 47104:
      case 48103:
      case 71105:
      case 72106:
      case 74109:
      case 75105:
      case 75109:
        if (levelId == 1) {
          gamePlayMode = 0;
          newIntent = new Intent(activity, CrosswordActionActivity.class);
        }
        else if (levelId == 2) {
          // Create and edit both open CreateLevelNewAttributesActivity here; only the isEditMode
          // extra tells them apart.
          if(position == 1) {
            newIntent = new Intent(activity, CreateLevelNewAttributesActivity.class);
          }
          else if(position == 2) {
            newIntent = new Intent(activity, CreateLevelNewAttributesActivity.class);
            editMode = true;
          }
          else if(position == 3) {
            newIntent = new Intent(activity, CrosswordActionActivity.class);
            gamePlayMode = 1;
          }
        }
        break;
      case 4115:
      case 3114:
      case 6114:
      case 7114:
      case 8118:
      case 9117:
      case 9134:
      case 10122:
      case 10134:
      case 13114:
      case 20115:
      case 23114:
      case 24120:
      case 25117:
      case 25134:
      case 25500:
      case 27114:
      case 28114:
      case 28134:
      case 30114:
      case 31114:
      case 32114:
      case 34114:
      case 35114:
      case 37114:
      case 38114:
      case 39114:
      case 40114:
      case 41114:
      case 43114:
      case 47114:
      case 48114:
        // Both advisorGame groups open the same launcher at any level; only the gameId extra, 1001
        // or 1002, differs.
        newIntent = new Intent(activity, com.dralera.dharmalife.science.games.gdxGame.advisorGame.GameLauncher.class);
        newIntent.putExtra("gameId", 1001);
        break;
      case 6104:
      case 8106:
      case 10104:
      case 13104:
      case 20108:
      case 23107:
      case 24106:
      case 25107:
      case 27108:
      case 30106:
      case 31108:
      case 34106:
      case 35106:
      case 37106:
      case 39106:
      case 41108:
      case 43108:
      case 44106:
        newIntent = new Intent(activity, com.dralera.dharmalife.science.games.gdxGame.advisorGame.GameLauncher.class);
        newIntent.putExtra("gameId", 1002);
        break;
      case 3602:
      case 4602:
      case 4610:
      case 6602:
      case 7602:
      case 8602:
      case 9604:
      case 10605:
      case 10614:
      case 11605:
      case 12601:
      case 13602:
      case 20602:
      case 20610:
      case 21605:
      case 22605:
      case 23602:
      case 24602:
      case 25602:
      case 25609:
      case 27602:
      case 28602:
      case 29605:
      case 30605:
      case 31602:
      case 32605:
      case 33605:
      case 34605:
      case 35605:
      case 36605:
      case 37605:
      case 38605:
      case 39605:
      case 40605:
      case 40625:
      case 41602:
      case 42605:
      case 43602:
      case 44605:
      case 45605:
      case 46605:
      case 47602:
      case 48602:
      case 49605:
      case 49625:
      case 50605:
      case 50625:
      case 51605:
      case 51615:
      case 51635:
      case 51645:
      case 53605:
      case 53615:
      case 53635:
      case 53645:
      case 72602:
      case 74602:
      case 74603:
      case 75602:
      case 75603:
        if (levelId == 1) {
          gamePlayMode = 2;
          // This GameLauncher is the selectionGame one imported at the top, unlike the fully
          // qualified launchers in other cases.
          newIntent = new Intent(activity, GameLauncher.class);
        }
        break;
      case 3701:
      case 4701:
      case 6701:
      case 7701:
      case 8701:
      case 9701:
      case 10712:
      case 10719:
      case 11712:
      case 12712:
      case 13701:
      case 20701:
      case 21712:
      case 22712:
      case 23701:
      case 24701:
      case 25701:
      case 25714:
      case 27701:
      case 28701:
      case 29712:
      case 30712:
      case 31701:
      case 32712:
      case 33712:
      case 34712:
      case 35712:
      case 36712:
      case 37712:
      case 38712:
      case 39712:
      case 40712:
      case 41701:
      case 42712:
      case 43701:
      case 44712:
      case 45712:
      case 46712:
      case 47701:
      case 48701:
      case 49712:
      case 49732:
      case 50712:
      case 50732:
      case 51722:
      case 51752:
      case 53722:
      case 53752:
        if (levelId == 1) {
          gamePlayMode = 2;
          newIntent = new Intent(activity, com.dralera.dharmalife.science.games.gdxGame.tableTopGame.GameLauncher.class);
        }
        break;
      case 4103:
        // 4103 opens this activity at any level, and onResume never takes its direct-launch path
        // for 4103.
        newIntent = new Intent(activity, DepressionNewMemoryActionActivityOne.class);
        break;
      case 4105:
      case 9112:
      case 28115:
      case 40124:
      case 71107:
        // Level 1 opens ClipboardConceptActivity, but the level 2 play step opens
        // ClipboardActivity.
        if (levelId == 1) {
          gamePlayMode = 0;
          newIntent = new Intent(activity, ClipboardConceptActivity.class);
        }
        else if (levelId == 2) {
          if(position == 1) {
            newIntent = new Intent(activity, CreateLevelNewSituationActivity.class);
          }
          else if(position == 2) {
            newIntent = new Intent(activity, EditSituationActivity.class);
            editMode = true;
          }
          else if(position == 3) {
            newIntent = new Intent(activity, ClipboardActivity.class);
            gamePlayMode = 1;
          }
        }
        break;
      case 4505:
      case 9512:
      case 28515:
      case 40524:
      case 71507:
        if (levelId == 1) {
          gamePlayMode = 2;
          // ConceptbasedGamesActivity serves several groups; only the mode, 2 or 3, differs.
          newIntent = new Intent(activity, ConceptbasedGamesActivity.class);
        }
        break;
      case 4506:
      case 9513:
      case 28516:
      case 40525:
      case 71508:
        if (levelId == 1) {
          gamePlayMode = 3;
          newIntent = new Intent(activity, ConceptbasedGamesActivity.class);
        }
        break;
      case 6103:
        newIntent = new Intent(activity, AnxietyBiasModificationActionActivity.class);
        break;
      case 8116:
      case 10133:
      case 25115:
      case 37113:
        // Level 1 here leaves gamePlayMode as LifeGames returned it. This group's create step is
        // the only place isCreateMode becomes 1.
        if (levelId == 1) {
          newIntent = new Intent(activity, WeighingScaleActionActivity.class);
        }
        else if (levelId == 2) {
          if (position == 1) {
            newIntent = new Intent(activity, CreateLevelNewSituationActivity.class);
            isCreateMode = 1;
          }
          else if (position == 2) {
            newIntent = new Intent(activity, EditSituationActivity.class);
            editMode = true;
          }
          else if (position == 3) {
            newIntent = new Intent(activity, WeighingScaleActionActivity.class);
            gamePlayMode = 1;
          }
        }
        break;
      case 9102:
      case 28125:
      case 71102:
        if (levelId == 1) {
          gamePlayMode = 0;
          newIntent = new Intent(activity, SelectionConceptActivity.class);
        }
        else if (levelId == 2) {
          if(position == 1) {
            newIntent = new Intent(activity, CreateLevelNewSituationActivity.class);
          }
          else if(position == 2) {
            newIntent = new Intent(activity, EditSituationActivity.class);
            editMode = true;
          }
          else if(position == 3) {
            // The level 2 play step opens AppSelectionActionActivity, not
            // SelectionConceptActivity.
            newIntent = new Intent(activity, AppSelectionActionActivity.class);
            gamePlayMode = 1;
          }
        }
        break;
      case 9103:
      case 28103:
      case 28132:
        if (levelId == 1) {
          gamePlayMode = 0;
          newIntent = new Intent(activity, FactFullConceptActivity.class);
        }
        else if (levelId == 2) {
          if(position == 1) {
            newIntent = new Intent(activity, CreateLevelNewSituationActivity.class);
          }
          else if(position == 2) {
            newIntent = new Intent(activity, EditSituationActivity.class);
            editMode = true;
          }
          else if(position == 3) {
            // The level 2 play step opens AppFactsGameActionActivity rather than
            // FactFullConceptActivity.
            newIntent = new Intent(activity, AppFactsGameActionActivity.class);
            gamePlayMode = 1;
          }
        }
        break;
      case 9105:
      case 28123:
      case 30103:
      case 31106:
      case 71106:
        if (levelId == 1) {
          // At level 1 the class depends on actionSubType: 513 and 520 pick two different
          // activities, and any other subtype makes no intent.
          if (actionSubType == 513) {
            gamePlayMode = 0;
            newIntent = new Intent(activity, EspressoConceptActionActivity.class);
          }
          else if (actionSubType == 520) {
            gamePlayMode = 0;
            newIntent = new Intent(activity, EspressoType2ConceptActionActivity.class);
          }
        }
        else if (levelId == 2) {
          if(position == 1) {
            newIntent = new Intent(activity, CreateLevelNewSituationActivity.class);
          }
          else if(position == 2) {
            newIntent = new Intent(activity, EditSituationActivity.class);
            editMode = true;
          }
          else if(position == 3) {
            newIntent = new Intent(activity, EspressoActionActivity.class);
            gamePlayMode = 1;
          }
        }
        break;
      case 9405:
      case 28423:
      case 30403:
      case 31406:
      case 71406:
        if (levelId == 1) {
          // Both subtypes lead to the same class with mode 2; any other subtype makes no intent.
          if (actionSubType == 513) {
            gamePlayMode = 2;
            newIntent = new Intent(activity, ConceptbasedGamesActivity.class);
          }
          else if (actionSubType == 520) {
            gamePlayMode = 2;
            newIntent = new Intent(activity, ConceptbasedGamesActivity.class);
          }
        }
        break;
      case 9406:
      case 28424:
      case 30404:
      case 31407:
      case 71407:
        if (levelId == 1) {
          // Same as the group above, but with mode 3.
          if (actionSubType == 513) {
            gamePlayMode = 3;
            newIntent = new Intent(activity, ConceptbasedGamesActivity.class);
          }
          else if (actionSubType == 520) {
            gamePlayMode = 3;
            newIntent = new Intent(activity, ConceptbasedGamesActivity.class);
          }
        }
        break;
      case 9602:
      case 28625:
      case 71602:
        if (levelId == 1) {
          gamePlayMode = 2;
          newIntent = new Intent(activity, ConceptbasedGamesActivity.class);
        }
        break;
      case 9703:
      case 28732:
        if (levelId == 1) {
          gamePlayMode = 2;
          newIntent = new Intent(activity, com.dralera.dharmalife.science.games.gdxGame.tableTopGame.GameLauncher.class);
          // Same tableTopGame launcher as the 3701 group, plus isWithConcept set to true.
          newIntent.putExtra("isWithConcept", true);
        }
        break;
      case 10103:
      case 10106:
        // 10103 and 10106 open this activity at any level, and 10107 opens the Two variant.
        newIntent = new Intent(activity, LowEmpathySocialCognitionActionActivityOne.class);
        break;
      case 10107:
        newIntent = new Intent(activity, LowEmpathySocialCognitionActionActivityTwo.class);
        break;
      case 10118:
      case 12102:
      case 20107:
      case 25106:
      case 27106:
      case 29102:
      case 49102:
      case 49122:
      case 50102:
      case 50122:
      case 74105:
        // These are the same numbers that setScreenViews compares against base action ids when
        // deciding to load stories and storyId.
        if (levelId == 1) {
          gamePlayMode = 0;
          newIntent = new Intent(activity, CrosswordActionActivity.class);
        }
        else if (levelId == 2) {
          if(position == 1) {
            newIntent = new Intent(activity, CreateLevelNewSituationActivity.class);
          }
          else if(position == 2) {
            newIntent = new Intent(activity, EditSituationActivity.class);
            editMode = true;
          }
          else if(position == 3) {
            newIntent = new Intent(activity, CrosswordActionActivity.class);
            gamePlayMode = 1;
          }
        }
        break;
      case 10318:
      case 12302:
      case 25306:
      case 29302:
      case 49302:
      case 49322:
      case 50302:
      case 50322:
      case 74305:
        if (levelId == 1) {
          gamePlayMode = 2;
          newIntent = new Intent(activity,
                  com.dralera.dharmalife.science.games.gdxGame.wordGame.GameLauncher.class);
        }
        break;
      case 10319:
      case 12303:
      case 25307:
      case 29303:
      case 49303:
      case 49323:
      case 50303:
      case 50323:
      case 74306:
        if (levelId == 1) {
          gamePlayMode = 3;
          newIntent = new Intent(activity,
                  com.dralera.dharmalife.science.games.gdxGame.climberGame.GameLauncher.class);
        }
        break;
      case 24105:
        newIntent = new Intent(activity, PerfectionismTypingErrorActionActivity.class);
        break;
      case 73103:
      case 73104:
        // 73103 and 73104 open CreativityAssociateActivity at any level.
        newIntent = new Intent(activity, CreativityAssociateActivity.class);
        break;
      case 73106:
        if (levelId == 5) {
          // Sets the static screenNo to 1 before the extras are written, and the field keeps that
          // value afterwards.
          screenNo = 1;
          newIntent = new Intent(activity, CreativityRecollectActivity.class);
        }
        else {
          // Every other level of 73106 opens ConstructActionActivity.
          newIntent = new Intent(activity, ConstructActionActivity.class);
        }
        break;
      default:
        break;
    }
    // newIntent is still null here when actionId matches no case, or when a case only sets it for
    // some levelId or position values (most game cases need levelId 1; the level 2 branches need
    // position 1, 2 or 3). In those cases nothing is launched.
    if (newIntent == null)
      return;
    newIntent.putExtra("traitId", traitId);
    newIntent.putExtra("actionId", actionId);
    newIntent.putExtra("levelId", levelId);
    newIntent.putExtra("complexity", complexity);
    newIntent.putExtra("complexityScale", complexityScale);
    newIntent.putExtra("stimuliCount", stimuliCount);
    newIntent.putExtra("logId", logId);
    newIntent.putExtra("actionSubType", actionSubType);
    newIntent.putExtra("isEditMode", editMode);
    // The isCreateMode extra carries gamePlayMode (0, 1, 2 or 3 as set above, or the LifeGames
    // value), while the local isCreateMode goes out under isWeightItOutCreate.
    newIntent.putExtra("isCreateMode", gamePlayMode);
    newIntent.putExtra("isWeightItOutCreate", isCreateMode);
    newIntent.putExtra("storyId", storyId);
    newIntent.putExtra("position", position);
    newIntent.putExtra("deferredId", deferredId);
    newIntent.putExtra("SCREEN_NO", screenNo);
    // getClass equality excludes subclasses, so these two extras are added only when the caller is
    // exactly this activity.
    if (activity.getClass() == AppDescriptionOfActionsActivity.class) {
      AppDescriptionOfActionsActivity descriptionActivity = (AppDescriptionOfActionsActivity) activity;
      newIntent.putExtra("sceneId", descriptionActivity.sceneId);
      newIntent.putExtra("isPlayAScene", descriptionActivity.isPlayAScene);
    }
    // startGame does not finish the caller; the callers in this class clear and finish after it
    // returns.
    activity.startActivity(newIntent);
  }
}
