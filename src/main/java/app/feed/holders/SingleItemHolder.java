/*
 * Row from layout pu with empty bind and recycle, so it shows only what the layout holds and
 * ignores the message.
 */
package app.feed.holders;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.comic.model.ChatMessage;
import app.view.holder.BaseViewHolder;

public class SingleItemHolder extends BaseViewHolder {

    public SingleItemHolder(ViewGroup parent) {
        super(parent, R.layout.pu);
    }

    @Override
    public void bind(ChatMessage chatMessage) {
    }

    @Override
    public void recycle() {
    }
}
