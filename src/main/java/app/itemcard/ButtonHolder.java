/*
 * Card holder whose only behaviour is one click listener, attached once in the constructor. Its
 * release and bind bodies are empty, so binding an item changes nothing on screen.
 */
package app.itemcard;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.feed2.BaseCardHolder;
import app.model5.RealmMediaItem;

public class ButtonHolder extends BaseCardHolder {

    public ButtonHolder(ViewGroup parent) {
        super(parent, R.layout.ae5);

        findView(R.id.zc).setOnClickListener(new ClickHandler(this, 0));
    }

    @Override
    public void release() {

    }

    @Override
    public void bind(RealmMediaItem data) {

    }
}
