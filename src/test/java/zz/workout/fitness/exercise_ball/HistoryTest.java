/*
 * Tests how stored exercise days show on the home statistics and in the history calendar, and how
 * ExerciseHistory loads and saves them. Days are written straight into AppPreferences as a JSON
 * list of ExerciseDay.toJson entries. The ExerciseHistory singleton is cleared whenever a test
 * needs it to reload that list.
 */
package zz.workout.fitness.exercise_ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.timessquare.CalendarCellView;
import com.zalnerel.fitness.activity.WelcomeActivity;
import com.zalnerel.fitness.activity.history.HistoryCalendarActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.DateHelper;
import unnamed.ExerciseDay;
import unnamed.ExerciseHistory;

public class HistoryTest extends AppTestCase {

    /**
     * Replaces the whole stored list with these days, in order.
     */
    private static void storeDays(ExerciseDay... days) throws Exception {
        JSONArray list = new JSONArray();
        for (ExerciseDay day : days) {
            list.put(day.toJson());
        }
        AppPreferences.getInstance().setPushupList(list.toString());
    }

    /**
     * A day the given number of days before today, at local midnight, with millis of exercise
     * time.
     */
    private static ExerciseDay daysAgo(int days, long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return new ExerciseDay(DateHelper.getDay(calendar.getTime()), millis);
    }

    private static String text(WelcomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTodayBestAndTotal() throws Exception {
        saveRoutine(0);
        WelcomeActivity empty = Robolectric.setupActivity(WelcomeActivity.class);
        assertEquals("00m:00s", text(empty, R.id.statistics_today_text_view));
        assertEquals("00m:00s", text(empty, R.id.statistics_best_text_view));

        // Cleared so the next screen reloads history from the list stored below, not the empty one
        // already read.
        clearStatic(ExerciseHistory.class, "instance");
        // 125000 ms is 2 m 5 s, and 3725000 ms is 1 h 2 m 5 s, shown as 01h:02m. The total is
        // 3850000 ms, which is 1 h 4 m 10 s, shown as 01h:04m.
        storeDays(daysAgo(0, 125000), daysAgo(3, 3725000));
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        assertEquals("02m:05s", text(activity, R.id.statistics_today_text_view));
        assertEquals("01h:02m", text(activity, R.id.statistics_best_text_view));
        assertEquals("01h:04m", text(activity, R.id.statistics_total_text_view));
    }

    /**
     * Walks the view tree depth-first and collects the day-number text of each calendar cell.
     */
    private static void collectCells(View view, List<TextView> cells) {
        if (view instanceof CalendarCellView) {
            cells.add(((CalendarCellView) view).getDayOfMonthTextView());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectCells(((ViewGroup) view).getChildAt(i), cells);
            }
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void calendarShowsTheTimeOfRecordedDays() throws Exception {
        storeDays(daysAgo(0, 125000));
        HistoryCalendarActivity activity = Robolectric.setupActivity(HistoryCalendarActivity.class);
        List<TextView> cells = new ArrayList<>();
        collectCells(activity.findViewById(R.id.calendar_view), cells);

        // Sizes are in pixels at twice the density, not scaled a second time.
        Resources resources = activity.getResources();
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        boolean marked = false;
        int plain = 0;
        // Each cell is one of three kinds: today's marked cell with its time on two extra lines, a
        // plain day number, or empty filler.
        for (TextView cell : cells) {
            String text = cell.getText().toString();
            if (text.equals(today + "\n02m\n05s")) {
                marked = true;
                // Half a pixel of tolerance allows for rounding between getDimensionPixelSize and
                // the float text size.
                assertEquals(resources.getDimensionPixelSize(R.dimen.calendar_cell_text_size_with_info), cell.getTextSize(), 0.5f);
            } else if (text.matches("\\d+")) {
                plain++;
                assertEquals(resources.getDimensionPixelSize(R.dimen.calendar_cell_text_size), cell.getTextSize(), 0.5f);
            } else {
                assertEquals("", text);
            }
        }
        assertTrue(marked);
        // More than 20 plain days shows the month grid was drawn.
        assertTrue(plain > 20);
    }

    @Test
    public void historySkipsBadEntriesAndKeepsOneRecordForToday() throws Exception {
        // The first entry's date does not parse, so it is skipped on load, leaving only
        // yesterday's record.
        JSONArray list = new JSONArray().put(new JSONArray("[{\"date\": \"not a date\", \"time_exercising\": 5}]").get(0))
                .put(daysAgo(1, 60000).toJson());
        AppPreferences.getInstance().setPushupList(list.toString());
        assertEquals(1, ExerciseHistory.getInstance().getRecords().size());

        // Today's record gets 30 s and is saved. After the reload, the same day is found instead
        // of a second one being added, so 20 s more gives 50000 ms and two records.
        ExerciseHistory.getInstance().getOrCreateToday().addTimeExercising(30000);
        ExerciseHistory.getInstance().saveRecords();
        clearStatic(ExerciseHistory.class, "instance");
        ExerciseDay today = ExerciseHistory.getInstance().getOrCreateToday();
        today.addTimeExercising(20000);
        assertEquals(2, ExerciseHistory.getInstance().getRecords().size());
        // Today's record is the one at index 1, after yesterday's.
        assertSame(today, ExerciseHistory.getInstance().getRecords().get(1));
        assertEquals(50000, today.getTimeExercising());
    }
}
