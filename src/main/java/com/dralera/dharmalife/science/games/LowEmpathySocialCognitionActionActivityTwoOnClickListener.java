package com.dralera.dharmalife.science.games;

import android.view.View;
import android.widget.TextView;

import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.dialog.DisplayPopUpDialog;

/**
 * Answer handler for activity two's image options; each view's tag, set per question, holds its
 * index.
 */
class LowEmpathySocialCognitionActionActivityTwoOnClickListener implements View.OnClickListener {
    LowEmpathySocialCognitionActionActivityTwo activity;

    public LowEmpathySocialCognitionActionActivityTwoOnClickListener(LowEmpathySocialCognitionActionActivityTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        ((TextView) view).startAnimation(activity.zoomOutAnimation);
        //Stopping the user from clicking again
        for (int i = 0; i < activity.optionViews.size(); i++) {
            activity.optionViews.get(i).setEnabled(false);
        }
        // The answer is an index into the options, and tags are only valid after setScreenViews
        // has run.
        if (position == activity.imageList.get(activity.questionIndex).getAnswer()) {
            activity.lastAnswerCorrect = 1;
            activity.logComplexity();
            activity.correctCount++;
            activity.wrongCount = 0;// Since answer is correct we reset wrong count
            activity.statusView.setBackgroundResource(R.drawable.correct_ans);
            activity.appMusic.playCurrectMusic();
            //Wait for .5 sec to display next screen
            activity.setVisibilityOfViews(false, 1);
        } else {
            //Since wrong answer we show the Next button, which on click goes to the next question
            activity.lastAnswerCorrect = 0;
            activity.appMusic.playWrongMusic();
            // On a wrong answer the skip button becomes Next and is the only way on.
            activity.setVisibilityOfViews(false, 0);
            activity.statusView.setBackgroundResource(R.drawable.wrong_ans);
            activity.wrongCount++;//increase wrong count
            // Every third consecutive wrong answer shows the tips dialog and the count starts
            // over.
            if (activity.wrongCount % 3 == 0){
                //To show play tips
                new DisplayPopUpDialog().showPopUpDialog(activity, activity.actionId);
                activity.wrongCount =0;
            }
        }
    }

}
