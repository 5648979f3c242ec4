/*
 * Shows a list of strings in a RecyclerView, one inflated emptiness row per string, and lets the
 * user delete an entry after confirming in a dialog. The adapter keeps the same list object the
 * activity passed in and removes entries from it directly, so the caller's list changes as well.
 * The edit icon gets a listener that does nothing.
 */
package com.dralera.dharmalife.science.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dralera.dharmalife.science.MindActionEmptinessSecActivity;
import com.dralera.dharmalife.science.R;

import java.util.ArrayList;

public class MindActionEmptinessAdapter extends RecyclerView.Adapter<MindActionEmptinessAdapter.ViewHolder>{

    MindActionEmptinessSecActivity activity;
    /**
     * The list is raw, so each read below casts the element to CharSequence; the constructor only
     * accepts a list of strings.
     */
    ArrayList names;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name_tv;
        ImageView deleteIcon, editIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            name_tv = (TextView) itemView.findViewById(R.id.name_tv);
            deleteIcon = (ImageView) itemView.findViewById(R.id.delete_iv);
            editIcon = (ImageView) itemView.findViewById(R.id.edit_iv);
            RelativeLayout rl = itemView.findViewById(R.id.emptinessrow_rl);
        }
    }

    public MindActionEmptinessAdapter(MindActionEmptinessSecActivity activity, @SuppressLint("UnknownNullness") ArrayList<String> names) {
        this.activity = activity;
        this.names = names;
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind replaces both icon listeners, so a recycled holder acts on the position it was
        // last bound to.
        holder.name_tv.setText((CharSequence) names.get(position));
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(activity, (CharSequence) names.get(position), Toast.LENGTH_SHORT).show();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // The dialog cannot be dismissed with the back button or by touching outside it,
                // so the user must choose Cancel or Delete.
                builder.setTitle("Alert !").setMessage("Are you sure you want to delete?")
                        .setCancelable(false)
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Removes the entry from the shared list, reports the removal,
                                // then asks RecyclerView to rebind from this position onward so
                                // rows below pick up their new positions. For example, deleting
                                // index 2 of 5 leaves 4 entries and rebinds a range that starts at
                                // 2 with a count of 4.
                                names.remove(position);
                                notifyItemRemoved(position);
                                notifyItemChanged(position);
                                notifyItemRangeChanged(position, names.size());
                            }
                        });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        holder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.emptiness_adapter_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

}
