/*
 * A dialog that lists every sound name as a radio button. Tapping a button previews its sound, and
 * OK stores the choice for the repetition or exercise slot. The fragment holds the settings
 * activity, the target slot and a map of media players, which the preview, OK and cancel listeners
 * reach through their dialog reference. onAttach runs before onCreateDialog and onCreateView, and
 * both use the activity and target it restores.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnerel.fitness.activity.SettingsActivity;

import java.util.HashMap;
import java.util.Map;

import zz.workout.fitness.exercise_ball.R;

/**
 * The fragment has a constructor with arguments, which the lint warning is suppressed for. The
 * target also goes into the arguments, so the framework can re-create the picker.
 */
@SuppressLint("ValidFragment")
public class SoundPickerDialogFragment extends DialogFragment 
{
    SettingsActivity activity;
    
    /**
     * Media players keyed by sound resource id; the preview listener looks players up here.
     */
    Map<Integer,MediaPlayer> mediaPlayers;
    
    SoundTarget target;
    
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new SoundPickerCheckedChangeListener(this);
    
    public SoundPickerDialogFragment(SettingsActivity activity, SoundTarget target)
    {
        this.activity = activity;
        this.target = target;
        mediaPlayers = new HashMap<Integer,MediaPlayer>();
        Bundle arguments = new Bundle();
        arguments.putSerializable("target", target);
        setArguments(arguments);
    }

    /**
     * Constructor for re-creation; activity and target are filled in later by onAttach.
     */
    public SoundPickerDialogFragment()
    {
        mediaPlayers = new HashMap<Integer,MediaPlayer>();
    }

    /**
     * A re-created picker takes the new activity and its target from the arguments.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        activity = (SettingsActivity) context;
        target = (SoundTarget) getArguments().getSerializable("target");
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = View.inflate(activity, R.layout.dialog_radio_group, null);
        RadioGroup rg = (RadioGroup) v.findViewById(R.id.radio_group_dialog);
        
        // Each button's id is its index into Sounds.names, so the checked id read on OK and the
        // view id read on preview both map straight back to a sound. For example, the third name
        // gets id 2.
        for (int i=0; i<Sounds.names.length; i++)
        {
            String soundName = Sounds.names[i];
            RadioButton rb = new RadioButton(activity);
            rb.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // getDimension returns pixels as a float; the cast truncates them to whole pixels.
            int padding = (int)getResources().getDimension(R.dimen.settings_activity_sound_radio_padding);
            rb.setPadding(padding, padding, padding, padding);
            rb.setText(soundName);
            rb.setId(i);
            // Tapping a button both checks it and plays its preview.
            rb.setOnClickListener(new SoundPreviewClickListener(this));
            rg.addView(rb);
        }
        rg.setOnCheckedChangeListener(checkedChangeListener);
        
        View ok = v.findViewById(R.id.button_ok);
        View cancel = v.findViewById(R.id.button_cancel);
        ok.setOnClickListener(new SoundPickerOkClickListener(this, rg));
        cancel.setOnClickListener(new SoundPickerCancelClickListener(this));
        return v;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog d = super.onCreateDialog(savedInstanceState);
        // Any target other than Repetition gets the workout sound title.
        d.setTitle(target == SoundTarget.Repetition ? R.string.settings_activity_change_repetition_sound_title 
                                                     : R.string.settings_activity_change_workout_sound_title);
        return d;
    }
}
