/*
 * User card holder with its own layout that attaches a click listener to one view once, during
 * construction.
 */
package app.itemcard;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.feed2.UserCardHolder;

public class ClickableHolder extends UserCardHolder {

    public ClickableHolder(ViewGroup parent) {
        super(parent, R.layout.adu);

        findView(R.id.zc).setOnClickListener(new com.luck.picture.lib.t_2(this, 26));
    }
}
