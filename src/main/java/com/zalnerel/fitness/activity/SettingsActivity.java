/*
 * Settings screen that lists each catalog exercise with less and more buttons, and shows the rest
 * between exercises, the rest between series, the number of series, two sound choices and a daily
 * reminder time. The three counters start from preferences, and a stored zero is replaced by the
 * catalog default. Clicks go to separate listener classes that receive the activity and use the
 * static accessors to read the counters, step them and update their text views. Confirming a
 * reminder goes through handleDialogConfirmed, which refreshes the label and schedules a repeating
 * alarm.
 */
package com.zalnerel.fitness.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.Exercise;
import unnamed.ExerciseRadioClickListener;
import unnamed.ClearExercisesClickListener;
import unnamed.ConfirmDialogClickListener;
import unnamed.ImageLoadTask;
import unnamed.LessMoreButtonClickListener;
import unnamed.NumOfSeriesClickListener;
import unnamed.ReminderReceiver;
import unnamed.RepExercise;
import unnamed.RepetitionRadioClickListener;
import unnamed.Sounds;
import unnamed.TimeBetweenExercisesClickListener;
import unnamed.TimeBetweenSeriesClickListener;
import unnamed.WorkoutCatalog;

import zz.workout.fitness.exercise_ball.R;

public class SettingsActivity extends BaseActivity {

	private List<Exercise> exercises;
	private LinearLayout exerciseListContainer;

	private View resetTimesButton;
	private View timeBetweenExercisesPlus;
	private View timeBetweenExercisesMinus;
	private TextView timeBetweenExercisesText;
	/**
	 * Seconds, shown with a " sec" suffix.
	 */
	private int timeBetweenExercises;

	private View timeBetweenSeriesPlus;
	private View timeBetweenSeriesMinus;
	private TextView timeBetweenSeriesText;
	private int timeBetweenSeries;

	private View numOfSeriesPlus;
	private View numOfSeriesMinus;
	private TextView numOfSeriesText;
	/**
	 * Shown as a plain number; like the two rest lengths, it is held in memory only, and the
	 * listeners get it through the accessors.
	 */
	private int numOfSeries;

	private TextView repSoundText;
	private View repSoundContainer;

	private TextView workoutSoundText;
	private View workoutSoundContainer;

	private View reminderContainer;
	private TextView reminderValue;

	private AppPreferences preferences;

	/**
	 * One listener serves both the minus and plus buttons and receives the clicked view. The same
	 * holds for the series-rest and series-count listeners below.
	 */
	private OnClickListener timeBetweenExercisesListener = new TimeBetweenExercisesClickListener(this);

	private OnClickListener timeBetweenSeriesListener = new TimeBetweenSeriesClickListener(this);

	private OnClickListener numOfSeriesListener = new NumOfSeriesClickListener(this);

	/**
	 * Shared by the less and more buttons of every exercise row, which tell it their exercise and
	 * time label through view tags; see createExerciseView.
	 */
	private OnClickListener workoutItemListener = new LessMoreButtonClickListener(this);

	// Static accessors let the settings listeners reach the activity's fields.
	public static List<Exercise> getExercises(SettingsActivity activity) {
		return activity.exercises;
	}

	public static LinearLayout getExercisesLayout(SettingsActivity activity) {
		return activity.exerciseListContainer;
	}

	/**
	 * Empties the list held in exercises; the rows already added to exerciseListContainer stay in
	 * place.
	 */
	public static void clearExercises(SettingsActivity activity) {
		activity.exercises.clear();
	}

	public static int getTimeBetweenExercises(SettingsActivity activity) {
		return activity.timeBetweenExercises;
	}

	/**
	 * No limit is applied here; the step happens first and the new value is returned, so 10
	 * becomes 11 and 11 is returned. The other increase and decrease accessors work the same way.
	 */
	public static int increaseTimeBetweenExercises(SettingsActivity activity) {
		return ++activity.timeBetweenExercises;
	}

	public static int decreaseTimeBetweenExercises(SettingsActivity activity) {
		return --activity.timeBetweenExercises;
	}

	public static TextView getTimeBetweenExercisesView(SettingsActivity activity) {
		return activity.timeBetweenExercisesText;
	}

	public static int getTimeBetweenSeries(SettingsActivity activity) {
		return activity.timeBetweenSeries;
	}

	public static int increaseTimeBetweenSeries(SettingsActivity activity) {
		return ++activity.timeBetweenSeries;
	}

	public static int decreaseTimeBetweenSeries(SettingsActivity activity) {
		return --activity.timeBetweenSeries;
	}

	public static TextView getTimeBetweenSeriesView(SettingsActivity activity) {
		return activity.timeBetweenSeriesText;
	}

	public static int getNumOfSeries(SettingsActivity activity) {
		return activity.numOfSeries;
	}

	public static int increaseNumOfSeries(SettingsActivity activity) {
		return ++activity.numOfSeries;
	}

	public static int decreaseNumOfSeries(SettingsActivity activity) {
		return --activity.numOfSeries;
	}

	public static TextView getNumOfSeriesView(SettingsActivity activity) {
		return activity.numOfSeriesText;
	}

	public static AppPreferences getPreferences(SettingsActivity activity) {
		return activity.preferences;
	}

	public static TextView getExerciseSoundView(SettingsActivity activity) {
		return activity.workoutSoundText;
	}

	public static TextView getRepetitionSoundView(SettingsActivity activity) {
		return activity.repSoundText;
	}

	/**
	 * Shows the reminder time just saved and sets the daily reminder for it.
	 */
	public static void handleDialogConfirmed(SettingsActivity activity) {
		activity.updateReminderText();
		// The saved time is read as [hour, minute] in the device's local calendar.
		int[] hourMinute = AppPreferences.getInstance().getAlarmReminderTime();
		Calendar time = Calendar.getInstance();
		time.set(Calendar.HOUR_OF_DAY, hourMinute[0]);
		time.set(Calendar.MINUTE, hourMinute[1]);
		time.set(Calendar.SECOND, 0);
		// If the time has already passed today, the first alarm fires tomorrow. For 07:30
		// confirmed at 09:00, it first fires at 07:30 the next day and then every day.
		if (time.before(Calendar.getInstance())) {
			time.add(Calendar.DAY_OF_MONTH, 1);
		}
		// The same request code and intent are used every time, so a new confirmation replaces the
		// earlier alarm and does not add a second one.
		PendingIntent reminder = PendingIntent.getBroadcast(activity, 0,
				new Intent(activity, ReminderReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY, reminder);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings);
		this.setTitle(R.string.settings_activity_title);

		// Set hardware keys to control media volume
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Must be set before addExerciseViews, which builds one row per entry.
		exercises = WorkoutCatalog.getInstance().getExercises();
		exerciseListContainer = (LinearLayout) this.findViewById(R.id.exercices_list);
		addExerciseViews();

		preferences = AppPreferences.getInstance();

		workoutSoundText = (TextView) findViewById(R.id.change_workout_sound_textview);
		workoutSoundContainer = findViewById(R.id.change_workout_sound_viewgroup);
		// The stored index is used directly and must be a valid position in Sounds.names.
		workoutSoundText.setText(Sounds.names[preferences.getSoundIndexExercise()]);
		workoutSoundContainer.setOnClickListener(new ExerciseRadioClickListener(this));

		repSoundText = (TextView) findViewById(R.id.change_rep_sound_textview);
		// The repetition sound index is also used directly and must be valid for Sounds.names.
		repSoundText.setText(Sounds.names[preferences.getSoundIndexRep()]);
		repSoundContainer = findViewById(R.id.change_rep_sound_viewgroup);
		repSoundContainer.setOnClickListener(new RepetitionRadioClickListener(this));

		resetTimesButton = this.findViewById(R.id.reset_times);
		resetTimesButton.setOnClickListener(new ClearExercisesClickListener(this));

		// Set time between exercises
		timeBetweenExercises = AppPreferences.getInstance()
				.getTimeBetweenExercises();
		// A stored 0 means unset and takes the catalog default, the same fallback that
		// NewWorkoutActivity applies.
		if (timeBetweenExercises == 0) {
			timeBetweenExercises = WorkoutCatalog.getInstance().getDefaultTimeBetweenExercises();
		}

		timeBetweenExercisesText = (TextView) this.findViewById(R.id.time_between_exercises);
		timeBetweenExercisesText.setText(timeBetweenExercises + " sec");
		timeBetweenExercisesMinus = this.findViewById(R.id.time_between_exercises_minus);
		timeBetweenExercisesMinus.setOnClickListener(timeBetweenExercisesListener);
		timeBetweenExercisesPlus = this.findViewById(R.id.time_between_exercises_plus);
		timeBetweenExercisesPlus.setOnClickListener(timeBetweenExercisesListener);

		// Set time between series
		timeBetweenSeries = preferences.getTimeBetweenSeries();
		// Same fallback: a stored 0 takes the catalog default.
		if (timeBetweenSeries == 0) {
			timeBetweenSeries = WorkoutCatalog.getInstance().getDefaultTimeBetweenSeries();
		}

		timeBetweenSeriesText = (TextView) this.findViewById(R.id.time_between_series);
		timeBetweenSeriesText.setText(timeBetweenSeries + " sec");
		timeBetweenSeriesMinus = this.findViewById(R.id.time_between_series_minus);
		timeBetweenSeriesMinus.setOnClickListener(timeBetweenSeriesListener);
		timeBetweenSeriesPlus = this.findViewById(R.id.time_between_series_plus);
		timeBetweenSeriesPlus.setOnClickListener(timeBetweenSeriesListener);

		// Set num of series
		numOfSeries = preferences.getNumOfSeries();
		if (numOfSeries == 0) {
			numOfSeries = WorkoutCatalog.getInstance().getDefaultNumOfSeries();
		}
		numOfSeriesText = (TextView) this.findViewById(R.id.num_of_series);
		numOfSeriesText.setText(String.valueOf(numOfSeries));
		numOfSeriesMinus = this.findViewById(R.id.num_of_series_minus);
		numOfSeriesMinus.setOnClickListener(numOfSeriesListener);
		numOfSeriesPlus = this.findViewById(R.id.num_of_series_plus);
		numOfSeriesPlus.setOnClickListener(numOfSeriesListener);

		reminderContainer = findViewById(R.id.reminder_container);
		reminderValue = (TextView) findViewById(R.id.reminder_value);
		reminderContainer.setOnClickListener(new ConfirmDialogClickListener(this));

		updateReminderText();
	}

	private void updateReminderText() {
		int[] hourMinute = AppPreferences.getInstance()
			.getAlarmReminderTime();
		// -1 in either part means no reminder is set; otherwise both parts are zero-padded, so {7,
		// 5} shows "07:05".
		if (hourMinute[0] == -1 || hourMinute[1] == -1) {
			reminderValue.setText(R.string.settings_activity_disabled);
		} else {
			reminderValue.setText(String.format("%02d", hourMinute[0]) + ":"
				+ String.format("%02d", hourMinute[1]));
		}
	}

	/**
	 * Adds a separator between rows but not after the last one: 3 exercises give row, separator,
	 * row, separator, row. The last row is added after the loop without a check, so the list must
	 * hold at least one exercise.
	 */
	private void addExerciseViews() {
		int i = 0;
		for (; i < exercises.size() - 1; i++) {
			exerciseListContainer.addView(createExerciseView(i));
			exerciseListContainer.addView(createSeparatorView());
		}
		exerciseListContainer.addView(createExerciseView(i));
	}

	private View createExerciseView(int exerciseIndex) {
		// Inflated without a parent; the caller adds the row to the container.
		View exerciseRowView = View.inflate(this, R.layout.view_settings, null);

		View buttonLess = exerciseRowView.findViewById(R.id.button_less);
		View buttonMore = exerciseRowView.findViewById(R.id.button_more);
		ImageView exerciseImage = (ImageView) exerciseRowView.findViewById(R.id.workout_image);
		TextView exerciseUnit = (TextView) exerciseRowView.findViewById(R.id.workout_unit);
		TextView exerciseTime = (TextView) exerciseRowView.findViewById(R.id.workout_time);

		buttonLess.setOnClickListener(workoutItemListener);
		buttonMore.setOnClickListener(workoutItemListener);

		Exercise exercise = exercises.get(exerciseIndex);

		// The thumbnail uses the first image name, so each exercise needs at least one.
		new ImageLoadTask(exerciseImage, this, exercise.getImageNames().get(0))
			.execute("http://workout-api.example/api/workout/Images/" + exercise.getImageNames().get(0));

		// Repetition exercises get the repetition unit label, and every other exercise gets the
		// timed unit label.
		exerciseUnit.setText(exercise instanceof RepExercise ?
			R.string.settings_activity_unit_rep_workout : R.string.settings_activity_unit_timed_workout);
		exerciseTime.setText(String.valueOf(exercise.getDuration()));

		// The default tag holds the Exercise and the keyed tag holds its time label. This lets the
		// shared workoutItemListener know, from the clicked button alone, which exercise to change
		// and which text to update.
		buttonLess.setTag(exercise);
		buttonLess.setTag(R.string.settings_activity_less_more_buttons_view_tag, exerciseTime);
		buttonMore.setTag(exercise);
		buttonMore.setTag(R.string.settings_activity_less_more_buttons_view_tag, exerciseTime);

		return exerciseRowView;
	}

	private View createSeparatorView() {
		View separatorView = new View(this);
		// Full-width separator one pixel high.
		separatorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		separatorView.setBackgroundColor(getResources().getColor(R.color.settings_activity_list_separator));
		return separatorView;
	}

	@Override
	public void onBackPressed() {
		// Back only closes the screen; nothing more is done on the way out.
		finish();
	}
}
