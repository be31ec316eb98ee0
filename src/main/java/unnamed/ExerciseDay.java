package unnamed;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One calendar day and the total time exercised on it, in milliseconds.
 */
public class ExerciseDay {
    /**
     * The date is stored in the device's locale-dependent medium format. Data written under one
     * locale may fail to parse under another and is then skipped. DateFormat is not thread-safe
     * and this instance is shared.
     */
    private static DateFormat dateFormat = DateFormat.getDateInstance();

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
     * Throws if either key is missing or the date string doesn't match the current format.
     */
    public ExerciseDay(JSONObject json) throws ParseException, JSONException {
        String dateString = json.getString("date");
        this.date = dateFormat.parse(dateString);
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
