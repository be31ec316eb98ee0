/*
 * Shows a single-selection calendar spanning one year before to one year after the current time,
 * with today selected, under the title saved in preferences. setupCalendar attaches a
 * CalendarCellDecorator and then initialises the view again over the same range, so the decorators
 * are set before that second init.
 */
package com.zalnerel.fitness.activity.history;

import android.os.Bundle;

import com.zalnerel.fitness.activity.BaseActivity;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.CalendarPickerView.SelectionMode;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import unnamed.AppPreferences;
import unnamed.CalendarCellDecorator;

import zz.workout.fitness.exercise_ball.R;

public class HistoryCalendarActivity extends BaseActivity {

    private CalendarPickerView calendarView;
    private AppPreferences settings = AppPreferences.getInstance();

    private Calendar maxDate;

    private Calendar minDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history_calendar);

        if (settings.getTitle() != null) {
            setTitle(settings.getTitle());
        }

        calendarView = (CalendarPickerView)findViewById(R.id.calendar_view);

        // Both bounds are kept in fields so that setupCalendar reuses exactly the range computed
        // here.
        maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, 1);

        minDate = Calendar.getInstance();
        minDate.add(Calendar.YEAR, -1);

        calendarView.init(minDate.getTime(), maxDate.getTime())
                .inMode(SelectionMode.SINGLE)
                .withSelectedDate(new Date())
        ;

        setupCalendar();
    }

    private void setupCalendar() {
        calendarView.setDecorators(Arrays.asList(new CalendarCellDecorator()));

        calendarView.init(minDate.getTime(), maxDate.getTime())
            .inMode(SelectionMode.SINGLE)
            .withSelectedDate(new Date());
    }
}
