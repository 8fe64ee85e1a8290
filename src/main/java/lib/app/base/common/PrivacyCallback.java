/*
 * The consent dialog calls one of these for each button press or link tap.
 */
package lib.app.base.common;

/** The answers of the privacy dialog (DialogUtils.showPrivacyDialog). */
public interface PrivacyCallback {
    void onAgree();

    void onDisagree();

    void onProtocolClick();

    void privacyClick();
}
