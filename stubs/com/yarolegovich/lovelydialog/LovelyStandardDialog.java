// Stand-in for the LovelyDialog library (com.yarolegovich:lovely-dialog), which no registry here
// serves: a dialog with a coloured top and icon, title, message and up to two buttons. Positive
// button android.R.id.button1, negative android.R.id.button2: a tap runs the button's listener
// (if any), then closes the dialog.
package com.yarolegovich.lovelydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Collects settings through chained setters that each return this, and builds the dialog only in
 * show(), falling back to the top colour when no button colour is set and adding a button only for
 * a non-zero text resource.
 */
public class LovelyStandardDialog {

    public enum ButtonLayout {
        VERTICAL, HORIZONTAL
    }

    private final DialogFrame frame;
    private final ButtonLayout buttonLayout;
    private Integer buttonsColor;
    private int positiveText;
    private int negativeText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public LovelyStandardDialog(Context context, ButtonLayout buttonLayout) {
        this.frame = new DialogFrame(context);
        this.buttonLayout = buttonLayout;
    }

    public LovelyStandardDialog setTopColorRes(int colorRes) {
        frame.topColor = frame.color(colorRes);
        return this;
    }

    public LovelyStandardDialog setButtonsColorRes(int colorRes) {
        buttonsColor = frame.color(colorRes);
        return this;
    }

    public LovelyStandardDialog setIcon(int drawableRes) {
        frame.iconRes = drawableRes;
        return this;
    }

    public LovelyStandardDialog setTitle(CharSequence title) {
        frame.title = title;
        return this;
    }

    public LovelyStandardDialog setMessage(CharSequence message) {
        frame.message = message;
        return this;
    }

    public LovelyStandardDialog setPositiveButton(int textRes, View.OnClickListener listener) {
        positiveText = textRes;
        positiveListener = listener;
        return this;
    }

    public LovelyStandardDialog setNegativeButton(int textRes, View.OnClickListener listener) {
        negativeText = textRes;
        negativeListener = listener;
        return this;
    }

    // Builds and shows the dialog, and returns it.
    public Dialog show() {
        Dialog dialog = new Dialog(frame.context);
        int color = buttonsColor != null ? buttonsColor : frame.topColor;
        LinearLayout buttons = new LinearLayout(frame.context);
        buttons.setOrientation(buttonLayout == ButtonLayout.VERTICAL
                ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(frame.dp(8), frame.dp(8), frame.dp(8), frame.dp(8));
        if (positiveText != 0) {
            buttons.addView(frame.button(dialog, android.R.id.button1, positiveText, color,
                    positiveListener));
        }
        if (negativeText != 0) {
            buttons.addView(frame.button(dialog, android.R.id.button2, negativeText, color,
                    negativeListener));
        }
        frame.build(dialog, buttons).show();
        return dialog;
    }
}
