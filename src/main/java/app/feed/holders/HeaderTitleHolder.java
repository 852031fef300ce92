/*
 * Header title row: a CharacterViewHolder inflated from layout q7, adding no behaviour of its own.
 */
package app.feed.holders;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.view.holder.CharacterViewHolder;

public class HeaderTitleHolder extends CharacterViewHolder {

    public HeaderTitleHolder(ViewGroup parent) {
        super(parent, R.layout.q7);
    }
}
