package app.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.paging2.BaseViewHolder;

import java.util.ArrayList;
import java.util.Objects;

public final class SummaryToggleListener implements View.OnClickListener {

    public final SummaryAdapter owner;
    public final TextView summaryView;

    public final String fullText;

    public final View tipsRow;

    public final BaseViewHolder holder;

    public final View copyrightRow;

    public final ImageView arrowIcon;

    public SummaryToggleListener(SummaryAdapter summaryAdapter, TextView textView, String str, View view, BaseViewHolder baseViewHolder, View view2, ImageView imageView) {
        this.owner = summaryAdapter;
        this.summaryView = textView;
        this.fullText = str;
        this.tipsRow = view;
        this.holder = baseViewHolder;
        this.copyrightRow = view2;
        this.arrowIcon = imageView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SummaryAdapter summaryAdapter = this.owner;
        TextView textView = this.summaryView;
        String str = this.fullText;
        View view2 = this.tipsRow;
        BaseViewHolder baseViewHolder = this.holder;
        View view3 = this.copyrightRow;
        ImageView imageView = this.arrowIcon;
        Objects.requireNonNull(summaryAdapter);
        // The selected flag lives on the view itself, so the expanded or collapsed state stays
        // with that view across clicks.
        textView.setSelected(!textView.isSelected());
        if (textView.isSelected()) {
            textView.setText(str);
            textView.setMaxLines(Integer.MAX_VALUE);
            // A null list and an empty list both hide the tips row.
            if (summaryAdapter.detail.sensitiveTips == null || summaryAdapter.detail.sensitiveTips.isEmpty()) {
                view2.setVisibility(View.GONE);
            } else {
                view2.setVisibility(View.VISIBLE);
                ArrayList<String> arrayList = summaryAdapter.detail.sensitiveTips;
                StringBuilder sb = new StringBuilder();
                int i2 = 0;
                // The loop appends every element but the last, each with a comma, and the last is
                // then added alone, so ["x", "y", "z"] gives "x,y,z". The check above makes sure
                // the list has at least one element here.
                while (i2 < arrayList.size() - 1) {
                    sb.append(arrayList.get(i2));
                    sb.append(",");
                    i2++;
                }
                sb.append(arrayList.get(arrayList.size() - 1));
                baseViewHolder.findTextView(R.id.c1u).setText(sb);
            }
            if (summaryAdapter.detail.copyrightType == 1) {
                view3.setVisibility(View.VISIBLE);
            } else {
                view3.setVisibility(View.GONE);
            }
            imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.drawable.ayl));
            return;
        }
        // Collapsing strips blank lines again from the kept full text, matching what the adapter
        // shows at first bind.
        textView.setText(summaryAdapter.stripBlankLines(str));
        textView.setMaxLines(3);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.drawable.xe));
    }
}
