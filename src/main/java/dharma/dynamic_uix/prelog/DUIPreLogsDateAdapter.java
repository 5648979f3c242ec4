/*
 * A pager adapter that creates one DUIPreLogsDateFragment for each UserLogDate, in list order.
 * getPositionNo maps a date back to its index in the list.
 */
package dharma.dynamic_uix.prelog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class DUIPreLogsDateAdapter extends FragmentPagerAdapter {

    ArrayList<UserLogDate> logDates;
    public DUIPreLogsDateAdapter(FragmentManager fm, DUIPreLogsActivity activity , ArrayList<UserLogDate> logDates) {
        super(fm);
        this.logDates=logDates;
        ViewPager pager=activity.datePager;
    }

    @Override
    public int getCount() {
        return logDates.size();
    }

    @Override
    public Fragment getItem(int position) {
        UserLogDate logDate=logDates.get(position);
        return new DUIPreLogsDateFragment(logDate);
    }

    /**
     * A match needs an equal userConstantId and a timestamp that is equal ignoring case. The first
     * match wins, and -1 means none. For example, for the list [A, B], passing B returns 1.
     */
    public int getPositionNo(UserLogDate logDate){
        int pos=0;
        for(UserLogDate logDt:logDates){
            if(logDate.userConstantId==logDt.userConstantId && logDate.logTimestamp.equalsIgnoreCase(logDt.logTimestamp)){
                return pos;
            }
            pos++;
        }
        return -1;
    }
}
