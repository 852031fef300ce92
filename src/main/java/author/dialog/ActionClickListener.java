/*
 * Serves two unrelated clicks, chosen by type: type 0 confirms a DatePickerDialog2, and any other
 * type opens a suggestion item from an author work list. The three Object arguments are cast to
 * different types in each branch, so callers must pass them in the order the branch expects, or
 * the cast throws ClassCastException.
 */
package author.dialog;

import android.view.View;

import app.home.suggestion2.SuggestionResponse;
import app.home2.AuthorWorkHolder;
import app.paging2.BaseViewHolder;

import java.util.Calendar;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * 0 selects the date confirm branch; every other value selects the suggestion branch.
     */
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void onClick(View view) {
        if (this.type != 0) {
            BaseViewHolder holder = (AuthorWorkHolder) this.first;
            SuggestionResponse.SubItem subItem = (SuggestionResponse.SubItem) this.second;
            SuggestionResponse.SuggestionItem suggestionItem = (SuggestionResponse.SuggestionItem) this.third;
            // The item opens through the holder's context using the sub-item's clickUrl; the last
            // two arguments are always null here.
            SuggestionResponse.SuggestionClicks.openSuggestionItem(holder.getContext(), subItem.clickUrl, suggestionItem, null, null);
            return;
        }
        DatePickerDialog2 datePickerDialog2 = (DatePickerDialog2) this.first;
        DatePickerDialog2.Builder builder = (DatePickerDialog2.Builder) this.second;
        Calendar calendar = (Calendar) this.third;
        // Without a listener, the picker values are not copied and the dialog only closes.
        if (builder.listener != null) {
            // Calendar fields used: 1 YEAR, 2 MONTH, 5 DAY_OF_MONTH, 11 HOUR_OF_DAY, 12 MINUTE.
            // The month picker counts from 1 while Calendar.MONTH counts from 0, so picker 3
            // becomes March. A lenient Calendar rolls 31 February over into March, and seconds and
            // milliseconds keep the values from when the dialog was built.
            calendar.set(1, datePickerDialog2.yearPicker.getValue());
            calendar.set(2, datePickerDialog2.monthPicker.getValue() - 1);
            calendar.set(5, datePickerDialog2.dayPicker.getValue());
            calendar.set(11, datePickerDialog2.hourPicker.getValue());
            calendar.set(12, datePickerDialog2.minutePicker.getValue());
            builder.listener.onDateSet(calendar.getTime());
        }
        // Reached in both cases, so confirm always closes the dialog.
        datePickerDialog2.dismiss();
    }
}
