/*
 * Shows a modal, untitled dialog from the one_btn_dialog layout with a fixed hint telling the user
 * to re-read the game instructions, closed by its single button.
 */
package com.dralera.dharmalife.science.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dralera.dharmalife.science.R;

public class DisplayPopUpDialog {

    /**
     * Builds the text shown by showPopUpDialog; the returned text is the same for every
     * keyWordType value.
     */
    private String popUpMessage(int keyWordType) {
        String message = "If you are facing any difficulty in choosing the right answers, it may be helpful to go back to the instruction for this game and re-read it.";
        return message;
    }

    public void showPopUpDialog(Context mContext, int keyWordType) {
        String message = popUpMessage(keyWordType);

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.one_btn_dialog);
        TextView title     = (TextView) dialog.findViewById(R.id.title);
        TextView msgview   = (TextView) dialog.findViewById(R.id.message);
        TextView okay_btn  = (TextView) dialog.findViewById(R.id.positive_btn);
        View     divider1  = dialog.findViewById(R.id.title_divider);
        View     divider2  = dialog.findViewById(R.id.divider2);

        msgview.setGravity(Gravity.CENTER);
        msgview.setText(message);
        okay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // Applied after show, so Back and taps outside do not close the dialog and the button's
        // dismiss is the only way out.
        dialog.setCancelable(false);
    }
}
