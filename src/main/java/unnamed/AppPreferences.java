/*
 * Single process-wide store for workout settings, resume progress and cached JSON strings, backed
 * by one private SharedPreferences file. Every getter reads straight from the preferences with a
 * fixed default. Every setter writes through the one shared editor and calls commit, so the value
 * is on disk before the setter returns. Other classes also use it to hold serialized data, such as
 * the exercise history list and the downloaded list of other apps.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.zalnerel.fitness.FitnessApplication;

import zz.workout.fitness.exercise_ball.R;

public class AppPreferences {

    /**
     * Created on the first getInstance call, not at class load, because the constructor needs the
     * running application instance.
     */
    private static AppPreferences instance = null;

    private SharedPreferences preferences;

    private SharedPreferences.Editor editor;

    private AppPreferences() {
        Application application = FitnessApplication.getInstance();
        preferences = application.getApplicationContext().getSharedPreferences("com.zalnerel.planks.prefs", Context.MODE_PRIVATE);
        // One editor is kept for the object's whole life. Because every setter commits it, a
        // pending put from another caller is committed along with the current one.
        editor = preferences.edit();
    }

    /**
     * synchronized so two threads calling at the same moment cannot both see null and build two
     * instances.
     */
    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }

        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public boolean isTimeRemaining() {
        return preferences.getBoolean("is_time_remaining", false);
    }

    public void setTimeRemaining(boolean timeRemaining) {
        editor.putBoolean("is_time_remaining", timeRemaining);
        editor.commit();
    }

    /**
     * The index is appended to the key with no separator, so index 3 reads key workout_rep_time3.
     * An index that was never written yields 0.
     */
    public int getWorkoutRepTime(int index) {
        return preferences.getInt("workout_rep_time" + index, 0);
    }

    public void setWorkoutRepTime(int index, int value) {
        editor.putInt("workout_rep_time" + index, value);
        editor.commit();
    }

    public int getSoundIndexExercise() {
        return preferences.getInt("sound_index_exercise", 0);
    }

    public void setSoundIndexExercise(int value) {
        editor.putInt("sound_index_exercise", value);
        editor.commit();
    }

    public int getSoundIndexRep() {
        return preferences.getInt("sound_index_rep", 0);
    }

    public void setSoundIndexRep(int value) {
        editor.putInt("sound_index_rep", value);
        editor.commit();
    }

    public boolean isAdsFree() {
        // When nothing is stored, the default comes from the is_ad_free boolean resource, so the
        // build's resource decides until setAdsFree writes a value.
        return preferences.getBoolean("is_ads_free", FitnessApplication.getInstance().getApplicationContext().getResources().getBoolean(R.bool.is_ad_free));
    }

    public void setAdsFree(boolean value) {
        editor.putBoolean("is_ads_free", value);
        editor.commit();
    }

    public int getTimeBetweenExercises() {
        return preferences.getInt("time_between_exercises", 0);
    }

    public void setTimeBetweenExercises(int value) {
        editor.putInt("time_between_exercises", value);
        editor.commit();
    }

    public int getTimeBetweenSeries() {
        return preferences.getInt("time_between_series", 0);
    }

    public void setTimeBetweenSeries(int value) {
        editor.putInt("time_between_series", value);
        editor.commit();
    }

    public int getNumOfSeries() {
        return preferences.getInt("num_of_series", 0);
    }

    public void setNumOfSeries(int value) {
        editor.putInt("num_of_series", value);
        editor.commit();
    }

    /**
     * Returns {hours, minutes}. Each entry is -1 when its key was never written, which lets
     * callers tell an unset reminder apart from midnight.
     */
    public int[] getAlarmReminderTime() {
        int hours = preferences.getInt("alarm_reminder_hours", -1);
        int minutes = preferences.getInt("alarm_reminder_minutes", -1);
        return new int[] { hours, minutes };
    }

    /**
     * Both keys go into the same commit so they are written together.
     */
    public void setAlarmReminderTime(int hours, int minutes) {
        editor.putInt("alarm_reminder_hours", hours);
        editor.putInt("alarm_reminder_minutes", minutes);
        editor.commit();
    }

    public void setOtherApps(String otherApps) {
        editor.putString("other_apps", otherApps);
        editor.commit();
    }

    public String getOtherApps() {
        return preferences.getString("other_apps", "");
    }

    public String getPushupList() {
        return preferences.getString("pushup_list", "");
    }

    public void setPushupList(String pushupList) {
        editor.putString("pushup_list", pushupList);
        editor.commit();
    }

    public int getResumeExerciseIndex() {
        return preferences.getInt("resume_exercise_index", 0);
    }

    public void setResumeExerciseIndex(int position) {
        editor.putInt("resume_exercise_index", position);
        editor.commit();
    }

    public int getResumeSerieIndex() {
        // Unlike the other counters, this defaults to 1, not 0.
        return preferences.getInt("resume_serie_index", 1);
    }

    public void setResumeSerieIndex(int position) {
        editor.putInt("resume_serie_index", position);
        editor.commit();
    }

    public void setSavedExercises(String value) {
        editor.putString("saved_exercises", value);
        editor.commit();
    }

    /**
     * Returns null both when the key is absent and after clearSavedExercises.
     */
    public String getSavedExercises() {
        String defaultValue = null;
        if (preferences.contains("saved_exercises")) {
            defaultValue = preferences.getString("saved_exercises", null);
        }
        return defaultValue;
    }

    public void clearSavedExercises() {
        // Putting null removes the key in SharedPreferences, so getSavedExercises returns null
        // afterwards.
        editor.putString("saved_exercises", null);
        editor.commit();
    }

    public void setWorkoutId(String value) {
        editor.putString("workout_id", value);
        editor.commit();
    }

    public String getWorkoutId() {
        return preferences.getString("workout_id", null);
    }

    public void setTitle(String value) {
        editor.putString("title", value);
        editor.commit();
    }

    public String getTitle() {
        return preferences.getString("title", null);
    }
}
