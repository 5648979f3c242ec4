/*
 * Fills a list with scenario rows for the reflect screen that hosts it. A tap on a row either
 * opens the recommended-activity screen or hands the chosen scenario back to the caller. The
 * host's traitId picks which list backs the rows, and it is read again on every call: 73 uses the
 * creativity scenarios, any other value the plain scenarios. The host's templateId picks which row
 * widgets are shown when a row is inflated, and what a tap does. For traits other than 51, getView
 * also writes the resolved trigger name back into the scenario object, so the extras built on a
 * tap carry that name.
 */
package com.dralera.dharmalife.science.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralera.database.LifeRealWorld;
import com.dralera.database.realworld.LifeCreativityRealWorldScenario;
import com.dralera.database.realworld.LifeRealWorldScenario;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.RealWorldReflectRecommendedActivity;
import com.dralera.dharmalife.science.RealWorldReflectScenarioList;

import java.util.ArrayList;

public class RealWorldReflectScenarioListAdapter extends BaseAdapter {

    /**
     * Host screen whose traitId, templateId, request code and list fields are read live on every
     * count, bind and tap, so a change to them takes effect at the next redraw or tap.
     */
    RealWorldReflectScenarioList reflectActivity;
    /**
     * For any one traitId only the matching list is ever indexed: scenarios when it is not 73,
     * creativityScenarios when it is.
     */
    ArrayList<LifeRealWorldScenario> scenarios;
    ArrayList<LifeCreativityRealWorldScenario> creativityScenarios;


    /**
     * Scratch value shared by all rows. Each bind overwrites it before reading it. Binds for
     * traits 51 and 73 do not read it at all.
     */
    String triggerName= "";

    public RealWorldReflectScenarioListAdapter(RealWorldReflectScenarioList reflectActivity, ArrayList<LifeRealWorldScenario> scenarios, @SuppressLint("UnknownNullness") ArrayList<LifeCreativityRealWorldScenario> creativityScenarios) {
        this.reflectActivity = reflectActivity;
        this.scenarios = scenarios;
        this.creativityScenarios = creativityScenarios;
    }

    @Override
    public int getCount() {
        // The list is picked on every call, so the count follows the current traitId. For example,
        // traitId 73 with 4 creativity scenarios gives 4 rows, whatever the size of the plain
        // list.
        return reflectActivity.traitId == 73 ? creativityScenarios.size() : scenarios.size();
    }

    @Override
    public Object getItem(int i) {
        return reflectActivity.traitId == 73 ? creativityScenarios.get(i) : scenarios.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so row ids cannot tell rows apart.
        return 0;
    }

    /**
     * Keeps the row's child views in the row's tag, so a reused row skips the findViewById
     * lookups.
     */
    private class ViewHolder {
        TextView triggeredItemView, scenarioDescView;
        ImageView navigationIconView;
    }

    @SuppressLint("SyntheticAccessor")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null) {
            view = inflater.inflate(R.layout.rw_reflect_scenario_list_items, viewGroup, false);
            holder = new ViewHolder();
            holder.triggeredItemView = view.findViewById(R.id.triggeredItemTextView);
            holder.scenarioDescView = view.findViewById(R.id.scenarioDescTextView);
            TextView timeStampView = view.findViewById(R.id.timeStampTextView);
            holder.navigationIconView = view.findViewById(R.id.navigationIcon);

            // Visibility is set only when a row is first inflated, and a reused row keeps it.
            // Template 1 shows the navigation icon, templates 2 and 3 show the description, and
            // any other template keeps the layout defaults.
            if (reflectActivity.templateId == 1) {
                holder.navigationIconView.setVisibility(View.VISIBLE);
            } else if (reflectActivity.templateId == 2 || reflectActivity.templateId == 3) {
                holder.scenarioDescView.setVisibility(View.VISIBLE);
            }

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // No trigger name is resolved for trait 51, because those rows hide the trigger text
        // below.
        if (reflectActivity.traitId != 51) {
            // Under templates 2 and 3, a trigger id of 6 keeps the name already stored on the
            // scenario, and any other id is mapped by getRwaTriggerType. Under other templates
            // every id is mapped. For example, template 1 with trigger 6 still goes through
            // getRwaTriggerType.
            if (reflectActivity.templateId == 2 || reflectActivity.templateId == 3) {
                if (reflectActivity.traitId != 73) {
                    if (scenarios.get(position).getTriggerId() == 6) {
                        triggerName = scenarios.get(position).getTriggerName();
                    } else {
                        triggerName = LifeRealWorld.getRwaTriggerType(scenarios.get(position).getTriggerId());
                    }
                    // Stored back on the scenario so the tap handler reads the same name through
                    // getTriggerName.
                    scenarios.get(position).setTriggerName(triggerName);

                } else {
                    if (creativityScenarios.get(position).getTriggerId() == 6) {
                        triggerName = creativityScenarios.get(position).getTriggerName();
                    } else {
                        triggerName = LifeRealWorld.getRwaTriggerType(creativityScenarios.get(position).getTriggerId());
                    }
                    creativityScenarios.get(position).setTriggerName(triggerName);
                }

            } else {
                if (reflectActivity.traitId != 73) {
                    triggerName = LifeRealWorld.getRwaTriggerType(scenarios.get(position).getTriggerId());
                    scenarios.get(position).setTriggerName(triggerName);

                } else {
                    triggerName = LifeRealWorld.getRwaTriggerType(creativityScenarios.get(position).getTriggerId());
                    creativityScenarios.get(position).setTriggerName(triggerName);

                }
            }
        }
        if (reflectActivity.traitId == 73) {
            // Creativity rows show the validation name in place of the trigger name. Only their
            // description is trimmed.
            holder.triggeredItemView.setText(creativityScenarios.get(position).getValidationName().toString());

            holder.scenarioDescView.setText(creativityScenarios.get(position).getScenario().toString().trim());

        } else {
            if (reflectActivity.traitId == 51) {
                // INVISIBLE hides the text but keeps its space in the layout.
                holder.triggeredItemView.setVisibility(View.INVISIBLE);
            } else {
                holder.triggeredItemView.setText(triggerName.toString());
            }

            holder.scenarioDescView.setText(scenarios.get(position).getScenario().toString());

        }

        // A new listener is attached on every bind and captures this position, so a reused view
        // opens the row it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Template 1 opens another screen and waits for its result. Templates 2 and 3
                // return the scenario through setResult and close the host. Any other templateId
                // makes a tap do nothing.
                switch (reflectActivity.templateId) {
                    case 1:
                        Intent intent = new Intent(reflectActivity, RealWorldReflectRecommendedActivity.class);
                        intent.putExtra("traitId", reflectActivity.traitId);
                        intent.putExtra("actionId", reflectActivity.actionId);
                        intent.putExtra("title", reflectActivity.title);
                        intent.putExtra("actionType", reflectActivity.actionType);
                        intent.putExtra("templateId", reflectActivity.templateId);
                        // This branch reads the same list as getCount for the current trait.
                        if (reflectActivity.traitId != 73) {
                            intent.putExtra("scenarioId", scenarios.get(position).getScenarioId());
                            intent.putExtra("scenario", scenarios.get(position).getScenario());
                            intent.putExtra("triggerdId", scenarios.get(position).getTriggerId());
                            intent.putExtra("triggerdName", scenarios.get(position).getTriggerName());
                        } else {
                            intent.putExtra("scenarioId", creativityScenarios.get(position).getScenarioId());
                            intent.putExtra("scenario", creativityScenarios.get(position).getScenario());
                            intent.putExtra("triggerdId", creativityScenarios.get(position).getTriggerId());
                            intent.putExtra("triggerdName", creativityScenarios.get(position).getTriggerName());
                        }
                        intent.putExtra("scenarioListPosition", position);
                        // The host's plain scenario list is sent together with the position in
                        // both trait branches.
                        intent.putExtra("lifeRealWorldScenarioList", reflectActivity.lifeRealWorldScenarioList);
                        // The host's request code lets the host recognise this result in
                        // onActivityResult.
                        reflectActivity.startActivityForResult(intent, reflectActivity.REQUEST_CODE_RECOMMENDED_ACT);
                        break;
                    case 2:
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("traitId", reflectActivity.traitId);
                        resultIntent.putExtra("actionId", reflectActivity.actionId);
                        resultIntent.putExtra("title", reflectActivity.title);
                        resultIntent.putExtra("actionType", reflectActivity.actionType);
                        resultIntent.putExtra("templateId", reflectActivity.templateId);
                        resultIntent.putExtra("scenarioListPosition", position);
                        // Template 2 sends no scenarioId. Only its creativity branch adds the
                        // host's creativity list.
                        if (reflectActivity.traitId != 73) {
                            resultIntent.putExtra("scenario", scenarios.get(position).getScenario());
                            resultIntent.putExtra("triggerdId", scenarios.get(position).getTriggerId());
                            resultIntent.putExtra("triggerdName", scenarios.get(position).getTriggerName());
                        } else {
                            resultIntent.putExtra("scenario", creativityScenarios.get(position).getScenario());
                            resultIntent.putExtra("triggerdId", creativityScenarios.get(position).getTriggerId());
                            resultIntent.putExtra("triggerdName", creativityScenarios.get(position).getTriggerName());
                            resultIntent.putExtra("lifeCreativityRealWorldScenarioList", reflectActivity.lifeCreativityRealWorldScenarioList);
                        }
                        // setResult is called before finish so the caller receives this intent.
                        reflectActivity.setResult(Activity.RESULT_OK, resultIntent);
                        reflectActivity.finish();
                        break;
                    case 3:
                        Intent resultIntent2 = new Intent();
                        resultIntent2.putExtra("traitId", reflectActivity.traitId);
                        resultIntent2.putExtra("actionId", reflectActivity.actionId);
                        resultIntent2.putExtra("title", reflectActivity.title);
                        resultIntent2.putExtra("actionType", reflectActivity.actionType);
                        resultIntent2.putExtra("templateId", reflectActivity.templateId);
                        resultIntent2.putExtra("scenarioListPosition", position);
                        if (reflectActivity.traitId != 73) {
                            // Activities for the tapped scenario are appended to the host's
                            // rwaActivityList, not swapped in, and that list is then sent as an
                            // extra.
                            reflectActivity.rwaActivityList.addAll(LifeRealWorld.getRwaActivitiesOfScenario(reflectActivity.actionId,
                                    scenarios.get(position).getScenarioId(), reflectActivity.templateId));

                            resultIntent2.putExtra("scenarioId", scenarios.get(position).getScenarioId());
                            resultIntent2.putExtra("scenario", scenarios.get(position).getScenario());
                            resultIntent2.putExtra("triggerdId", scenarios.get(position).getTriggerId());
                            // Attributes are sent only for plain scenarios. The creativity branch
                            // has none.
                            resultIntent2.putExtra("attributeArray", scenarios.get(position).getAtrributes());
                            resultIntent2.putExtra("triggerdName", scenarios.get(position).getTriggerName());
                            resultIntent2.putExtra("lifeRealWorldScenarioList", reflectActivity.lifeRealWorldScenarioList);
                            resultIntent2.putExtra("lifeRealWorldActivity", reflectActivity.rwaActivityList);

                        } else {
                            resultIntent2.putExtra("scenarioId", creativityScenarios.get(position).getScenarioId());
                            resultIntent2.putExtra("scenario", creativityScenarios.get(position).getScenario());
                            resultIntent2.putExtra("triggerdId", creativityScenarios.get(position).getTriggerId());
                            resultIntent2.putExtra("triggerdName", creativityScenarios.get(position).getTriggerName());
                            resultIntent2.putExtra("lifeCreativityRealWorldScenarioList", reflectActivity.lifeCreativityRealWorldScenarioList);
                        }
                        reflectActivity.setResult(Activity.RESULT_OK, resultIntent2);
                        reflectActivity.finish();
                        break;
                }
            }
        });
        return view;
    }
}
