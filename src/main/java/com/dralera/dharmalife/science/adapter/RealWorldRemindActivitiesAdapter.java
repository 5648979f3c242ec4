/*
 * Shows real-world activities or creativity scenarios as rows for one of three reminder screens:
 * easy, intermediate or challenging. A tap opens the schedule screen for that row. Each
 * constructor stores only its own host and leaves the other two host fields null. The tap handler
 * picks the host by the exact class of the row's context, so the adapter must be built with the
 * host that displays it. getCount and getItem pick the list by whether rwaActivityList is null,
 * while getView picks it by traitId (73 means creativity). The caller must keep those two choices
 * consistent, or getView can index a list the count did not measure.
 */
package com.dralera.dharmalife.science.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralera.database.LifeRealWorld;
import com.dralera.database.common.LifeTimestamp;
import com.dralera.database.realworld.LifeCreativityRealWorldScenario;
import com.dralera.database.realworld.LifeRealWorldActivity;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.RealWorldRemindChallengingActivity;
import com.dralera.dharmalife.science.RealWorldRemindEasyActivity;
import com.dralera.dharmalife.science.RealWorldRemindIntermediateActivity;
import com.dralera.dharmalife.science.RealWorldRemindScheduleActivity;

import java.util.ArrayList;

public class RealWorldRemindActivitiesAdapter extends BaseAdapter {

    /**
     * Exactly one of these three host fields is set, by whichever constructor ran. The other two
     * stay null.
     */
    private RealWorldRemindEasyActivity rwRemindEasyActivity;
    private RealWorldRemindIntermediateActivity rwRemindIntermediateActivity;
    private RealWorldRemindChallengingActivity rwRemindChallengingActivity;
    private ArrayList<LifeRealWorldActivity> rwaActivityList;
    private ArrayList<LifeCreativityRealWorldScenario> lifeCreativityRealWorldScenarioList;
    /**
     * Trait passed in at construction. It picks each row's content and hides the trigger text for
     * 51.
     */
    int traitId;

    /**
     * Scratch value shared by all rows. It is not recomputed for trait 51, whose trigger view is
     * hidden when the row is inflated.
     */
    private String triggerName = "";
    private int activityType;
    /**
     * Request codes, one per host (1, 2, 3), passed to startActivityForResult so each host gets
     * its result back under its own code.
     */
    private int REQUEST_CODE_EASY = 1;
    private int REQUEST_CODE_INTERMEDIATE = 2;
    private int REQUEST_CODE_CHALLENGING = 3;


    /**
     * Builds the adapter for the easy screen. Taps then read that host's fields.
     */
    public RealWorldRemindActivitiesAdapter(RealWorldRemindEasyActivity rwRemindEasyActivity, ArrayList<LifeRealWorldActivity> rwaActivityList,
                                            ArrayList<LifeCreativityRealWorldScenario> lifeCreativityRealWorldScenarioList, int activityType, int traitId) {
        this.rwRemindEasyActivity = rwRemindEasyActivity;
        this.rwaActivityList = rwaActivityList;
        this.lifeCreativityRealWorldScenarioList = lifeCreativityRealWorldScenarioList;
        this.activityType = activityType;
        this.traitId = traitId;
    }

    /**
     * Builds the adapter for the intermediate screen. The easy and challenging host fields stay
     * null.
     */
    public RealWorldRemindActivitiesAdapter(RealWorldRemindIntermediateActivity rwRemindIntermediateActivity,
                                            ArrayList<LifeRealWorldActivity> rwaActivityList, ArrayList<LifeCreativityRealWorldScenario> lifeCreativityRealWorldScenarioList, int activityType, int traitId) {
        this.rwRemindIntermediateActivity = rwRemindIntermediateActivity;
        this.rwaActivityList = rwaActivityList;
        this.lifeCreativityRealWorldScenarioList = lifeCreativityRealWorldScenarioList;
        this.activityType = activityType;
        this.traitId = traitId;
    }

    /**
     * Builds the adapter for the challenging screen. The easy and intermediate host fields stay
     * null.
     */
    public RealWorldRemindActivitiesAdapter(RealWorldRemindChallengingActivity rwRemindChallengingActivity,
                                            ArrayList<LifeRealWorldActivity> rwaActivityList, ArrayList<LifeCreativityRealWorldScenario> lifeCreativityRealWorldScenarioList, int activityType, int traitId) {
        this.rwRemindChallengingActivity = rwRemindChallengingActivity;
        this.rwaActivityList = rwaActivityList;
        this.lifeCreativityRealWorldScenarioList = lifeCreativityRealWorldScenarioList;
        this.activityType = activityType;
        this.traitId = traitId;
    }

    @Override
    public int getCount() {
        // A non-null rwaActivityList always wins, even if the creativity list is also set. For
        // example, a null activity list with 3 creativity scenarios gives 3 rows.
        if (rwaActivityList != null) {
            return rwaActivityList.size();
        } else {
            return lifeCreativityRealWorldScenarioList.size();
        }

    }

    @Override
    public Object getItem(int i) {
        if (rwaActivityList != null) {
            return rwaActivityList.get(i);
        } else {
            return lifeCreativityRealWorldScenarioList.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids are unique only within the current list.
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Every row uses the ignored view type, so rows are never handed back for reuse and a
        // row never shows another row's state.
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        // getViewTypeCount must not return 0, so a single type is reported for any list size.
        return 1;
    }

    @SuppressLint("SyntheticAccessor")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        if (view == null) {

            view = inflater.inflate(R.layout.rw_remind_activities_template_items, viewGroup, false);
            holder = new ViewHolder();
            holder.triggeredItemView = view.findViewById(R.id.triggeredItemTextView);
            holder.timeStampView = view.findViewById(R.id.timeStampTextView);
            holder.selectedCommentView = view.findViewById(R.id.selectedCommentTextView);
            holder.notificationImageView = view.findViewById(R.id.notificationImageView);
            holder.checkedImageView = view.findViewById(R.id.checkedImageView);

            // GONE removes the trigger text from the layout entirely for trait 51. It is set once
            // per row, at inflate time.
            if (traitId == 51) {
                holder.triggeredItemView.setVisibility(View.GONE);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A fresh timestamp object for each bind, filled from the row's createdOn value.
        LifeTimestamp lifeTimestamp = new LifeTimestamp();
        if (traitId == 73) {
            // A trigger id of 6 keeps the name already stored on the scenario, and any other id is
            // mapped by getRwaTriggerType. The result is stored back so the schedule screen
            // receives it inside the list.
            triggerName = lifeCreativityRealWorldScenarioList.get(position).getTriggerId() == 6 ?
                    lifeCreativityRealWorldScenarioList.get(position).getTriggerName() :
                    LifeRealWorld.getRwaTriggerType(lifeCreativityRealWorldScenarioList.get(position).getTriggerId());
            lifeCreativityRealWorldScenarioList.get(position).setTriggerName(triggerName);

            holder.triggeredItemView.setText(lifeCreativityRealWorldScenarioList.get(position).getValidationName());
            holder.selectedCommentView.setText(lifeCreativityRealWorldScenarioList.get(position).getScenario());

            // Icons are only ever made visible, never hidden again. Rows are never recycled, so a
            // row cannot reuse another row's icons.
            if (lifeCreativityRealWorldScenarioList.get(position).getIsRecorded() == 1) {
                holder.checkedImageView.setVisibility(View.VISIBLE);
            }
            if (lifeCreativityRealWorldScenarioList.get(position).getIsScheduled() == 1) {
                holder.notificationImageView.setVisibility(View.VISIBLE);
            }

            // If parsing createdOn throws, the row shows the readable form of a newly constructed
            // LifeTimestamp instead of leaving the timestamp empty.
            try {
                lifeTimestamp.parseLifeTimestamp(lifeCreativityRealWorldScenarioList.get(position).getCreatedOn());
                holder.timeStampView.setText(lifeTimestamp.getReadableTimestamp());
            } catch (Exception e) {
                e.printStackTrace();
                holder.timeStampView.setText(new LifeTimestamp().getReadableTimestamp());
            }
        } else {
            // Trait 51 keeps triggerName from the previous bind. The view it is written into was
            // hidden at inflate time.
            if (traitId != 51) {
                triggerName = rwaActivityList.get(position).getTriggerId() == 6 ?
                        rwaActivityList.get(position).getTriggerName() :
                        LifeRealWorld.getRwaTriggerType(rwaActivityList.get(position).getTriggerId());
                rwaActivityList.get(position).setTriggerName(triggerName);
            }

            holder.triggeredItemView.setText(triggerName);
            holder.selectedCommentView.setText(rwaActivityList.get(position).getActivity());

            // Like the creativity branch, icons are only ever switched to VISIBLE, driven by the
            // isRecorded and isScheduled flags equal to 1.
            if (rwaActivityList.get(position).getIsRecorded() == 1) {
                holder.checkedImageView.setVisibility(View.VISIBLE);
            }
            if (rwaActivityList.get(position).getIsScheduled() == 1) {
                holder.notificationImageView.setVisibility(View.VISIBLE);
            }

            try {
                lifeTimestamp.parseLifeTimestamp(rwaActivityList.get(position).getCreatedOn());
                holder.timeStampView.setText(lifeTimestamp.getReadableTimestamp());
            } catch (Exception e) {
                e.printStackTrace();
                holder.timeStampView.setText(new LifeTimestamp().getReadableTimestamp());
            }
        }

        // A new listener is attached on every bind and captures this position, which is sent as
        // activityPostion.
        view.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SyntheticAccessor")
            @Override
            public void onClick(View view) {

                Intent scheduleIntent = new Intent(view.getContext(), RealWorldRemindScheduleActivity.class);

                // The context's class is compared exactly, so a subclass of a host screen matches
                // no branch and the tap does nothing.
                if (view.getContext().getClass() == RealWorldRemindEasyActivity.class) {

                    // Only the easy host sends the adapter's own traitId for trait 73. In every
                    // other case it sends the host's traitId, as the other two hosts always do.
                    if (rwRemindEasyActivity.traitId == 73) {
                        scheduleIntent.putExtra("traitId", traitId);
                    } else {
                        scheduleIntent.putExtra("traitId", rwRemindEasyActivity.traitId);
                    }
                    scheduleIntent.putExtra("actionId", rwRemindEasyActivity.actionId);
                    scheduleIntent.putExtra("title", rwRemindEasyActivity.title);
                    scheduleIntent.putExtra("actionType", rwRemindEasyActivity.actionType);
                    scheduleIntent.putExtra("activityType", rwRemindEasyActivity.activityType);
                    scheduleIntent.putExtra("activityPostion", position);

                    // Only the list that matches the host's trait is sent, under its own key. The
                    // schedule screen finds the row through activityPostion.
                    if (rwRemindEasyActivity.traitId == 73) {
                        scheduleIntent.putExtra("lifeCreativityRealWorldScenarioList", lifeCreativityRealWorldScenarioList);
                    } else {
                        scheduleIntent.putExtra("rwaActivityList", rwaActivityList);
                    }
                    // The result comes back to the easy host under REQUEST_CODE_EASY, and likewise
                    // to the other hosts under their own codes.
                    rwRemindEasyActivity.startActivityForResult(scheduleIntent, REQUEST_CODE_EASY);

                } else if (view.getContext().getClass() == RealWorldRemindIntermediateActivity.class) {

                    // Reads the intermediate host, which is non-null only when that constructor
                    // built the adapter.
                    scheduleIntent.putExtra("traitId", rwRemindIntermediateActivity.traitId);
                    scheduleIntent.putExtra("actionId", rwRemindIntermediateActivity.actionId);
                    scheduleIntent.putExtra("title", rwRemindIntermediateActivity.title);
                    scheduleIntent.putExtra("actionType", rwRemindIntermediateActivity.actionType);
                    scheduleIntent.putExtra("activityType", rwRemindIntermediateActivity.activityType);
                    if (rwRemindIntermediateActivity.traitId == 73) {
                        scheduleIntent.putExtra("lifeCreativityRealWorldScenarioList", lifeCreativityRealWorldScenarioList);
                    } else {
                        scheduleIntent.putExtra("rwaActivityList", rwaActivityList);
                    }
                    scheduleIntent.putExtra("activityPostion", position);
                    rwRemindIntermediateActivity.startActivityForResult(scheduleIntent, REQUEST_CODE_INTERMEDIATE);

                } else if (view.getContext().getClass() == RealWorldRemindChallengingActivity.class) {

                    // Reads the challenging host, which is non-null only when that constructor
                    // built the adapter.
                    scheduleIntent.putExtra("traitId", rwRemindChallengingActivity.traitId);
                    scheduleIntent.putExtra("actionId", rwRemindChallengingActivity.actionId);
                    scheduleIntent.putExtra("title", rwRemindChallengingActivity.title);
                    scheduleIntent.putExtra("actionType", rwRemindChallengingActivity.actionType);
                    scheduleIntent.putExtra("activityType", rwRemindChallengingActivity.activityType);
                    if (rwRemindChallengingActivity.traitId == 73) {
                        scheduleIntent.putExtra("lifeCreativityRealWorldScenarioList", lifeCreativityRealWorldScenarioList);
                    } else {
                        scheduleIntent.putExtra("rwaActivityList", rwaActivityList);
                    }
                    scheduleIntent.putExtra("activityPostion", position);
                    rwRemindChallengingActivity.startActivityForResult(scheduleIntent, REQUEST_CODE_CHALLENGING);
                }
            }
        });
        return view;
    }

    /**
     * Row views cached in the row's tag when it is inflated, and read back from the tag on later
     * binds.
     */
    private class ViewHolder {
        TextView triggeredItemView;
        TextView timeStampView;
        TextView selectedCommentView;
        ImageView notificationImageView;
        ImageView checkedImageView;
    }
}
