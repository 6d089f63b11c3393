/*
 * Wraps a Dialog built from my_alert_dialog with no title, which back and outside touches cannot
 * cancel. The constructor already shows it, so the setters change a dialog that is on screen. It
 * stays until dismiss is called.
 */
package com.yjlc.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garvedor.chuzhou.R;

/**
 * A message with a left and a right button; it shows itself when made.
 */
public class MyAlertDialog {

    private Dialog dialog;

    public MyAlertDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.my_alert_dialog);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The message and button setters look their views up in the shown dialog on each call rather
     * than keeping them.
     */
    public void setMessage(String message) {
        ((TextView) dialog.findViewById(R.id.alert_message)).setText(message);
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        Button button = dialog.findViewById(R.id.alert_left);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        Button button = dialog.findViewById(R.id.alert_right);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
