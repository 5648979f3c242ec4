/*
 * Handles a tap on an answer option by comparing the option's text, ignoring case, with the answer
 * of the question at activity.skipCount. Every option is disabled first so only one tap counts per
 * question. A correct tap resets the miss streak, scores, marks the view, removes the question and
 * starts a timer that rebuilds the screen after activity.delay. A wrong tap highlights the
 * matching option, marks the tapped one and turns the skip button into Next.
 */
package com.dralera.dharmalife.science.games;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.dralera.dharmalife.science.dialog.DisplayPopUpDialog;

class WordAssociationOptionViewClickListener implements View.OnClickListener {
    DepressionNewMemoryActionActivityTwo activity;

    public WordAssociationOptionViewClickListener(DepressionNewMemoryActionActivityTwo activity) {
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        String answerChoice = ((TextView) v).getText().toString();
        for (int i = 0; i < activity.optionViews.size(); i++)
            activity.optionViews.get(i).setEnabled(false);

        if (answerChoice.equalsIgnoreCase(activity.questions.get
                (activity.skipCount).getAnswer())) {
            activity.spareCount = 0;
            activity.correctCount++;
            activity.selectedIndex = 1;
            activity.calculateComplexity();
            v.setBackground(activity.correctBackground);
            activity.music.playCurrectMusic();
            // After removal the index skipCount holds the following question without being
            // incremented.
            activity.questions.remove(activity.skipCount);
            activity.questionTimer = new WordAssociationQuestionCountDownTimer(activity,
                    activity.delay, activity.delay);
            activity.questionTimer.start();
        } else {
            for (int i = 0; i < activity.optionViews.size(); i++) {
                if (activity.questions.get(activity.skipCount).getAnswer()
                        .equalsIgnoreCase(activity.optionViews.get(i).getText().toString())) {
                    activity.optionViews.get(i).setBackground(activity.correctBackground);
                    break;
                }
            }
            activity.selectedIndex = 0;
            v.setBackground(activity.wrongBackground);
            activity.skipButton.setText("Next");
            activity.music.playWrongMusic();
            activity.spareCount++;
            // spareCount is reset by every correct tap, so this fires on every third miss in a
            // row, e.g. at 3, and then restarts.
            if (activity.spareCount % 3 == 0) {
                new DisplayPopUpDialog().showPopUpDialog(activity, activity.actionId);
                activity.spareCount = 0;
            }
        }
    }
}
