/*
 * Lists weighed journaling trigger entries for WeighedTriggeredListActivity and returns the tapped
 * one as the activity's result. Only journalingWeighedTriggersList drives the row count, the row
 * content and the clicks. Each row shows the trigger, the comment and the timestamp through a
 * ViewHolder cached in the row's tag, and the trigger text is hidden when the activity's traitId
 * is 51. A tap copies the entry's ids, texts, attribute type and reward names into an Intent, sets
 * RESULT_OK and finishes the activity.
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
import com.dralera.dharmalife.science.WeighedTriggeredListActivity;

import java.util.ArrayList;

public class WeighedTriggeredListAdapter extends BaseAdapter {

    private class ViewHolder {
        TextView triggerText;
        TextView timeStampText;
        TextView commentText;
    }

    /**
     * Held by reference, so the row count and content follow this list whenever the list view
     * redraws.
     */
    private final ArrayList<LifeGameJournalingBiasUserTriggersData> journalingWeighedTriggersList;
    private final ArrayList<SuccessGameJournalingBiasUserTriggersData> dhJournalingWeighedTriggersList;
    /**
     * Scratch fields overwritten on each tap; they carry the tapped entry's values into the result
     * Intent.
     */
    private int journalLogId;
    private String triggeredItem;
    private int triggeredItemId;
    private String selectedComment;
    private int attributeType;
    private int rewardsCount;
    private String rewardText;
    /**
     * A new array is assigned on every tap rather than the old one being refilled.
     */
    private String[] rewardsList;
    private final WeighedTriggeredListActivity activity;

    public WeighedTriggeredListAdapter(WeighedTriggeredListActivity weighedTriggeredListActivity,
                                       ArrayList<LifeGameJournalingBiasUserTriggersData> weighedTriggersList,
                                       ArrayList<SuccessGameJournalingBiasUserTriggersData> dhWeighedTriggersList) {
        activity = weighedTriggeredListActivity;
        journalingWeighedTriggersList = weighedTriggersList;
        dhJournalingWeighedTriggersList = dhWeighedTriggersList;
    }

    @Override
    public int getCount() {
        return journalingWeighedTriggersList.size();
    }

    @Override
    public Object getItem(int position) {
        return journalingWeighedTriggersList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A row is inflated only when none is recycled; otherwise its holder comes back from the
        // tag.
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

        // The trigger and comment are set on every bind, so a recycled row shows only the current
        // entry's text.
        holder.triggerText.setText(journalingWeighedTriggersList.get(position).getTrigger());
        holder.commentText.setText(journalingWeighedTriggersList.get(position).getUserComment());

        if (activity.traitId == 51) {

            holder.triggerText.setVisibility(View.GONE);

        }

        // A failure reading or setting the timestamp is printed, and binding carries on to attach
        // the listener.
        try {
            holder.timeStampText.setText(journalingWeighedTriggersList.get(position).getTimeStamp());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The listener captures the position and reads the list at tap time, not when the row was
        // drawn.
        convertView.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent mResultIntent = new Intent();
                journalLogId = journalingWeighedTriggersList.get(position).getJournalLogId();
                triggeredItem = journalingWeighedTriggersList.get(position).getTrigger();
                triggeredItemId = journalingWeighedTriggersList.get(position).getTriggerId();
                selectedComment = journalingWeighedTriggersList.get(position).getUserComment();
                attributeType  = journalingWeighedTriggersList.get(position).getAttributeType();
                rewardsCount  = journalingWeighedTriggersList.get(position).getRewardsCount();

                // Holds exactly rewardsCount names from getRewardsList(). For example, a count of
                // 3 copies indexes 0 to 2, a count of 0 gives an empty array, and a stored list
                // shorter than the count throws.
                rewardsList  = new String[rewardsCount];

                for (int i=0 ; i<rewardsCount ; i++) {
                    rewardsList[i] = journalingWeighedTriggersList.get(position).getRewardsList()[i];
                }

                // These seven keys are the same ones TriggeredItemListAdapter puts in its result.
                mResultIntent.putExtra("journalLogId", journalLogId);
                mResultIntent.putExtra("triggeredItem", triggeredItem);
                mResultIntent.putExtra("triggeredItemId", triggeredItemId);
                mResultIntent.putExtra("selectedComment", selectedComment);
                mResultIntent.putExtra("attributeType", attributeType);
                mResultIntent.putExtra("rewardsCount", rewardsCount);
                mResultIntent.putExtra("rewardsList", rewardsList);

                // setResult comes before finish so that the result reaches the screen that started
                // this activity.
                activity.setResult(Activity.RESULT_OK, mResultIntent);
                activity. finish();
            }
        });

        return convertView;
    }
}
