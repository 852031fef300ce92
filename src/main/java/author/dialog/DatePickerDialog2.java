/*
 * Shows a dialog of five number pickers for year, month, day, hour and minute. A Builder collects
 * the context, the year range, starting values and a listener. The constructor reads the Builder
 * once, sets each picker's range and starting value, and attaches an ActionClickListener of type 0
 * to the confirm view. On confirm, that listener copies the pickers into a Calendar, passes its
 * Date to the listener and dismisses the dialog.
 */
package author.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.toon.novel.ease.R;

import java.util.Calendar;
import java.util.Date;

import mobi.renvitec.widget.picker.MGTNumberPicker;
import mobi.renvitec.widget.textview.MTypefaceTextView;

public class DatePickerDialog2 extends Dialog {
    public MGTNumberPicker yearPicker;
    public MGTNumberPicker monthPicker;
    public MGTNumberPicker dayPicker;
    public MGTNumberPicker hourPicker;
    public MGTNumberPicker minutePicker;
    public MTypefaceTextView confirmView;

    /**
     * All fields are public and set directly; the dialog reads them only in its constructor, so
     * changes made after that have no effect.
     */
    public static class Builder {
        public Context context;
        /**
         * For day, month and year, 0 (the default) leaves the picker at its own start value. hour
         * and minute are always applied, so their defaults give 00:00.
         */
        public int day;
        public int hour;
        public int maxYear;
        public int minute;
        public int minYear = 1940;
        public OnDateSetListener listener;
        public int month;
        public int year;

        public Builder(Context context2) {
            this.context = context2;
            // the current year, but not earlier than 2019
            int i = Calendar.getInstance().get(1);
            // Example: a current year of 2018 gives 2019, and 2025 gives 2025.
            this.maxYear = i <= 2019 ? 2019 : i;
        }
    }

    /**
     * Called only when set on the Builder, and only from the confirm click.
     */
    public interface OnDateSetListener {
        /** The picked date and time, on the confirm button. */
        void onDateSet(Date date);
    }

    public DatePickerDialog2(Builder builder) {
        super(builder.context, R.style.gj);
        View inflate = LayoutInflater.from(builder.context).inflate(R.layout.pi, null);
        setContentView(inflate);
        this.yearPicker = (MGTNumberPicker) inflate.findViewById(R.id.c15);
        this.monthPicker = (MGTNumberPicker) inflate.findViewById(R.id.c14);
        this.dayPicker = (MGTNumberPicker) inflate.findViewById(R.id.c11);
        this.hourPicker = (MGTNumberPicker) inflate.findViewById(R.id.c12);
        this.minutePicker = (MGTNumberPicker) inflate.findViewById(R.id.c13);
        this.confirmView = (MTypefaceTextView) inflate.findViewById(R.id.c0z);
        // Wrapping is turned off only for year, month and day; hour and minute keep the picker's
        // default.
        this.yearPicker.setWrapSelectorWheel(false);
        this.monthPicker.setWrapSelectorWheel(false);
        this.dayPicker.setWrapSelectorWheel(false);
        // The day range is always 1..31, whatever the month; an impossible date is resolved only
        // by the Calendar on confirm.
        this.yearPicker.setRange(builder.minYear, builder.maxYear, 0);
        this.monthPicker.setRange(1, 12, 0);
        this.dayPicker.setRange(1, 31, 0);
        this.hourPicker.setRange(0, 23, 2);
        this.minutePicker.setRange(0, 59, 2);
        int i = builder.year;
        // Only positive values are applied, so 0 means keep the picker's default.
        if (i > 0) {
            this.yearPicker.setValue(i);
        }
        int i2 = builder.month;
        if (i2 > 0) {
            this.monthPicker.setValue(i2);
        }
        int i3 = builder.day;
        if (i3 > 0) {
            this.dayPicker.setValue(i3);
        }
        // Created when the dialog is built and reused for each confirm, so its seconds and
        // milliseconds come from that moment.
        Calendar instance = Calendar.getInstance();
        this.hourPicker.setValue(builder.hour);
        this.minutePicker.setValue(builder.minute);
        // Type 0 and the order dialog, builder, calendar must match the casts in
        // ActionClickListener's date branch.
        this.confirmView.setOnClickListener(new ActionClickListener(this, builder, instance, 0));
    }
}
