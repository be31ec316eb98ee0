package unnamed;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One calendar day and the total time exercised on it, in milliseconds.
 */
public class ExerciseDay {
    /**
     * The date is stored in the US medium format, so a change of the device's locale does not make
     * it unreadable. Dates stored earlier in the device's own format are still read with
     * localDateFormat. DateFormat is not thread-safe and these instances are shared.
     */
    private static DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.US);
    private static DateFormat localDateFormat = DateFormat.getDateInstance();

    private Date date;
    private long timeExercising;

    public ExerciseDay(Date date) {
        this(date, 0);
    }

    public ExerciseDay(Date date, long timeExercising) {
        this.date = date;
        this.timeExercising = timeExercising;
    }

    /**
     * Throws if either key is missing or the date string matches neither format.
     */
    public ExerciseDay(JSONObject json) throws ParseException, JSONException {
        String dateString = json.getString("date");
        Date date = dateFormat.parse(dateString, new ParsePosition(0));
        this.date = date != null ? date : localDateFormat.parse(dateString);
        this.timeExercising = json.getLong("time_exercising");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("date", dateFormat.format(this.date));
        result.put("time_exercising", this.timeExercising);
        return result;
    }

    public Date getDate() {
        return date;
    }

    public long getTimeExercising() {
        return timeExercising;
    }

    public void setTimeExercising(long timeExercising) {
        this.timeExercising = timeExercising;
    }

    /**
     * Takes an int, so each single addition is limited to about 24 days of milliseconds.
     */
    public void addTimeExercising(int amount) {
        this.timeExercising += amount;
    }
}
