/*
 * Binds one row of a fiction detail screen: an update-schedule line and a description block. The
 * schedule text is chosen from the detail's updateDays. With no days it shows an ended text or a
 * type-1 text, or hides the line; with seven days it shows a single string; otherwise it maps each
 * day number to its own string and joins them. For type 6 the description goes into an expandable
 * text view. For other types it goes into a plain block whose clicks SummaryToggleListener
 * handles, and that listener reads detail and stripBlankLines from this adapter.
 */
package app.item;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import app.core.ViewUtils;
import app.fiction.model.FictionDetailResponse;
import app.paging2.BaseViewHolder;
import app.util2.LanguageManager;

import mobi.renvitec.widget.view.MTExpandableTextView;

public class SummaryAdapter extends RecyclerView.Adapter {
    public FictionDetailResponse.FictionInfo detail;

    public SummaryAdapter(FictionDetailResponse.FictionInfo fictionInfo) {
        this.detail = fictionInfo;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        return new BaseViewHolder(ViewUtils.inflateView(viewGroup, R.layout.nm, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i2) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        // With a null detail nothing is set, so the holder keeps whatever its layout or a previous
        // bind left in it.
        if (this.detail != null) {
            TextView findTextView = baseViewHolder.findTextView(R.id.a63);
            FictionDetailResponse.FictionInfo fictionInfo = this.detail;
            // A null array and an empty one are treated alike.
            if (fictionInfo.updateDays == null || fictionInfo.updateDays.length == 0) {
                FictionDetailResponse.FictionInfo fictionInfo2 = this.detail;
                if (fictionInfo2.isEnd) {
                    findTextView.setText(R.string.a6m);
                } else if (fictionInfo2.type == 1) {
                    findTextView.setText(R.string.z1);
                } else {
                    findTextView.setVisibility(View.GONE);
                }
            } else if (this.detail.updateDays.length == 7) {
                findTextView.setText(R.string.yz);
            } else {
                // Each slot holds the string for the day number at the same index; a value outside
                // 1 to 7 matches no case and leaves its slot null.
                String[] strArr = new String[this.detail.updateDays.length];
                Resources resources = baseViewHolder.getContext2().getResources();
                for (int i3 = 0; i3 < this.detail.updateDays.length; i3++) {
                    switch (this.detail.updateDays[i3]) {
                        case 1:
                            strArr[i3] = resources.getString(R.string.ys);
                            break;
                        case 2:
                            strArr[i3] = resources.getString(R.string.yt);
                            break;
                        case 3:
                            strArr[i3] = resources.getString(R.string.yu);
                            break;
                        case 4:
                            strArr[i3] = resources.getString(R.string.yv);
                            break;
                        case 5:
                            strArr[i3] = resources.getString(R.string.yw);
                            break;
                        case 6:
                            strArr[i3] = resources.getString(R.string.yx);
                            break;
                        case 7:
                            strArr[i3] = resources.getString(R.string.yy);
                            break;
                    }
                }
                // The order is reversed only for Arabic, as the inline note says; for other
                // languages it stays as sent.
                if (LanguageManager.isArabicCurrent()) {
                    // Reverse the day order for right-to-left display
                    String[] strArr2 = new String[strArr.length];
                    for (int i4 = 0; i4 < strArr.length; i4++) {
                        // Index i4 takes the element mirrored from the end: for [a, b, c], slot 0
                        // gets c, slot 1 gets b and slot 2 gets a.
                        strArr2[i4] = strArr[(strArr.length - i4) - 1];
                    }
                    strArr = strArr2;
                }
                // The separator string plus one space goes between the names: for [a, b] and
                // separator s the joined text is "a" + s + " b", which is then put into the z0
                // format string.
                findTextView.setText(String.format(resources.getString(R.string.z0), TextUtils.join(resources.getString(R.string.z2) + " ", strArr)));
            }
            MTExpandableTextView mTExpandableTextView = (MTExpandableTextView) baseViewHolder.findView(R.id.adn);
            View findView = baseViewHolder.findView(R.id.a4z);
            // Read once and used by both branches below.
            String displayDescription = this.detail.getDisplayDescription();
            // For every type except 6, the expandable view is hidden and the plain block is shown.
            if (this.detail.type != 6) {
                mTExpandableTextView.setVisibility(View.GONE);
                findView.setVisibility(View.VISIBLE);
                View findView2 = baseViewHolder.findView(R.id.c1t);
                TextView findTextView2 = baseViewHolder.findTextView(R.id.a1n);
                ImageView imageView = (ImageView) baseViewHolder.findView(R.id.adm);
                // With an empty description no text is set and no listener is attached.
                if (!TextUtils.isEmpty(displayDescription)) {
                    TextView findTextView3 = baseViewHolder.findTextView(R.id.a54);
                    // The collapsed form drops blank lines; the full original text is handed to
                    // the listener so that expanding can restore it.
                    findTextView3.setText(stripBlankLines(displayDescription));
                    findView.setOnClickListener(new SummaryToggleListener(this, findTextView3, displayDescription, findView2, baseViewHolder, findTextView2, imageView));
                }
            } else {
                mTExpandableTextView.setVisibility(View.VISIBLE);
                findView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(displayDescription)) {
                    mTExpandableTextView.setText(displayDescription);
                    // The expandable view gets both forms: the full text and the text without
                    // blank lines for its collapsed state.
                    mTExpandableTextView.setCollapsedText(stripBlankLines(displayDescription));
                }
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i2) {
        // A fixed view type, so this layout is never reused for another item type.
        return 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return 1;
    }

    public final String stripBlankLines(String str) {
        // (?m) makes ^ and $ match at each line boundary, so every line holding only whitespace is
        // removed together with its \n or \r\n. For example, "a\n\n  \nb" becomes "a\nb". A blank
        // last line with no line break after it stays.
        return str.replaceAll("(?m)^\\s*$(\\n|\\r\\n)", "");
    }
}
