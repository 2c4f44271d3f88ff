// Stand-in for the LovelyDialog library (com.yarolegovich:lovely-dialog), which no registry here
// serves: an info dialog (coloured top and icon, title, message, an OK button android.R.id.button1)
// with an optional "Don't show again" CheckBox (android.R.id.checkbox). If the dialog closes with
// the box checked, its id is remembered in the context's SharedPreferences and show() with that
// id does nothing from then on.
package com.yarolegovich.lovelydialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

public class LovelyInfoDialog {

    private static final String PREFS = "lovelydialog_not_show_again";

    private final DialogFrame frame;
    private boolean notShowAgainEnabled;
    private int notShowAgainId;
    private boolean notShowAgainChecked;

    public LovelyInfoDialog(Context context) {
        this.frame = new DialogFrame(context);
    }

    public LovelyInfoDialog setTopColorRes(int colorRes) {
        frame.topColor = frame.color(colorRes);
        return this;
    }

    public LovelyInfoDialog setIcon(int drawableRes) {
        frame.iconRes = drawableRes;
        return this;
    }

    // Adds the "Don't show again" box; id names this dialog in the remembered set.
    public LovelyInfoDialog setNotShowAgainOptionEnabled(int id) {
        notShowAgainEnabled = true;
        notShowAgainId = id;
        return this;
    }

    public LovelyInfoDialog setNotShowAgainOptionChecked(boolean checked) {
        notShowAgainChecked = checked;
        return this;
    }

    public LovelyInfoDialog setTitle(CharSequence title) {
        frame.title = title;
        return this;
    }

    public LovelyInfoDialog setMessage(CharSequence message) {
        frame.message = message;
        return this;
    }

    // Builds and shows the dialog and returns it; returns null, showing nothing, when the user
    // asked earlier not to see this id again.
    public Dialog show() {
        final SharedPreferences prefs =
                frame.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        final String key = "id_" + notShowAgainId;
        if (notShowAgainEnabled && prefs.getBoolean(key, false)) {
            return null;
        }
        Dialog dialog = new Dialog(frame.context);
        LinearLayout controls = new LinearLayout(frame.context);
        controls.setOrientation(LinearLayout.HORIZONTAL);
        controls.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        controls.setPadding(frame.dp(16), frame.dp(8), frame.dp(8), frame.dp(8));
        final CheckBox box = new CheckBox(frame.context);
        box.setId(android.R.id.checkbox);
        box.setText("Don't show again");
        box.setTextColor(0xFF616161);
        box.setChecked(notShowAgainChecked);
        if (notShowAgainEnabled) {
            controls.addView(box, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        // OK saves the choice at once; the dismiss listener covers Back and a tap outside.
        View.OnClickListener remember = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remember(prefs, key, box);
            }
        };
        controls.addView(frame.button(dialog, android.R.id.button1, android.R.string.ok,
                frame.topColor, remember));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                remember(prefs, key, box);
            }
        });
        frame.build(dialog, controls).show();
        return dialog;
    }

    private void remember(SharedPreferences prefs, String key, CheckBox box) {
        if (notShowAgainEnabled && box.isChecked()) {
            prefs.edit().putBoolean(key, true).apply();
        }
    }
}
