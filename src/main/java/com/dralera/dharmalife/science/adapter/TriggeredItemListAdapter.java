/*
 * Lists journaling trigger entries and returns the tapped one to the screen that opened
 * TriggeredItemListActivity. The row count, row content and clicks all come from
 * journalingBiasUserTriggersList. Each row shows the trigger, the comment and the timestamp, and
 * the trigger is hidden when the activity's traitId is 51. A tap copies the entry's log id,
 * trigger, trigger id, comment, attribute type and reward names into an Intent, sets RESULT_OK and
 * finishes the activity.
 */
package com.dralera.dharmalife.science.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralera.database.games.LifeGameJournalingBiasUserTriggersData;
import com.dralera.database.games.SuccessGameJournalingBiasUserTriggersData;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.TriggeredItemListActivity;

import java.util.ArrayList;

public class TriggeredItemListAdapter extends BaseAdapter {

    /**
     * Caches a row's three text views in its tag so that a recycled row skips findViewById.
     */
    private class ViewHolder {
        TextView triggerText;
        TextView timeStampText;
        TextView commentText;
    }

    private ArrayList<LifeGameJournalingBiasUserTriggersData> journalingBiasUserTriggersList;
    private ArrayList<SuccessGameJournalingBiasUserTriggersData> dhJournalingBiasUserTriggersList;
    /**
     * These fields are overwritten on every tap and only carry the tapped entry's values into the
     * result Intent.
     */
    private int journalLogId;
    private String triggeredItem;
    private int triggeredItemId;
    private String selectedComment;
    private int attributeType;
    private int rewardsCount;
    private String rewardsText;
    TriggeredItemListActivity activity;

    public TriggeredItemListAdapter(TriggeredItemListActivity triggeredItemListActivity,
                                    ArrayList<LifeGameJournalingBiasUserTriggersData> triggersList,
                                    ArrayList<SuccessGameJournalingBiasUserTriggersData> dhTriggersList) {
        activity = triggeredItemListActivity;
        journalingBiasUserTriggersList = triggersList;
        dhJournalingBiasUserTriggersList = dhTriggersList;
    }

    @Override
    public int getCount() {
        return journalingBiasUserTriggersList.size();
    }

    @Override
    public Object getItem(int position) {
        return journalingBiasUserTriggersList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Only a new row is inflated; a recycled one brings its holder back through getTag.
        if (convertView == null){

            convertView = inflater.inflate(R.layout.triggered_list_item, parent, false);

            holder = new ViewHolder();
            holder.triggerText = convertView.findViewById(R.id.triggeredItemTextView);
            holder.timeStampText = convertView.findViewById(R.id.timeStampTextView);
            holder.commentText = convertView.findViewById(R.id.selectedCommentTextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.triggerText.setText(journalingBiasUserTriggersList.get(position).getTrigger());
        holder.commentText.setText(journalingBiasUserTriggersList.get(position).getUserComment());

        // For traitId 51 the trigger line is hidden, leaving only the comment and the timestamp.
        if (activity.traitId == 51) {

            holder.triggerText.setVisibility(View.GONE);

        }

        // If the timestamp cannot be read or set, the error is printed and the click listener is
        // still attached.
        try {
            holder.timeStampText.setText(journalingBiasUserTriggersList.get(position).getTimeStamp());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A fresh listener replaces the old one on each bind, so a recycled row returns the entry
        // that is now at its position.
        convertView.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent mResultIntent = new Intent();

                journalLogId = journalingBiasUserTriggersList.get(position).getJournalLogId();
                triggeredItem = journalingBiasUserTriggersList.get(position).getTrigger();
                triggeredItemId = journalingBiasUserTriggersList.get(position).getTriggerId();
                selectedComment = journalingBiasUserTriggersList.get(position).getUserComment();
                attributeType  = journalingBiasUserTriggersList.get(position).getAttributeType();
                rewardsCount  = journalingBiasUserTriggersList.get(position).getRewardsCount();

                // Copies exactly rewardsCount names; for example, a count of 2 with three stored
                // names passes only the first two, and a count of 0 gives an empty array.
                String[] rewardsName  = new String[rewardsCount];

                for (int i=0 ; i<rewardsCount ; i++) {
                    rewardsName[i] = journalingBiasUserTriggersList.get(position).getRewardsList()[i];
                }

                mResultIntent.putExtra("attributeType", attributeType);
                mResultIntent.putExtra("rewardsCount", rewardsCount);
                mResultIntent.putExtra("rewardsList", rewardsName);
                mResultIntent.putExtra("journalLogId", journalLogId);
                mResultIntent.putExtra("triggeredItem", triggeredItem);
                mResultIntent.putExtra("triggeredItemId", triggeredItemId);
                mResultIntent.putExtra("selectedComment", selectedComment);

                // The result is set before finish so that it goes back to the screen that started
                // this activity.
                activity.setResult(Activity.RESULT_OK, mResultIntent);
                activity. finish();
            }
        });

        return convertView;
    }
}
