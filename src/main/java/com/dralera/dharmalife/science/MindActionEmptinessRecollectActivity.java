/*
 * Lists a user's stored emptiness entries in one of two modes and opens the one chosen. With
 * intvalue 1 it shows the categories stored for one scenario; otherwise it shows scenarios, read
 * from LifeRecollect with action id 51008 when actionId is 51051 and with the passed ids
 * otherwise. setViews loads the ids first, fetches one record per id, and hands the list to the
 * inner adapter. A row click either reopens this activity in category mode or opens
 * MindEmptiScenarioDetailsActivity. The ids and the mode survive recreation through saved state.
 */
package com.dralera.dharmalife.science;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralera.database.LifeRecollect;
import com.dralera.database.recollect.LifeRecollectEmptinessCategory;
import com.dralera.database.recollect.LifeRecollectEmptinessScenario;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;

import java.util.ArrayList;

public class MindActionEmptinessRecollectActivity extends Activity {

    /**
     * intValue chooses the mode: 1 lists the categories for scenarioId, and any other value lists
     * scenarios. It is -1 when the intent lacks intvalue.
     */
    int traitId, actionId, actionType, categoryId, scenarioId,intValue;
   RecyclerView recollectRecyclerView;
    TextView headerText;
    LinearLayoutManager layoutManager;
    private MindAcnEmptinessRecollectAdapter recollectAdapter;
    /**
     * These start empty, so if an id lookup throws, the fetch loops below run zero times.
     */
    ArrayList<Integer> scenarioIds = new ArrayList<Integer>();
    ArrayList<Integer> categoryIds = new ArrayList<Integer>();
    ArrayList<LifeRecollectEmptinessScenario> scenarios = new ArrayList<LifeRecollectEmptinessScenario>();

    ArrayList<LifeRecollectEmptinessCategory> categories = new ArrayList<LifeRecollectEmptinessCategory>();

    @SuppressLint("SetTextI18n")
    private void setViews() {
        recollectRecyclerView = (RecyclerView) findViewById(R.id.recollect_rv);
        headerText = (TextView) findViewById(R.id.header_tv);
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recollectRecyclerView.setLayoutManager(layoutManager);
        // Category mode always queries with action id 51008 and the current scenarioId, whatever
        // actionId is.
        if (intValue == 1) {
            headerText.setText("Category list:");
                try {
                    // If the lookup throws, the stack trace is printed and categoryIds keeps its
                    // earlier empty list.
                    categoryIds = LifeRecollect.getEmptinessRecollectCategoryIdsList(traitId,51008, scenarioId);
                }catch(Exception e){
                    e.printStackTrace();
                }
                // There is one lookup per id, and only the first record each call returns is kept,
                // so the list holds one row per category id, in the order of the ids.
                for (int j = 0; j < categoryIds.size(); j++) {
                        ArrayList<LifeRecollectEmptinessCategory> category = LifeRecollect.getEmptinessRecollectCategory(traitId,51008,scenarioId,categoryIds.get(j));
                        categories.add(category.get(0));
                }
                // The three-argument constructor selects category rows; intValue is 1 on this
                // path.
                recollectAdapter = new MindAcnEmptinessRecollectAdapter(MindActionEmptinessRecollectActivity.this, categories, intValue);
            }
            else{

                try {
                    // With actionId 51051 the lookup uses action id 51008 and -1 for both the
                    // category and scenario arguments; any other actionId uses the passed action,
                    // category and scenario ids.
                    scenarioIds = actionId == 51051?LifeRecollect.getEmptinessRecollectScenarioIdsList(traitId,51008,-1,-1):LifeRecollect.getEmptinessRecollectScenarioIdsList(traitId, actionId, categoryId, scenarioId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < scenarioIds.size(); i++) {

                    // The same choice of arguments applies to each id, and only the first record
                    // returned is kept.
                    ArrayList<LifeRecollectEmptinessScenario> scenario = actionId == 51051?LifeRecollect.getEmptinessRecollectScenario(traitId,51008,-1,scenarioIds.get(i)):LifeRecollect.getEmptinessRecollectScenario(traitId, actionId, categoryId, scenarioIds.get(i));
                    scenarios.add(scenario.get(0));
                }

                // With no scenarios, a dialog that cannot be cancelled is shown and setViews
                // returns before any adapter is set, so the list stays blank. Category mode has no
                // such check.
                if (scenarios.size() == 0) {
                    Dialog dialog = new SingleButtonDialog(MindActionEmptinessRecollectActivity.this, "You have not yet added any information to be seen in recollect section!");
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
                    dialog.setCancelable(false);
                    dialog.show();
                    return;
                }
                recollectAdapter = new MindAcnEmptinessRecollectAdapter(MindActionEmptinessRecollectActivity.this, scenarios);
            }

            // This is reached only after one of the two branches has built an adapter.
            recollectRecyclerView.setAdapter(recollectAdapter);

        }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The adapter is an inner, non-static class, so bare names such as traitId, scenarioId, finish
     * and startActivity refer to the enclosing activity, which is also the one passed in as
     * activity. The constructor used decides which of the two lists is set.
     */
    public class MindAcnEmptinessRecollectAdapter extends RecyclerView.Adapter<MindAcnEmptinessRecollectAdapter.ViewHolder> {
        MindActionEmptinessRecollectActivity activity;
        ArrayList<LifeRecollectEmptinessScenario> scenarios;
        ArrayList<LifeRecollectEmptinessCategory> categories;
/**
 * This is 1 for category rows. The scenario constructor leaves it at 0, so getItemCount and
 * onBindViewHolder then use the scenario list.
 */
int viewType;

        public MindAcnEmptinessRecollectAdapter(MindActionEmptinessRecollectActivity activity, ArrayList<LifeRecollectEmptinessScenario> scenarios) {
            this.activity = activity;
            this.scenarios = scenarios;

        }
        /**
         * This is used for category mode; intValue is stored as viewType, and the call in setViews
         * passes it while it is 1.
         */
        public MindAcnEmptinessRecollectAdapter(MindActionEmptinessRecollectActivity activity, ArrayList<LifeRecollectEmptinessCategory> categories, int intValue) {
            this.activity = activity;
            this.categories = categories;
            viewType = intValue;
        }

        @Override
        public int getItemCount() {
            return viewType==1?categories.size(): scenarios.size();
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Each row shows either the category text or the scenario text.
            if(viewType==1) {
                holder.itemText.setText(categories.get(position).getCategory());
            }
            else{
                holder.itemText.setText(scenarios.get(position).getScenario());
            }
            holder.itemText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Rows lead to three places. With actionId 51051, a scenario row reopens this
                    // activity in category mode for that scenario, and a category row opens the
                    // details screen with action id 51008, the row's category and this screen's
                    // scenarioId. With any other actionId, the row opens details for its scenario.
                    if(activity.actionId == 51051){
                        if(viewType!=1){
                        intent = new Intent(MindActionEmptinessRecollectActivity.this, MindActionEmptinessRecollectActivity.class);
                        intent.putExtra("traitId", traitId);
                        intent.putExtra("actionId", actionId);
                        intent.putExtra("actionType", actionType);
                        intent.putExtra("categoryId", categoryId);
                        intent.putExtra("scenarioId", scenarios.get(position).getScenarioId());
                        intent.putExtra("intvalue", 1);
                        startActivity(intent);
                        // intvalue 1 makes the new instance list categories; finish and return
                        // close this list and skip the shared startActivity below.
                        finish();
                        return;
                        }
                        else{
                            intent = new Intent(MindActionEmptinessRecollectActivity.this, MindEmptiScenarioDetailsActivity.class);
                            intent.putExtra("traitId", traitId);
                            intent.putExtra("actionId", 51008);
                            intent.putExtra("actionType", actionType);
                            intent.putExtra("categoryId", categories.get(position).getCategoryId());
                            intent.putExtra("scenarioId", scenarioId);
                            // The intValue extra carries viewType, which is 1 on this path.
                            intent.putExtra("intValue", viewType);

                        }
                        }
                    else{
                        intent = new Intent(MindActionEmptinessRecollectActivity.this, MindEmptiScenarioDetailsActivity.class);
                        intent.putExtra("traitId", traitId);
                        intent.putExtra("actionId", actionId);
                        intent.putExtra("actionType", actionType);
                        intent.putExtra("categoryId", categoryId);
                        intent.putExtra("scenarioId", scenarios.get(position).getScenarioId());
                    }

                    // Both details branches reach this line, and this list stays open underneath
                    // the details screen.
                    startActivity(intent);
                }
            });
        }

        @Override
        public MindAcnEmptinessRecollectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // All rows share one layout; the viewType parameter here is RecyclerView's row type
            // and hides the adapter's field of the same name.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mindaction_emptines_recollect_row, parent, false);
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView itemText;

            public ViewHolder(View itemView) {
                super(itemView);
                itemText = (TextView) itemView.findViewById(R.id.item_tv);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Missing extras default to -1; after recreation the values come from the bundle saved by
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            traitId = intent.getIntExtra("traitId", -1);
            actionId = intent.getIntExtra("actionId", -1);
            actionType = intent.getIntExtra("actionType", -1);
            categoryId = intent.getIntExtra("categoryId", -1);
            scenarioId = intent.getIntExtra("scenarioId", -1);
            intValue = intent.getIntExtra("intvalue", -1);

        } else {
            traitId = savedInstanceState.getInt("traitId");
            actionId = savedInstanceState.getInt("actionId");
            actionType = savedInstanceState.getInt("actionType", -1);
            categoryId = savedInstanceState.getInt("categoryId");
            scenarioId = savedInstanceState.getInt("scenarioId");
            intValue = savedInstanceState.getInt("intvalue");
        }

        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, and setViews runs after it because
        // it looks up views in this layout.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        getActionBar().setTitle("Recollect");
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
        setContentView(R.layout.mind_action_emptiness_recollect_activity);
        setViews();


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These use the same keys onCreate reads on recreation, including intvalue, so the list
        // mode survives.
        outState.putInt("traitId", traitId);
        outState.putInt("actionId", actionId);
        outState.putInt("actionType", actionType);
        outState.putInt("categoryId", categoryId);
        outState.putInt("scenarioId", scenarioId);
        outState.putInt("intvalue", intValue);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes this screen; other items get the default handling.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
