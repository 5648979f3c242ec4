/*
 * A pager page that shows one log date as text. The label is built in onResume, so it is
 * recomputed each time the page resumes: "Today" or "Yesterday" plus hours and minutes, or
 * otherwise the date string from SUICommon plus hours and minutes.
 */
package dharma.dynamic_uix.prelog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralera.database.common.LifeTimestamp;
import com.dralera.dharmalife.science.R;

import dharma.common.SUICommon;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DUIPreLogsDateFragment extends Fragment {

    TextView dateView=null;
    UserLogDate logDate=null;
    /**
     * The fragment keeps the given date in a field and reads it in onResume.
     */
    public DUIPreLogsDateFragment(UserLogDate logDt){
        logDate=logDt;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dui_pre_logs_date_fragment_layout, container, false);
        dateView=(TextView)rootView.findViewById(R.id.dateView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        String logTimestamp=logDate.logTimestamp;
        LifeTimestamp ts= SUICommon.getLifeTimestamp(logTimestamp);
        String dateOnly=SUICommon.getDateString(ts);
        // logTimestamp must have a space before the time and colons inside it. For example,
        // "<date> 14:05:30" splits into clockTime ["14", "05", "30"], which is shown as "14:05".
        String [] timestrs=logTimestamp.split(" ");
        String [] clockTime=timestrs[1].split(":");

        // cal serves as the reference "today" for the comparisons that follow.
        GregorianCalendar cal= new LifeTimestamp();
        String datetime="";
        if(ts.get(Calendar.MONTH)==cal.get(Calendar.MONTH) && ts.get(Calendar.DAY_OF_MONTH)==cal.get(Calendar.DAY_OF_MONTH) && ts.get(Calendar.YEAR)==cal.get(Calendar.YEAR)){
            datetime="Today "+clockTime[0]+":"+clockTime[1];
        }else if(ts.get(Calendar.MONTH)==cal.get(Calendar.MONTH) && ts.get(Calendar.DAY_OF_MONTH)==cal.get(Calendar.DAY_OF_MONTH)-1 && ts.get(Calendar.YEAR)==cal.get(Calendar.YEAR)){
            datetime="Yesterday "+clockTime[0]+":"+clockTime[1];
        }else{
            datetime=dateOnly+" "+clockTime[0]+":"+clockTime[1];
        }
        dateView.setText(datetime);
    }
}
