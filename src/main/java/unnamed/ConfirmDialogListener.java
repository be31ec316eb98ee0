package unnamed;

/**
 * Told whether the reminder dialog was confirmed or cancelled.
 */
public interface ConfirmDialogListener {
    void onConfirm();

    void onCancel();
}
