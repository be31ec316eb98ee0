/*
 * Shows a prompt asking the user to rate the app. While the prompt is enabled, calls to showIfDue
 * are counted in shared preferences and the dialog appears on every tenth call. One button opens
 * the store page and disables the prompt, one disables it outright and one restarts the count.
 * Each button dismisses the dialog and then reports a code to the optional listener: 0 for rate, 1
 * for later, 2 for never.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import zz.workout.fitness.exercise_ball.R;

public class RateAppDialog extends DialogFragment implements View.OnClickListener {

    private Button rateButton, laterButton, neverButton;
    private FragmentActivity activity;
    public RateChoiceListener listener;
    private SharedPreferences prefs;
    /**
     * Created once in the constructor and reused. Each setter calls commit, which writes
     * synchronously, so a value is stored before the setter returns.
     */
    private SharedPreferences.Editor prefsEditor;

    public RateAppDialog(final FragmentActivity activity) {
        super();
        this.activity = activity;
        prefs = AppPreferences.getInstance().getPreferences();
        prefsEditor = prefs.edit();
    }

    /**
     * The framework re-creates a shown dialog through this one; only showIfDue needs the activity.
     */
    public RateAppDialog() {
        this(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested before any content is set, so the dialog shows only the inflated layout with
        // no title bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_rate_app, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain all three button ids, or findViewById returns null and
        // setOnClickListener throws.
        rateButton = (Button) view.findViewById(R.id.button_rate);
        rateButton.setOnClickListener(this);
        laterButton = (Button) view.findViewById(R.id.button_later);
        laterButton.setOnClickListener(this);
        neverButton = (Button) view.findViewById(R.id.button_never_show);
        neverButton.setOnClickListener(this);
    }

    public boolean showIfDue() {
        // When the prompt is disabled, the counter is neither read nor advanced.
        if (isRatePromptEnabled()) {
            // Example: a stored count of 8 becomes 9 and is saved. The next call sees 9 + 1 = 10,
            // resets the count to 0 and shows the dialog.
            int launchCount = getLaunchCount() + 1;
            if (launchCount >= 10) {
                setLaunchCount(0);
                // Uses the activity from the constructor rather than getActivity, because the
                // fragment is not attached before show.
                show(activity.getSupportFragmentManager(), "fragment_register");
                return true;
            } else {
                setLaunchCount(launchCount);
            }
        }
        return false;
    }


    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.button_never_show:
                setRatePromptEnabled(false);
                // dismissAllowingStateLoss lets the dismissal go through even after the activity
                // has saved its state; every case dismisses before it calls the listener.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onChoice(2);
                }
                break;
            case R.id.button_later:
                // Later restarts the count, so the prompt returns after ten more calls to
                // showIfDue.
                setLaunchCount(0);
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onChoice(1);
                }
                break;
            case R.id.button_rate:
                setRatePromptEnabled(false);
                // getActivity is used here because the fragment is attached while its buttons can
                // be clicked, even after a re-creation with no activity argument.
                IntentHelper.openStorePage(getActivity());
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onChoice(0);
                }
                break;
        }


    }

    public void setListener(RateChoiceListener choiceListener) {
        this.listener = choiceListener;
    }

    private int getLaunchCount() {
        // A missing key reads as 0, so counting starts from zero the first time.
        return prefs.getInt("rate_app_condition_counter", 0);
    }

    private void setLaunchCount(final int counter) {
        prefsEditor.putInt("rate_app_condition_counter", counter);
        prefsEditor.commit();
    }

    public boolean isRatePromptEnabled() {
        // Defaults to true, so the prompt stays enabled until a button turns it off.
        return prefs.getBoolean("show_rate_app", true);
    }

    public void setRatePromptEnabled(final boolean enabled) {
        prefsEditor.putBoolean("show_rate_app", enabled);
        prefsEditor.commit();
    }
}
