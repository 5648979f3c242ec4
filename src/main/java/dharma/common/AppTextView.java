/*
 * A TextView that also stores an int item position, set and read through a getter and setter.
 */
package dharma.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class AppTextView extends TextView {


    /**
     * Stays 0 until the setter is called.
     */
    private int loggegItemPosition;

    public AppTextView(Context context) {
        super(context);
    }

    public int getLoggegItemPosition(){
        return loggegItemPosition;
    }

    public void setLoggegItemPosition(int position){
        this.loggegItemPosition =position;
    }
}
