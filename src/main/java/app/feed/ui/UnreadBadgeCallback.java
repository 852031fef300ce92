/*
 * Updates a content row's count view from an unread summary. It acts only when that view's tag is
 * a CheckInItem marked "message", and the result is always null.
 */
package app.feed.ui;

import com.toon.novel.ease.R;

import java.util.ArrayList;

import app.mine.CheckInData;
import mobi.renvitec.module.base.service.im.IMService;

public final class UnreadBadgeCallback implements kotlin.jvm.functions.Function1 {
    public final ContentViewHolder holder;

    public UnreadBadgeCallback(ContentViewHolder contentViewHolder) {
        this.holder = contentViewHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        ContentViewHolder contentViewHolder = this.holder;
        IMService.UnreadSummary summary = (IMService.UnreadSummary) obj;
        if (!(contentViewHolder.countView.getTag() instanceof CheckInData.CheckInItem)) {
            return null;
        }
        ArrayList<String> arrayList = ((CheckInData.CheckInItem) contentViewHolder.countView.getTag()).appMarks;
        if (arrayList == null || !arrayList.contains("message")) {
            return null;
        }
        int total = summary.getTotal().getCount();
        String string = contentViewHolder.getContext().getResources().getString(R.string.ap8);
        // Visibility 0 is View.VISIBLE and 8 is View.GONE, so a zero or negative total hides the
        // count.
        contentViewHolder.countView.setVisibility(total > 0 ? 0 : 8);
        // Totals from 1 to 99 show the number, so 5 formats as "5". Totals of 100 or more show the
        // R.string.aoi text instead. The hidden case keeps its old text.
        if (total > 0 && total < 100) {
            contentViewHolder.countView.setText(String.format(string, "" + total));
            return null;
        } else if (total < 100) {
            return null;
        } else {
            contentViewHolder.countView.setText(String.format(string, contentViewHolder.getContext().getResources().getString(R.string.aoi)));
            return null;
        }
    }
}
