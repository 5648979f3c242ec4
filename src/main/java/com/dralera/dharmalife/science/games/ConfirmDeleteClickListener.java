/*
 * Shows a confirmation dialog over the activity stored in the field when a view is clicked. The
 * dialog cannot be dismissed by back or outside taps. Cancel closes it, and Delete reads the
 * clicked view's tag as an integer position.
 */
package com.dralera.dharmalife.science.games;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;

class ConfirmDeleteClickListener implements View.OnClickListener {
    /**
     * Host screen used as the dialog's context. It has to be assigned before the first click,
     * because onClick passes it straight to AlertDialog.Builder.
     */
    CreateLevelNewSituationActivity activity;

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Alert !")
                .setMessage("Are you sure you want to delete?")
                .setCancelable(false)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The clicked view's tag must hold an Integer: a tag of another type throws
                // ClassCastException and a null tag throws NullPointerException on unboxing.
                int position = (int)v.getTag();
                ArrayList characters = new ArrayList();
                ArrayList attributes = new ArrayList();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
