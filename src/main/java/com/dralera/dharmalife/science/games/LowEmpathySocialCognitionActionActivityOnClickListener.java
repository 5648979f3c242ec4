/*
 * Handles a tap on one of the four answer options in LowEmpathySocialCognitionActionActivityOne by
 * reading and updating that activity's package-private fields directly. On a match it logs the
 * result, counts it and starts the activity's countdown timer. On a mismatch it highlights the
 * expected option in place of logging. It then relabels the skip button "Next" so the user
 * advances manually, and it shows a tips dialog after every third wrong answer in a row.
 */
package com.dralera.dharmalife.science.games;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.dralera.dharmalife.science.dialog.DisplayPopUpDialog;

class LowEmpathySocialCognitionActionActivityOnClickListener implements View.OnClickListener {
    LowEmpathySocialCognitionActionActivityOne activity;

    public LowEmpathySocialCognitionActionActivityOnClickListener(LowEmpathySocialCognitionActionActivityOne activity) {
        this.activity = activity;
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        // The tag is the option's index, 0 to 3, set in the activity's onCreate, so it can be
        // compared directly with the question's answer index.
        int position = (int) view.getTag();
        //Stopping the user from clicking again
        for (int i = 0; i < activity.optionViews.size(); i++) {
            activity.optionViews.get(i).setEnabled(false);
        }
        if (position == activity.questions.get(activity.questionIndex).getAnswer()) {
            // This must be set before logComplexity, which reads lastAnswerCorrect both in its
            // result array and as its last argument.
            activity.lastAnswerCorrect = 1;
            activity.logComplexity();
            activity.correctCount++;
            activity.wrongCount = 0;// reset wrong count
            ((TextView) view).setBackground(activity.correctBackground);
            activity.appMusic.playCurrectMusic();
            //Next
            activity.countDownTimer = new LowEmpathySocialCognitionActionActivityCountDownTimer(activity, activity.delayMillis, activity.delayMillis);
            activity.countDownTimer.start();
        } else {
            //Show correct answer and then wait for the user to go to next question
            activity.lastAnswerCorrect = 0;
            //highlighting the correct option
            for (int i = 0; i < activity.optionViews.size();i++)
                if (i == activity.questions.get(activity.questionIndex).getAnswer()) {
                    activity.optionViews.get(i).setBackground(activity.correctBackground);
                    break;
                }
            ((TextView) view).setBackground(activity.wrongBackground);
            activity.skipButton.setText("Next");
            activity.appMusic.playWrongMusic();//Play wrong sound
            activity.wrongCount++;//increase wrong count
            // A correct answer resets wrongCount to 0, so only consecutive misses count: misses 1
            // and 2 do nothing, miss 3 gives 3 % 3 == 0, which shows the dialog and resets the
            // count.
            if (activity.wrongCount % 3 == 0){
                new DisplayPopUpDialog().showPopUpDialog(activity, activity.actionId);
                activity.wrongCount = 0;//reset
            }
        }
    }
}
