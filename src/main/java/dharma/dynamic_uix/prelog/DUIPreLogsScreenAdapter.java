/*
 * A pager adapter that creates a DUIPreLogsScreenFragment for each DUIUserLogScreen. Every page
 * gets the same userConstantId and actionType, which are fixed for the adapter's lifetime.
 */
package dharma.dynamic_uix.prelog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class DUIPreLogsScreenAdapter extends FragmentPagerAdapter {

    ArrayList<DUIUserLogScreen> screens=null;
    int userConstantId=-1,actionType=-1;

    public DUIPreLogsScreenAdapter(FragmentManager fm, DUIPreLogsActivity activity, ArrayList<DUIUserLogScreen> pscreens, int uid, int preActionType) {
        super(fm);
        screens=pscreens;
        userConstantId=uid;
        actionType=preActionType;
    }

    @Override
    public int getCount() {
        // The page count follows the list passed in. The activity builds a new adapter whenever
        // the date changes.
        return screens.size();
    }

    @Override
    public Fragment getItem(int position) {
        DUIUserLogScreen scrn=screens.get(position);

        scrn.logId =screens.get(position).logId;
        return new DUIPreLogsScreenFragment(scrn,userConstantId,actionType);
    }
}
