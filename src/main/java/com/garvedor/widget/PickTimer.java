/*
 * Shows a dialog with a date picker and a 24-hour time picker from layout_pick_timer. OK formats
 * the picked moment and hands it to the TimePicker callback; cancel just closes the dialog.
 */
package com.garvedor.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import com.garvedor.chuzhou.R;

import java.util.Locale;

/**
 * A dialog that picks a date and a time, starting at the phone's now.
 */
public class PickTimer {

    public interface TimePicker {
        /** The picked time as "yyyy-MM-dd HH:mm:ss"; nothing is handed back on cancel. */
        void pickTime(String time);
    }

    public static void showTimeNewPicker(Context context, final TimePicker timePicker) {
        View view = View.inflate(context, R.layout.layout_pick_timer, null);
        final DatePicker datePicker = view.findViewById(R.id.date_picker);
        final android.widget.TimePicker clock = view.findViewById(R.id.time_picker);
        // The 24-hour view keeps getCurrentHour in 0..23, which matches the HH field built on OK.
        clock.setIs24HourView(true);
        new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // DatePicker months count from 0, hence the +1, and seconds are always 00.
                        // For example, month index 0, day 5 and 9:07 give "-01-05 09:07:00" after
                        // the year. Locale.US keeps the digits ASCII whatever the phone's
                        // language.
                        timePicker.pickTime(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:00",
                                datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(),
                                clock.getCurrentHour(), clock.getCurrentMinute()));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
