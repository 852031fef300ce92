/*
 * Looks up a title, cover image, description and time view in an inflated item view and keeps them
 * in public fields for later binding.
 */
package app.editor;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import mobi.renvitec.widget.textview.MTypefaceTextView;

public class ItemViews {
    public MTypefaceTextView title_txt;
    public SimpleDraweeView cover_img;
    public MTypefaceTextView desc_txt;
    public MTypefaceTextView time_txt;

    public ItemViews(View view, View.OnClickListener onClickListener) {
        this.title_txt = (MTypefaceTextView) view.findViewById(R.id.cn4);
        this.cover_img = (SimpleDraweeView) view.findViewById(R.id.aui);
        this.desc_txt = (MTypefaceTextView) view.findViewById(R.id.cln);
        this.time_txt = (MTypefaceTextView) view.findViewById(R.id.cjq);
        ((MTypefaceTextView) view.findViewById(R.id.cot)).setOnClickListener(onClickListener);
    }
}
