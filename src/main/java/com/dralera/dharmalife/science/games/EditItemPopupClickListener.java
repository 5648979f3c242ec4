/*
 * Shows the activity's popup layout in front of other views when a view is clicked, then rebinds
 * the popup's close and submit buttons. Close hides the popup again. Submit reads the popup text
 * and acts only on input that is non-blank and longer than one character.
 */
package com.dralera.dharmalife.science.games;

import android.view.View;

import java.util.ArrayList;

class EditItemPopupClickListener implements View.OnClickListener {
    CreateLevelNewSituationActivity activity;
    @Override
    public void onClick(View v) {
        activity.popupLayout.setVisibility(View.VISIBLE);
        activity.popupLayout.bringToFront();
        int position = (int)v.getTag();

        // Listeners are replaced on every click, so only the latest pair is active.
        activity.popupCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.popupLayout.setVisibility(View.INVISIBLE);
                activity.popupLayout.clearFocus();
            }
        });

        activity.popupSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textFieldString = activity.popupEditText.getText().toString();
                // For example, "a" is rejected, while "ab" and " a " (length 3, non-blank) pass.
                if (!activity.popupEditText.getText().toString().trim().isEmpty() && textFieldString.length() > 1) {
                    ArrayList characters = new ArrayList();
                }
            }
        });
    }
}
