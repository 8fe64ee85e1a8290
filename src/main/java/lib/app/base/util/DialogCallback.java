/*
 * One method runs for each button press of the confirm dialog.
 */
package lib.app.base.util;

/** The answers of a confirm dialog (DialogUtils.showConfirmDialog). */
public interface DialogCallback {
    void onConfirm();

    void onCancel();
}
