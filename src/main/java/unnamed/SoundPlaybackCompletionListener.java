/*
 * Frees a preview player's resources as soon as its sound finishes playing; the player object
 * cannot be used after release.
 */
package unnamed;

import android.media.MediaPlayer;

class SoundPlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
    final SoundPreviewClickListener previewListener;

    SoundPlaybackCompletionListener(SoundPreviewClickListener previewListener)
    {
        this.previewListener = previewListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        mp.release();
    }
}
