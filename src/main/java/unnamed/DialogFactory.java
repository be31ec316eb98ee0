/*
 * Builds error AlertDialogs with the shared error title and one neutral OK button. The dialogs are
 * returned unshown, so callers must call show().
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import zz.workout.fitness.exercise_ball.R;

public class DialogFactory {

    public static Dialog createErrorDialog(Context context, int messageResourceId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_error_title)
                .setMessage(messageResourceId)
                .setNeutralButton(R.string.dialog_ok_button,
                        new DismissClickListener());
        return builder.create();
    }

    /**
     * The caller supplies the button action; for example, FinishActivityListener closes the
     * activity as well as the dialog.
     */
    public static Dialog createErrorDialogWithMessage(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_error_title)
                .setMessage(message)
                .setNeutralButton(R.string.dialog_ok_button,
                        onClickListener);
        return builder.create();
    }
}
