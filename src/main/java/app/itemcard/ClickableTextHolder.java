/*
 * User card holder with its own layout that attaches a click listener to one view once, during
 * construction, like ClickableHolder.
 */
package app.itemcard;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.feed2.UserCardHolder;

public class ClickableTextHolder extends UserCardHolder {

    public ClickableTextHolder(ViewGroup parent) {
        super(parent, R.layout.aeh);

        findView(R.id.zc).setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 21));
    }
}
