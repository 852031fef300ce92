/*
 * Handles taps for three kinds of rows, selected by kind: fiction tags on a detail page, local
 * audio files in a picker, and reward works in a work list. data and owner are untyped and cast
 * per kind, and for the audio kind their roles are swapped: data holds the adapter and owner the
 * tapped audio item. The reward constructor always sets kind 2, and the general constructor lets
 * any value other than 0 or 1 reach the reward branch.
 */
package app.detail;

import android.os.Bundle;
import android.view.View;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.fiction.model.FictionDetailResponse;
import app.model6.AudioItem;
import app.nav.UrlHandlerRouter;
import app.reward3.RewardContentItem;
import app.util2.ResultState;
import app.comments.adapter.AudioListAdapter;
import adapter2.WorkListAdapter;

import java.util.ArrayList;

import mobi.renvitec.common.event.EventReporter;

public final class ItemActionListener
implements View.OnClickListener {
    public final int kind;
    public final Object data;
    public final int position;
    public final Object owner;

    public ItemActionListener(Object data, int position, Object owner, int kind) {
        this.kind = kind;
        this.data = data;
        this.position = position;
        this.owner = owner;
    }

    public ItemActionListener(RewardContentItem contentListItem, WorkListAdapter adapter, int position) {
        this.kind = 2;
        this.data = contentListItem;
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ArrayList tags = (ArrayList) this.data;
                int position = this.position;
                TagListHolder holder = (TagListHolder) this.owner;
                // Navigates to the tag's link, then reports the click with the tag name, the link
                // and the holder's type value under content_id.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, ((FictionDetailResponse.FictionTag) tags.get(position)).clickUrl, null);
                Bundle bundle = new Bundle();
                bundle.putString("tags", ((FictionDetailResponse.FictionTag) tags.get(position)).name);
                bundle.putString("click_url", ((FictionDetailResponse.FictionTag) tags.get(position)).clickUrl);
                bundle.putInt("content_id", holder.getType());
                bundle.putString("page_name", "\u4f5c\u54c1\u8be6\u60c5\u9875");
                EventReporter.reportButtonClick("\u4f5c\u54c1\u6807\u7b7e", bundle);
                return;
            }
            case 1: {
                AudioListAdapter adapter = (AudioListAdapter) this.data;
                int position = this.position;
                AudioItem novelLocalAudioData = (AudioItem) this.owner;
                // Selection is matched by file path, so every item sharing the tapped item's path
                // becomes selected and all others are cleared.
                for (AudioItem audioItem : adapter.audioItems) {
                    audioItem.setSelected(Intrinsics.areEqual(audioItem.getFilePath(), novelLocalAudioData.getFilePath()));
                }
                // The listener receives the path of the item at position, which is expected to be
                // the tapped item; the full redraw afterwards makes the new selection visible.
                adapter.listener.onAudioSelected(adapter.audioItems.get(position).getFilePath());
                adapter.notifyDataSetChanged();
                return;
            }
            default: {
                RewardContentItem contentListItem = (RewardContentItem) this.data;
                WorkListAdapter adapter = (WorkListAdapter) this.owner;
                int position = this.position;
                ResultState state;
                // A readable item opens its link and records one of two read events chosen by
                // whether the reward type is 10, yielding a data state; an unreadable item yields
                // the empty state.
                if (contentListItem.isCanRead()) {
                    UrlHandlerRouter.getInstance().openUrlWithCallback(null, contentListItem.clickUrl, null);
                    String eventName = contentListItem.getRewardType() == 10 ? "\u53bb\u9605\u8bfb\u5b8c\u672c" : "\u53bb\u9605\u8bfb\u65b0\u4f5c";
                    Bundle bundle = new Bundle();
                    bundle.putString("click_url", contentListItem.clickUrl);
                    Unit unit = Unit.INSTANCE;
                    adapter.trackEvent(eventName, contentListItem, bundle);
                    state = new ResultState.DataState<>(unit);
                } else {
                    state = ResultState.EmptyState.INSTANCE;
                }
                // The empty state hands the position to the adapter's item click listener, if one
                // is set, and records one of two claim events, again chosen by reward type 10; the
                // data state needs no further work.
                if (state instanceof ResultState.EmptyState) {
                    WorkListAdapter.OnItemClickListener listener = adapter.getItemClickListener();
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                    adapter.trackEvent(contentListItem.getRewardType() == 10 ? "\u9886\u53d6\u65b0\u4f5c" : "\u9886\u53d6\u5b8c\u672c", contentListItem, null);
                } else {
                    if (!(state instanceof ResultState.DataState)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    ResultState.DataState dataState = (ResultState.DataState) state;
                }
                return;
            }
        }
    }
}
