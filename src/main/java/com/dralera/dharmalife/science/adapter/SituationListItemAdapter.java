/*
 * Lists one of three kinds of items (situations, concept pairs or stories), depending on which
 * constructor was used. storyMode selects stories, listType 1 selects concepts, and otherwise
 * situations are shown. Each row shows the item's text. Tapping a row opens
 * CreateLevelNewSituationActivity in edit mode with that item's id and text, and the result comes
 * back to EditSituationActivity under REQUEST_CODE.
 */
package com.dralera.dharmalife.science.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralera.database.games.LifeGameStoryBasedGameStories;
import com.dralera.database.games.LifeGameUserSelectionSituation;
import com.dralera.database.games.LifeGameUserSharedPropertyConcept;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.games.CreateLevelNewSituationActivity;
import com.dralera.dharmalife.science.games.EditSituationActivity;

import java.util.ArrayList;

public class SituationListItemAdapter extends BaseAdapter {
    ArrayList<LifeGameUserSelectionSituation> situations ;
    ArrayList<LifeGameUserSharedPropertyConcept> concepts ;
    ArrayList<LifeGameStoryBasedGameStories> stories;
    EditSituationActivity activity;
    /**
     * storyMode takes priority over listType in every branch below.
     */
    boolean storyMode = false;
    int listType = 0;
    public SituationListItemAdapter(EditSituationActivity context, ArrayList<LifeGameUserSelectionSituation> situationList) {
        situations = situationList;
        activity = context;
    }

    public SituationListItemAdapter(EditSituationActivity context, ArrayList<LifeGameUserSharedPropertyConcept> conceptList,int _listType) {
        activity = context;
        concepts = conceptList;
        listType = _listType;
    }

    public SituationListItemAdapter(EditSituationActivity context, ArrayList<LifeGameStoryBasedGameStories> storyList,boolean _storyMode) {
        stories = storyList;
        activity = context;
        storyMode = _storyMode;
    }
    @Override
    public int getCount() {
        // The count comes from whichever list the constructor set: stories in story mode, concepts
        // when listType is 1, and situations otherwise.
        int size = 0;
        if(storyMode) size = stories.size();
        else {
            if(listType == 1) size = concepts.size();
            else size = situations.size();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint({"SetTextI18n", "SyntheticAccessor"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Context context = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows are recycled, so the TextView is found once and kept in the view's tag through
        // ViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.situation_list_item, parent, false);
            holder = new ViewHolder();
            holder.situationView = (TextView) convertView.findViewById(R.id.situation);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(storyMode) {
            holder.situationView.setText(stories.get(position).getStory());
        } else {
            if(listType == 1) {
                // A concept pair is shown as its first two concepts joined by " and ", so each
                // entry needs at least two concepts.
                holder.situationView.setText(concepts.get(position).getConcepts()[0] + " and " + concepts.get(position).getConcepts()[1] );
            } else {
                holder.situationView.setText(situations.get(position).getSituation());
            }
        }
        // A new listener is attached on every bind so that a recycled row captures its current
        // position rather than the one it had before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Defaults keep every extra present: concept mode sends an empty situation, and
                // the other modes send a pair of empty concepts.
                String situation = "";
                String[] concept = {"",""};
                int situationId;
                if(storyMode) {
                    situation = stories.get(position).getStory();
                    // In story mode the story id is sent under the situationId key.
                    situationId = stories.get(position).getStoryId();
                } else {
                    if(listType == 1) {
                        concept = concepts.get(position).getConcepts();
                        situationId = concepts.get(position).getSituationId();
                    } else {
                        situation = situations.get(position).getSituation();
                        situationId = situations.get(position).getSituationId();
                    }
                }
                Intent i = new Intent(activity, CreateLevelNewSituationActivity.class);

                i.putExtra("traitId",activity.traitId);
                i.putExtra("actionId",activity.actionId);

                // The level number is always 1, and the trait, action and sub-type are taken from
                // the hosting activity's fields.
                i.putExtra("levelNo",1);
                i.putExtra("actionSubType",activity.actionSubType);
                i.putExtra("situationId",situationId);
                i.putExtra("situationText",situation);
                i.putExtra("concepts",concept);
                i.putExtra("isEditMode",true);
                activity.startActivityForResult(i, EditSituationActivity.REQUEST_CODE);

            }
        });
        return convertView;
    }

    /**
     * Holds the row's TextView so recycled rows skip the lookup.
     */
    private class ViewHolder {
        TextView situationView;
    }

}
