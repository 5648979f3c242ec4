/*
 * One-shot delay whose finish runs a step of the activity chosen by mode: 0 stops blinking, 1
 * opens the shared property reason dialog, 2 submits the answer. Modes 0 and 2 then show the next
 * item through setScreenViews, while mode 1 and unknown modes return without advancing. onTick
 * does nothing, so only the delay matters.
 */
package com.dralera.dharmalife.science.games;

import android.os.CountDownTimer;

class AppSelectionActionActivityCountDownTimer extends CountDownTimer {

    public AppSelectionActionActivity activity;
    int mode=0;

    public AppSelectionActionActivityCountDownTimer(AppSelectionActionActivity activity,
                                                    long millisInFuture, long countDownInterval , int mode) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onFinish() {

        switch (mode){

            case 0: {
                if (activity.blinkAnimation != null) {
                    for (int itr = 0; itr < activity.optionViews.size(); itr++) {
                        activity.optionViews.get(itr).clearAnimation();
                    }
                    activity.blinkAnimation.cancel();
                    activity.blinkAnimation.reset();
                }
                break;
            }
            case 1:{
                    activity.showSharedPropertyDialog();
                // The dialog's Done press later starts a mode-2 timer, which does the advancing.
                return;
            }
            case 2:{
                    activity.submitAnswer();
                break;
                }
            default:
                return;

            }
        activity.setScreenViews();
        }


    @Override
    public void onTick(long millisUntilFinished) {

    }
}
