/*
 * Handles taps on option views: the view's tag gives the option index, and each tap toggles the
 * view's selected state, its background and its entry in the activity's selectedOptions. For most
 * actions the skip button then reads Done while anything is selected and Skip otherwise. For
 * action 73102 the first tap locks all options and the button, records the index, and after 200 ms
 * opens the reason dialog through timer mode 1.
 */
package com.dralera.dharmalife.science.games;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.dralera.dharmalife.science.R;

import dharma.common.SUICommon;

class AppSelectionActionActivityOptionClickListener implements View.OnClickListener {

    AppSelectionActionActivity activity;

    public AppSelectionActionActivityOptionClickListener(AppSelectionActionActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {

        // The tag was set in onCreate to the option's index in optionViews.
        int currentOptionPosition = (Integer) v.getTag();
        if (v.isSelected()) {
            v.setSelected(false);
            ((TextView) v).setBackground(new BitmapDrawable(activity.getResources(), SUICommon.roundCornerImage(BitmapFactory.decodeResource(
                    activity.getResources(), activity.transparentButtonId), true)));
            // remove is called with an int, so it removes by list position; the loop finds the
            // position holding this option index.
            for (int itr = 0; itr < activity.selectedOptions.size(); itr++) {
                if (currentOptionPosition == activity.selectedOptions.get(itr)) {
                    activity.selectedOptions.remove(itr);
                    break;
                }
            }

        } else {
            v.setSelected(true);
            ((TextView) v).setBackgroundResource(R.drawable.option_selection_bg_new2);
            activity.selectedOptions.add(currentOptionPosition);

            // After a tap all options stay disabled until setScreenViews re-enables them, so this
            // action never reaches the deselect path within a round.
            if (activity.actionId == 73102) {
                v.setEnabled(false);
                for (int itr = 0; itr < activity.optionViews.size(); itr++) {//to disable the options - before enabling alert dialog to explain shared property
                    activity.optionViews.get(itr).setEnabled(false);
                    activity.optionViews.get(itr).setClickable(false);
                }
                activity.submitMode = 0;
                activity.skipButton.setText("Skip");
                activity.awaitingNext = true;
                activity.hasSelection = true;
                activity.skipButton.setAlpha(0.3f);
                activity.skipButton.setEnabled(false);
                // selectionCount values 1 to 3 store the tapped index in optionIndices[0]; other
                // values store nothing.
                activity.selectionCount++;

                switch (activity.selectionCount) {
                    case 1:
                        activity.optionIndices[0] = currentOptionPosition;
                        break;
                    case 2:
                        activity.optionIndices[0] = currentOptionPosition;
                        break;
                    case 3:
                        activity.optionIndices[0] = currentOptionPosition;
                        break;
                }
                activity.countDownTimer = new AppSelectionActionActivityCountDownTimer(activity, 200, 200, 1);
                activity.countDownTimer.start();
            }
        }

        // For all other actions the button label and hasSelection follow whether any option is
        // selected.
        if (activity.actionId != 73102) {
            if (activity.selectedOptions.size() == 0) {
                activity.skipButton.setText("Skip");
                activity.hasSelection = false;
            } else {
                activity.skipButton.setText("Done");
                activity.hasSelection = true;
            }
        }
    }
}
