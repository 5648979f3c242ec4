/*
 * A pager page that shows one saved log screen in read-only form. On each resume it builds a
 * DUIScreen from logScreen's ids and logId, fills it, and adds its objects to mainLayout in
 * pre-log mode. The activity may replace logScreen and userConstantId when the date changes, so
 * the next resume shows the new log.
 */
package dharma.dynamic_uix.prelog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.dralera.dharmalife.science.R;

import dharma.dynamic_uix.screen.DUIScreen;
import dharma.dynamic_uix.view.DUIActivity;

public class DUIPreLogsScreenFragment extends Fragment{

    DUIUserLogScreen logScreen=null;
    int userConstantId=-1;
    int actionType=-1;
    RelativeLayout mainLayout=null;
    /**
     * The screen, user constant id and action type are held in fields and used on every resume.
     */
    public DUIPreLogsScreenFragment(DUIUserLogScreen screen, int uid,int preActionType){
        logScreen=screen;
        userConstantId=uid;
        actionType=preActionType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dui_pre_logs_screen_fragment_layout, container, false);
        // This is the container that onResume clears and fills.
        mainLayout=(RelativeLayout)rootView.findViewById(R.id.mainLayout);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        DUIScreen screen= new DUIScreen();
        screen.logId =logScreen.logId;
        // The ids and the logId tell fillData which saved screen and which entry to load.
        screen.fillData(logScreen.traitId, logScreen.traitActionId, logScreen.screenId, logScreen.levelId, logScreen.subLevelId, screen, getActivity());
        ((DUIPreLogsActivity)getActivity()).getScreenLayout().setBackgroundColor(getResources().getColor(R.color.dui_prelog_pager_bg_color));
        // The container is disabled so the shown log stays read-only.
        mainLayout.setEnabled(false);
        // The views of the last fill go first, so a resumed page shows its screen once.
        mainLayout.removeAllViews();
        // 2: pre-log screen mode
        DUIActivity.addScreenObjects(getActivity(), screen, mainLayout, userConstantId, 2, actionType);
    }

}
