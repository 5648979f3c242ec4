/*
 * Fills each row of a list of earlier recollect entries of one kind (connect, associate or
 * construct), chosen by recollectType. getCount sizes the list from the matching list. getView
 * inflates a fresh row and points the adapter's TextView fields at it. It then calls
 * viewVisibility with the host activity's actionId to hide or relabel sections, and displayData
 * with recollectType and position to fill them. The fields are overwritten on every getView, so
 * both helpers must run after the lookups in the same call. Rows open ConstructActionActivity for
 * a result only when the host's actionId is 73106 and its deferredId is 1.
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

import com.dralera.database.common.LifeTimestamp;
import com.dralera.database.recollect.LifeRecollectBAAssociate;
import com.dralera.database.recollect.LifeRecollectBAAssociateAnswers;
import com.dralera.database.recollect.LifeRecollectBAConnect;
import com.dralera.database.recollect.LifeRecollectBAConstruct;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.games.ConstructActionActivity;
import com.dralera.dharmalife.science.games.CreativityPreviousRecollectActivity;

import java.util.ArrayList;

public class PreviousRecollectAdapter extends BaseAdapter {
    /**
     * getCount and displayData read only the list matching recollectType.
     */
    ArrayList <LifeRecollectBAAssociate> associateList;
    ArrayList <LifeRecollectBAConnect> connectList;
    ArrayList <LifeRecollectBAConstruct> constructList;
    /**
     * These fields point into the row most recently inflated by getView; the helpers write through
     * them, so they carry nothing from one row to the next.
     */
    TextView dateText;
    TextView purposeText;
    TextView purposeDescText;
    TextView conceptText;
    TextView conceptDescText;
    TextView sharedPropertyText;
    TextView sharedPropertyDescText;
    TextView pickedSharedPropertyText;
    TextView pickedSharedPropertyDescText;
    TextView unCommonText;
    TextView unCommonDescText;
    TextView levelText;
    int recollectType;
    /**
     * Host screen whose actionId, levelId and deferredId steer visibility, labels and click
     * handling; it also launches the construct screen.
     */
    CreativityPreviousRecollectActivity activity;
    /**
     * Shown as the level on connect and associate rows; construct rows show each entry's
     * complexity number instead.
     */
    int level;

    /**
     * Keeps references to the given lists, not copies. The actionId argument is not stored;
     * getView reads the host activity's actionId instead.
     */
    public PreviousRecollectAdapter(CreativityPreviousRecollectActivity activity,
                                    ArrayList<LifeRecollectBAConnect> connectList,
                                    ArrayList<LifeRecollectBAAssociate> associateList,
                                    ArrayList<LifeRecollectBAConstruct> constructList, int recollectType, int actionId, int level) {
        this.activity=activity;
        this.connectList=connectList;
        this.associateList=associateList;
        this.constructList=constructList;
        this.recollectType=recollectType;
        this.level=level;
    }

    @Override
    public int getCount() {
        // 73102: connect, 73103: associate, 73106: construct
        switch(recollectType){
            case 73102:
                return connectList.size();
            case 73103:
                return associateList.size();
            case 73106:
                return constructList.size();
        }
        // Any recollectType other than the three codes gives an empty list.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused. Each row therefore
        // starts from the layout's default visibility and text, which is why viewVisibility only
        // hides and relabels and never restores.
        convertView = inflater.inflate(R.layout.activity_creativity_previous_recollect_items, parent, false);

        dateText=(TextView)convertView.findViewById(R.id.dateTV);
        levelText=(TextView)convertView.findViewById(R.id.LevelTV);
        purposeText=(TextView)convertView.findViewById(R.id.purposeTV);
        purposeDescText=(TextView)convertView.findViewById(R.id.purposeDescTV);
        conceptText=(TextView)convertView.findViewById(R.id.conceptTV);
        conceptDescText=(TextView)convertView.findViewById(R.id.conceptDescTV);
        sharedPropertyText=(TextView)convertView.findViewById(R.id.sharedPropertyTV);
        sharedPropertyDescText=(TextView)convertView.findViewById(R.id.sharedPropertyDescTV);
        pickedSharedPropertyText=(TextView)convertView.findViewById(R.id.pickedSharedPropertyTV);
        pickedSharedPropertyDescText=(TextView)convertView.findViewById(R.id.pickedSharedPropertyDescTV);
        unCommonText=(TextView)convertView.findViewById(R.id.unCommonTV);
        unCommonDescText=(TextView)convertView.findViewById(R.id.unCommonDescTV);

        // Section visibility follows the host activity's actionId, while the content filled in
        // below follows recollectType.
        viewVisibility(activity.actionId);

        displayData(recollectType,position);

        if(activity.actionId== 73106 && activity.deferredId==1){
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Disabling the tapped row stops further taps on it from reaching this
                    // listener while the construct screen opens.
                    view.setEnabled(false);
                    Intent gotoConstructAction = new Intent(activity, ConstructActionActivity.class);
                    gotoConstructAction.putExtra("traitId", activity.traitId);
                    gotoConstructAction.putExtra("actionId", activity.actionId);
                    gotoConstructAction.putExtra("actionName", activity.actionName);
                    gotoConstructAction.putExtra("actionType", activity.actionType);
                    gotoConstructAction.putExtra("actionSubType", activity.actionSubType);
                    gotoConstructAction.putExtra("noOfComplexity", activity.noOfComplexity);
                    gotoConstructAction.putExtra("deferredId", activity.deferredId);
                    // position is captured from this getView call, so both extras describe the
                    // construct entry of the tapped row.
                    gotoConstructAction.putExtra("complexity", constructList.get(position).getComplexityNo());
                    gotoConstructAction.putExtra("constructRecollectObj", constructList.get(position));
                    // The result returns to the host activity under DEFERRED_CODE_2.
                    activity.startActivityForResult(gotoConstructAction, CreativityPreviousRecollectActivity.DEFERRED_CODE_2);
                }
            });
        }else{
            // Clears any listener so rows outside the deferred construct case do nothing on tap.
            convertView.setOnClickListener(null);
        }
        return convertView;
    }

    @SuppressLint("SetTextI18n")
    private void displayData(int recollectType, int position) {

        // If parsing throws, the error is printed and the date text comes from this object as it
        // stands after the failed parse.
        LifeTimestamp lifeTimestamp=new LifeTimestamp();

        switch(recollectType){
            case 73103:
                try {
                    lifeTimestamp.parseLifeTimestamp(associateList.get(position).getLogTime());
                }catch (Exception e){
                    e.printStackTrace();
                }
                dateText.setText(lifeTimestamp.getReadableTimestamp());
                levelText.setText("Level: "+level);
                // The two associated words are shown on separate lines.
                conceptDescText.setText(associateList.get(position).getWord1()+"\n"+associateList.get(position).getWord2());

                StringBuilder selectedReasonTxt=new StringBuilder();

                ArrayList<LifeRecollectBAAssociateAnswers> lifeRecollectBAAssocAnswersList=new ArrayList<>();
                lifeRecollectBAAssocAnswersList.addAll(associateList.get(position).getLifeRecollectBAAssociateAnswers());

                // Answer texts are joined with a newline between them and none after the last, so
                // answers "x" and "y" give "x\ny". An empty answer list gives an empty string.
                for(int i=0;i<lifeRecollectBAAssocAnswersList.size();i++) {
                    selectedReasonTxt.append(lifeRecollectBAAssocAnswersList.get(i).getansText().toString());
                    if(i < lifeRecollectBAAssocAnswersList.size() - 1){
                        selectedReasonTxt.append("\n");
                    }
                }
                sharedPropertyDescText.setText(selectedReasonTxt.toString().trim());
                break;

            case 73102:
                LifeRecollectBAConnect lifeRecollectBAConnect=connectList.get(position);
                try {
                    lifeTimestamp.parseLifeTimestamp(lifeRecollectBAConnect.getLogTime());
                }catch (Exception e){
                    e.printStackTrace();
                }
                dateText.setText(lifeTimestamp.getReadableTimestamp());
                levelText.setText("Level: "+level);
                conceptDescText.setText(lifeRecollectBAConnect.getQuestion().toString());

                // All options are listed one per line in their stored order.
                String [] options = lifeRecollectBAConnect.getOptions();
                ArrayList<String > optionList=new ArrayList<>();
                for (int i=0;i<options.length;i++){
                   optionList.add(options[i]);
                }
                StringBuilder stringBuilder=new StringBuilder();
                for(int i=0;i<optionList.size();i++) {
                    stringBuilder.append(optionList.get(i).toString());
                    if(i < optionList.size() - 1){
                        stringBuilder.append("\n");
                    }
                }
                sharedPropertyDescText.setText(stringBuilder.toString());

                // Each answer index lines up with the same index in options, and a value of 1
                // marks a picked option. For example, options ["a","b","c"] with answers [0,1,0]
                // show "b". If several are 1, the last one wins; if none is, the layout's default
                // text stays.
                ArrayList<Integer> answers = lifeRecollectBAConnect.getUserAnswers();
                for(int i=0; i<answers.size(); i++){
                    int value = answers.get(i);
                    if(value==1){
                        pickedSharedPropertyDescText.setText(options[i]);
                    }
                }
                unCommonDescText.setText(lifeRecollectBAConnect.getUserComment().toString().trim());
                  break;

            case 73106:
                try {
                    lifeTimestamp.parseLifeTimestamp(constructList.get(position).getLogTime());
                }catch (Exception e){
                    e.printStackTrace();
                }
                dateText.setText(lifeTimestamp.getReadableTimestamp());
                // Construct rows take their level from the entry's complexity number, not from the
                // adapter's level field.
                levelText.setText("Level: "+constructList.get(position).getComplexityNo());
                // For levelId 1 or 2, both concepts are shown on two lines. Any other levelId
                // shows the purpose and only the first concept, which matches the sections
                // viewVisibility leaves visible.
                if(activity.levelId == 1 || activity.levelId==2){
                    conceptDescText.setText(constructList.get(position).getConcept1().toString().trim()+"\n"+constructList.get(position).getConcept2().toString().trim());
                }else {
                    purposeDescText.setText(constructList.get(position).getPurpose().toString().trim());
                    conceptDescText.setText(constructList.get(position).getConcept1().toString().trim());
                }

                sharedPropertyDescText.setText(constructList.get(position).getSharedPropery().toString().trim());
                unCommonDescText.setText(constructList.get(position).getUserIdea().toString().trim());
                break;
        }
    }


    @SuppressLint("SetTextI18n")
    private void viewVisibility(int actionId) {
        switch (actionId) {
            case 73102:
                purposeText.setVisibility(View.GONE);
                purposeDescText.setVisibility(View.GONE);
                sharedPropertyText.setText("Properties:");
                unCommonText.setText("Reason:");
                break;

            case 73103:
                purposeText.setVisibility(View.GONE);
                purposeDescText.setVisibility(View.GONE);
                pickedSharedPropertyText.setVisibility(View.GONE);
                pickedSharedPropertyDescText.setVisibility(View.GONE);
                unCommonText.setVisibility(View.GONE);
                unCommonDescText.setVisibility(View.GONE);
                break;

            case 73106:
                // The levelId split mirrors the one in displayData: levels 1 and 2 drop the
                // purpose and set the closing heading to "Story:" or "Poem:". Other levels keep
                // the purpose and relabel the concept and idea headings.
                if(activity.levelId == 1 || activity.levelId==2){
                    purposeText.setVisibility(View.GONE);
                    purposeDescText.setVisibility(View.GONE);
                    pickedSharedPropertyText.setVisibility(View.GONE);
                    pickedSharedPropertyDescText.setVisibility(View.GONE);
                    if(activity.levelId == 1){
                        unCommonText.setText("Story:");
                    }else {
                        unCommonText.setText("Poem:");
                    }
                }else {
                    pickedSharedPropertyText.setVisibility(View.GONE);
                    pickedSharedPropertyDescText.setVisibility(View.GONE);
                    conceptText.setText("Concept:");
                    unCommonText.setText("Idea that can surve the purpose:");
                }
                break;
        }
    }

}
