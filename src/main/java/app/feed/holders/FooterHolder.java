/*
 * Footer row that is just a CharacterViewHolder inflated from layout qc, with nothing added.
 */
package app.feed.holders;

import android.view.ViewGroup;

import com.toon.novel.ease.R;

import app.view.holder.CharacterViewHolder;

public class FooterHolder extends CharacterViewHolder {

    public FooterHolder(ViewGroup parent) {
        super(parent, R.layout.qc);
    }
}
