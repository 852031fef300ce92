package author.dialog;

import android.view.View;
import android.widget.TextView;

import app.home.suggestion2.SuggestionResponse;
import app.home2.AuthorWorkHolder;
import app.paging2.BaseViewHolder;
import app.util2.DateUtils2;

import com.applovin.impl.sdk.ad.r_2;
import com.toon.novel.ease.R;

import api.writing.PublishTimeInfo;

import app.contribution6.ChapterInfoDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public final class ActionClickListener implements View.OnClickListener {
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
        // Type 0 confirms the date picker. Every other type opens the suggestion click URL.
        if (this.type != 0) {
            BaseViewHolder holder = (AuthorWorkHolder) this.first;
            SuggestionResponse.SubItem subItem = (SuggestionResponse.SubItem) this.second;
            SuggestionResponse.SuggestionItem suggestionItem = (SuggestionResponse.SuggestionItem) this.third;
            SuggestionResponse.ClickHandler.handleClick(holder.getContext(), subItem.clickUrl, suggestionItem, null, null);
            return;
        }
        DatePickerDialog2 datePickerDialog2 = (DatePickerDialog2) this.first;
        DatePickerDialog2.Builder builder = (DatePickerDialog2.Builder) this.second;
        Calendar calendar = (Calendar) this.third;
        // Calendar fields 1, 2, 5, 11 and 12 are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY and
        // MINUTE. MONTH is zero-based, so picker value 1 to 12 is stored as 0 to 11.
        if (builder.listener != null) {
            calendar.set(1, datePickerDialog2.yearPicker.getValue());
            calendar.set(2, datePickerDialog2.monthPicker.getValue() - 1);
            // A default Calendar is lenient, so day 31 picked in a 30-day month rolls over to the
            // 1st of the next month. Seconds and milliseconds keep whatever they held when the
            // Calendar was created.
            calendar.set(5, datePickerDialog2.dayPicker.getValue());
            calendar.set(11, datePickerDialog2.hourPicker.getValue());
            calendar.set(12, datePickerDialog2.minutePicker.getValue());
            DatePickerDialog2.OnDateSetListener onDateSetListener = builder.listener;
            Date time = calendar.getTime();
            // The listener is expected to be an r_2 whose field d is a ChapterInfoDialog. Any
            // other listener fails this cast.
            ChapterInfoDialog chapterInfoDialog = (ChapterInfoDialog) ((r_2) onDateSetListener).d;
            TextView textView = chapterInfoDialog.publishTimeView;
            if (textView != null) {
                textView.setText(DateUtils2.formatDateNotFuture(chapterInfoDialog.getContext(), time));
            }
            int daysUntil = DateUtils2.daysUntil(time.getTime());
            // A positive day count is shown in the formatted string. Zero or negative gives the
            // fixed text.
            if (daysUntil > 0) {
                TextView textView2 = chapterInfoDialog.publishDaysView;
                if (textView2 != null) {
                    String string = chapterInfoDialog.getResources().getString(R.string.a6w);
                    String format = String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(daysUntil)}, 1));
                    textView2.setText(format);
                }
            } else {
                TextView textView3 = chapterInfoDialog.publishDaysView;
                if (textView3 != null) {
                    textView3.setText(R.string.ayi);
                }
            }
            TextView textView4 = chapterInfoDialog.publishDaysView;
            if (textView4 != null) {
                textView4.setVisibility(0);
            }
            PublishTimeInfo publishTimeInfo = chapterInfoDialog.chapterInfo;
            if (publishTimeInfo != null) {
                // Stored in whole seconds. Integer division truncates, so 90_500 ms becomes 90.
                publishTimeInfo.publishTime = time.getTime() / 1000;
            }
        }
        // The dialog closes whether or not a listener was set.
        datePickerDialog2.dismiss();
    }
}
