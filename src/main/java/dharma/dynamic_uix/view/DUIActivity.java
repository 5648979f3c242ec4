/*
 * Shows one dynamic screen: each element of a DUIScreen becomes an Android view placed at fixed
 * coordinates inside a scroll view, with an optional footer holding a change-activity button and a
 * text-to-speech button. onCreate gets the screen from DUIAppCommon.duiScreen_common on a fresh
 * start, or rebuilds it from ids in the saved bundle after a restore. It then turns flagged text
 * boxes into labels, builds the container in genericOnCreateActions, and creates, positions,
 * autolayouts and re-initialises the element views in addScreenObjects. Element creation sets
 * static flags that onCreate reads to show or hide the footer parts, and onPause clears them.
 * Starting the next screen and hiding the keyboard go through DUINotificationCenter posts, which
 * each instance acts on only when it is the activity named in the map. onStart and onStop keep an
 * elapsed-time counter in shared preferences that carries on across screen switches.
 */
package dharma.dynamic_uix.view;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.dralera.database.LifeAction;
import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.games.LifeGameLevel;
import com.dralera.dharmalife.science.DisplayHtmlActivity;
import com.dralera.dharmalife.science.R;

import dharma.common.DUIAppCommon;
import dharma.dynamic_uix.create_activity.DUICustomCreateActivity;
import dharma.dynamic_uix.element.DUIButton;
import dharma.dynamic_uix.element.DUIElement;
import dharma.dynamic_uix.element.DUIImage;
import dharma.dynamic_uix.element.DUILabel;
import dharma.dynamic_uix.element.DUINumberBox;
import dharma.dynamic_uix.element.DUISeekBar;
import dharma.dynamic_uix.element.DUITextBox;
import dharma.dynamic_uix.frame.DUIElementFrame;
import dharma.dynamic_uix.frame.DUIRect;
import dharma.dynamic_uix.notification.DUINotificationCenter;
import dharma.dynamic_uix.notification.DUINotificationListner;
import dharma.dynamic_uix.prelog.DUIPreLogsActivity;
import dharma.dynamic_uix.prelog.PreviouseLog;
import dharma.dynamic_uix.prelog.UserLogDate;
import dharma.dynamic_uix.screen.DUIScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Registered with the notification center under two names in onCreate and removed in clean(). The
 * TextWatcher callbacks at the end of the class have empty bodies.
 */
public class DUIActivity extends Activity implements DUINotificationListner,TextWatcher {
    /**
     * These flags are static, so every instance shares them. createElementView sets them while
     * views are built, onCreate reads them right after to decide footer visibility, and onPause
     * resets the first two to false.
     */
    static boolean audioEnabled;
    static boolean changeActivityEnabled;
    /**
     * Set by a label with bit 0x10 and reset only in clean(). When true, onCreate relabels the
     * change-activity button.
     */
    static boolean addStatementMode;
    /**
     * Read from the "action type" extra or bundle key, with -1 when missing. It decides whether a
     * footer is built and which options menu is inflated.
     */
    public int actionType;
    /**
     * Null until the first onResume, which replaces it with a new engine each time.
     */
    TextToSpeech tts;
    /**
     * Created only for the gradual exposure and psychology action types. For every other type it
     * and both footer buttons stay null, which is why each use checks for null.
     */
    public RelativeLayout footerLayout;
    public DUIScreen duiScreen = null;
    ActionBar actionBar = null;
    private RelativeLayout mainLayout = null;
    ScrollView scrollView = null;
    ArrayList<DUIButtonView> buttonViews = new ArrayList<DUIButtonView>();
    /**
     * With a value of 1, onPause may post the disappear notification. With 2, the example and
     * previous-log menu items are hidden.
     */
    public int duiScreenPurposeFlag = 1;
    public Button changeActivityBtn = null;
    public Button audioBtn = null;
    /**
     * Rebuilt from scratch on each audio button press.
     */
    String speechText = "";
    public String title = "";
    /**
     * When non-null, back and home navigate through DUIAppCommon.generatePreviousScreen instead of
     * just finishing.
     */
    public String screenIdList = null;
    public ArrayList<String> prevSubIdList = null;

    /**
     * Builds the view for one element by its type id: 1 label, 2 text box, 3 image, 4 button, 7
     * number box, 8 seek bar. Any other id returns null. Each view gets customInit(false, ...)
     * here, a first pass before autolayout; addScreenObjects runs the second pass with true. Text
     * boxes, number boxes and seek bars also post "dui_on_create_notification_with_type" carrying
     * the screen, the activity, the view, and the purpose flag, log constant id and action type as
     * strings.
     */
    static View createElementView(DUIElement element,Activity activity,DUIScreen duiScreen, int purposeFlag, int duiScreenPurposeFlag , int actionType ){
        View view = null;
        switch (element.elementIdentity.elementTypeId){
            case 1: // label
                // The view is built with the application context, while the activity itself is
                // handed to customInit.
                view = DUILabelView.createLabelView((DUILabel)element,activity.getApplicationContext());
                ((DUILabelView)view).customInit(false,activity);
                // text speaker enabled
                if((((DUILabel)element).flag & 4) == 4){
                    // These static flags only ever turn on here. One flagged element anywhere on
                    // the screen is enough to enable the feature until onPause resets it.
                    audioEnabled = true;
                }
                // change activity button enabled
                if((((DUILabel)element).flag & 0x10) == 0x10){
                    // A label with bit 0x10 enables both the change button and its "Add Positive
                    // Statement" text. A text box with bit 1 enables only the change button.
                    changeActivityEnabled = true;
                    addStatementMode = true;
                }
                break;
            case 2: // text box
                view = DUITextBoxView.createButtonView((DUITextBox)element,activity.getApplicationContext());
                ((DUITextBoxView)view).customInit(false,activity,duiScreenPurposeFlag);
                // change activity button enabled
                if ((((DUITextBox)element).flag & 1) == 1){
                    changeActivityEnabled = true;
                }
                // text speaker enabled
                if((((DUITextBox)element).flag & 4) == 4){
                    audioEnabled = true;
                }
                // Keys in this map follow the same layout as the number box and seek bar maps
                // below; only noti_type and function_id differ: 3 and 4 here.
                HashMap<String,Object> diddoneMap = new HashMap<String, Object>();
                diddoneMap.put("noti_type" ,3);
                diddoneMap.put("function_id" ,4);
                diddoneMap.put("log_status",0);
                diddoneMap.put("object" ,duiScreen);
                diddoneMap.put("activity",activity);
                diddoneMap.put("view",view);
                diddoneMap.put("screenPurposeFlag",duiScreenPurposeFlag+"");
                diddoneMap.put("logConstantId",purposeFlag+"");
                diddoneMap.put("action type",actionType+"");
                DUINotificationCenter.getDefaultNotificationCenter().postNotification("dui_on_create_notification_with_type",activity,diddoneMap);
                // The map is emptied right after posting, so a listener must read what it needs
                // during the post call and not keep the map for later.
                diddoneMap.clear();
                break;
            case 4: // button
                // Buttons are the only elements that receive the action type at creation.
                view = DUIButtonView.createButtonView((DUIButton)element,activity.getApplicationContext(),actionType);
                ((DUIButtonView)view).customInit(false,activity);
                ((DUIButtonView)view).setBackgroundResource(R.drawable.transperent_rounded_corner_bg);
                break;
            case 3: // image
                view = DUIImageView.createImageView((DUIImage)element,activity.getApplicationContext());
                ((DUIImageView)view).customInit(false,activity);
                break;
            case 7: // number box
                view = DUINumberBoxView.createButtonView((DUINumberBox)element,activity.getApplicationContext());
                ((DUINumberBoxView)view).customInit(false,activity,duiScreenPurposeFlag);
                // Same keys as the text box map, with noti_type 6 and function_id 8.
                HashMap<String,Object> diddoneNumberBoxElementMap = new HashMap<String, Object>();
                diddoneNumberBoxElementMap.put("noti_type" ,6);
                diddoneNumberBoxElementMap.put("function_id",8) ;
                diddoneNumberBoxElementMap.put("log_status",0);
                diddoneNumberBoxElementMap.put("object",duiScreen);
                diddoneNumberBoxElementMap.put("activity",activity);
                diddoneNumberBoxElementMap.put("view",view);
                diddoneNumberBoxElementMap.put("screenPurposeFlag",duiScreenPurposeFlag+"");
                diddoneNumberBoxElementMap.put("logConstantId",purposeFlag+"");
                diddoneNumberBoxElementMap.put("action type",actionType+"");
                DUINotificationCenter.getDefaultNotificationCenter().postNotification("dui_on_create_notification_with_type",activity,diddoneNumberBoxElementMap);
                diddoneNumberBoxElementMap.clear();
                break;
            case 8: // seek bar
                view = DUISeekBarView.createSeekBarView((DUISeekBar) element,activity.getApplicationContext());
                ((DUISeekBarView)view).customInit(false,activity,duiScreenPurposeFlag);
                // Same keys again, with noti_type 7 and function_id 9.
                HashMap<String,Object> diddoneSeekBoxElementMap = new HashMap<String, Object>();
                diddoneSeekBoxElementMap.put("noti_type" ,7);
                diddoneSeekBoxElementMap.put("function_id" , 9);
                diddoneSeekBoxElementMap.put("log_status",0);
                diddoneSeekBoxElementMap.put("object",duiScreen);
                diddoneSeekBoxElementMap.put("activity",activity);
                diddoneSeekBoxElementMap.put("view",view);
                diddoneSeekBoxElementMap.put("screenPurposeFlag",duiScreenPurposeFlag+"");
                diddoneSeekBoxElementMap.put("logConstantId",purposeFlag+"");
                diddoneSeekBoxElementMap.put("action type",actionType+"");
                DUINotificationCenter.getDefaultNotificationCenter().postNotification("dui_on_create_notification_with_type",activity,diddoneSeekBoxElementMap);
                diddoneSeekBoxElementMap.clear();
                break;
        }
        return view;
    }

    /**
     * Static so that other screens can reuse it. It returns null when the screen has no object
     * list; otherwise it returns a map whose "main_layout_height" entry holds the height it set.
     * Pass one creates and places every view, then autolayout runs, then pass two re-inits each
     * view and grows the layout to fit the lowest element. The mainLayout must already have a
     * parent, because its existing LayoutParams are changed at the end.
     */
    public static HashMap<String,Object> addScreenObjects(Activity activity, DUIScreen duiScreen, RelativeLayout mainLayout ,int purposFlag, int duiScreenPurposeFlag ,int actionType ){
        ArrayList<DUIElement> objectsArray = duiScreen.getObjectsList();
        if(objectsArray == null){
            return null;
        }

        // Read before any views are added. When called from onCreate no layout pass has run yet,
        // so this is normally 0 and the final height comes from the element frames.
        int mainLayoutHeight = mainLayout.getHeight();

        //  creating elements and adding to mainLayout
        for(int i=0;i<objectsArray.size();i++){
            DUIElement currentElement = objectsArray.get(i);
            View view = createElementView(currentElement,activity,duiScreen,purposFlag,duiScreenPurposeFlag,actionType);
            // Keeps the element's own view, not the seek bar wrapper, so pass two can cast it back
            // to its element view class.
            currentElement.viewReference = view;

            // preparing layout parameters of current elements...
            DUIRect rect = (currentElement.frame.getFrameRect());
            RelativeLayout.LayoutParams params = getViewParam(rect);
            // ((traitActionId % 999) * 10) XORed with levelId*10+7, subLevelId*10+5, screenId*10+3
            // and elementId+2. For example, traitActionId 1000, level 1, sub-level 0, screen 2 and
            // element 3 give 10 ^ 17 ^ 5 ^ 23 ^ 5 = 12.
            view.setId((duiScreen.getScreenIdentityInfo().getTraitActionId() % 999) * 10  ^ (duiScreen.getScreenIdentityInfo().getLevelId() * 10 + 7 )   ^   (duiScreen.getScreenIdentityInfo().getSubLevelId() * 10 + 5) ^ (duiScreen.getScreenIdentityInfo().getScreenId() * 10 + 3) ^  (currentElement.elementIdentity.elementId + 2));

            // seek bar views are added through their wrapping layout
            if(currentElement.elementIdentity.elementTypeId == 8){
                // The wrapping layout is what gets added and placed with the frame's params, while
                // viewReference still holds the seek bar view.
                view = ((DUISeekBarView)view).relLayout;
            }
            mainLayout.addView(view,params);
        }

        // Runs only after every view is attached. The list is fetched again and pass two reads the
        // frames after this step.
        DUIElementFrame.performAutolayouting(duiScreen,activity,duiScreenPurposeFlag);

        objectsArray = duiScreen.getObjectsList();
        // The height grows only when an element reaches below the lowest bottom seen so far, and
        // then it becomes that bottom plus 44. Starting from 0 with bottoms 300 and 520, it goes
        // to 344 and then to 564. If no element reaches below the start value, the height is left
        // unchanged.
        int maxBottomY = mainLayoutHeight;
        for(int i=0;i<objectsArray.size();i++){
            DUIElement currentElement = objectsArray.get(i);
            View view = (View)currentElement.viewReference;
            if(view != null){
                switch (currentElement.elementIdentity.elementTypeId){
                    case 1: // label
                        ((DUILabelView)view).customInit(true,activity);
                        break;
                    case 4: // button
                        ((DUIButtonView)view).customInit(true,activity);
                        break;
                    case 2: // text box
                        ((DUITextBoxView)view).customInit(true,activity,duiScreenPurposeFlag);
                        break;
                    case 3: // image
                        ((DUIImageView)view).customInit(true,activity);
                        break;
                    case 7: // number box
                        ((DUINumberBoxView)view).customInit(true,activity,duiScreenPurposeFlag);
                        break;
                    case 8: // seek bar
                        ((DUISeekBarView)view).customInit(true,activity,duiScreenPurposeFlag);
                        break;
                }
            }

            DUIRect rect = (currentElement.frame.getFrameRect());
            // An element's bottom is its frame y plus its height; for y 480 and height 40 that is
            // 520.
            int bottomYOfElement = rect.getY() + rect.getHeight();
            if (maxBottomY < bottomYOfElement) {
                mainLayoutHeight = bottomYOfElement;
                mainLayoutHeight += 44;
                maxBottomY = bottomYOfElement;
            }
        }
        //set height for mainlayout..
        mainLayout.getLayoutParams().height = mainLayoutHeight;
        HashMap<String,Object> returnValue = new HashMap<String,Object>();
        returnValue.put("main_layout_height",mainLayoutHeight);
        return returnValue;
    }

    /**
     * Called from onDestroy. It drops the screen, empties both layouts, unregisters both notifiers
     * so posts no longer reach this destroyed instance, and clears addStatementMode. duiScreen is
     * null afterwards, so nothing may use it once this has run.
     */
    private void clean(){
        duiScreen.clean();
        duiScreen = null;
        speechText = "";
        mainLayout.removeAllViews();
        scrollView.removeAllViews();
        DUINotificationCenter.getDefaultNotificationCenter().removeNotifier("dui_for_starting_activity",this);
        DUINotificationCenter.getDefaultNotificationCenter().removeNotifier("dui_for_hide_keyboard",this);
        addStatementMode = false;
    }

    /**
     * The label takes the text box's references rather than copies. Setting the type id to 1 on
     * the shared elementIdentity therefore also changes the identity object the text box held.
     */
    private void convertTextboxToLabel(DUILabel dLabel , DUIElement dElement)
    {
        dLabel.cornerRadius = dElement.cornerRadius;
        dLabel.elementIdentity=dElement.elementIdentity;
        dLabel.flag = ((DUITextBox)dElement).flag;
        dLabel.frame = dElement.frame;
        dLabel.objectGeneralProperties = dElement.objectGeneralProperties;
        dLabel.textContentInfo = ((DUITextBox)dElement).textContentInfo;
        dLabel.viewReference = ((DUITextBox)dElement).viewReference;
        // element type label
        dLabel.elementIdentity.elementTypeId = 1;
    }

    /**
     * Builds the view tree as container → optional bottom footer → scroll view → mainLayout, and
     * sets the container as the content view. It must run before addScreenObjects, which needs
     * mainLayout attached to the scroll view. The fixed ids exist so RelativeLayout rules such as
     * ABOVE and ALIGN_BASELINE can refer to the views.
     */
    @SuppressLint({"SetTextI18n", "ResourceType"})
    private void genericOnCreateActions(){
        // creating container layout holding the footer and the scroll view...
        RelativeLayout containerLayout = new RelativeLayout(getApplicationContext());
        containerLayout.setBackgroundResource(R.drawable.app_bg);
        // creating scroll view as per requirement
        scrollView = new ScrollView(getApplicationContext());
        scrollView.setId(1000);
        RelativeLayout.LayoutParams scrollParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        // Only these two action types get a footer. Everywhere else the footer and both buttons
        // stay null.
        if(actionType == LifeLiteral.GRADUAL_EXPOSURE_TYPE || (actionType == LifeLiteral.PSYCHOLOGY_TYPE)){
            footerLayout =  new RelativeLayout(getApplicationContext());
            footerLayout.setId(1500);
            footerLayout.setBackgroundColor(Color.BLACK);
            footerLayout.setPadding(5,5,5,5);
            RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            footerLayout.setLayoutParams(footerParams);
            changeActivityBtn = new Button(getApplicationContext());
            audioBtn =  new Button(getApplicationContext());
            changeActivityBtn.setId(1100);
            audioBtn.setId(1200);
            RelativeLayout.LayoutParams changeActParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            changeActParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            changeActivityBtn.setLayoutParams(changeActParam);
            changeActivityBtn.setAllCaps(false);
            changeActivityBtn.setText("Change Activity");

            changeActivityBtn.setBackgroundResource(R.drawable.transperent_rounded_corner_bg);

            footerLayout.addView(changeActivityBtn);

            // A 90 by 90 pixel button on the right, baseline-aligned with the change-activity
            // button.
            RelativeLayout.LayoutParams audioParams = new RelativeLayout.LayoutParams(90,90);
            audioParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            audioParams.addRule(RelativeLayout.ALIGN_BASELINE,changeActivityBtn.getId());
            audioBtn.setLayoutParams(audioParams);
            audioBtn.setBackgroundResource(R.drawable.play);
            footerLayout.addView(audioBtn);

            containerLayout.addView(footerLayout);
            // Keeps the scrolling content above the footer instead of under it, with an 8 pixel
            // top gap.
            scrollParam.addRule(RelativeLayout.ABOVE,footerLayout.getId());
            scrollParam.setMargins(0,8,0,0);
        }

        scrollView.setLayoutParams(scrollParam);
        scrollView.setBackgroundResource(R.drawable.app_bg);
        // creating main relative layout on which all the screen element will be created.
        RelativeLayout mainLayout = new RelativeLayout(getApplicationContext());
        mainLayout.setBackgroundColor(Color.TRANSPARENT);
        // add main layout into scrollview
        this.mainLayout = mainLayout;
        scrollView.addView(mainLayout);
        // Lets the scroll view take focus before any of its descendants.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        // add scroll view into container layout
        containerLayout.addView(scrollView);
        // set container layout as content view
        setContentView(containerLayout);
    }
    /**
     * For action types other than physical and food, shows the previous-logs item only when at
     * least one log date exists for this trait, action, level and sub-level. For physical and food
     * types the item keeps its visibility from the menu resource.
     */
    private void getPrevLog(MenuItem prevLogItem) {
        if (actionType != LifeLiteral.PHYSICAL_TYPE && actionType != LifeLiteral.FOOD_TYPE) {
            ArrayList<UserLogDate> temp = PreviouseLog.getLogDatesArray(getApplicationContext(),
                    duiScreen.getScreenIdentityInfo().getTraitId(),
                    duiScreen.getScreenIdentityInfo().getTraitActionId(),
                    duiScreen.getScreenIdentityInfo().getLevelId(),
                    duiScreen.getScreenIdentityInfo().getSubLevelId()
            );

            prevLogItem.setVisible(temp.size() > 0);
        }
    }

    /**
     * Places a view absolutely inside a RelativeLayout by using the frame's x and y as left and
     * top margins. A rect at (20, 100) sized 200 by 40 gives 200 by 40 params with margins 20 and
     * 100.
     */
    public static RelativeLayout.LayoutParams getViewParam(DUIRect rect){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rect.getWidth() , rect.getHeight());
        params.leftMargin = rect.getX();
        params.topMargin = rect.getY();
        return  params;
    }
    /**
     * Hides the soft keyboard only when some view has focus, using that view's window token.
     */
    private void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive())
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    private void screenTypeBasedViewDidLoadActions() {
        // Passes -1 as the log constant id, which reaches the create notifications as the string
        // "-1".
        addScreenObjects(this,duiScreen, mainLayout,-1,duiScreenPurposeFlag,actionType);
    }

    /**
     * On each finger-down, if an EditText has focus and the touch lands outside its visible rect,
     * the keyboard is hidden and the field loses focus. A touch inside keeps its cursor visible.
     * The event is still passed to super, so normal dispatch goes on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if ( v instanceof EditText) {
                EditText w = (EditText) v;
                Rect outRect = new Rect();
                w.getGlobalVisibleRect(outRect);
                // Despite its name, this is true when the touch falls outside the focused field.
                Boolean isKeyboardOpen = !outRect.contains((int)ev.getRawX(), (int)ev.getRawY());
                if(isKeyboardOpen){
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(w.getWindowToken(), 0);
                    w.clearFocus();
                }
                else {
                    w.setCursorVisible(!isKeyboardOpen);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("SetTextI18n")
    public void displayPermitAmount(int res,int screenId){
        ArrayList<DUIElement> objectsArray = duiScreen.getObjectsList();
        for(int i=0;i<objectsArray.size();i++){
            DUIElement currentElement = objectsArray.get(i);
            if(currentElement.elementIdentity.elementId == screenId + 2){
                DUITextBoxView textBoxView = (DUITextBoxView) currentElement.viewReference;
                textBoxView.setText(""+res);
            }
        }
    }
    @Override
    public void onBackPressed() {
        // The default back handling runs first. When screenIdList is set, the previous screen is
        // then generated from this screen's identity.
        super.onBackPressed();
        if(screenIdList != null){
            DUIAppCommon.generatePreviousScreen(duiScreen.getScreenIdentityInfo().getTraitId(),
                    duiScreen.getScreenIdentityInfo().getTraitActionId(),duiScreen.getScreenIdentityInfo().getLevelId(),
                    duiScreen.getScreenIdentityInfo().getSubLevelId(),duiScreenPurposeFlag,screenIdList,this,actionType,prevSubIdList);
        }else{
            finish();
        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restore path: the databases are set up again and the screen is rebuilt from the saved
        // ids, with -1 for any missing key. The keys must match those written in
        // onSaveInstanceState.
        if(savedInstanceState != null){
            DUIAppCommon.initDatabases(getApplicationContext());
            int traitId = savedInstanceState.getInt("traitId",-1);
            int actionId = savedInstanceState.getInt("actionId",-1);
            int screenId = savedInstanceState.getInt("screenId",-1);
            int levelId = savedInstanceState.getInt("levelId",-1);
            int subLevelId = savedInstanceState.getInt("subLevelId",-1);
            actionType = savedInstanceState.getInt("action type",-1);
            duiScreenPurposeFlag = savedInstanceState.getInt("screenPurposeFlag",-1);
            screenIdList = savedInstanceState.getString("screenIdList",null);
            prevSubIdList = savedInstanceState.getStringArrayList("prevSubIdList");
            DUIScreen tempDuiScreen = new DUIScreen();
            tempDuiScreen.fillData(traitId,actionId,screenId,levelId,subLevelId,tempDuiScreen,this);
            duiScreen = tempDuiScreen;
        }else{
            Intent intent = getIntent();
            int duiScreenPurposeFlagLocal = intent.getIntExtra("screenPurposeFlag",-1);
            actionType = intent.getIntExtra("action type",-1);
            duiScreenPurposeFlag = duiScreenPurposeFlagLocal;
            screenIdList = intent.getStringExtra("screenIdList");
            prevSubIdList = intent.getStringArrayListExtra("prevSubIdList");
            // Fresh path: the screen is handed over through a static slot, so the caller must fill
            // DUIAppCommon.duiScreen_common before starting this activity. The slot is emptied so
            // no later screen picks it up.
            this.duiScreen = DUIAppCommon.duiScreen_common;
            DUIAppCommon.duiScreen_common = null;
        }
        // Runs before any view is built, so text boxes with bit 0x20 are created as label views by
        // createElementView.
        for(int i=0;i<duiScreen.getObjectsList().size();i++){
            // text boxes flagged to be shown as labels are replaced by labels
            if(duiScreen.getObjectsList().get(i).elementIdentity.elementTypeId == 2 ) {
                if((((DUITextBox)duiScreen.getObjectsList().get(i)).flag & 0x20) == 0x20){
                    DUILabel dLabel = new DUILabel();
                    convertTextboxToLabel(dLabel,duiScreen.getObjectsList().get(i));
                    duiScreen.getObjectsList().set(i,dLabel);
                }
            }
        }
        // Registered before any post in this class, and removed again in clean().
        DUINotificationCenter.getDefaultNotificationCenter().addNotifier("dui_for_starting_activity",this);
        DUINotificationCenter.getDefaultNotificationCenter().addNotifier("dui_for_hide_keyboard",this);
        // Must come before setContentView in genericOnCreateActions, since window features cannot
        // be requested once content is set.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        actionBar = getActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // If the action lookup throws, the title keeps its previous value, "" on a fresh instance.
        try {
            LifeAction life_action =new LifeAction(duiScreen.getScreenIdentityInfo().getTraitActionId(), 1);
            title = life_action.getDisplayName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<LifeGameLevel> gameActionLevelList = LifeUser.getGameLevels(duiScreen.getScreenIdentityInfo().getTraitId(),duiScreen.getScreenIdentityInfo().getTraitActionId());
        // Level ids are used as 1-based indexes here: level 1 reads entry 0. When levels exist,
        // the level name replaces the action name.
        if(gameActionLevelList.size() > 0){
            LifeGameLevel game =gameActionLevelList.get(duiScreen.getScreenIdentityInfo().getLevelId() - 1);
            title = game.getLevelName();
        }

        actionBar.setTitle(title);

        //building layout...
        genericOnCreateActions();
        screenTypeBasedViewDidLoadActions();

        // The static flags now reflect the elements just built. INVISIBLE hides a button but keeps
        // its space in the footer.
        if(!audioEnabled){
            if(audioBtn != null){
                audioBtn.setVisibility(View.INVISIBLE);
            }
        }
        if(!changeActivityEnabled){
            if(changeActivityBtn != null){
                changeActivityBtn.setVisibility(View.INVISIBLE);
            }
        }
        // The footer is removed from the layout only when neither feature is enabled.
        if((!audioEnabled && !changeActivityEnabled)){
            if(footerLayout != null) {
                footerLayout.setVisibility(View.GONE);
            }
        }

        if(addStatementMode && changeActivityBtn != null){
            changeActivityBtn.setText("Add Positive Statement");
        }

        if(audioBtn != null) {
            // Joins, with no separator, the text of every label and text box that has bit 4 set.
            // It then toggles playback: it stops speech and shows the play icon if the engine is
            // speaking, otherwise it speaks with QUEUE_FLUSH and shows the stop icon.
            audioBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<DUIElement> objectList = duiScreen.getObjectsList();
                    speechText = "";
                    for (int i = 0; i < objectList.size(); i++) {
                        DUIElement element = objectList.get(i);
                        switch (element.elementIdentity.elementTypeId) {
                            case 1: // label
                                int labelFlag = ((DUILabel) element).flag;
                                // text speaker enabled
                                if ((labelFlag & 4) != 0) {
                                    speechText = speechText.concat(((DUILabel) element).textContentInfo.text);
                                }
                                break;
                            case 2: // text box
                                int textBoxFlag = ((DUITextBox) element).flag;
                                // text speaker enabled
                                if ((textBoxFlag & 4) != 0) {
                                    speechText = speechText.concat(((DUITextBox) element).textContentInfo.text);
                                }
                                break;
                        }
                    }
                    if (tts.isSpeaking()) {
                        tts.stop();
                        audioBtn.setBackgroundResource(R.drawable.play);
                    } else {
                        tts.speak(speechText, TextToSpeech.QUEUE_FLUSH, null);
                        audioBtn.setBackgroundResource(R.drawable.stop);
                    }

                }
            });
        }


        if(changeActivityBtn != null) {
        // Builds the intent for the custom create screen from this screen's identity and posts it.
        // onNotificationRecieved on the instance named in the map then starts it and finishes this
        // activity.
        changeActivityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent =new Intent(getApplicationContext(),DUICustomCreateActivity.class);
                intent.putExtra("title",title);
                intent.putExtra("traitId",duiScreen.getScreenIdentityInfo().getTraitId());
                intent.putExtra("actionId",duiScreen.getScreenIdentityInfo().getTraitActionId());
                intent.putExtra("screenId",duiScreen.getScreenIdentityInfo().getScreenId());
                intent.putExtra("levelId",duiScreen.getScreenIdentityInfo().getLevelId());
                intent.putExtra("subLevelId",duiScreen.getScreenIdentityInfo().getSubLevelId());
                intent.putExtra("actionType",actionType);
                intent.putExtra("screenPurposeFlag",duiScreenPurposeFlag);
                intent.putExtra("screenIdList",screenIdList);
                HashMap<String,Object> userInfoMap = new HashMap<>();
                userInfoMap.put("intent",intent);
                userInfoMap.put("activity",DUIActivity.this);
                DUINotificationCenter.getDefaultNotificationCenter().postNotification("dui_for_starting_activity",null,userInfoMap);
                userInfoMap.clear();
            }
        });
        }
        // Any touch on the scroll view clears focus from whichever descendant holds it. Returning
        // false lets the scroll view keep handling the touch.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                HashMap<String,Object> tempMap = new HashMap<String, Object>();
                tempMap.put("activity",DUIActivity.this);
                View focusedView = view.findFocus();
                if (focusedView != null){
                    focusedView.clearFocus();
                }
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Physical and food types get the bottom bar menu; every other type gets the mind action
        // menu.
        if (actionType == LifeLiteral.PHYSICAL_TYPE || actionType == LifeLiteral.FOOD_TYPE) {
            menuInflater.inflate(R.menu.bottom_bar_items, menu);
        } else {
            menuInflater.inflate(R.menu.mind_action_items, menu);
        }

        MenuItem exampleItem = menu.findItem(R.id.bt_example);
        MenuItem prevLogItem = menu.findItem(R.id.bt_previous_logs);
        MenuItem collapseItem = menu.findItem(R.id.collapse);

        // Purpose flag 2 hides example and previous logs. Otherwise, a screen without menu text
        // hides example and collapse, and one with menu text shows example only when hasExample is
        // set. This branch uses exampleItem without a null check, so both menus must contain
        // bt_example.
        if (duiScreenPurposeFlag == 2) {
            if (exampleItem != null){
                exampleItem.setVisible(false);
            }

            if (prevLogItem != null){
                prevLogItem.setVisible(false);
            }
        } else{
            if (!duiScreen.hasMenuTxt){
                exampleItem.setVisible(false);
                if (collapseItem != null){
                    collapseItem.setVisible(false);
                }
            }else {
                if (duiScreen.hasExample) {
                    exampleItem.setVisible(true);
                }
            }

            getPrevLog(prevLogItem);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // The speech engine is stopped and shut down before clean() drops the screen and
        // unregisters the notifiers.
        super.onDestroy();
        if(tts != null) {
            tts.stop();
            tts.shutdown();
        }
        clean();
    }

    @Override
    public void onNotificationRecieved(String notyName, Object sender, HashMap<String, Object> userInfoMap) {
        if("dui_for_starting_activity".equals(notyName)){
            Activity sendertActivity =  (Activity) userInfoMap.get("activity");
            if(this == sendertActivity) {
                this.startActivity((Intent) userInfoMap.get("intent"));
                if (duiScreen.getScreenIdentityInfo().getTraitActionId() == 73106) {
                    overridePendingTransition(0, 0);
                }
                sendertActivity.finish();
            }
        }
        else if("dui_for_hide_keyboard".equals(notyName)){
            Activity sendertActivity =  (Activity) userInfoMap.get("activity");
            if(this == sendertActivity){
                hideKeyboard(this);
            }
        }
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A final copy of the field, captured for the intents built below.
        final String title = this.title;
        int id = item.getItemId();
        switch (id) {
            case R.id.bt_example:
                LifeAction action = new LifeAction(duiScreen.getScreenIdentityInfo().getTraitActionId(), 1);
                String fileName = null;
                try {
                    // The example page name is the action's example file name plus ".html". If the
                    // lookup throws, the "fileName" extra is null.
                    fileName = action.getActionExampleFileName(duiScreen.getScreenIdentityInfo().getTraitId(),duiScreen.getScreenIdentityInfo().getScreenId()) + ".html";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent example = new Intent(this, DisplayHtmlActivity.class);
                example.putExtra("title",title);
                example.putExtra("fileName",fileName);
                startActivity(example);
                return true;

            case R.id.bt_previous_logs:
                Intent preLogs = new Intent(this, DUIPreLogsActivity.class);
                preLogs.putExtra("title", title);
                preLogs.putExtra("traitId", duiScreen.getScreenIdentityInfo().getTraitId());
                preLogs.putExtra("actionId", duiScreen.getScreenIdentityInfo().getTraitActionId());
                preLogs.putExtra("screenId", duiScreen.getScreenIdentityInfo().getScreenId());
                preLogs.putExtra("levelId", duiScreen.getScreenIdentityInfo().getLevelId());
                preLogs.putExtra("subLevelId", duiScreen.getScreenIdentityInfo().getSubLevelId());
                preLogs.putExtra("action type",actionType);
                startActivity(preLogs);
                return true;

            case android.R.id.home:
                // Home does the same as back, but without the default back handling.
                if(screenIdList != null){
                    DUIAppCommon.generatePreviousScreen(duiScreen.getScreenIdentityInfo().getTraitId(),
                            duiScreen.getScreenIdentityInfo().getTraitActionId(),
                            duiScreen.getScreenIdentityInfo().getLevelId(),
                            duiScreen.getScreenIdentityInfo().getSubLevelId(),
                            duiScreenPurposeFlag, screenIdList,this,actionType,prevSubIdList);
                }
                else
                    finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        // Speech stops and the icon goes back to play, and the static flags are cleared for the
        // next screen.
        super.onPause();
        if(tts != null) {
            tts.stop();
            if(audioBtn != null){
                audioBtn.setBackgroundResource(R.drawable.play);
            }
        }
        audioEnabled =false;
        changeActivityEnabled = false;
        // Only purpose flag 1 posts the disappear notification, and only when logging is allowed
        // for this trait and action; otherwise it returns early. Unlike the create maps, this map
        // is not cleared after posting.
        if (this.duiScreenPurposeFlag == 1) {
            if(!PreviouseLog.checkForCanLogUserData(duiScreen.getScreenIdentityInfo().getTraitId(),duiScreen.getScreenIdentityInfo().getTraitActionId(), getApplicationContext())){
                return;
            }
            HashMap<String,Object> willDisapperMap = new HashMap<String, Object>();
            willDisapperMap.put("noti_type" ,5);
            willDisapperMap.put("function_id" ,5);
            willDisapperMap.put("object" ,duiScreen);
            willDisapperMap.put("activity",DUIActivity.this);
            willDisapperMap.put("view",DUIActivity.this);
            willDisapperMap.put("log_status",0);
            willDisapperMap.put("screenPurposeFlag",duiScreenPurposeFlag+"");
            willDisapperMap.put("action type",actionType+"");
            DUINotificationCenter.getDefaultNotificationCenter().postNotification("dui_on_disappears_notification_with_type",DUIActivity.this,willDisapperMap);
        }
    }

    @Override
    public void onResume() {
        // Each resume shuts down any previous engine and makes a new one. The US locale, pitch 0.9
        // and rate 0.9 are applied in the init callback without checking its status.
        super.onResume();
        if(tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                tts.setLanguage(Locale.US);
                tts.setPitch(0.9f); // set pitch level
                tts.setSpeechRate(0.9f); // set speech speed rate
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes exactly the keys that onCreate's restore path reads, "action type" included.
        super.onSaveInstanceState(outState);
        outState.putInt("traitId", duiScreen.getScreenIdentityInfo().getTraitId());
        outState.putInt("actionId", duiScreen.getScreenIdentityInfo().getTraitActionId());
        outState.putInt("screenId", duiScreen.getScreenIdentityInfo().getScreenId());
        outState.putInt("levelId", duiScreen.getScreenIdentityInfo().getLevelId());
        outState.putInt("subLevelId", duiScreen.getScreenIdentityInfo().getSubLevelId());
        outState.putInt("screenPurposeFlag", duiScreenPurposeFlag);
        outState.putString("screenIdList", screenIdList);
        outState.putInt("action type",actionType);
        outState.putStringArrayList("prevSubIdList",prevSubIdList);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    protected void onStart() {
        super.onStart();

        SharedPreferences pref = getSharedPreferences("START_TIME", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        long timePassed = pref.getLong("TEMP_VAL1", -1);
        long startIsTaken = pref.getLong("TEMP_VAL2", 0);
        long startTime = pref.getLong("START_TIME", 0);

        // For this trait action id the start is reset to now and the flag is set to 1, whatever
        // was stored before.
        if (duiScreen.getScreenIdentityInfo().getTraitActionId() == 73106) {
            startTime = System.currentTimeMillis();
            editor.putLong("START_TIME", startTime);
            editor.putLong("TEMP_VAL1", timePassed);
            editor.putLong("TEMP_VAL2", 1);
        } else {
            if (timePassed == -1) {
                startTime = System.currentTimeMillis();
                timePassed = 0;
                editor.putLong("START_TIME", startTime);
                editor.putLong("TEMP_VAL1", timePassed);
                editor.putLong("TEMP_VAL2", startIsTaken);
            } else {
                // resume: shift the start back by the time already passed
                if (startIsTaken == 1) {
                    startTime = System.currentTimeMillis() - timePassed;
                }
                editor.putLong("START_TIME", startTime);
                editor.putLong("TEMP_VAL1", timePassed);
                // A resume clears the flag, so the next stop takes the elapsed time. Otherwise it is
                // set to 1, so the stop of the screen this one replaced leaves the timer running.
                editor.putLong("TEMP_VAL2", startIsTaken == 1 ? 0 : 1);
            }
        }
        editor.commit();
    }

    @SuppressLint("ApplySharedPref")
    @Override
    protected void onStop() {
        super.onStop();

        SharedPreferences pref = getSharedPreferences("START_TIME", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        long timePassed = pref.getLong("TEMP_VAL1", -1);
        long startIsTaken = pref.getLong("TEMP_VAL2", 0);
        long startTime = pref.getLong("START_TIME", 0);

        if (startIsTaken == 0) {
            timePassed = System.currentTimeMillis() - pref.getLong("START_TIME", 0);
            startIsTaken = 1;
            editor.putLong("START_TIME", startTime);
            editor.putLong("TEMP_VAL1", timePassed);
            editor.putLong("TEMP_VAL2", startIsTaken);
        } else {
            editor.putLong("START_TIME", startTime);
            editor.putLong("TEMP_VAL1", timePassed);
            editor.putLong("TEMP_VAL2", 0);
        }
        editor.commit();
    }

    /**
     * The three TextWatcher callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
