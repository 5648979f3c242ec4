/*
 * Lets the user write a statement for action 9003 or 4002 and stores it along with how long the
 * screen was open. onCreate reads traitId, actionId, title and actionType from the launching
 * intent or from the saved bundle. It then sets up the action bar and views, fills the prompt
 * through setScreenView, records startTime and wires the listeners. Pressing done trims the input.
 * Non-empty text first goes through timeCalculation, which saves an action-done record and keeps
 * the returned logId; that logId then goes with the statement to the LifeGames call chosen by
 * actionId. Empty text opens a one-button dialog instead.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dralera.database.LifeActionDone;
import com.dralera.database.LifeGames;
import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.database.games.LifeGameEncouragingStatementsGame;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class MindActionStatementActivity extends Activity {

    TextView statement1Text;
    TextView statement2Text;
    EditText statementInput;
    Button doneButton;
    int traitId;
    int actionId;
    String title;
    int actionType;

    String statementText;

    long startTime;
    long endTime;
    long durationSeconds;

    /**
     * Starts at 0 and is replaced by the id that addActionDone returns. If that call throws, the
     * statement update receives the old value.
     */
    int logId = 0;

    ArrayList<LifeGameEncouragingStatementsGame> statements;

    /**
     * Set only for action 4002, from the first fetched statement, and sent only in the 4002
     * update.
     */
    int textId;


    @SuppressLint("ClickableViewAccessibility")
    private void setListener(){
        // dispatchTouchEvent clears focus on any touch outside the box, so each touch inside
        // restores the cursor and focus. Returning false lets the EditText still handle the touch
        // itself.
        statementInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.performClick();
                statementInput.setCursorVisible(true);
                statementInput.setFocusable(true);
                statementInput.setFocusableInTouchMode(true);
                return false;
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SyntheticAccessor")
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty.
                statementText = statementInput.getText().toString().trim();

                if(!statementText.isEmpty()){

                    // Must run before either update, because it sets the logId that both of them
                    // pass.
                    timeCalculation();

                    // Any actionId other than 9003 or 4002 still saves the action-done record and
                    // closes, but stores no text.
                    if(actionId == 9003) {

                        LifeGames.
                                updateUserEnteredpositiveSelfStatementDetails
                                        (logId, traitId, actionId, statementText);
                    }
                    else if(actionId == 4002){
                        LifeGames.
                                updateUserEnteredEncouragingStatementDetails
                                        (logId, traitId, actionId, textId, statementText);
                    }
                    finish();
                } else{
                    Dialog dialog= new SingleButtonDialog(MindActionStatementActivity.this,
                            "Please fill in the textboxes to proceed.",true);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
                    // Not cancelable, so the dialog closes only through its own button.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        });
    }

    private void setScreenView(){
        if(actionId == 4002){
            // Only element 0 of the result is read, so the query must return at least one item or
            // get(0) throws.
            statements = LifeGames.getEncouragingStatementItems(actionId, 1);
            textId = statements.get(0).getTextId();
            String statementText1 = statements.get(0).getText1();
            String statementText2 = statements.get(0).getText2();
            statement1Text.setVisibility(View.VISIBLE);
            statement1Text.setTextColor(getResources().getColor(R.color.app_trait_progress_color));
            statement1Text.setText(statementText1);
            statement2Text.setText(statementText2);
        }else if(actionId == 9003){
            // For 9003 the first text view is removed and fixed instructions go in the second.
            // Other ids leave both views as the layout defines them.
            statement1Text.setVisibility(View.GONE);
            statement2Text.setText("Write down one positive about yourself which you believe in and" +
                    " think about facts which support the same. Write a different one each time you " +
                    "carryout this action.");
        }
    }

    private void timeCalculation(){
        endTime = System.currentTimeMillis();

        // Integer division truncates. For example, 65,400 ms elapsed gives 65 seconds.
        durationSeconds = (endTime - startTime) / (1000 );

        //add in actionDone database
        LifeTimestamp stamp = new LifeTimestamp();

        int weekDay = stamp.getWeekDay(stamp.get(Calendar.DAY_OF_WEEK));
        LifeActionDone actionDone = new LifeActionDone(actionId, -1,  durationSeconds,
                LifeLiteral.SECOND_UNIT, stamp, weekDay);
        LifeUser user = new LifeUser();
        // A failure is only printed, and the screen still continues to the update and finish.
        try {
            logId = user.addActionDone(actionDone, -1);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    //Hide the keyboard if user clicks outside edittext
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Checked only on ACTION_DOWN, so this runs once per gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                EditText edittext = (EditText) v;
                final Rect dialogBounds = new Rect();
                edittext.getGlobalVisibleRect(dialogBounds);

                // Raw coordinates and the global visible rect are both in screen space, so they
                // can be compared directly.
                if (!dialogBounds.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
                    edittext.clearFocus();
                }else{
                    edittext.setCursorVisible(true);
                }
            }
        }

        // The event is always passed on, so the touched view still receives it after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // On a restore these fields are read back from the saved bundle here, before the setup
        // below uses them.
        if(savedInstanceState == null){
            Intent intent = getIntent();
            traitId = intent.getIntExtra("traitId",-1);
            actionId = intent.getIntExtra("actionId",-1);
            title = intent.getStringExtra("title");
            actionType = intent.getIntExtra("actionType",-1);
            // On a fresh start the list is created empty; for action 4002, setScreenView replaces
            // it with the query result.
            if(statements == null){
                statements = new ArrayList<LifeGameEncouragingStatementsGame>();
            }
        } else {
            traitId = savedInstanceState.getInt("traitId");
            actionId = savedInstanceState.getInt("actionId");
            title = savedInstanceState.getString("title");
            actionType = savedInstanceState.getInt("actionType");
        }

        super.onCreate(savedInstanceState);

        // This must come before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        getActionBar().setTitle(title);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

        setContentView(R.layout.activity_mind_action_statement);

        statement1Text = (TextView)findViewById(R.id.statement_1_TV);
        statement2Text = (TextView)findViewById(R.id.statement_2_TV);
        statementInput = (EditText)findViewById(R.id.editText);
        doneButton = (Button)findViewById(R.id.doneButton);


        setScreenView();

        // Taken after the views are filled, so the duration runs from display until done is
        // pressed.
        startTime = System.currentTimeMillis();

        setListener();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Returns true for every item, including ones that are not handled.
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Uses the same keys that onCreate reads back on a restore.
        savedInstanceState.putInt("traitId",traitId);
        savedInstanceState.putInt("actionId", actionId);
        savedInstanceState.putString("title",title);
        savedInstanceState.putInt("actionType", actionType);

    }

}
