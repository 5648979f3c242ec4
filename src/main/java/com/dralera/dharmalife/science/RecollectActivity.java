/*
 * Builds a list of past scenarios for one trait and action and shows it in a ListView. onCreate
 * takes the ids from the launching intent or from the saved bundle. It picks a query set by
 * actionSubType: 605 reads real-world scenario ids, with trait 73 using the creativity variant,
 * and 208 reads MA scenario id pairs. It then loads one record per id and hands all three lists to
 * MyScenarioAdapter, together with the mode value that matches the list it filled. If neither
 * query finds ids, a non-cancelable single-button dialog is shown instead.
 */
package com.dralera.dharmalife.science;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.dralera.database.LifeRecollect;
import com.dralera.database.recollect.LifeCreativityRecollectRealWorldScenario;
import com.dralera.database.recollect.LifeRecollectMAScenario;
import com.dralera.database.recollect.LifeRecollectMAScenarioId;
import com.dralera.database.recollect.LifeRecollectRWARecordScenario;
import com.dralera.dharmalife.science.adapter.MyScenarioAdapter;
import com.dralera.dharmalife.science.dialog.SingleButtonDialog;

import java.util.ArrayList;

public class RecollectActivity extends Activity {

    public int traitId;
    public int actionId;
    public int levelId;
    public int actionSubType;
    public int shiftinfEmotionRecollectActionId;
    /**
     * One of these three mode values goes to MyScenarioAdapter, chosen by which scenario list was
     * filled.
     */
    public int isJournalScenario = 1;
    public int isRwaScenario = 2;
    public int isCreativityRwaScenario = 3;

    ListView scenarioListView;

    /**
     * Filled only for subtype 605; if it is empty, the MA branch below is tried.
     */
    ArrayList<Integer> scenarioIds = new ArrayList<>();
    /**
     * Filled only for subtype 208; each entry carries both a scenario id and an action group id,
     * and the MA lookup needs both.
     */
    ArrayList<LifeRecollectMAScenarioId> maScenarioIds = new ArrayList<>();
    ArrayList<LifeRecollectMAScenario> maScenarios = new ArrayList<>();
    ArrayList<LifeRecollectRWARecordScenario> rwaScenarios = new ArrayList<>();
    ArrayList<LifeCreativityRecollectRealWorldScenario> creativityScenarios = new ArrayList<>();

    MyScenarioAdapter scenarioAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            final Intent intent = getIntent();
            String title = intent.getStringExtra("title");
            // Missing extras default to -1, which matches neither subtype branch, so the dialog
            // path is taken.
            traitId = intent.getIntExtra("traitId", -1);
            actionId = intent.getIntExtra("actionId", -1);
            levelId = intent.getIntExtra("levelId", -1);
            actionSubType = intent.getIntExtra("actionSubType", -1);
            shiftinfEmotionRecollectActionId = intent.getIntExtra("shiftinfEmotionRecollectActionId", -1);

        } else {

            String title = savedInstanceState.getString("title", null);
            traitId = savedInstanceState.getInt("traitId", -1);
            actionId = savedInstanceState.getInt("actionId", -1);
            levelId = savedInstanceState.getInt("levelId", -1);
            // Unlike the ids above, these two fall back to 0 when the key is absent; 0 also
            // matches neither subtype branch.
            actionSubType = savedInstanceState.getInt("actionSubType");
            shiftinfEmotionRecollectActionId = savedInstanceState.getInt("shiftinfEmotionRecollectActionId");

        }

        // Show the Up button in the action bar.
        getActionBar().setTitle("Recollect");
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

        setContentView(R.layout.activity_recollect);

        // Only subtypes 605 and 208 load anything; any other value leaves both id lists empty.
        if (actionSubType == 605) {
            if (traitId == 73)
                scenarioIds = LifeRecollect.getCreativityRWARecollectScenarioIdsList(traitId, actionId);
            else
                scenarioIds = LifeRecollect.getRwaRecollectScenarioIdsList(traitId, actionId);
        }
        else if (actionSubType == 208) {
            maScenarioIds = LifeRecollect.getMARecollectScenarioIdsList(traitId, actionId);
        }
        // scenarioIds is checked first, so subtype 605 never reaches the MA branch; for 208
        // scenarioIds stays empty and control falls through to it.
        if (scenarioIds.size() != 0) {
            LifeRecollectRWARecordScenario rwaScenario;
            LifeCreativityRecollectRealWorldScenario creativityRWARecord;
            if (traitId == 73) {
                for (int i = 0; i < scenarioIds.size(); i++) {
                    ArrayList<LifeCreativityRecollectRealWorldScenario> lifeScenarioList = new ArrayList<>();
                    lifeScenarioList = LifeRecollect.getCreativityRWARecollectScenario(traitId, actionId, scenarioIds.get(i));
                    // Only the first record returned for each id is kept, so each scenario id
                    // gives one list row: three ids give three rows.
                    creativityRWARecord = lifeScenarioList.get(0);
                    creativityScenarios.add(creativityRWARecord);
                }
                scenarioAdapter = new MyScenarioAdapter(RecollectActivity.this, rwaScenarios, maScenarios, creativityScenarios, isCreativityRwaScenario);
            } else {
                for (int i = 0; i < scenarioIds.size(); i++) {
                    ArrayList<LifeRecollectRWARecordScenario> lifeScenarioList = new ArrayList<>();
                    lifeScenarioList = LifeRecollect.getRwaRecollectScenario(traitId, actionId, scenarioIds.get(i));
                    rwaScenario = lifeScenarioList.get(0);
                    rwaScenarios.add(rwaScenario);
                }
                scenarioAdapter = new MyScenarioAdapter(RecollectActivity.this, rwaScenarios, maScenarios, creativityScenarios, isRwaScenario);
            }
        } else if (maScenarioIds.size() != 0) {
            LifeRecollectMAScenario maScenario;
            for (int i = 0; i < maScenarioIds.size(); i++) {
                ArrayList<LifeRecollectMAScenario> lifescenarioList = new ArrayList<>();
                // The lookup uses both halves of the pair, so two entries with the same scenario
                // id but different action groups give separate rows.
                lifescenarioList = LifeRecollect.getMARecollectScenario(traitId, actionId, maScenarioIds.get(i).getScenarioId(), maScenarioIds.get(i).getActionGroupId());
                maScenario = lifescenarioList.get(0);
                maScenarios.add(maScenario);
            }
            scenarioAdapter = new MyScenarioAdapter(RecollectActivity.this, rwaScenarios, maScenarios, creativityScenarios, isJournalScenario);

        } else if (scenarioIds.size() == 0 && maScenarioIds.size() == 0) {
            Dialog dialog = new SingleButtonDialog(this, "You have not yet completed any activity to be seen in recollect section.");
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_button);
            dialog.setCancelable(false);
            dialog.show();
        }
        // In the empty case scenarioAdapter is still null here, so the list gets no adapter and
        // stays blank behind the dialog.
        scenarioListView = (ListView) findViewById(R.id.scenarioList);
        scenarioListView.setAdapter(scenarioAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The keys match those read in onCreate's restore branch, so a recreated activity runs the
        // same queries.
        outState.putInt("traitId", traitId);
        outState.putInt("actionId", actionId);
        outState.putInt("levelId", levelId);
        outState.putInt("actionSubType", actionSubType);
        outState.putInt("shiftinfEmotionRecollectActionId", shiftinfEmotionRecollectActionId);
    }
}
