/*
 * Backs a ListView of recollect scenarios, one text row per scenario, taken from one of three
 * lists chosen by scenarioType: 1 for MA scenarios, 2 for RWA record scenarios, 3 for creativity
 * scenarios. The count, the row text and the click handling all switch on that same value, so only
 * the selected list is ever read. A row click opens PreviousScenarioDetailsActivity with the
 * scenario's id plus identifiers read from the RecollectActivity.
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

import com.dralera.database.recollect.LifeCreativityRecollectRealWorldScenario;
import com.dralera.database.recollect.LifeRecollectMAScenario;
import com.dralera.database.recollect.LifeRecollectRWARecordScenario;
import com.dralera.dharmalife.science.PreviousScenarioDetailsActivity;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.RecollectActivity;

import java.util.ArrayList;

public class MyScenarioAdapter extends BaseAdapter {

    ArrayList<LifeRecollectRWARecordScenario> rwaScenarios;
    ArrayList<LifeRecollectMAScenario> maScenarios;
    ArrayList<LifeCreativityRecollectRealWorldScenario> creativityScenarios;
    RecollectActivity activity;
    /**
     * Fixed at construction; any value other than 1, 2 or 3 gives an empty list.
     */
    int scenarioType;

    public MyScenarioAdapter(RecollectActivity activity, ArrayList<LifeRecollectRWARecordScenario> rwaRecordScenarios, ArrayList<LifeRecollectMAScenario> maScenarios, @SuppressLint("UnknownNullness") ArrayList<LifeCreativityRecollectRealWorldScenario> creativityScenarios, int scenarioType) {
        this.rwaScenarios = rwaRecordScenarios;
        this.activity = activity;
        this.maScenarios = maScenarios;
        this.scenarioType = scenarioType;
        this.creativityScenarios = creativityScenarios;
    }

    @Override
    public int getCount() {
        // Only the selected list is read, and the other two are never touched here. For example,
        // type 2 with five RWA scenarios gives five rows.
        switch (scenarioType) {
            case 1:
                return maScenarios.size();
            case 2:
                return rwaScenarios.size();
            case 3:
                return creativityScenarios.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Reuses the recycled row when the ListView supplies one and inflates scenario_list_items
        // otherwise; in both cases the text and click listener are set again below.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.scenario_list_items, parent, false);
        }
        TextView textView = v.findViewById(R.id.scenarioText);

        String rwaText = null;
        String maText = null;
        String creativityText = null;



        switch (scenarioType) {
            case 1:
                maText = maScenarios.get(position).getScenarioText();
                textView.setText(maText);
                break;
            case 2:
                rwaText = rwaScenarios.get(position).getScenarioText();
                textView.setText(rwaText);
                break;

            case 3:
                // Creativity scenarios expose their text through getScenario rather than
                // getScenarioText.
                creativityText = creativityScenarios.get(position).getScenario();
                textView.setText(creativityText);
                break;
        }



        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ids start at -1, and only type 1 sets actionSubType, from the action group
                // id. Types 2 and 3 therefore always send -1 for it, and an unknown type sends -1
                // for both ids.
                int actionSubType = -1;
                int scenarioId = -1;

                switch (scenarioType) {
                    case 1:
                        scenarioId = maScenarios.get(position).getScenarioId();
                        actionSubType = maScenarios.get(position).getActionGroupId();
                        break;
                    case 2:
                        scenarioId = rwaScenarios.get(position).getScenarioId();
                        break;

                    case 3:
                        scenarioId = creativityScenarios.get(position).getScenarioId();
                        break;
                }

                // Trait, habit, level and shiftinfEmotionRecollectActionId are read from the
                // activity's fields at click time, not at bind time.
                Intent intent = new Intent(activity, PreviousScenarioDetailsActivity.class);
                intent.putExtra("TRAIT_ID", activity.traitId);
                intent.putExtra("HABIT_ID", activity.actionId);
                intent.putExtra("levelId", activity.levelId);
                intent.putExtra("scenarioId", scenarioId);
                intent.putExtra("actionSubType", actionSubType);
                intent.putExtra("scenarioType", scenarioType);
                intent.putExtra("shiftinfEmotionRecollectActionId", activity.shiftinfEmotionRecollectActionId);
                activity.startActivity(intent);

            }
        });

        return v;
    }
}
