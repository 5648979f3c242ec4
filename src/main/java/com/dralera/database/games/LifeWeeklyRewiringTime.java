package com.dralera.database.games;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/*
 *
 * This is the bundle class which is used to send user overall and weekly rewiring time details
 *
 * variable:-
 * currDate: current date
 * installDate: install date
 * overAllRewTime: user total rewiring time
 * lastReportDate: date of the last weekly report
 * weeklyRewTime: user weekly rewiring time
 */
public class LifeWeeklyRewiringTime implements Parcelable {
    /**
     * All three dates are kept as plain strings and are never parsed or validated here.
     */
    private final String currDate;
    private final String installDate;
    private final int overAllRewTime;
    private final String lastReportDate;
    private final int weeklyRewTime;

    /**
     * This constructor is private, so instances can be rebuilt from a parcel only through CREATOR.
     * The read order must match writeToParcel.
     */
    private LifeWeeklyRewiringTime(Parcel in) {
        currDate = in.readString();
        installDate = in.readString();
        overAllRewTime = in.readInt();
        lastReportDate = in.readString();
        weeklyRewTime = in.readInt();
    }

    /**
     * Stores the dates and times as given; overall and weekly are not checked for range or
     * consistency.
     */
    public LifeWeeklyRewiringTime(String cDate, String iDate, int overall, String rDate, int weekly){
        currDate = cDate;
        installDate = iDate;
        overAllRewTime = overall;
        lastReportDate = rDate;
        weeklyRewTime = weekly;
    }

    public int describeContents() {
        return 0;
    }

    public String getCurrDate() { return currDate; }

    public String getInstallDate() { return installDate; }

    public String getLastReportDate() { return lastReportDate; }

    public int getOverAllRewTime() { return overAllRewTime; }

    public int getWeeklyRewTime() { return weeklyRewTime; }

    public static final Creator CREATOR = new Creator() {
        public LifeWeeklyRewiringTime[] newArray(int size) { return new LifeWeeklyRewiringTime[size];}

        // Suppresses the lint warning about CREATOR calling the private constructor.
        @SuppressLint("SyntheticAccessor")
        public LifeWeeklyRewiringTime createFromParcel(Parcel in) { return new LifeWeeklyRewiringTime(in);}
    };

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(currDate);
        dest.writeString(installDate);
        dest.writeInt(overAllRewTime);
        dest.writeString(lastReportDate);
        dest.writeInt(weeklyRewTime);
    }
}
