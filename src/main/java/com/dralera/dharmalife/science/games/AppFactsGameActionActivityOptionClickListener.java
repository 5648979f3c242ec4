/*
 * Handles a yes/no answer: the clicked button's tag is the answer, and comparing it with the
 * item's expected answer either scores the item at once or shows the facts behind the expected
 * answer.
 */
package com.dralera.dharmalife.science.games;

import android.annotation.SuppressLint;
import android.view.View;

import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.dialog.DisplayPopUpDialog;

class AppFactsGameActionActivityOptionClickListener implements View.OnClickListener {
	AppFactsGameActionActivity activity;

    public AppFactsGameActionActivityOptionClickListener(AppFactsGameActionActivity activity){
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
	@Override
	public void onClick(View v) {
		// Both buttons are disabled so each item takes one answer; after a wrong one only Next
		// moves on.
		activity.yesButton.setEnabled(false);
		activity.noButton.setEnabled(false);

		int answer = (Integer)v.getTag();
		activity.factsList.get(activity.index).setUserAnswer(answer);
		
		// A correct answer is logged at once and the next item follows after countDownMillis; a
		// wrong one is logged later, when Next is pressed.
		if(answer == activity.factsList.get(activity.index).getAnswer()){
			activity.wrongCount = 0;
			activity.answerState = 1;
			activity.calculateComplexity();
			activity.correctCount++;
			activity.wrongCount=0;
			activity.skipButton.setEnabled(false);
			v.setBackgroundResource(R.drawable.green_ans_bg);
            activity.appMusic.playCurrectMusic();
			activity.countDownTimer = new AppFactsGameActionActivityCountDownTimer(activity, activity.countDownMillis, activity.countDownMillis, null, 0);
			activity.countDownTimer.start();
		}else{
			v.setBackgroundResource(R.drawable.red_ans_bg);
			activity.highlightFactsByType();
			activity.skipButton.setText("Next");
			activity.skipButton.setEnabled(true);
            activity.appMusic.playWrongMusic();
			activity.wrongCount++;
			// Every third wrong answer in a row opens a help popup and restarts the count; a
			// correct answer also resets it.
			if(activity.wrongCount%3 == 0){
			    DisplayPopUpDialog dialog = new DisplayPopUpDialog();
				dialog.showPopUpDialog(activity, activity.actionId);
				activity.wrongCount=0;
			}
		}
	}
}
