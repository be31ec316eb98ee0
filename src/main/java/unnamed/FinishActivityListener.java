/*
 * Dialog button handler that dismisses the dialog, then finishes the activity held by the
 * OtherAppsErrorListener that created it.
 */
package unnamed;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
    final OtherAppsErrorListener errorListener;

    FinishActivityListener(OtherAppsErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        errorListener.activity.finish();
    }
}
