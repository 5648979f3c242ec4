package com.dralera.dharmalife.science;

import android.os.Bundle;

/**
 * Edits or deletes one logged entry (EventDoneAdapter.lifeActionDone), started from the log pages
 * with IS_LOGGED and LOG_TIME; the update and delete go through PhysicalLogActivity's paths
 * (LogActionAsyncTask, DoubleButtonDialog).
 */
public class EditLogActivity extends PhysicalLogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs of actions that cannot be edited can still be deleted, but not changed.
        if (!getIntent().getBooleanExtra("canBeEdited", true)) {
            logButton.setEnabled(false);
            logButton.setBackgroundResource(R.drawable.disabled_transparent_rounded_corner_btn);
            logButton.setTextColor(getResources().getColor(R.color.disable_transparent_btn_color));
        }
    }
}
