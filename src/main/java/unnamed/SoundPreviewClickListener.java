/*
 * Plays a preview of the tapped sound. The radio button's id indexes Sounds.resourceIds. A player
 * already in the dialog's map under that resource id is prepared again; otherwise a new one is
 * created from the resource.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import java.io.IOException;

class SoundPreviewClickListener implements View.OnClickListener
{
    final SoundPickerDialogFragment dialog;
    
    SoundPreviewClickListener(SoundPickerDialogFragment dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // Play the audio Sample
        int resourceId = Sounds.resourceIds[v.getId()];
        MediaPlayer player = dialog.mediaPlayers.get(resourceId);
        if(player == null)
        {
            player = MediaPlayer.create(dialog.activity, resourceId);
        }
        else
        {
            try {
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Each playback gets a completion listener that releases the player when the sound ends.
        player.setOnCompletionListener(new SoundPlaybackCompletionListener(this));
        player.start();
    }
}
