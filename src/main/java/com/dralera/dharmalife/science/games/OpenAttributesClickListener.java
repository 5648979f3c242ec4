/*
 * Opens CreateLevelNewAttributesActivity from the stored activity with no extras and without
 * requesting a result.
 */
package com.dralera.dharmalife.science.games;

import android.content.Intent;
import android.view.View;

class OpenAttributesClickListener implements View.OnClickListener {
    CreateLevelNewSituationActivity activity;
    @Override
    public void onClick(View view) {
        Intent nextIntent = new Intent(activity, CreateLevelNewAttributesActivity.class);
        activity.startActivity(nextIntent);
    }
}
