/*
 * Holds the views of the popup's suggestion section: a title, a subtitle, a banner image and three
 * item slots, each found by view id at construction. The dialog fills these views and sets the
 * listener, and it hands the holder to the item and banner click handlers.
 */
package lorrefen;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

public class SuggestViewHolder {

    public SuggestListener listener;

    public final SimpleDraweeView banner;
    public final TextView subtitle;
    public final TextView title;
    public View root;
    public final ItemHolder[] items = new ItemHolder[3];

    public SuggestViewHolder(View rootView) {
        this.root = rootView;
        this.title = rootView.findViewById(R.id.czf);
        this.subtitle = rootView.findViewById(R.id.cz0);
        this.banner = rootView.findViewById(R.id.atk);
        this.items[0] = new ItemHolder(rootView.findViewById(R.id.y8));
        this.items[1] = new ItemHolder(rootView.findViewById(R.id.y9));
        this.items[2] = new ItemHolder(rootView.findViewById(R.id.y_));
    }

    /**
     * Empty or null text leaves the view untouched, so its earlier text and visibility stay as
     * they were.
     */
    public final void setTextIfPresent(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    public static class ItemHolder {
        public View root;
        public SimpleDraweeView image;
        public TextView title;
        public TextView subtitle;

        public ItemHolder(View root) {
            this.root = root;
            // Slots start invisible but keep their space; the dialog makes the filled ones
            // visible, and in banner mode it sets all of them to gone.
            this.root.setVisibility(View.INVISIBLE);
            image = root.findViewById(R.id.ay7);
            title = root.findViewById(R.id.cxm);
            subtitle = root.findViewById(R.id.cxl);
        }
    }
}
