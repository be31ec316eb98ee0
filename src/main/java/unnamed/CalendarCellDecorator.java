/*
 * Labels each calendar cell with its day of month and, when the exercise history has a record for
 * that day, shows the time spent exercising beneath it in red. The constructor reads the history
 * once into a map keyed by date, so records added later are not seen by an existing decorator.
 * decorate then looks up each cell's date and builds a styled string for the cell's text view.
 */
package unnamed;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

import com.zalnerel.fitness.FitnessApplication;
import com.squareup.timessquare.CalendarCellView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import zz.workout.fitness.exercise_ball.R;

public class CalendarCellDecorator implements com.squareup.timessquare.CalendarCellDecorator {
    /**
     * Keys are the dates from the history records; a lookup finds them only when the cell's date
     * is reduced by DateHelper.getDay to the same value.
     */
    private Map<Date, Long> durationsByDate = new HashMap<Date, Long>();
    
    public CalendarCellDecorator() {
        List<ExerciseDay> exerciseDays = ExerciseHistory.getInstance().getRecords();
        if (exerciseDays != null) {
            for(ExerciseDay day : exerciseDays) {
                Date date = day.getDate();
                if (date != null) {
                    // A later record with the same date replaces an earlier one in the map.
                    durationsByDate.put(date, day.getTimeExercising());
                }
            }
        }
    }

    @Override
    public void decorate(CalendarCellView cell, Date date) {
        // Date.getDate gives the day of month, 1 to 31, in the default time zone.
        String dayString = Integer.toString(date.getDate());
        Long duration = durationsByDate.get(DateHelper.getDay(date));

        String formattedDuration = duration == null ? "" : ("\n" + formatDuration(duration));
        SpannableString string = new SpannableString(dayString + formattedDuration);
        // Only the day number is shrunk to half size; the duration part keeps the view's text
        // size.
        string.setSpan(new RelativeSizeSpan(0.5f), 0, dayString.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        
        if (!TextUtils.isEmpty(formattedDuration)) {
            // The span covers exactly the appended duration text, including its leading line
            // break.
            string.setSpan(new ForegroundColorSpan(Color.RED), string.length() - formattedDuration.length(), string.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            FitnessApplication app = FitnessApplication.getInstance();
            // Marked cells use a separate text size, so both branches must set a size: views are
            // reused. The dimension is already in pixels.
            float size = app.getResources().getDimensionPixelSize(R.dimen.calendar_cell_text_size_with_info);
            cell.getDayOfMonthTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        } else {
        	FitnessApplication app = FitnessApplication.getInstance();
            float size = app.getResources().getDimensionPixelSize(R.dimen.calendar_cell_text_size);
            cell.getDayOfMonthTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }

        cell.getDayOfMonthTextView().setText(string);
    }

    /**
     * Shows the two largest units that are not zero. For 3,725,000 ms, hours is 1 and minutes is
     * 62 minus 60 = 2, giving "01h\n02m". For 125,000 ms, hours is 0, minutes is 2 and seconds is
     * 125 minus 120 = 5, giving "02m\n05s". Under a minute only seconds are shown, so 0 becomes
     * "00s".
     */
    private String formatDuration(long millisExercising) {
        long hours = TimeUnit.MILLISECONDS.toHours(millisExercising);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisExercising) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisExercising));
        if (hours > 0) {
            return String.format("%02dh\n%02dm", hours, minutes);
        }

        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisExercising) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisExercising));

        if (minutes > 0) {
            return String.format("%02dm\n%02ds", minutes, seconds);
        }

        return String.format("%02ds", seconds);
    }
}
