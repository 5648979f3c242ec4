/*
 * Scores taps on option views for AnxietyBiasModificationActionActivity by comparing the tapped
 * view's tag with the slots of the current item's correct entries, and updates the activity's
 * fields directly. A correct tap logs the answer, counts it, plays the correct sound and hides the
 * options, which starts the activity's 500 ms advance timer. A wrong tap shows the wrong-answer
 * image and sound and leaves the logging to the Next button.
 */
package com.dralera.dharmalife.science.games;

import android.view.View;

import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.dialog.DisplayPopUpDialog;

class AnxietyBiasModificationActionActivityOnClickListener implements View.OnClickListener {
    AnxietyBiasModificationActionActivity activity;

    AnxietyBiasModificationActionActivityOnClickListener(AnxietyBiasModificationActionActivity activity1) {
        activity = activity1;
    }



    @Override
    public void onClick(View view) {

        if (view != null) {
            boolean isCorrect = false;
            // Tags hold the slot index set by setViewsResource or setViewsMessage, and results
            // holds indices into positions. With positions {1, 0} and results {0}, a tap on slot 1
            // is correct.
            int tag = (int) view.getTag();
            activity.answerState = 0;
            view.startAnimation(activity.zoomOutAnimation);
            // Every level checks the tap against the item's correct entries.
            int[] results = activity.items.get(activity.count).getResults();

            for (int j = 0; j < results.length; j++) {
                if (tag == activity.items.get(activity.count).getPositions()[results[j]]) {
                    activity.answerState = 1;
                    isCorrect = true;
                    break;
                }
            }
            activity.answerTime = System.currentTimeMillis();
            if (isCorrect) {
                activity.wrongCount = 0;
                activity.calculateComplexity();
                activity.answerState = 1;
                activity.statusView.setBackgroundResource(R.drawable.correct_ans);
                activity.correctCount++;
                activity.music.playCurrectMusic();
                activity.setVisibilityOfViews(false, 1);
            } else {
                activity.answerState = 0;
                activity.statusView.setBackgroundResource(R.drawable.wrong_ans);
                activity.music.playWrongMusic();
                activity.setVisibilityOfViews(false, 0);
                activity.wrongCount++;
                // Shows the pop-up on every third consecutive wrong tap and restarts the count; a
                // correct tap also resets it.
                if (activity.wrongCount % 3 == 0) {
                    DisplayPopUpDialog wrongAnswersPopUpDialog = new DisplayPopUpDialog();
                    wrongAnswersPopUpDialog.showPopUpDialog(activity, activity.actionId);
                    activity.wrongCount = 0;
                }
            }
        }
    }
}
