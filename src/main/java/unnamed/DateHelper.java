package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * A day is its date at local midnight, the value that ExerciseDay's stored date parses to, so the
 * same day always compares equal.
 */
public class DateHelper {

    public static Date getToday() {
        return getDay(new Date());
    }

    public static Date getDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
