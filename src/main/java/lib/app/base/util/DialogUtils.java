/*
 * Builds the app's AlertDialogs and shows each one at once on the given activity: a consent dialog
 * with two tappable titles in its message, a one-button age tip, and a two-button confirm.
 */
package lib.app.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import lib.app.base.common.PrivacyCallback;

public class DialogUtils {
    /**
     * These exact strings must occur in the consent message, since link() finds them by indexOf.
     */
    private static final String PROTOCOL = "《用户协议》";
    private static final String PRIVACY = "《隐私政策》";

    /** Shows the consent dialog; it closes only through 同意 or 不同意. */
    public static AlertDialog showPrivacyDialog(Activity activity, PrivacyCallback callback) {
        SpannableString message = new SpannableString("请您阅读并同意"
                + PROTOCOL + "和" + PRIVACY + "后开始游戏。");
        link(message, PROTOCOL, callback::onProtocolClick);
        link(message, PRIVACY, callback::privacyClick);
        // The message view exists only after show(), so the movement method, which lets the spans
        // receive taps, is set afterwards.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> callback.onAgree())
                .setNegativeButton("不同意", (d, which) -> callback.onDisagree())
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        return dialog;
    }

    private static void link(SpannableString message, String word, Runnable action) {
        // Only the first occurrence gets the span. word must occur in message, since a start of -1
        // makes setSpan throw.
        int start = message.toString().indexOf(word);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                action.run();
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The null button listener only dismisses the dialog; nothing is reported back.
     */
    public static void showAgeTipDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("适龄提示")
                .setMessage("本游戏适合8周岁及以上的用户。")
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * Unlike the consent dialog, this one stays cancelable, so a back press dismisses it without
     * calling either callback method.
     */
    public static void showConfirmDialog(Activity activity, String message, DialogCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", (d, which) -> callback.onConfirm())
                .setNegativeButton("取消", (d, which) -> callback.onCancel())
                .show();
    }
}
