/*
 * On click, opens the history calendar screen from the welcome activity with an explicit intent
 * that carries no extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalnerel.fitness.activity.WelcomeActivity;
import com.zalnerel.fitness.activity.history.HistoryCalendarActivity;

public class WelcomeHistoryClickListener implements View.OnClickListener {
    final WelcomeActivity activity;
    
    public WelcomeHistoryClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        Intent intent = new Intent(activity, HistoryCalendarActivity.class);
        activity.startActivity(intent);
    }
}
