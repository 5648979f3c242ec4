/*
 * Lists either real world activities or creativity scenarios for one of three host screens and
 * opens RealWorldRecordDocumentActivity when a row is tapped. Each host screen has its own
 * constructor. getCount and getItem read rwaActivityList when it is non-null and the scenario list
 * otherwise, while getView picks its list by listType. getView reuses row views through ViewHolder
 * and resolves each item's trigger name, writing it back onto the item. It then fills text, status
 * icons and a readable creation time, and sets a click listener. The listener matches the row's
 * context class to decide which stored host supplies the extras and receives the result, with one
 * request code per host.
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
import com.dralera.dharmalife.science.RealWorldRecordChallengingActivity;
import com.dralera.dharmalife.science.RealWorldRecordDocumentActivity;
import com.dralera.dharmalife.science.RealWorldRecordEasyActivity;
import com.dralera.dharmalife.science.RealWorldRecordIntermediateActivity;

import java.util.ArrayList;

public class RealWorldRecordActivitiesAdapter extends BaseAdapter {
    private final ArrayList<LifeRealWorldActivity> rwaActivityList;
    private final ArrayList<LifeCreativityRealWorldScenario> lifeCreativityRealWorldScenarioList;
    /**
     * Only the host passed to the constructor that built this adapter is set; the other two stay
     * null, and the click handler reads only the one whose class matches the row's context.
     */
    private RealWorldRecordEasyActivity rwRecordEasyActivity;
    private RealWorldRecordIntermediateActivity rwRecordIntermediateActivity;
    private RealWorldRecordChallengingActivity rwRecordChallengingActivity;
    /**
     * Request codes passed to startActivityForResult, one per host screen, so each host gets back
     * the code of its own launch.
     */
    private final int REQUEST_CODE_EASY=1;
    private final int REQUEST_CODE_INTERMEDIATE=2;
    private final int REQUEST_CODE_CHALLENGING=3;
    private final int activityType;
    /**
     * Picks which list getView renders: 73 renders scenarios, any other value renders activities,
     * and 51 also skips resolving trigger names.
     */
    int listType=0;
    /**
     * Holds the last resolved trigger name from one getView call to the next. With listType 51 it
     * is not re-resolved, so rows show whatever an earlier call left here, or its initial value.
     */
    private String triggerName="";

    /**
     * The three constructors differ only in which host field they set.
     */
    public RealWorldRecordActivitiesAdapter(RealWorldRecordChallengingActivity rwRecordChallengingActivity, ArrayList<LifeRealWorldActivity> rwaActivityList, ArrayList<LifeCreativityRealWorldScenario> lifeCreativityRealWorldScenarioList, int activityType, int listType) {
        this.rwRecordChallengingActivity = rwRecordChallengingActivity;
        this.rwaActivityList = rwaActivityList;
        this.lifeCreativityRealWorldScenarioList=lifeCreativityRealWorldScenarioList;
        this.activityType = activityType;
        this.listType = listType;
    }

    public RealWorldRecordActivitiesAdapter(RealWorldRecordEasyActivity rwRecordEasyActivity, ArrayList<LifeRealWorldActivity> rwaActivityList, ArrayList<LifeCreativityRealWorldScenario> lifeCreativityRealWorldScenarioList, int activityType, int listType) {
        this.rwRecordEasyActivity = rwRecordEasyActivity;
        this.rwaActivityList = rwaActivityList;
        this.lifeCreativityRealWorldScenarioList=lifeCreativityRealWorldScenarioList;
        this.activityType = activityType;
        this.listType = listType;
    }

    public RealWorldRecordActivitiesAdapter(RealWorldRecordIntermediateActivity rwRecordIntermediateActivity, ArrayList<LifeRealWorldActivity> rwaActivityList, ArrayList<LifeCreativityRealWorldScenario> lifeCreativityRealWorldScenarioList, int activityType, int listType) {
        this.rwRecordIntermediateActivity = rwRecordIntermediateActivity;
        this.rwaActivityList = rwaActivityList;
        this.lifeCreativityRealWorldScenarioList=lifeCreativityRealWorldScenarioList;
        this.activityType = activityType;
        this.listType = listType;
    }

    @Override
    public int getCount() {
        // When rwaActivityList is null the scenario list must be non-null, or counting throws.
        if (rwaActivityList != null) {
            return rwaActivityList.size();
        } else {
            return lifeCreativityRealWorldScenarioList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (rwaActivityList != null) {
            return rwaActivityList.get(position);
        } else {
            return lifeCreativityRealWorldScenarioList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are stable only while the list order is.
        return position;
    }

    /**
     * Every position is its own view type, so a recycled convertView only ever comes back to the
     * same position. getViewTypeCount must not be less than getCount for this to hold.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            // Inflation and view lookups happen only when no row is offered for reuse. The holder
            // stored as the tag spares the lookups on later calls for that view.
            convertView = inflater.inflate(R.layout.rw_remind_activities_template_items, parent, false);
            holder = new RealWorldRecordActivitiesAdapter.ViewHolder();

            holder.triggerTextView = convertView.findViewById(R.id.triggeredItemTextView);
            holder.timeStampTextView = convertView.findViewById(R.id.timeStampTextView);
            holder.commentTextView = convertView.findViewById(R.id.selectedCommentTextView);
            holder.notificationImageView = convertView.findViewById(R.id.notificationImageView);
            holder.checkedImageView = convertView.findViewById(R.id.checkedImageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LifeTimestamp lifeTimestamp = new LifeTimestamp();

        // list type 73 shows creativity scenarios, every other type shows real world activities
        if (listType==73) {

            // A trigger id of 6 keeps the name already stored on the item; any other id is mapped
            // through LifeRealWorld.getRwaTriggerType. Writing the result back means the list
            // later sent to the document screen carries the resolved names.
            if (lifeCreativityRealWorldScenarioList.get(position).getTriggerId() == 6) {
                triggerName = lifeCreativityRealWorldScenarioList.get(position).getTriggerName();
            } else {
                triggerName = LifeRealWorld.getRwaTriggerType(lifeCreativityRealWorldScenarioList.get(position).getTriggerId());
            }
            lifeCreativityRealWorldScenarioList.get(position).setTriggerName(triggerName);

            // Scenario rows show the validation name in the trigger slot; the resolved trigger
            // name is only stored on the item.
            holder.triggerTextView.setText(lifeCreativityRealWorldScenarioList.get(position).getValidationName());
            holder.commentTextView.setText(lifeCreativityRealWorldScenarioList.get(position).getScenario());

            // Icons are switched to VISIBLE and never back. This relies on a reused view only ever
            // belonging to the same position.
            if (lifeCreativityRealWorldScenarioList.get(position).getIsRecorded() != 0)
                holder.checkedImageView.setVisibility(View.VISIBLE);

            if (lifeCreativityRealWorldScenarioList.get(position).getIsScheduled() == 1) {
                holder.notificationImageView.setVisibility(View.VISIBLE);
            }

            // On a parse failure the time shown is the readable text of a fresh LifeTimestamp.
            try {
                lifeTimestamp.parseLifeTimestamp(lifeCreativityRealWorldScenarioList.get(position).getCreatedOn());
                holder.timeStampTextView.setText(lifeTimestamp.getReadableTimestamp());
            } catch (Exception e) {
                e.printStackTrace();
                holder.timeStampTextView.setText(new LifeTimestamp().getReadableTimestamp());
            }

        }else {
            // list type 51 keeps the previously resolved trigger name
            if(listType!=51) {
                if (rwaActivityList.get(position).getTriggerId() == 6) {
                    triggerName = rwaActivityList.get(position).getTriggerName();
                } else {
                    triggerName = LifeRealWorld.getRwaTriggerType(rwaActivityList.get(position).getTriggerId());
                }
                rwaActivityList.get(position).setTriggerName(triggerName);
            }

            // Shows the field, which for listType 51 may have been resolved by an earlier row.
            holder.triggerTextView.setText(triggerName);
            holder.commentTextView.setText(rwaActivityList.get(position).getActivity());

            if (rwaActivityList.get(position).getIsRecorded() != 0)
                holder.checkedImageView.setVisibility(View.VISIBLE);

            if (rwaActivityList.get(position).getIsScheduled() == 1) {
                holder.notificationImageView.setVisibility(View.VISIBLE);
            }

            try {
                lifeTimestamp.parseLifeTimestamp(rwaActivityList.get(position).getCreatedOn());
                holder.timeStampTextView.setText(lifeTimestamp.getReadableTimestamp());
            } catch (Exception e) {
                e.printStackTrace();
                holder.timeStampTextView.setText(new LifeTimestamp().getReadableTimestamp());
            }
        }

        // A new listener is set on every call so it captures this call's position.
        convertView.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("SyntheticAccessor")
            @Override
            public void onClick(View view) {
                Intent createNewScenario = new Intent(view.getContext(), RealWorldRecordDocumentActivity.class);

                // The exact class of the row's context picks the host, so a subclass of a host
                // screen matches none of the branches. Any unmatched context falls through to the
                // return below without launching anything.
                if (view.getContext().getClass() == RealWorldRecordEasyActivity.class) {
                    createNewScenario.putExtra("traitId", rwRecordEasyActivity.traitId);
                    createNewScenario.putExtra("actionId", rwRecordEasyActivity.actionId);
                    createNewScenario.putExtra("title", rwRecordEasyActivity.title);
                    createNewScenario.putExtra("actionType", rwRecordEasyActivity.actionType);
                    createNewScenario.putExtra("activityType", rwRecordEasyActivity.activityType);
                    // A traitId of 73 sends the scenario list, and any other value sends the
                    // activity list. The whole list goes with the row's position under
                    // "activityPostion", so the document screen selects the tapped item itself.
                    if (rwRecordEasyActivity.traitId == 73) {
                        createNewScenario.putExtra("lifeCreativityRealWorldScenarioList", lifeCreativityRealWorldScenarioList);
                    } else {
                        createNewScenario.putExtra("rwaActivityList", rwaActivityList);
                    }
                    createNewScenario.putExtra("activityPostion", position);
                    // The result comes back to the easy host with REQUEST_CODE_EASY.
                    rwRecordEasyActivity.startActivityForResult(createNewScenario, REQUEST_CODE_EASY);

                } else if (view.getContext().getClass() == RealWorldRecordIntermediateActivity.class) {
                    createNewScenario.putExtra("traitId", rwRecordIntermediateActivity.traitId);
                    createNewScenario.putExtra("actionId", rwRecordIntermediateActivity.actionId);
                    createNewScenario.putExtra("title", rwRecordIntermediateActivity.title);
                    createNewScenario.putExtra("actionType", rwRecordIntermediateActivity.actionType);
                    createNewScenario.putExtra("activityType", rwRecordIntermediateActivity.activityType);
                    if (rwRecordIntermediateActivity.traitId == 73) {
                        createNewScenario.putExtra("lifeCreativityRealWorldScenarioList", lifeCreativityRealWorldScenarioList);
                    } else {
                        createNewScenario.putExtra("rwaActivityList", rwaActivityList);
                    }
                    createNewScenario.putExtra("activityPostion", position);
                    // The result comes back to the intermediate host with
                    // REQUEST_CODE_INTERMEDIATE.
                    rwRecordIntermediateActivity.startActivityForResult(createNewScenario, REQUEST_CODE_INTERMEDIATE);

                } else if (view.getContext().getClass() == RealWorldRecordChallengingActivity.class) {
                    createNewScenario.putExtra("traitId", rwRecordChallengingActivity.traitId);
                    createNewScenario.putExtra("actionId", rwRecordChallengingActivity.actionId);
                    createNewScenario.putExtra("title", rwRecordChallengingActivity.title);
                    createNewScenario.putExtra("actionType", rwRecordChallengingActivity.actionType);
                    createNewScenario.putExtra("activityType", rwRecordChallengingActivity.activityType);
                    if (rwRecordChallengingActivity.traitId == 73) {
                        createNewScenario.putExtra("lifeCreativityRealWorldScenarioList", lifeCreativityRealWorldScenarioList);
                    } else {
                        createNewScenario.putExtra("rwaActivityList", rwaActivityList);
                    }
                    createNewScenario.putExtra("activityPostion", position);
                    // The result comes back to the challenging host with REQUEST_CODE_CHALLENGING.
                    rwRecordChallengingActivity.startActivityForResult(createNewScenario, REQUEST_CODE_CHALLENGING);
                } else {
                    return;
                }
            }

        });

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Returns at least 1 even for an empty list, since ListView needs one or more view types;
        // otherwise it matches getCount, so every position-based type stays below the count.
        return Math.max(1, getCount());
    }

    /**
     * Caches the row's views as the convertView tag so reused rows skip findViewById.
     */
    public class ViewHolder {

        TextView triggerTextView;

        TextView timeStampTextView;

        TextView commentTextView;

        ImageView notificationImageView;

        ImageView checkedImageView;

    }
}
