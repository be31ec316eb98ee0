/*
 * Runs a timed workout built from the catalog's exercises. The screen shows the current exercise
 * with its images and a preview of the next one, and it drives two CountdownTimers, one for the
 * exercise and one for rest. The timers' listeners and the button listeners reach back into the
 * activity through the static accessors. Series count, rest lengths, countdown display and sound
 * come from preferences, and a stored zero falls back to the catalog's default. Every onResume
 * clears the resume position and reloads the workout in the paused state. Leaving by back or up
 * records the time exercised in the history, then may offer a rate dialog and shows either an
 * interstitial ad or finishes.
 */
package com.zalnerel.fitness.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zalnerel.fitness.view.AppIconTextView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.AppSuggestionFragment;
import unnamed.CountdownDisplayListener;
import unnamed.CountdownListener;
import unnamed.CountdownTimer;
import unnamed.DialogFactory;
import unnamed.DrawableResolver;
import unnamed.Exercise;
import unnamed.ExerciseHistory;
import unnamed.ImageLoadTask;
import unnamed.InterstitialCloseListener;
import unnamed.Logger;
import unnamed.NextExerciseClickListener;
import unnamed.NextExerciseTimerListener;
import unnamed.RateAppDialog;
import unnamed.RateChoiceFinishListener;
import unnamed.ResetClickListener;
import unnamed.Sounds;
import unnamed.ToggleClickListener;
import unnamed.WorkoutCatalog;
import unnamed.YouTubeSearchClickListener;

import zz.workout.fitness.exercise_ball.R;

public class NewWorkoutActivity extends BaseActivity {

	private ImageView workoutImage;
	private TextView workoutText;

	private TextView timerTextView;
	private TextView infoTimerTextView;

	private TextView exerciseNumText;
	private TextView seriesCounter;
	private View leftInfoExercises;
	private View rightInfoSeries;
	private View seriesSeparator;
	private AppIconTextView stopButton;
	private AppIconTextView playPauseButton;
	private View workoutContainer;

	private TextView nextWorkoutName;
	private ImageView nextWorkoutImage;
	private ViewGroup exerciseInfoContainer;
	private ViewGroup nextExerciseContainer;

	private TextView skipButton;
	private View viewOnYoutubeButton;

	private RateAppDialog rateAppDialog;
    private AppSuggestionFragment otherAppsFragment;
    private View otherAppsContainer;

	private AnimationDrawable animationDrawable;

	/**
	 * Both rest lengths are held in milliseconds; onCreate multiplies the seconds read from
	 * preferences by 1000.
	 */
	private int restBetweenExercisesMs;
	private int restBetweenSeriesMs;
	private int seriesCount;
	/**
	 * currentSeries counts from 1, as reset and onResume store 1 and the counter shows
	 * currentSeries/seriesCount. exerciseIndex counts from 0 into exercises.
	 */
	private int currentSeries;
	private int adType;
	/**
	 * Set by listeners through setWorkoutFinished and cleared by every loadExercises; while it is
	 * true, onPause leaves the timers alone.
	 */
	private boolean workoutFinished;
	/**
	 * Ensures the rate dialog is offered at most once per activity instance, however many times
	 * finishWorkoutNow runs.
	 */
	private boolean rateDialogOffered;
	private int exerciseIndex;
	private List<Exercise> exercises;
	private InterstitialAd interstitialAd;
	private NumberFormat timeFormat;
	private AppPreferences preferences = AppPreferences.getInstance();
	protected PowerManager.WakeLock wakeLock;
	/**
	 * Set to true after the first load in onCreate and changed afterwards only through
	 * applyPausedState.
	 */
	private boolean paused;

	/**
	 * When true, renderTimer shows the time remaining instead of the time elapsed. The menu
	 * toggles it and saves the choice.
	 */
	private boolean countdownMode;
	/**
	 * These listener instances live as long as the activity and are attached again to the new
	 * timers that each loadExercises builds.
	 */
	private CountdownListener exerciseTimerListener = new NextExerciseTimerListener(
			this);
	private CountdownTimer exerciseTimer;
	private CountdownTimer restTimer;
	private CountdownListener restTimerListener = new CountdownDisplayListener(
			this);

	// Sound
	private SoundPool soundPool;
	/**
	 * Id returned by SoundPool.load in onCreate; playSoundEffect plays it.
	 */
	private int soundId;

	// Static accessors let the timer, skip, reset and finish listeners reach the activity.
	public static List<Exercise> getExercises(NewWorkoutActivity activity) {
		return activity.exercises;
	}

	public static int getExerciseIndex(NewWorkoutActivity activity) {
		return activity.exerciseIndex;
	}

	/**
	 * No bounds check is made here, but updateExerciseView calls exercises.get with this index, so
	 * it must stay within the list.
	 */
	public static void setExerciseIndex(NewWorkoutActivity activity, int exerciseIndex) {
		activity.exerciseIndex = exerciseIndex;
	}

	public static void incrementExerciseIndex(NewWorkoutActivity activity) {
		activity.exerciseIndex++;
	}

	public static int getSeriesIndex(NewWorkoutActivity activity) {
		return activity.currentSeries;
	}

	public static void incrementSeriesIndex(NewWorkoutActivity activity) {
		activity.currentSeries++;
	}

	public static int getSeriesCount(NewWorkoutActivity activity) {
		return activity.seriesCount;
	}

	public static CountdownTimer getExerciseTimer(NewWorkoutActivity activity) {
		return activity.exerciseTimer;
	}

	/**
	 * Despite the name, this returns the rest timer, not the exercise timer.
	 */
	public static CountdownTimer getCountdownTimer(NewWorkoutActivity activity) {
		return activity.restTimer;
	}

	/**
	 * Returns milliseconds, the same unit as restTimer.
	 */
	public static int getRestDurationMs(NewWorkoutActivity activity) {
		return activity.restBetweenExercisesMs;
	}

	public static int getSeriesRestDurationMs(NewWorkoutActivity activity) {
		return activity.restBetweenSeriesMs;
	}

	/**
	 * Refreshes the counters, title, images and next-exercise preview for the current
	 * exerciseIndex.
	 */
	public static void showCurrentExercise(NewWorkoutActivity activity) {
		activity.updateExerciseView();
	}

	public static void onExerciseTick(NewWorkoutActivity activity, long currentTimeMs) {
		activity.renderTimer(currentTimeMs);
	}

	public static void announce(NewWorkoutActivity activity) {
		activity.playSoundEffect();
	}

	public static boolean isPaused(NewWorkoutActivity activity) {
		return activity.paused;
	}

	/**
	 * Goes through applyPausedState, so the timers, buttons and sound follow the flag and it is
	 * not just stored.
	 */
	public static void setPaused(NewWorkoutActivity activity, boolean paused) {
		activity.applyPausedState(paused);
	}

	/**
	 * The stop button: both timers stop and the workout goes back to the first exercise of
	 * series 1, shown as when the screen opened.
	 */
	public static void reset(NewWorkoutActivity activity) {
		activity.exerciseTimer.reset();
		activity.restTimer.reset();
		// The resume position is written before loadExercises so that the load reads back exercise
		// 0 of series 1 and builds new timers for it.
		AppPreferences.getInstance().setResumeExerciseIndex(0);
		AppPreferences.getInstance().setResumeSerieIndex(1);
		activity.loadExercises();
		activity.skipButton.setAlpha(1.0f);
		activity.skipButton.setEnabled(true);
	}

	public static void setWorkoutFinished(NewWorkoutActivity activity, boolean finished) {
		activity.workoutFinished = finished;
	}

	public static TextView getNextButton(NewWorkoutActivity activity) {
		return activity.skipButton;
	}

	public static TextView getCountdownLabel(NewWorkoutActivity activity) {
		return activity.infoTimerTextView;
	}

	public static TextView getCountdownText(NewWorkoutActivity activity) {
		return activity.timerTextView;
	}

	public static View getWorkoutView(NewWorkoutActivity activity) {
		return activity.workoutContainer;
	}

	public static ViewGroup getFooterView(NewWorkoutActivity activity) {
		return activity.nextExerciseContainer;
	}

	public static View getOtherAppsContainer(NewWorkoutActivity activity) {
		return activity.otherAppsContainer;
	}

	public static AppSuggestionFragment getOtherAppsFragment(NewWorkoutActivity activity) {
		return activity.otherAppsFragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_workout);
		preferences = AppPreferences.getInstance();

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// The pool allows one stream at a time, on the music stream that the volume keys control
		// here.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The stored sound index must be a valid position in resourceIds.
		soundId = soundPool.load(this,
				Sounds.resourceIds[preferences.getSoundIndexExercise()], 1);

		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.setTitle(WorkoutCatalog.getInstance().getName());

		adType = this.getResources().getInteger(R.integer.ad_type);

		AdView adView = (AdView) this.findViewById(R.id.adView);

		// When ads are switched off, no interstitial is created, so showAdOrFinish always finishes
		// directly.
		if (AppPreferences.getInstance().isAdsFree()) {
			if (null != adView) {
				adView.setVisibility(View.GONE);
			}
		} else {
			adView.loadAd(new AdRequest.Builder()
					.addTestDevice(getString(R.string.admob_test_devices))
					.build());

			interstitialAd = new InterstitialAd(NewWorkoutActivity.this);
			interstitialAd.setAdUnitId(getResources().getString(
					R.string.admob_interstitial_unit_id));

			AdRequest adRequest = new AdRequest.Builder().build();

			interstitialAd.loadAd(adRequest);
			interstitialAd.setAdListener(new InterstitialCloseListener(
					NewWorkoutActivity.this));
		}

		// Formats exactly two integer digits: 7 becomes "07", and 123 keeps only its low digits
		// and prints "23".
		timeFormat = DecimalFormat.getInstance();
		timeFormat.setMaximumIntegerDigits(2);
		timeFormat.setMinimumIntegerDigits(2);
		timeFormat.setParseIntegerOnly(true);
		timeFormat.setRoundingMode(RoundingMode.DOWN);

		countdownMode = preferences.isTimeRemaining();

		restBetweenExercisesMs = preferences.getTimeBetweenExercises();
		// A stored 0 means unset and takes the catalog default; for example, a stored 15 becomes
		// 15000 ms.
		if (restBetweenExercisesMs == 0) {
			restBetweenExercisesMs = WorkoutCatalog.getInstance().getDefaultTimeBetweenExercises();
		}
		restBetweenExercisesMs = restBetweenExercisesMs * 1000;

		restBetweenSeriesMs = preferences.getTimeBetweenSeries();
		if (restBetweenSeriesMs == 0) {
			restBetweenSeriesMs = WorkoutCatalog.getInstance().getDefaultTimeBetweenSeries();
		}
		restBetweenSeriesMs = restBetweenSeriesMs * 1000;

		// Get a wakelock
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		// The dim wake lock keeps the screen on while the activity exists; onDestroy releases it.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				"My Tag"/* request wake lock */);
		wakeLock.acquire();

		workoutImage = (ImageView) findViewById(R.id.workout_image);
		workoutText = (TextView) findViewById(R.id.workout_text);
		timerTextView = (TextView) findViewById(R.id.timer_text_view);
		infoTimerTextView = (TextView) findViewById(R.id.info_timer_text_view);

		leftInfoExercises = findViewById(R.id.left_info_exercises);
		exerciseNumText = (TextView) findViewById(R.id.exercise_num);
		rightInfoSeries = findViewById(R.id.right_info_series);
		seriesCounter = (TextView) findViewById(R.id.series_counter);
		seriesSeparator = findViewById(R.id.series_separator);

		playPauseButton = (AppIconTextView) findViewById(R.id.play_pause_button);
		playPauseButton.setOnClickListener(new ToggleClickListener(this));

		stopButton = (AppIconTextView) findViewById(R.id.stop_button);
		stopButton.setVisibility(View.INVISIBLE);
		stopButton.setOnClickListener(new ResetClickListener(this));

		nextWorkoutImage = (ImageView) findViewById(R.id.next_workout_image_view);
		nextWorkoutName = (TextView) findViewById(R.id.next_workout_name);
		nextExerciseContainer = (ViewGroup) findViewById(R.id.next_exercise_container);
		exerciseInfoContainer = (ViewGroup) findViewById(R.id.exercise_info_container);

		// Every view that loadExercises touches has been looked up above this call. skipButton is
		// not used there, so it can be found later.
		loadExercises();
		// The load leaves the timers unstarted; the first play tap starts the exercise timer
		// through applyPausedState.
		paused = true;

		rateAppDialog = new RateAppDialog(this);

		workoutContainer = findViewById(R.id.workout_container);

        otherAppsFragment = new AppSuggestionFragment();
        otherAppsContainer = findViewById(R.id.other_apps_fragment_container);

        viewOnYoutubeButton = findViewById(R.id.view_on_youtube_button);
        viewOnYoutubeButton.setOnClickListener(new YouTubeSearchClickListener(this));
        skipButton = (TextView) findViewById(R.id.skip_button);
        skipButton.setOnClickListener(new NextExerciseClickListener(this));
	}

	private void showAdOrFinish() {
		// If an interstitial is loaded, it is shown and the activity does not finish here;
		// otherwise, for example when ads are off or none has loaded, the activity finishes at
		// once.
		if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
			this.interstitialAd.show();
		} else {
			finish();
		}
	}

	/**
	 * Reloads the exercise list, the resume position and the series count, resets the labels to
	 * the prepare state and builds fresh timers. On a null or empty list it shows an error dialog
	 * and returns before creating timers, so exerciseTimer stays null if no earlier load built it.
	 * applyPausedState and saveProgress check for that.
	 */
	private void loadExercises() {
		workoutFinished = false;
		exercises = WorkoutCatalog.getInstance().getExercises();

		if (exercises == null || exercises.size() == 0) {
			DialogFactory.createErrorDialog(this,
					R.string.workout_activity_error_load_workout).show();
			return;
		}

		stopButton.setVisibility(View.INVISIBLE);

		exerciseIndex = AppPreferences.getInstance()
				.getResumeExerciseIndex();
		currentSeries = AppPreferences.getInstance().getResumeSerieIndex();

		// Placeholder text; updateExerciseView below overwrites it with the real position.
		exerciseNumText.setText("1/" + exercises.size());

		seriesCount = preferences.getNumOfSeries();
		// A stored 0 means unset and takes the catalog default, as the rest lengths do in
		// onCreate.
		if (seriesCount == 0) {
			seriesCount = WorkoutCatalog.getInstance().getDefaultNumOfSeries();
		}

		// With one series or fewer, the series counter and its separator are hidden.
		if (seriesCount <= 1) {
			rightInfoSeries.setVisibility(View.GONE);
			seriesSeparator.setVisibility(View.GONE);
		} else {
			rightInfoSeries.setVisibility(View.VISIBLE);
			seriesSeparator.setVisibility(View.VISIBLE);
			seriesCounter.setText(currentSeries + "/" + seriesCount);
		}

		updateExerciseView();
		infoTimerTextView.setVisibility(View.VISIBLE);
		infoTimerTextView.setText(R.string.workout_activity_prepare_workout);
		timerTextView.setVisibility(View.GONE);
		stopButton.setVisibility(View.VISIBLE);
		playPauseButton.setTextFontIcon(R.string.icon_play);
		// Duration is in seconds: a 45 s exercise gives a 45000 ms timer. New timers replace the
		// old ones on every load.
		exerciseTimer = new CountdownTimer(exercises.get(exerciseIndex)
				.getDuration() * 1000);
		CountdownTimer.attachListener(exerciseTimer, exerciseTimerListener);

		// Rest always uses the between-exercises length, and its display refreshes every 250 ms.
		// The series rest length is only exposed through getSeriesRestDurationMs.
		restTimer = new CountdownTimer(restBetweenExercisesMs);
		restTimer.setTickIntervalMs(250);
		CountdownTimer.attachListener(restTimer, restTimerListener);
	}

	/**
	 * Pausing stops whichever timer is running. Resuming prefers the rest timer, then the exercise
	 * timer. If neither is running, the exercise timer starts fresh. The sound plays only on
	 * resume or start. With no exercises loaded there are no timers and nothing changes.
	 */
	private void applyPausedState(boolean paused) {
		if (exerciseTimer == null) {
			return;
		}
		this.paused = paused;
		if (paused) {
			stopButton.setVisibility(View.VISIBLE);
			playPauseButton.setTextFontIcon(R.string.icon_play);
			timerTextView.setText(R.string.workout_activity_paused);
			if (restTimer.isRunning()) {
				restTimer.pause();
			}
			if (exerciseTimer.isRunning()) {
				exerciseTimer.pause();
			}
		} else {
			// After a load, the timer text is GONE and the prepare label is shown; resuming swaps
			// them.
			if (timerTextView.getVisibility() == View.GONE) {
				timerTextView.setVisibility(View.VISIBLE);
			}
			infoTimerTextView.setVisibility(View.GONE);
			stopButton.setVisibility(View.INVISIBLE);
			playPauseButton.setTextFontIcon(R.string.icon_pause);
			if (restTimer.isRunning()) {
				restTimer.resume();
			} else if (exerciseTimer.isRunning()) {
				exerciseTimer.resume();
			} else {
				CountdownTimer.startTimer(exerciseTimer);
			}

			playSoundEffect();
		}
	}

	private void updateExerciseView() {
		// Requires a loaded, non-empty list and an exerciseIndex inside it.
		Exercise exercise = exercises.get(exerciseIndex);
		seriesCounter.setText(String.valueOf(currentSeries) + "/" + seriesCount);
		exerciseNumText.setText(String.valueOf(exerciseIndex + 1) + "/"
				+ exercises.size());
		setExerciseTitle(exercise);

		// Stops the previous exercise's animation before a new one may replace it.
		if (animationDrawable != null && animationDrawable.isRunning()) {
			animationDrawable.stop();
		}

		ArrayList<String> imageNames = exercise.getImageNames();
		// Several image names become a looping animation. Each frame lasts getFrameDuration
		// seconds, so 2 gives 2000 ms per frame. Names that resolve to id 0 are skipped.
		if (imageNames.size() > 1) {
			animationDrawable = new AnimationDrawable();
			animationDrawable.setOneShot(false);

			for (String name : imageNames) {
				int drawableId = DrawableResolver.getDrawableId(this, name);
				if (drawableId != 0) {
					animationDrawable.addFrame(
							this.getResources().getDrawable(drawableId),
							exercise.getFrameDuration() * 1000);
				}
			}
			// The previous exercise's picture would cover the frames.
			workoutImage.setImageDrawable(null);
			workoutImage.setBackgroundDrawable(animationDrawable);
			animationDrawable.start();
		} else {
			// A single image is fetched by ImageLoadTask instead. get(0) throws if the exercise
			// has no image names.
			new ImageLoadTask(
					workoutImage,
					this,
					imageNames.get(0))
					.execute("http://workout-api.example/api/workout/Images/"
							+ imageNames.get(0));
		}

		int nextExerciseIndex = exerciseIndex + 1;
		// On the last exercise, the preview shows the finish text and hides its image.
		if (nextExerciseIndex < exercises.size()) {
			nextWorkoutImage.setVisibility(View.VISIBLE);
			new ImageLoadTask(nextWorkoutImage, this, exercises
					.get(nextExerciseIndex).getImageNames().get(0)).execute(
					"http://workout-api.example/api/workout/Images/"
							+ exercises.get(nextExerciseIndex).getImageNames().get(0));
			nextWorkoutName.setText(exercises.get(nextExerciseIndex).getName());
		} else {
			nextWorkoutName.setText(R.string.workout_activity_preview_finish);
			nextWorkoutImage.setVisibility(View.GONE);
		}
	}

	private void setExerciseTitle(Exercise exercise) {
		// Splits the duration in seconds into zero-padded minutes and seconds: 125 gives "Name -
		// 02:05". Minutes above 99 print all their digits.
		int seconds = exercise.getDuration() % 60;
		int minutes = exercise.getDuration() / 60;
		this.workoutText.setText(exercise.getName()
				+ " - "
				+ (minutes < 10 ? "0" + minutes : minutes)
				+ ":"
				+ (seconds < 10 ? "0" + seconds : seconds));
	}

	private void renderTimer(long currentTimeMs) {
		String text;
		if (countdownMode) {
			// Countdown mode subtracts the elapsed time from the exercise length. A 30 s exercise
			// with 12345 ms elapsed leaves 17655 ms.
			currentTimeMs = (exercises.get(exerciseIndex).getDuration() * 1000)
					- currentTimeMs;
			text = "- ";
		} else {
			text = "";
		}
		// Continuing that example, 17655 % 1000 / 10 gives 65 centiseconds and 17655 / 1000 gives
		// 17 seconds, so the text is "- 00:17:65".
		int centisecond = (int) (currentTimeMs % 1000 / 10);
		int second = (int) (currentTimeMs / 1000);
		int minutes = second / 60;
		text = text + timeFormat.format(minutes) + ":"
				+ timeFormat.format(second % 60) + ":"
				+ timeFormat.format(centisecond);

		Logger.logWithTag("updateText", text);

		timerTextView.setText(text);
	}

	@Override
	public void onBackPressed() {
		// finishWorkoutNow saves progress and may show the rate dialog or an ad, and the activity
		// is then finished straight away in any case.
		finishWorkoutNow();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This window flag adds to the wake lock taken in onCreate.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Every resume, including the first one after onCreate, restarts at exercise 0 of series 1
		// with new timers, so progress kept in the old timers is dropped.
		AppPreferences.getInstance().setResumeExerciseIndex(0);
		AppPreferences.getInstance().setResumeSerieIndex(1);
		loadExercises();
	}

	/**
	 * Until the workout has finished, leaving the screen pauses the timers.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (!workoutFinished) {
			stopButton.setVisibility(View.VISIBLE);
			playPauseButton.setTextFontIcon(R.string.icon_play);
			applyPausedState(true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.workout_activity_actions, menu);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * While resting, the index has already moved on, so it steps back to the exercise just done.
	 * At index 0 it wraps to the last exercise of the previous series. With no exercises loaded
	 * nothing is saved.
	 */
	private void saveProgress() {
		if (exerciseTimer == null) {
			return;
		}
		List<Exercise> exercises = WorkoutCatalog.getInstance().getExercises();
		if (restTimer.isRunning()) {
			if (exerciseIndex > 0) {
				exerciseIndex--;
			} else if (currentSeries > 0) {
				currentSeries--;
				exerciseIndex = exercises.size() - 1;
			}
		}

		// Total seconds are the time in the current exercise, plus the exercises before it in this
		// series, plus every full earlier series. For durations 30, 40 and 50, series 2, index 2
		// and 10 s elapsed, the total is 10 + 70 + 120 = 200 s.
		int totalExecutionSeconds =
			this.exerciseTimer.getElapsedSeconds();

		for (int index = 0; index < exerciseIndex; index++) {
			totalExecutionSeconds += WorkoutCatalog.getInstance().getExercises().get(index).getDuration();
		}

		if (currentSeries > 1) {
			int totalExerciseLoopTime = 0;
			for (int index = 0; index < exercises.size(); index++) {
				totalExerciseLoopTime += WorkoutCatalog.getInstance().getExercises().get(index).getDuration();
			}

			totalExecutionSeconds += (currentSeries - 1) * totalExerciseLoopTime;
		}

		// The history records milliseconds, so 200 s is stored as 200000.
		int elapsedTime = totalExecutionSeconds * 1000;

		// Adds to today's record, then writes all records back.
		ExerciseHistory.getInstance().getOrCreateToday().addTimeExercising(elapsedTime);
		ExerciseHistory.getInstance().saveRecords();
	}

	private void finishWorkoutNow() {
		// Progress must be saved before the timers are reset, because saveProgress reads whether
		// rest is running and the elapsed exercise time.
		saveProgress();

        if (this.exerciseTimer != null) {
			this.exerciseTimer.reset();
		}

		// Stop rest timer
		if (restTimer != null) {
			restTimer.reset();
		}

        boolean rateDialogShown = false;

		// If the dialog is shown, the ad-or-finish step is skipped here and left to the dialog's
		// RateChoiceFinishListener.
		if (!rateDialogOffered) {
            rateAppDialog.setListener(new RateChoiceFinishListener(this));
			rateDialogShown = rateAppDialog.showIfDue();
			rateDialogOffered = true;
		}

		if (!rateDialogShown) {
			showAdOrFinish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up ends the workout the same way as back, but it does not call finish() itself.
		if (item.getItemId() == android.R.id.home) {
			finishWorkoutNow();
		} else if (item.getItemId() == R.id.action_change_timer) {
			// The change shows at the next tick, because renderTimer reads countdownMode each
			// time.
			countdownMode = !countdownMode;
			preferences.setTimeRemaining(countdownMode);
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	private void playSoundEffect() {
		// Plays at full volume on both channels with priority 1, no loop, at normal rate.
		soundPool.play(soundId, 1, 1, 1, 0, 1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the wake lock acquired in onCreate and frees the sound pool.
		wakeLock.release();
		soundPool.release();
	}
}
