/*
 * Keeps per-day exercise totals in memory. They are loaded once from the pushup_list string in
 * AppPreferences and written back as a JSON array by saveRecords. Callers get or create today's
 * entry with getOrCreateToday, change its total, then call saveRecords to persist; nothing is
 * saved automatically. When the screenshots_mode resource is true, sample data for today and the
 * seven previous days is added after loading.
 */
package unnamed;

import android.text.TextUtils;

import com.zalnerel.fitness.FitnessApplication;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zz.workout.fitness.exercise_ball.R;

public class ExerciseHistory {

    private static ExerciseHistory instance;

    private List<ExerciseDay> records = new ArrayList<>();

    /**
     * Cached entry for today, so repeated getOrCreateToday calls return the same object instead of
     * adding duplicates.
     */
    private ExerciseDay todayRecord;

    private ExerciseHistory() {
        String dataString = AppPreferences.getInstance().getPushupList();
        if (!TextUtils.isEmpty(dataString)) {
            try {
                JSONArray jsonArray = new JSONArray(dataString);
                if (jsonArray != null) {
                    Date today = DateHelper.getToday();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            // A bad element is logged and skipped, so one corrupt day does not
                            // drop the rest of the history.
                            ExerciseDay day = new ExerciseDay(jsonArray.getJSONObject(i));
                            records.add(day);

                            // Date.equals compares exact instants, so a stored day matches only if
                            // it equals the value DateHelper.getToday returns. If two stored
                            // entries match, the later one wins.
                            if (day.getDate().equals(today)) {
                                todayRecord = day;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (FitnessApplication.getInstance().getResources().getBoolean(R.bool.screenshots_mode)) {
            seedScreenshotData();
        }
    }

    /**
     * Built on the first call, which is when the stored history is parsed.
     */
    public static ExerciseHistory getInstance() {
        if (instance == null) {
            instance = new ExerciseHistory();
        }
        return instance;
    }

    /**
     * Returns the live list, so changes made by callers are included in the next saveRecords.
     */
    public List<ExerciseDay> getRecords() {
        return records;
    }

    /**
     * Overwrites the whole stored string. A record that fails to serialize is left out of the
     * saved array.
     */
    public void saveRecords() {
        JSONArray jsonArray = new JSONArray();
        for (ExerciseDay record : records) {
            try {
                JSONObject json = record.toJson();
                jsonArray.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AppPreferences.getInstance().setPushupList(jsonArray.toString());
    }

    /**
     * Adds a new zero-total entry only when no entry for today was loaded or created earlier.
     */
    public ExerciseDay getOrCreateToday() {
        if (todayRecord == null) {
            todayRecord = new ExerciseDay(DateHelper.getToday());
            records.add(todayRecord);
        }
        return todayRecord;
    }

    /**
     * Overwrites today's total and appends one entry per earlier day, stepping the calendar back
     * one day each time. The seven earlier days are added even if stored entries for them already
     * exist. These values reach storage only if saveRecords is called.
     */
    private void seedScreenshotData() {
        ExerciseDay todayRecord = getOrCreateToday();
        todayRecord.setTimeExercising(240000);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        records.add(new ExerciseDay(DateHelper.getDay(calendar.getTime()), 508000));

        calendar.add(Calendar.DAY_OF_MONTH, -1);
        records.add(new ExerciseDay(DateHelper.getDay(calendar.getTime()), 600000));

        calendar.add(Calendar.DAY_OF_MONTH, -1);
        records.add(new ExerciseDay(DateHelper.getDay(calendar.getTime()), 384000));

        calendar.add(Calendar.DAY_OF_MONTH, -1);
        records.add(new ExerciseDay(DateHelper.getDay(calendar.getTime()), 728000));

        calendar.add(Calendar.DAY_OF_MONTH, -1);
        records.add(new ExerciseDay(DateHelper.getDay(calendar.getTime()), 480000));

        calendar.add(Calendar.DAY_OF_MONTH, -1);
        records.add(new ExerciseDay(DateHelper.getDay(calendar.getTime()), 412000));

        calendar.add(Calendar.DAY_OF_MONTH, -1);
        records.add(new ExerciseDay(DateHelper.getDay(calendar.getTime()), 202000));
    }
}
