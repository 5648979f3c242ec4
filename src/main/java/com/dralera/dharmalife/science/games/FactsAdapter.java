/*
 * Shows the facts of one question (questionIndex) in AppFactsGameActionActivity as tappable rows,
 * and scores the first tap by row position against that question's answer. It writes the answer
 * into the activity's factsList and updates the activity's shared fields: counts, answer state,
 * skip button and timer. A correct tap logs complexity and starts the activity's advance timer. A
 * wrong tap marks and blinks the correct row, highlights facts by type, offers "Next" and shows a
 * popup on every third wrong answer in a row.
 */
package com.dralera.dharmalife.science.games;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.dialog.DisplayPopUpDialog;

import java.util.List;

class FactsAdapter extends RecyclerView.Adapter<FactsAdapter.ViewHolder> {
    /**
     * Taps scored so far; only the first tap counts, and later taps just disable the tapped row.
     */
    int answeredCount = 0;
    List<String> facts;
    int questionIndex;
    AppFactsGameActionActivity activity;


    public FactsAdapter(AppFactsGameActionActivity activity, List<String> facts, int questionIndex) {
        this.facts = facts;
        this.questionIndex = questionIndex;
        this.activity = activity;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView rbName;

        public ViewHolder(@SuppressLint("UnknownNullness") View view){
            super(view);
            rbName = view.findViewById(R.id.rbName);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.facts_adapter_row, parent, false);

        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.rbName.setText(facts.get(position));
        holder.rbName.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Once an answer is given, any tapped row is disabled rather than scored.
                if (answeredCount > 0){
                    holder.rbName.setEnabled(false);
                } else{
                    holder.rbName.setEnabled(true);
                    answeredCount++;
                    try {
                        // The row position is the answer value, so row 2 records answer 2 and is
                        // correct if getAnswer returns 2.
                        activity.factsList.get(questionIndex).setUserAnswer(position);
                        if (position == activity.factsList.get(questionIndex).getAnswer()) {

                            activity.wrongCount = 0;
                            activity.answerState = 1;
                            activity.calculateComplexity();
                            activity.correctCount++;
                            activity.wrongCount = 0;
                            activity.skipButton.setEnabled(false);
                            holder.rbName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.facts_radio_circle_on);
                            activity.appMusic.playCurrectMusic();
                            // A correct answer starts the activity's timer with countDownMillis as
                            // both duration and interval, so it finishes after one step.
                            activity.countDownTimer = new AppFactsGameActionActivityCountDownTimer(activity, activity.countDownMillis, activity.countDownMillis, null, 0);
                            activity.countDownTimer.start();
                        } else {

                            holder.rbName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.facts_radio_circle_off);
                            // The correct row is looked up by its answer position among the rows
                            // the layout manager has laid out.
                            TextView correctRadioButton = getItem(activity.factsList.get(questionIndex).getAnswer()).findViewById(R.id.rbName);
                            correctRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.facts_radio_circle_on);
                            // Fades the correct row from 0 to 1 alpha over 600 ms, reversed and
                            // repeated without end, so it keeps blinking.
                            Animation wrongAnimation = new AlphaAnimation(0, 1);
                            wrongAnimation.setDuration(600);
                            wrongAnimation.setStartOffset(5);
                            wrongAnimation.setRepeatMode(Animation.REVERSE);
                            wrongAnimation.setRepeatCount(Animation.INFINITE);
                            correctRadioButton.setAnimation(wrongAnimation);
                            activity.highlightFactsByType();
                            activity.skipButton.setText("Next");
                            activity.skipButton.setEnabled(true);
                            activity.appMusic.playWrongMusic();
                            activity.wrongCount++;

                            // Same rule as the other games: the popup appears on every third wrong
                            // answer in a row, then the count resets.
                            if ((activity.wrongCount % 3) == 0) {
                                DisplayPopUpDialog displayPopUpDialog = new DisplayPopUpDialog();
                                displayPopUpDialog.showPopUpDialog(activity, activity.actionId);
                                activity.wrongCount = 0;
                            }
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return facts.size();
    }
    /**
     * Returns the row view at a position, taken from the activity's RecyclerView layout manager.
     */
    private View getItem(int position) {
        return activity.recyclerView.getLayoutManager().findViewByPosition(position);
    }
}
