/*
 * Collects a user's free-text answers to up to three questions for one trait, action, scenario and
 * category, stores each answer through LifeGames, and records the time spent as a completed action
 * when the user picks Yes or No. onCreate reads the identifiers and question texts from the
 * launching intent or the saved bundle, and every onResume calls setViews, which binds the views,
 * sets hints by categoryId and loads the stored answers for questions 1 to 3 through
 * displaySituationWords. The add buttons insert an answer, query the question again and redisplay
 * it, while the inner adapter's edit and delete dialogs change one stored answer by its sequence
 * id and redisplay the same way. The three per-question item lists and the saveBlocked flag decide
 * whether Yes or No may log the action and leave. When the third question text equals "other",
 * ignoring case, the third question is hidden and a category text field must be filled instead.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralera.database.LifeActionDone;
import com.dralera.database.LifeGames;
import com.dralera.database.LifeUser;
import com.dralera.database.common.LifeLiteral;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.database.games.LifeGameUserEmptinessItems;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * One onClick dispatches on view id for every button, radio button and the category field that
 * setViews registers. The TextWatcher callbacks at the end do nothing.
 */
public class MindActionEmptinessSecActivity extends Activity implements OnClickListener, TextWatcher {
    /**
     * Trait, action, scenario and category ids together select which stored answers LifeGames
     * reads and writes. When an int extra is missing from the intent, these fields are -1.
     */
    int traitId;
    int actionId;
    int actionType;
    /**
     * The third text is compared with "other" in setViews, displaySituationWords and onClick, so
     * it must be non-null once the screen resumes; equalsIgnoreCase on a null reference throws.
     */
    String firstQuestionText, secondQuestionText, thirdQuestionText;
    String title;
    int categoryId, scenarioId;
    /**
     * Text of the user-specified category. In "other" mode onClick reads it again from
     * specifyOtherEt before each add or save, so this value follows the field rather than the
     * intent.
     */
    String otherCategory;
    /**
     * When true in "other" mode, setViews fills the category field with otherCategory and disables
     * it, so the user can't change the category.
     */
    boolean otherLocked;
    /**
     * Carried through the intent and the saved state, and forwarded on the "other" Yes path.
     */
    boolean secTime;
    Button firstAddBtn, secondAddBtn, thirdAddBtn, recollectBtn;
    TextView firstQuesTv, secQuesTv, thirdQuesTv;
    EditText firstQuesEt, secQuesEt, thirdQuesEt, specifyOtherEt;
    RadioButton yesRadioBtn, noRadioBtn;
    String firstAnswer, secondAnswer, thirdAnswer;
    /**
     * Each answers list runs parallel to its seqIds list: index i in both refers to the same
     * stored item. displaySituationWords fills them newest first, and the adapters hold these same
     * list objects.
     */
    ArrayList<String> firstAnswers = new ArrayList<>();
    ArrayList<Integer> firstSeqIds = new ArrayList<>();
    ArrayList<String> secondAnswers = new ArrayList<>();
    ArrayList<Integer> secondSeqIds = new ArrayList<>();
    ArrayList<String> thirdAnswers = new ArrayList<>();
    ArrayList<Integer> thirdSeqIds = new ArrayList<>();
    /**
     * The latest query result for each question. The Yes and No paths read element 0's answer
     * array, so each list must hold at least one element; setViews loads all three on every
     * resume.
     */
    ArrayList<LifeGameUserEmptinessItems> firstItems = new ArrayList<>();
    ArrayList<LifeGameUserEmptinessItems> secondItems = new ArrayList<>();
    ArrayList<LifeGameUserEmptinessItems> thirdItems = new ArrayList<>();
    /**
     * Reloaded from storage after an edit or delete in the adapter's dialog, then passed to
     * displaySituationWords for the affected question.
     */
    ArrayList<LifeGameUserEmptinessItems> refreshedItems = new ArrayList<>();
    /**
     * Holds only the most recently created adapter. Each RecyclerView keeps its own instance once
     * it is set.
     */
    private MindActionEmptinessAdapter adapter;
    /**
     * Set to 1, 2 or 3 by an add button's branch before inserting, so that insert, query and
     * display all target the same question.
     */
    int questionNumber;
    LinearLayoutManager firstLayoutManager, secondLayoutManager, thirdLayoutManager;
    RecyclerView firstQuesRv, secQuesRv, thirdQuesRv;
    /**
     * startTime is taken in onCreate. Elapsed time is whole seconds by integer division, so
     * 125,700 ms gives 125.
     */
    long startTime, currentTime, elapsedSeconds;
    /**
     * -1 means no action log yet. It is replaced by the id that addActionDone returns and
     * forwarded to the next screen.
     */
    int actionLogId;
    LinearLayout thirdQuesLayout;
    /**
     * 1 makes Yes and No refuse to save. A delete that leaves a question with no answers sets it
     * to 1, and displaySituationWords sets it back to 0 once the required answer lists are
     * non-empty.
     */
    int saveBlocked = 0;
    String etValue1;
    public Activity dialog;

    /**
     * State is read before super.onCreate, from the intent on a first start or from the bundle
     * written by onSaveInstanceState on a re-creation. From the bundle, missing ints default to 0,
     * except actionType, which defaults to -1.
     */
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            traitId = intent.getIntExtra("traitId", -1);
            actionId = intent.getIntExtra("actionId", -1);
            title = intent.getStringExtra("title");
            actionType = intent.getIntExtra("actionType", -1);
            firstQuestionText = intent.getStringExtra("ques1");
            secondQuestionText = intent.getStringExtra("ques2");
            thirdQuestionText = intent.getStringExtra("ques3");
            etValue1 = intent.getStringExtra("et_val");
            categoryId = intent.getIntExtra("categoryId", -1);
            scenarioId = intent.getIntExtra("scenarioId", -1);
            otherCategory = intent.getStringExtra("othercategoryet_val");
            otherLocked = intent.getBooleanExtra("booleanval", false);
            secTime = intent.getBooleanExtra("Sectime", false);
            actionLogId = intent.getIntExtra("logId", -1);
        } else {
            traitId = savedInstanceState.getInt("traitId");
            actionId = savedInstanceState.getInt("actionId");
            title = savedInstanceState.getString("title");
            actionType = savedInstanceState.getInt("actionType", -1);
            firstQuestionText = savedInstanceState.getString("ques1");
            secondQuestionText = savedInstanceState.getString("ques2");
            thirdQuestionText = savedInstanceState.getString("ques3");
            etValue1 = savedInstanceState.getString("et_val");
            categoryId = savedInstanceState.getInt("categoryId");
            scenarioId = savedInstanceState.getInt("scenarioId");
            otherCategory = savedInstanceState.getString("othercategoryet_val");
            otherLocked = savedInstanceState.getBoolean("booleanval");
            secTime = savedInstanceState.getBoolean("Sectime");
            actionLogId = savedInstanceState.getInt("logId");
        }
        // requestWindowFeature must run before any content is set, so it sits between
        // super.onCreate and setContentView; moving it after setContentView throws.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        // Relies on the action bar feature requested just above.
        getActionBar().setTitle(title);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
        setContentView(R.layout.mind_action_emptiness_sec_activity);
        // Baseline for the elapsed seconds that Yes and No log. It isn't saved in the bundle, so
        // re-creating the activity, for example after a rotation, starts the count again.
        startTime = System.currentTimeMillis();
    }

    /**
     * The home arrow just finishes. Answers were already stored on each add, so nothing more is
     * written here.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                MindActionEmptinessSecActivity.this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Keys must match those read in onCreate's else branch. The answers themselves aren't saved
     * here because setViews reloads them from LifeGames on resume.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("traitId", traitId);
        outState.putInt("actionId", actionId);
        outState.putString("title", title);
        outState.putInt("actionType", actionType);
        outState.putString("ques1", firstQuestionText);
        outState.putString("ques2", secondQuestionText);
        outState.putString("ques3", thirdQuestionText);
        outState.putString("et_val", etValue1);
        outState.putInt("categoryId", categoryId);
        outState.putInt("scenarioId", scenarioId);
        outState.putString("othercategoryet_val", otherCategory);
        outState.putBoolean("booleanval", otherLocked);
        outState.putBoolean("Sectime", secTime);
        outState.putInt("logId", actionLogId);
    }

    /**
     * setViews runs on every resume, so views, listeners and answer lists are rebuilt whenever the
     * screen returns, for example after the recollect screen closes.
     */
    protected void onResume() {
        super.onResume();
        setViews();
    }

    /**
     * Attaches a fresh adapter over the given lists to the RecyclerView for questionNumber, makes
     * it visible and clears that question's input field. Numbers other than 1, 2 or 3 change
     * nothing.
     */
    private void addNewSituationItem(ArrayList<String> nAnswers, ArrayList<Integer> nSeqIds, int questionNumber) {
        if (questionNumber == 1) {
            firstQuesRv.setVisibility(View.VISIBLE);
            // A new adapter rather than a change notification makes the RecyclerView bind every
            // row again from the lists' current contents.
            adapter = new MindActionEmptinessAdapter(MindActionEmptinessSecActivity.this, nAnswers, nSeqIds, questionNumber);
            firstQuesRv.setAdapter(adapter);
            firstQuesRv.invalidate();
            firstQuesEt.setText("");
        }
        if (questionNumber == 2) {
            secQuesRv.setVisibility(View.VISIBLE);
            adapter = new MindActionEmptinessAdapter(MindActionEmptinessSecActivity.this, nAnswers, nSeqIds, questionNumber);
            secQuesRv.setAdapter(adapter);
            secQuesRv.invalidate();
            secQuesEt.setText("");
        }
        if (questionNumber == 3) {
            thirdQuesRv.setVisibility(View.VISIBLE);
            adapter = new MindActionEmptinessAdapter(MindActionEmptinessSecActivity.this, nAnswers, nSeqIds, questionNumber);
            thirdQuesRv.setAdapter(adapter);
            thirdQuesRv.invalidate();
            thirdQuesEt.setText("");
        }

    }

    @SuppressLint("SetTextI18n")
    public class MindActionEmptinessAdapter extends RecyclerView.Adapter<MindActionEmptinessAdapter.ViewHolder> {
        ArrayList<String> answerTexts;
        ArrayList<Integer> answerSeqIds;
        int questionType;

        /**
         * Keeps the caller's list objects, not copies, so the clear and refill done in
         * displaySituationWords is exactly what later binds show.
         */
        public MindActionEmptinessAdapter(MindActionEmptinessSecActivity mindActionEmptinessFirstActivity, ArrayList<String> answerTexts1, ArrayList<Integer> answerSeqIds1, int questionType1) {
            answerTexts = answerTexts1;
            answerSeqIds = answerSeqIds1;
            questionType = questionType1;
        }

        @NonNull
        @Override
        public MindActionEmptinessAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds each row view itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.emptiness_adapter_row, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        @SuppressLint("RecyclerView")
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // position is captured by the listeners below, so they act on the row as it was at
            // bind time, through answerSeqIds.get(position).
            holder.name_tv.setText(answerTexts.get(position));
            // One Dialog per bound row, shared by its delete and edit icons. Each click sets the
            // layout again, which replaces the other mode's views and listeners.
            final Dialog dialog = new Dialog(MindActionEmptinessSecActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            holder.deleteIv.setOnClickListener(new OnClickListener() {

                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {
                    // Delete mode reuses the shared dialog layout, relabels the action as Delete
                    // and hides the edit field.
                    dialog.setContentView(R.layout.emptiness_mind_action_dialog);
                    TextView cancel_tv = (TextView) dialog.findViewById(R.id.cancel_tv);
                    TextView updateDelete_tv = (TextView) dialog.findViewById(R.id.update_delete_tv);
                    updateDelete_tv.setText("Delete");
                    EditText update_et = (EditText) dialog.findViewById(R.id.update_et);
                    update_et.setVisibility(View.GONE);

                    updateDelete_tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletes the stored item by the sequence id at this row's position,
                            // then queries the question again and redraws it, so the list and its
                            // seq ids match storage.
                            LifeGames.deleteUserEmptinessGameItems(traitId, actionId, scenarioId, categoryId, questionType, answerSeqIds.get(position));
                            refreshedItems.clear();
                            refreshedItems = LifeGames.displayUserEmptinessGameItems(traitId, actionId, scenarioId, categoryId, questionType);
                            displaySituationWords(refreshedItems, questionType);
                            // If the question now has no answers, saving is blocked. For example,
                            // deleting the only answer to question 2 makes the length 0 and
                            // saveBlocked 1, and the next add to question 2 lets
                            // displaySituationWords reset it to 0. This relies on the reload
                            // returning at least one element.
                            if (refreshedItems.get(0).getUserAnswers().length < 1) {
                                saveBlocked = 1;
                            }
                            dialog.dismiss();
                        }
                    });

                    cancel_tv.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });

            holder.editIv.setOnClickListener(new OnClickListener() {

                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {
                    // Edit mode prefills the field with the row's current text and hides
                    // delete_tv, so the dialog offers only Update or cancel.
                    dialog.setContentView(R.layout.emptiness_mind_action_dialog);
                    TextView cancel_tv = (TextView) dialog.findViewById(R.id.cancel_tv);
                    TextView updateDelete_tv = (TextView) dialog.findViewById(R.id.update_delete_tv);
                    updateDelete_tv.setText("Update");
                    final EditText update_et = (EditText) dialog.findViewById(R.id.update_et);
                    update_et.setVisibility(View.VISIBLE);
                    update_et.setText(answerTexts.get(position));
                    TextView delete_tv = (TextView) dialog.findViewById(R.id.delete_tv);
                    delete_tv.setVisibility(View.GONE);
                    updateDelete_tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The trimmed text is written under the same sequence id, then the
                            // question is reloaded and redrawn.
                            String upDateAnswerText = update_et.getText().toString().trim();
                            LifeGames.updateUserEmptinessGameItems(traitId, actionId, scenarioId, categoryId, questionType, answerSeqIds.get(position), upDateAnswerText);
                            refreshedItems.clear();
                            refreshedItems = LifeGames.displayUserEmptinessGameItems(traitId, actionId, scenarioId, categoryId, questionType);
                            displaySituationWords(refreshedItems, questionType);
                            dialog.dismiss();
                        }
                    });

                    cancel_tv.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The size of the shared list, which displaySituationWords rewrites before each new
            // adapter is attached.
            return answerTexts.size();
        }

        /**
         * Caches the row's text and icon lookups so onBindViewHolder doesn't search the row again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView name_tv;
            ImageView deleteIv, editIv;

            public ViewHolder(View itemView) {
                super(itemView);

                name_tv = (TextView) itemView.findViewById(R.id.name_tv);
                deleteIv = (ImageView) itemView.findViewById(R.id.delete_iv);
                editIv = (ImageView) itemView.findViewById(R.id.edit_iv);
            }
        }
    }

    /*To display the situations*/
    final void displaySituationWords(ArrayList<LifeGameUserEmptinessItems> qItemArray, int questionNumber) {

        // For the chosen question, clears both lists and refills them from element 0 of qItemArray
        // in reverse, so the newest stored answer comes first. For example, answers ["a","b","c"]
        // with seq ids [4,7,9] give ["c","b","a"] and [9,7,4]. qItemArray must be non-empty.
        if (questionNumber == 1) {
            firstAnswers.clear();
            firstSeqIds.clear();
            if (qItemArray.get(0).getUserAnswers().length > 0) {
                for (int i = qItemArray.get(0).getUserAnswers().length - 1; i >= 0; i--) {
                    firstAnswers.add(qItemArray.get(0).getUserAnswers()[i]);
                    firstSeqIds.add(qItemArray.get(0).getSeqId()[i]);
                }
                // Attaches the adapter over the full refilled list, which also clears the
                // question's input field.
                for (int j = 0; j < firstAnswers.size(); j++) {
                    addNewSituationItem(firstAnswers, firstSeqIds, questionNumber);
                }
            } else {
                // With no stored answers, the list is hidden and addNewSituationItem isn't called,
                // so the input text stays as it was.
                firstQuesRv.setVisibility(View.GONE);
            }
        }

        if (questionNumber == 2) {
            secondAnswers.clear();
            secondSeqIds.clear();
            if (qItemArray.get(0).getUserAnswers().length > 0) {
                for (int i = qItemArray.get(0).getUserAnswers().length - 1; i >= 0; i--) {
                    secondAnswers.add(qItemArray.get(0).getUserAnswers()[i]);
                    secondSeqIds.add(qItemArray.get(0).getSeqId()[i]);
                }
                for (int j = 0; j < secondAnswers.size(); j++) {
                    addNewSituationItem(secondAnswers, secondSeqIds, questionNumber);
                }
            } else {
                secQuesRv.setVisibility(View.GONE);
            }
        }

        if (questionNumber == 3) {
            thirdAnswers.clear();
            thirdSeqIds.clear();
            if (qItemArray.get(0).getUserAnswers().length > 0) {
                for (int i = qItemArray.get(0).getUserAnswers().length - 1; i >= 0; i--) {
                    thirdAnswers.add(qItemArray.get(0).getUserAnswers()[i]);
                    thirdSeqIds.add(qItemArray.get(0).getSeqId()[i]);
                }
                for (int j = 0; j < thirdAnswers.size(); j++) {
                    addNewSituationItem(thirdAnswers, thirdSeqIds, questionNumber);
                }
            } else {
                thirdQuesRv.setVisibility(View.GONE);
            }
        }


        // Unblocks saving only when the required lists are filled: questions 1 and 2 in "other"
        // mode, or all three otherwise. It reads all three lists as they stand, including ones
        // filled by earlier calls for other questions.
        if (thirdQuestionText.equalsIgnoreCase("other") && firstAnswers.size() > 0 && secondAnswers.size() > 0) {
            saveBlocked = 0;
        }
        if (!thirdQuestionText.equalsIgnoreCase("other") && firstAnswers.size() > 0 && secondAnswers.size() > 0 && thirdAnswers.size() > 0) {
            saveBlocked = 0;
        }

    }


    @SuppressLint({"SetTextI18n", "NonConstantResourceId"})
    public void onClick(View v) {
        switch (v.getId()) {
            // The category field shares this branch, but none of the id checks below match it, so
            // a click there only reads the three inputs.
            case R.id.specifyother_et:
            case R.id.firstquesadd_btn:
            case R.id.secquesadd_btn:
            case R.id.thirdquesadd_btn:

                // All three inputs are read and trimmed whatever was clicked. Only the answer for
                // the clicked button's question is used.
                firstAnswer = firstQuesEt.getText().toString().trim();
                secondAnswer = secQuesEt.getText().toString().trim();
                thirdAnswer = thirdQuesEt.getText().toString().trim();

                // In "other" mode, question 1 and 2 adds first require non-empty category text.
                // Otherwise a one-button alert is shown and the method returns without storing
                // anything.
                if (v.getId() == R.id.firstquesadd_btn) {
                    if (thirdQuestionText.equalsIgnoreCase("other")) {
                        otherCategory = specifyOtherEt.getText().toString().trim();
                        // otherCategory has already been overwritten with the field's text, even
                        // when the alert follows.
                        if (otherCategory.length() < 1) {
                            final Dialog alertDailog = new Dialog(MindActionEmptinessSecActivity.this);
                            alertDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            alertDailog.setContentView(R.layout.custom_single);

                            TextView title_tv = (TextView) alertDailog.findViewById(R.id.title_tv);
                            TextView message = (TextView) alertDailog.findViewById(R.id.message);
                            TextView ok_btn = (TextView) alertDailog.findViewById(R.id.ok_btn);

                            message.setText("Please specify the category");
                            title_tv.setText("Alert!!");
                            ok_btn.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    alertDailog.dismiss();
                                }
                            });
                            alertDailog.show();
                            return;
                        } else {
                            questionNumber = 1;
                            // An empty answer only shows a toast. Nothing is stored and the list
                            // stays as it was.
                            if ((firstAnswer == null) || (firstAnswer.trim().equals(""))) {
                                Toast.makeText(MindActionEmptinessSecActivity.this, "Please add atleast one information for each question", Toast.LENGTH_SHORT).show();
                            } else {
                                // Inserts, then queries and redraws, so firstItems holds the
                                // stored state, with its new seq id, that Yes and No check later.
                                LifeGames.insertUserEmptinessGameItems(traitId, actionId, scenarioId, categoryId, questionNumber, firstAnswer);
                                firstItems = LifeGames.displayUserEmptinessGameItems(traitId, actionId, scenarioId, categoryId, questionNumber);
                                displaySituationWords(firstItems, questionNumber);
                            }
                        }
                    } else {
                        questionNumber = 1;
                        if ((firstAnswer == null) || (firstAnswer.trim().equals(""))) {
                            Toast.makeText(MindActionEmptinessSecActivity.this, "Please add atleast one information for each question", Toast.LENGTH_SHORT).show();
                        } else {
                            LifeGames.insertUserEmptinessGameItems(traitId, actionId, scenarioId, categoryId, questionNumber, firstAnswer);
                            firstItems = LifeGames.displayUserEmptinessGameItems(traitId, actionId, scenarioId, categoryId, questionNumber);
                            displaySituationWords(firstItems, questionNumber);
                        }
                    }
                }
                if (v.getId() == R.id.secquesadd_btn) {
                    if (thirdQuestionText.equalsIgnoreCase("other")) {
                        otherCategory = specifyOtherEt.getText().toString().trim();
                        if (otherCategory.length() < 1) {
                            final Dialog alertDailog = new Dialog(MindActionEmptinessSecActivity.this);
                            alertDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            alertDailog.setContentView(R.layout.custom_single);

                            TextView title_tv = (TextView) alertDailog.findViewById(R.id.title_tv);
                            TextView message = (TextView) alertDailog.findViewById(R.id.message);
                            TextView ok_btn = (TextView) alertDailog.findViewById(R.id.ok_btn);

                            message.setText("Please specify the categoty");
                            title_tv.setText("Alert!!");
                            ok_btn.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    alertDailog.dismiss();
                                }
                            });
                            alertDailog.show();
                            return;
                        } else {
                            questionNumber = 2;
                            if ((secondAnswer == null) || (secondAnswer.trim().equals(""))) {
                                Toast.makeText(MindActionEmptinessSecActivity.this, "Please add atleast one information for each question", Toast.LENGTH_SHORT).show();
                            } else {
                                LifeGames.insertUserEmptinessGameItems(traitId, actionId, scenarioId, categoryId, questionNumber, secondAnswer);
                                secondItems = LifeGames.displayUserEmptinessGameItems(traitId, actionId, scenarioId, categoryId, questionNumber);
                                displaySituationWords(secondItems, questionNumber);
                            }
                        }
                    } else {
                        questionNumber = 2;
                        if ((secondAnswer == null) || (secondAnswer.trim().equals(""))) {
                            Toast.makeText(MindActionEmptinessSecActivity.this, "Please add atleast one information for each question", Toast.LENGTH_SHORT).show();
                        } else {
                            LifeGames.insertUserEmptinessGameItems(traitId, actionId, scenarioId, categoryId, questionNumber, secondAnswer);
                            secondItems = LifeGames.displayUserEmptinessGameItems(traitId, actionId, scenarioId, categoryId, questionNumber);
                            displaySituationWords(secondItems, questionNumber);
                        }
                    }
                }
                // Question 3 has no category check, since in "other" mode setViews hides its
                // layout.
                if (v.getId() == R.id.thirdquesadd_btn) {
                    questionNumber = 3;
                    if ((thirdAnswer == null) || (thirdAnswer.trim().equals(""))) {
                        Toast.makeText(MindActionEmptinessSecActivity.this, "Please add atleast one information for each question", Toast.LENGTH_SHORT).show();
                    } else {

                        LifeGames.insertUserEmptinessGameItems(traitId, actionId, scenarioId, categoryId, questionNumber, thirdAnswer);
                        thirdItems = LifeGames.displayUserEmptinessGameItems(traitId, actionId, scenarioId, categoryId, questionNumber);
                        displaySituationWords(thirdItems, questionNumber);
                    }
                }
                break;

            case R.id.yes_radiobtn:
            case R.id.no_radiobtn:
                if (v.getId() == R.id.yes_radiobtn) {
                    // In "other" mode Yes passes three gates in order: non-empty category text, at
                    // least one answer each to questions 1 and 2, and saveBlocked not 1. Failing
                    // any of them shows a toast and draws the radio as off.
                    if (thirdQuestionText.equalsIgnoreCase("other")) {  // To be used for other category
                        otherCategory = specifyOtherEt.getText().toString().trim();
                        if (otherCategory.length() < 1) {
                            Toast toast = Toast.makeText(MindActionEmptinessSecActivity.this, "Please specify the categoty", Toast.LENGTH_SHORT);
                            toast.show();
                            yesRadioBtn.setButtonDrawable(R.drawable.radio_off_btn);
                        } else {
                            // Reads element 0 of the lists loaded by setViews or the latest add.
                            // Question 3 isn't required in this mode.
                            if (firstItems.get(0).getUserAnswers().length < 1 || secondItems.get(0).getUserAnswers().length < 1) {
                                Toast.makeText(MindActionEmptinessSecActivity.this, "Please add atleast one information for each question", Toast.LENGTH_SHORT).show();
                                yesRadioBtn.setButtonDrawable(R.drawable.radio_off_btn);
                            } else {
                                if (saveBlocked != 1) {
                                    currentTime = System.currentTimeMillis();
                                    // Whole seconds since onCreate, for example 90,400 ms gives
                                    // 90, logged with LifeLiteral.SECOND_UNIT.
                                    elapsedSeconds = (currentTime - startTime) / 1000;
                                    LifeTimestamp timestamp = new LifeTimestamp();
                                    // The weekday comes from the Calendar.DAY_OF_WEEK field of the
                                    // new timestamp, converted by getWeekDay.
                                    int dayOfWeek = timestamp.getWeekDay(timestamp.get(Calendar.DAY_OF_WEEK));
                                    LifeActionDone actionDone = new LifeActionDone(actionId, -1, elapsedSeconds, LifeLiteral.SECOND_UNIT, timestamp, dayOfWeek);

                                    // Either branch passes the current value, so 12 stays 12 and
                                    // -1 stays -1.
                                    if(actionLogId == -1) {
                                        actionDone.setLogId(-1);
                                    } else{
                                        actionDone.setLogId(actionLogId);
                                    }

                                    LifeUser user = new LifeUser();
                                    try {
                                        // The returned id replaces actionLogId and is written to
                                        // the emptiness records by updateMindEmptinessActionLogId.
                                        // If addActionDone throws, the trace is printed,
                                        // actionLogId keeps its old value and navigation still
                                        // goes ahead.
                                        actionLogId = user.addActionDone(actionDone, -1);
                                        LifeGames.updateMindEmptinessActionLogId(traitId, actionId, scenarioId, actionLogId);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The category text is read again and stored just before
                                    // leaving, so the value saved is what the field shows at that
                                    // moment.
                                    otherCategory = specifyOtherEt.getText().toString().trim();
                                    LifeGames.insertUserEmptinessOtherCategoryItems(traitId, actionId, scenarioId, categoryId, otherCategory);
                                    v.setSelected(true);
                                    yesRadioBtn.setButtonDrawable(R.drawable.radio_on_btn);
                                    // Opens the first emptiness screen with the ids, the category
                                    // and the new log id, then finishes this one so it leaves the
                                    // back stack.
                                    Intent intent = new Intent(MindActionEmptinessSecActivity.this, MindActionEmptinessFirstActivity.class);
                                    intent.putExtra("traitId", traitId);
                                    intent.putExtra("actionId", actionId);
                                    intent.putExtra("actionType", actionType);
                                    intent.putExtra("et_val", etValue1);
                                    intent.putExtra("title", title);
                                    intent.putExtra("scenarioId", scenarioId);
                                    intent.putExtra("othercategoryet_val", otherCategory);
                                    intent.putExtra("logId", actionLogId);
                                    intent.putExtra("sectime", secTime);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Toast toast = Toast.makeText(MindActionEmptinessSecActivity.this, "Please add atleast one information for each question", Toast.LENGTH_SHORT);
                                    toast.show();
                                    yesRadioBtn.setButtonDrawable(R.drawable.radio_off_btn);
                                }
                            }
                        }
                    }
                    // Outside "other" mode, all three questions need at least one answer before
                    // the saveBlocked gate and the same logging as above.
                    if (!thirdQuestionText.equalsIgnoreCase("other")) {
                        if (firstItems.get(0).getUserAnswers().length < 1 || secondItems.get(0).getUserAnswers().length < 1 || thirdItems.get(0).getUserAnswers().length < 1) {
                            Toast toast = Toast.makeText(MindActionEmptinessSecActivity.this, "Please add atleast one information for each question", Toast.LENGTH_SHORT);
                            toast.show();
                            yesRadioBtn.setButtonDrawable(R.drawable.radio_off_btn);
                        } else {
                            if (saveBlocked != 1) {
                                currentTime = System.currentTimeMillis();
                                elapsedSeconds = (currentTime - startTime) / 1000;
                                LifeTimestamp timestamp = new LifeTimestamp();
                                int dayOfWeek = timestamp.getWeekDay(timestamp.get(Calendar.DAY_OF_WEEK));
                                LifeActionDone actionDone = new LifeActionDone(actionId, -1, elapsedSeconds, LifeLiteral.SECOND_UNIT, timestamp, dayOfWeek);

                                if(actionLogId == -1) {
                                    actionDone.setLogId(-1);
                                } else{
                                    actionDone.setLogId(actionLogId);
                                }

                                LifeUser user = new LifeUser();
                                try {
                                    actionLogId = user.addActionDone(actionDone, -1);
                                    LifeGames.updateMindEmptinessActionLogId(traitId, actionId, scenarioId, actionLogId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                v.setSelected(true);
                                yesRadioBtn.setButtonDrawable(R.drawable.radio_on_btn);
                                Intent intent = new Intent(MindActionEmptinessSecActivity.this, MindActionEmptinessFirstActivity.class);
                                intent.putExtra("traitId", traitId);
                                intent.putExtra("actionId", actionId);
                                intent.putExtra("actionType", actionType);
                                intent.putExtra("et_val", etValue1);
                                intent.putExtra("title", title);
                                intent.putExtra("scenarioId", scenarioId);
                                intent.putExtra("othercategoryet_val", otherCategory);
                                intent.putExtra("logId", actionLogId);
                                // This path forwards no categoryId or secTime. The next screen
                                // gets traitId, actionId, actionType, the text values, scenarioId
                                // and the log id.
                                startActivity(intent);
                                finish();
                            } else {
                                Toast toast = Toast.makeText(MindActionEmptinessSecActivity.this, "Please add atleast one information for each question", Toast.LENGTH_SHORT);
                                toast.show();
                                yesRadioBtn.setButtonDrawable(R.drawable.radio_off_btn);
                            }
                        }
                    }
                }
                // No uses the same gates and logging as Yes, but only finishes, returning to the
                // screen below instead of opening another.
                if (v.getId() == R.id.no_radiobtn) {
                    if (thirdQuestionText.equalsIgnoreCase("other")) {
                        otherCategory = specifyOtherEt.getText().toString().trim();
                        LifeGames.insertUserEmptinessOtherCategoryItems(traitId, actionId, scenarioId, categoryId, otherCategory);
                        if (otherCategory.length() < 1) {
                            Toast.makeText(MindActionEmptinessSecActivity.this, "Please specify the categoty", Toast.LENGTH_SHORT).show();
                            noRadioBtn.setButtonDrawable(R.drawable.radio_off_btn);
                        } else {
                            if (firstItems.get(0).getUserAnswers().length < 1 || secondItems.get(0).getUserAnswers().length < 1) {
                                Toast.makeText(MindActionEmptinessSecActivity.this, "Please add atleast one information for each question", Toast.LENGTH_SHORT).show();
                                noRadioBtn.setButtonDrawable(R.drawable.radio_off_btn);
                            } else {
                                if (saveBlocked != 1) {
                                    // The radio is marked selected before logging, since the
                                    // screen finishes right after.
                                    v.setSelected(true);
                                    noRadioBtn.setButtonDrawable(R.drawable.radio_on_btn);
                                    currentTime = System.currentTimeMillis();
                                    elapsedSeconds = (currentTime - startTime) / 1000;
                                    LifeTimestamp timestamp = new LifeTimestamp();
                                    int dayOfWeek = timestamp.getWeekDay(timestamp.get(Calendar.DAY_OF_WEEK));

                                    LifeActionDone actionDone = new LifeActionDone(actionId, -1, elapsedSeconds, LifeLiteral.SECOND_UNIT, timestamp, dayOfWeek);

                                    if(actionLogId == -1) {
                                        actionDone.setLogId(-1);
                                    } else{
                                        actionDone.setLogId(actionLogId);
                                    }

                                    LifeUser user = new LifeUser();
                                    try {
                                        actionLogId = user.addActionDone(actionDone, -1);
                                        LifeGames.updateMindEmptinessActionLogId(traitId, actionId, scenarioId, actionLogId);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Finishes even when addActionDone threw, as the exception is
                                    // caught above.
                                    finish();
                                } else {
                                    Toast.makeText(MindActionEmptinessSecActivity.this, "Please add atleast one information for each question", Toast.LENGTH_SHORT).show();
                                    yesRadioBtn.setButtonDrawable(R.drawable.radio_off_btn);
                                }

                            }

                        }
                    }
                    // Outside "other" mode, all three questions must have answers before No can
                    // log and finish.
                    if (!thirdQuestionText.equalsIgnoreCase("other")) {
                        if (firstItems.get(0).getUserAnswers().length < 1 || secondItems.get(0).getUserAnswers().length < 1 || thirdItems.get(0).getUserAnswers().length < 1) {
                            Toast.makeText(MindActionEmptinessSecActivity.this, "Please add atleast one information for each question", Toast.LENGTH_SHORT).show();
                            noRadioBtn.setButtonDrawable(R.drawable.radio_off_btn);
                        } else {
                            if (saveBlocked != 1) {
                                v.setSelected(true);
                                noRadioBtn.setButtonDrawable(R.drawable.radio_on_btn);
                                currentTime = System.currentTimeMillis();
                                elapsedSeconds = (currentTime - startTime) / 1000;

                                LifeTimestamp timestamp = new LifeTimestamp();
                                int dayOfWeek = timestamp.getWeekDay(timestamp.get(Calendar.DAY_OF_WEEK));
                                LifeActionDone actionDone = new LifeActionDone(actionId, -1, elapsedSeconds, LifeLiteral.SECOND_UNIT, timestamp, dayOfWeek);

                                if(actionLogId == -1) {
                                    actionDone.setLogId(-1);
                                } else{
                                    actionDone.setLogId(actionLogId);
                                }

                                LifeUser user = new LifeUser();
                                try {
                                    actionLogId = user.addActionDone(actionDone, -1);
                                    LifeGames.updateMindEmptinessActionLogId(traitId, actionId, scenarioId, actionLogId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Closes the screen once the action is logged. No intent is
                                // started on the No path.
                                finish();
                            } else {
                                Toast.makeText(MindActionEmptinessSecActivity.this, "Please add atleast one information for each question", Toast.LENGTH_SHORT).show();
                                yesRadioBtn.setButtonDrawable(R.drawable.radio_off_btn);
                            }
                        }
                    }
                }
                break;
            // Opens the recollect screen with the ids, but not the answers. This screen stays
            // underneath, and its onResume reloads the answers on return.
            case R.id.recollect_btn:
                Intent intent = new Intent(MindActionEmptinessSecActivity.this, MindActionEmptinessRecollectActivity.class);
                intent.putExtra("traitId", traitId);
                intent.putExtra("actionId", actionId);
                intent.putExtra("actionType", actionType);
                intent.putExtra("title", title);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("scenarioId", scenarioId);
                startActivity(intent);
                break;
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                EditText edt = (EditText) v;
                Rect outRect = new Rect();
                edt.getGlobalVisibleRect(outRect);
                // Compares the raw touch point with the focused field's global visible rectangle.
                Boolean isOutside = !outRect.contains((int) event.getRawX(), (int) event.getRawY());
                if (isOutside) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(edt.getWindowToken(), 0);
                    edt.clearFocus();
                } else {
                    // In this branch isOutside is false, so the cursor is made visible.
                    edt.setCursorVisible(!isOutside);
                }

            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Looks up every view again, sets hints and labels, registers listeners, and loads and
     * displays the stored answers for all three questions.
     */
    private void setViews() {
        firstAddBtn = (Button) findViewById(R.id.firstquesadd_btn);
        secondAddBtn = (Button) findViewById(R.id.secquesadd_btn);
        thirdAddBtn = (Button) findViewById(R.id.thirdquesadd_btn);
        recollectBtn = (Button) findViewById(R.id.recollect_btn);

        firstQuesRv = (RecyclerView) findViewById(R.id.firstques_rv);
        secQuesRv = (RecyclerView) findViewById(R.id.secques_rv);
        thirdQuesRv = (RecyclerView) findViewById(R.id.thirdques_rv);

        firstQuesEt = (EditText) findViewById(R.id.firstQues_et);
        secQuesEt = (EditText) findViewById(R.id.secques_et);
        thirdQuesEt = (EditText) findViewById(R.id.thirdques_et);
        specifyOtherEt = (EditText) findViewById(R.id.specifyother_et);

        yesRadioBtn = (RadioButton) findViewById(R.id.yes_radiobtn);
        noRadioBtn = (RadioButton) findViewById(R.id.no_radiobtn);

        firstQuesTv = (TextView) findViewById(R.id.firstques_tv);
        secQuesTv = (TextView) findViewById(R.id.secques_tv);
        thirdQuesTv = (TextView) findViewById(R.id.thirdques_tv);
        thirdQuesLayout = (LinearLayout) findViewById(R.id.thirdquesLayout);

        // Hint text depends on categoryId 1 to 8. Category 8 sets only the first two hints, so the
        // third field keeps its layout hint. Any other id, including -1, gets "Hint" in all three
        // fields.
        if (categoryId == 1) {
            firstQuesEt.setHint("Educational achievements");
            secQuesEt.setHint("I am skilled in software technology which helped me in this project");
            thirdQuesEt.setHint("I can practise my skills more in order to master them");
        } else if (categoryId == 2) {
            firstQuesEt.setHint("As a lawyer, I help people to get justice");
            secQuesEt.setHint("I have an opportunity to get a government job as I have cracked a competitive exam");
            thirdQuesEt.setHint("I can start online counselling course");
        } else if (categoryId == 3) {
            firstQuesEt.setHint(" I like painting");
            secQuesEt.setHint("I used to make lunch money by selling my paintings");
            thirdQuesEt.setHint("I can paint a portrait of my loved one");
        } else if (categoryId == 4) {
            firstQuesEt.setHint("To be helpful for the needy");
            secQuesEt.setHint("By starting a project to help poor people");
            thirdQuesEt.setHint("I can take an initiative to plant trees in my area");
        } else if (categoryId == 5) {
            firstQuesEt.setHint("Family members, friends etc.");
            secQuesEt.setHint("My father once told that he felt very proud when I achieved the best student award in my last academic year");
            thirdQuesEt.setHint("I can visit my relatives");
        } else if (categoryId == 6) {
            firstQuesEt.setHint("I believe that our thoughts create our reality");
            secQuesEt.setHint("I find peace of mind when I meditate");
            thirdQuesEt.setHint("I can join meditation classes");
        } else if (categoryId == 7) {
            firstQuesEt.setHint("I believe in helping others");
            secQuesEt.setHint("I believe in helping needy people and animals");
            thirdQuesEt.setHint("I can give free coaching to students");
        }else if (categoryId == 8) {
            firstQuesEt.setHint("Resolutions");
            secQuesEt.setHint("I can take an initiative to plant trees in my area");
        } else {
            firstQuesEt.setHint("Hint");
            secQuesEt.setHint("Hint");
            thirdQuesEt.setHint("Hint");
        }

        // Question labels come from the intent or the saved state, not from the layout.
        firstQuesTv.setText(firstQuestionText);
        secQuesTv.setText(secondQuestionText);
        thirdQuesTv.setText(thirdQuestionText);

        firstAddBtn.setOnClickListener(this);
        secondAddBtn.setOnClickListener(this);
        thirdAddBtn.setOnClickListener(this);
        yesRadioBtn.setOnClickListener(this);
        noRadioBtn.setOnClickListener(this);
        recollectBtn.setOnClickListener(this);
        // Registering the category field sends its clicks into onClick's add branch, where they
        // match no add button.
        specifyOtherEt.setOnClickListener(this);
        // "other" mode hides question 3's label and input layout and leaves the category field
        // shown, prefilled and disabled when otherLocked is set. Otherwise the category field is
        // hidden.
        if (thirdQuestionText.equalsIgnoreCase("other")) {
            thirdQuesTv.setVisibility(View.GONE);
            thirdQuesLayout.setVisibility(View.GONE);
            if (otherLocked) {
                specifyOtherEt.setEnabled(false);
                specifyOtherEt.setText(otherCategory);
            }
        } else {
            specifyOtherEt.setVisibility(View.GONE);
        }

        // Each RecyclerView gets its own vertical LinearLayoutManager. A RecyclerView needs a
        // layout manager before it can lay out the rows its adapter supplies.
        firstLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        firstQuesRv.setLayoutManager(firstLayoutManager);
        secondLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        secQuesRv.setLayoutManager(secondLayoutManager);
        thirdLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        thirdQuesRv.setLayoutManager(thirdLayoutManager);

        // Loads and shows questions 1, 2 and 3 in that order. The saveBlocked check at the end of
        // displaySituationWords sees all three lists filled only after the third call, and these
        // results also become the item lists that Yes and No read.
        firstItems = LifeGames.displayUserEmptinessGameItems(traitId, actionId, scenarioId, categoryId, 1);
        displaySituationWords(firstItems, 1);
        secondItems = LifeGames.displayUserEmptinessGameItems(traitId, actionId, scenarioId, categoryId, 2);
        displaySituationWords(secondItems, 2);
        thirdItems = LifeGames.displayUserEmptinessGameItems(traitId, actionId, scenarioId, categoryId, 3);
        displaySituationWords(thirdItems, 3);
    }

    /**
     * Does nothing; a text change before the edit needs no handling here.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Does nothing; edits while typing need no handling here.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Does nothing after text changes; answers are read only when a button is clicked.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }


}
