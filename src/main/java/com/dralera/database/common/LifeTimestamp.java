/*
 * Extends GregorianCalendar with minute-precision text forms. toString writes and
 * parseLifeTimestamp reads the same yyyy-MM-dd HH:mm layout, while getReadableTimestamp gives a
 * dd-MMM-yyyy display form. getWeekDay turns Calendar day-of-week numbers into Monday-based
 * indexes.
 */
package com.dralera.database.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class LifeTimestamp extends GregorianCalendar
{
    public LifeTimestamp()
    {
        super();
    }

    /**
     * Copies year through minute only; seconds and milliseconds keep the values from the current
     * time set by super().
     */
    public LifeTimestamp(LifeTimestamp lt)
    {
        super();
        this.set(lt.get(Calendar.YEAR),
                lt.get(Calendar.MONTH), lt.get(Calendar.DATE),
                lt.get(Calendar.HOUR_OF_DAY), lt.get(Calendar.MINUTE));
    }

    @Override
    public String toString()
    {
        // MONTH is zero-based, so 1 is added and single digits get a leading zero: a MONTH of 2
        // prints as 03.
        String ret = this.get(Calendar.YEAR) + "-" + ((this.get(Calendar.MONTH) + 1 < 10) ? "0" : "") + (this.get(Calendar.MONTH) + 1) + "-";
        ret += ((this.get(Calendar.DATE) < 10) ? "0" : "") + (this.get(Calendar.DATE)) + " ";
        ret += ((this.get(Calendar.HOUR_OF_DAY) < 10) ? "0" : "") + (this.get(Calendar.HOUR_OF_DAY)) + ":";
        ret += ((this.get(Calendar.MINUTE) < 10) ? "0" : "") + (this.get(Calendar.MINUTE));

        return (ret);
    }

    public String getReadableTimestamp()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
        return (sdf.format(this.getTime()));
    }

    public void parseLifeTimestamp(String lifeTimestampStr) throws ParseException
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        this.setTime(sdf.parse(lifeTimestampStr));
    }

    /**
     * Maps Calendar.SUNDAY (1) to 6 and Calendar.MONDAY (2) to 0, matching LifeLiteral's day
     * constants; values outside 1 to 7 give -1.
     */
    public int getWeekDay(int jCalDay)
    {
        final char dow[] = {6, 0, 1, 2, 3, 4, 5};

        if((jCalDay < Calendar.SUNDAY) || (jCalDay > Calendar.SATURDAY))
            return(-1);
        return(dow[jCalDay - 1]);
    }

}
