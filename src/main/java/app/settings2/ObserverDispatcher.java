/*
 * Acts as an androidx Observer shared by many screens, picking one of fifteen branches from
 * switching_field. Each branch casts field to its screen and the incoming value to the type that
 * branch expects, such as Boolean, List, enum or response item, then updates that screen's views,
 * adapter or dialogs. Most branches refresh an adapter's backing list in place, toggle view
 * visibility with 0 (VISIBLE) and 8 (GONE), or start a reload. The local i11 is shared scratch:
 * two branches use it as a mapped state code and one uses it as a visibility value. No state is
 * kept between calls apart from what each branch writes onto its screen or into SharedPreferences.
 */
package app.settings2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.util2.AppHelper;
import app.util2.ResultState;
import app.buffer.CollectionUtils2;
import app.ui.popup.ToastCompat;
import app.ui3.QuickWordAdapter;
import app.ui3.TopThreeRankAdapter;
import app.feed.model.TopicListResponse;
import app.shelf.adapter.BookmarkAdapter;
import app.audio.effect.AudioControlsBinder;
import app.audio.effect.RecordState;
import app.audio.effect.RecordState2;
import app.dialog2.LoadingDialog;
import app.dialog2.MessageDialogFragment;
import app.gift.GiftDialogFragment;
import app.contribution6.ContributionEditFragment;
import app.contribution6.PhraseTagFragment;
import app.contribution6.RankingPageFragment;
import app.splitinstall.SplitUtils;
import audio.template.TemplateAdapter;
import audio.template.TemplateListFragment;
import bookcase.ui.BookcaseHistoryFragment;

import java.util.Iterator;
import java.util.List;

import renvitec.function.setting.UserSettingActivity;
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import renvitec.mobi.contribution.acitvity.FootprintActivity;
import renvitec.mobi.contribution.view.ContributionPhraseTagTypefaceView;

import mobi.renvitec.community.audio.common.CountdownBinder;
import mobi.renvitec.community.audio.ui.localmusic.activity.LocalMusicActivity;
import mobi.renvitec.discover.topic.activity.TopicSearchActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikLocalAudioActivity;

/**
 * One Observer type serving many screens. switching_field selects the branch and field must be
 * that branch's screen object, or the cast throws ClassCastException. Any value above 13 falls to
 * default, which expects a BeldaVikLocalAudioActivity.
 */
public final class ObserverDispatcher implements androidx.lifecycle.Observer {
    public final int switching_field;
    public final Object field;

    public ObserverDispatcher(Object obj, int i11) {
        this.switching_field = i11;
        this.field = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        // Starts at 0, so case 7 treats a null state as "do nothing" and case 9 treats it as
        // VISIBLE unless it is changed.
        int i11 = 0;

        switch (this.switching_field) {
            case 0: {
                UserSettingActivity this_ = (UserSettingActivity) this.field;
                Boolean it = (Boolean) obj;
                // Unboxing a null Boolean throws NullPointerException. True shows the save button;
                // false re-enables it and shows a message dialog built from three string
                // resources.
                if (it) {
                    this_.saveButton.setVisibility(0);
                    return;
                } else {
                    this_.saveButton.setEnabled(true);
                    MessageDialogFragment.showMessage(this_.getString(R.string.bo7), this_.getString(R.string.m6), this_.getString(R.string.apj), this_.getSupportFragmentManager());
                    return;
                }
            }
            case 1: {
                ContributionEpisodeEditActivity this_ = (ContributionEpisodeEditActivity) this.field;
                List it = (List) obj;
                QuickWordAdapter quickWordAdapter = this_.toolbarAnimator.getQuickWordAdapter();
                // With no quick-word adapter the new list is dropped.
                if (quickWordAdapter != null) {
                    // Clear then addAll replaces the contents of the adapter's own list rather
                    // than swapping the list object, then notifyDataSetChanged redraws it.
                    quickWordAdapter.getQuickWords().clear();
                    quickWordAdapter.getQuickWords().addAll(it);
                    quickWordAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            case 2: {
                FootprintActivity this_ = (FootprintActivity) this.field;
                Boolean bool = (Boolean) obj;
                if (bool) {
                    this_.showPageLoadError();
                    return;
                } else {
                    this_.hidePageLoadError();
                    return;
                }
            }
            case 3: {
                PhraseTagFragment this_ = (PhraseTagFragment) this.field;
                List it = (List) obj;
                List<PhraseTagFragment.PhraseTagAdapter.PhraseTagItem> items = this_.phraseTagAdapter.items;
                // A null item list skips the whole refresh, including the visibility and button
                // resets below.
                if (items != null) {
                    items.clear();
                    // addAddItem runs on the emptied list before any tags are appended, so
                    // whatever it adds comes first.
                    this_.addAddItem(this_.phraseTagAdapter.items);
                    if (CollectionUtils2.isNotEmpty(it)) {
                        Iterator<String> it2 = it.iterator();
                        while (it2.hasNext()) {
                            // Each string becomes one PHRASE_TEXT item, in the incoming list's
                            // order.
                            this_.phraseTagAdapter.items.add(new PhraseTagFragment.PhraseTagAdapter.PhraseTagItem(it2.next(), ContributionPhraseTagTypefaceView.PhraseTagMode.PHRASE_TEXT));
                        }
                    }
                    // 8 is GONE and 0 is VISIBLE; the content shows only when there are tags.
                    this_.contentView.setVisibility(CollectionUtils2.isNotEmpty(it) ? 0 : 8);
                    this_.emptyStateView.setVisibility(CollectionUtils2.isNotEmpty(it) ? 8 : 0);
                    // The manage button is reset to unselected with its default text, and setting
                    // the adapter again makes the layout redraw the rebuilt items.
                    this_.manageButton.setSelected(false);
                    this_.manageButton.setText(R.string.alr);
                    this_.phraseTagLayout.setAdapter(this_.phraseTagAdapter);
                    return;
                }
                return;
            }
            case 4: {
                ContributionEditFragment this_ = (ContributionEditFragment) this.field;
                Integer it = (Integer) obj;
                // Only a value of 0 finishes the host activity; getActivity returns null when the
                // fragment is not attached, and then nothing happens.
                if (it.intValue() == 0) {
                    Activity activity = this_.getActivity();
                    if (activity != null) {
                        activity.finish();
                        return;
                    }
                    return;
                }
                return;
            }
            case 5: {
                RankingPageFragment this_ = (RankingPageFragment) this.field;
                String str1 = (String) obj;
                TopThreeRankAdapter topThreeRankAdapter = this_.adapter;
                // A null header text is ignored; the adapter is not notified here either way.
                if (str1 != null) {
                    topThreeRankAdapter.headerText = str1;
                    return;
                }
                return;
            }
            case 6: {
                AudioControlsBinder this_ = (AudioControlsBinder) this.field;
                RecordState recordState = (RecordState) obj;
                if (recordState != null) {
                    // Maps PLAYING to 1, TIME_UP to 2 and PAUSE to 3; any other state, and null,
                    // becomes -1 and leaves the views unchanged.
                    i11 = switch (recordState) { case PLAYING -> 1; case TIME_UP -> 2; case PAUSE -> 3; default -> -1; };
                } else {
                    i11 = -1;
                }
                // PLAYING and PAUSE have the same effect: show play/pause and hide close.
                if (i11 == 1) {
                    this_.getPlayPauseButton().setVisibility(0);
                    this_.getCloseButton().setVisibility(8);
                    return;
                } else if (i11 == 2) {
                    // TIME_UP also sets the music view model's favoriteState to true before
                    // swapping play/pause for the close button.
                    this_.getMusicViewModel().favoriteState.setValue(Boolean.TRUE);
                    this_.getPlayPauseButton().setVisibility(8);
                    this_.getCloseButton().setVisibility(0);
                    return;
                } else if (i11 == 3) {
                    this_.getPlayPauseButton().setVisibility(0);
                    this_.getCloseButton().setVisibility(8);
                    return;
                } else {
                    return;
                }
            }
            case 7: {
                CountdownBinder this_ = (CountdownBinder) this.field;
                RecordState2 recordState2 = (RecordState2) obj;
                if (recordState2 != null) {
                    // NOT_STARTED maps to 1, and COUNTING_DOWN or RECORDING to 2; other states map
                    // to 0, and null leaves i11 at 0, so both do nothing.
                    i11 = switch (recordState2) { case NOT_STARTED -> 1; case COUNTING_DOWN, RECORDING -> 2; default -> 0; };
                }
                if (i11 == 1) {
                    // The hint bubble is shown only the first time for each mode
                    SharedPreferences sharedPreferences = AppHelper.getApplication().getSharedPreferences("StartRecordHintBubbleVH_SP_KEY", 0);
                    // The flag key is the mode's name, so each mode is tracked separately. On the
                    // first NOT_STARTED z11 is false, true is written and the bubble shows; on
                    // later ones z11 is true and it is hidden.
                    boolean z11 = sharedPreferences.getBoolean(this_.mode.name(), false);
                    if (!z11) {
                        sharedPreferences.edit().putBoolean(this_.mode.name(), true).apply();
                    }
                    if (z11) {
                        this_.view.setVisibility(8);
                        return;
                    } else {
                        this_.view.setVisibility(0);
                        return;
                    }
                } else if (i11 == 2) {
                    // Once counting down or recording, the bubble is hidden whatever the flag
                    // says.
                    this_.view.setVisibility(8);
                    return;
                } else {
                    return;
                }
            }
            case 8: {
                TemplateListFragment this_ = (TemplateListFragment) this.field;
                List it = (List) obj;
                // Only a non-empty list moves to Normal and reloads the adapter; any other value
                // sets the Empty state and leaves the adapter's current items in place.
                if (CollectionUtils2.isNotEmpty(it)) {
                    this_.updateState(TemplateListFragment.LoadState.Normal);
                    TemplateAdapter templateAdapter = this_.adapter;
                    // The old items are cleared and notified before onDataLoaded receives the new
                    // list.
                    templateAdapter.isDarkTheme = true;
                    templateAdapter.items.clear();
                    templateAdapter.notifyDataSetChanged();
                    this_.adapter.onDataLoaded(it);
                    return;
                }
                this_.updateState(TemplateListFragment.LoadState.Empty);
                return;
            }
            case 9: {
                LocalMusicActivity this_ = (LocalMusicActivity) this.field;
                Boolean bool = (Boolean) obj;
                View view = this_.loadingView;
                // A null loadingView always ends in an exception instead of a silent skip.
                if (view == null) {
                    SplitUtils.throwUninitialized("loadingView");
                    throw null;
                }
                // i11 is still 0 here, so true gives VISIBLE (0) and false gives GONE (8).
                if (!bool.booleanValue()) {
                    i11 = 8;
                }
                view.setVisibility(i11);
                return;
            }
            case 10: {
                TopicSearchActivity this_ = (TopicSearchActivity) this.field;
                // The item must be non-null, or reading name throws NullPointerException.
                TopicListResponse.TopicItem topicItem = (TopicListResponse.TopicItem) obj;
                this_.titleView.setText(topicItem.name);
                ToastCompat toast = new ToastCompat(this_);
                // 17 is Gravity.CENTER, so the custom toast view, inflated from a layout with its
                // text set from a string resource, appears mid-screen.
                toast.setGravity(17, 0, 0);
                View inflate = LayoutInflater.from(this_).inflate(R.layout.fq, null);
                ((TextView) inflate.findViewById(R.id.zm)).setText(R.string.be1);
                toast.setDuration(1);
                toast.setView(inflate);
                toast.show();
                return;
            }
            case 11: {
                BookcaseHistoryFragment this_ = (BookcaseHistoryFragment) this.field;
                List it = (List) obj;
                // An empty list is turned into null so that one null check sends both empty cases
                // to showEmpty; a null list itself would throw at isEmpty.
                if (it.isEmpty()) {
                    it = null;
                }
                if (it != null) {
                    BookmarkAdapter bookmarkAdapter = this_.adapter;
                    if (bookmarkAdapter != null) {
                        // The incoming list is copied into a mutable list, then replaces the
                        // adapter's items in place before the content is shown.
                        List list = kotlin.collections.CollectionsKt.toMutableList(it);
                        bookmarkAdapter.getItems().clear();
                        bookmarkAdapter.getItems().addAll(list);
                        bookmarkAdapter.notifyDataSetChanged();
                        this_.showContent();
                        return;
                    }
                    // Non-empty data with no adapter ends in an exception.
                    SplitUtils.throwUninitialized("adapter");
                    throw null;
                }
                this_.showEmpty();
                return;
            }
            case 12: {
                GiftDialogFragment this_ = (GiftDialogFragment) this.field;
                Boolean bool2 = (Boolean) obj;
                // True shows a cancelable loading dialog; false dismisses through the static
                // dismissInstance, not through a reference held here.
                if (bool2) {
                    LoadingDialog loadingDialog = LoadingDialog.show(this_.getContext());
                    loadingDialog.cancelable = true;
                    return;
                }
                LoadingDialog.dismissInstance();
                return;
            }
            case 13: {
                BeldaVikEditActivity this_ = (BeldaVikEditActivity) this.field;
                Boolean bool3 = (Boolean) obj;
                // The Boolean value is ignored: any change triggers a reload.
                this_.loadData();
                return;
            }
            default: {
                BeldaVikLocalAudioActivity this_ = (BeldaVikLocalAudioActivity) this.field;
                Boolean bool4 = (Boolean) obj;
                ResultState viewState;
                if (bool4.booleanValue()) {
                    // The placeholder is inflated from the stub only once and cached in
                    // placeholderView; later true values just make it visible. This avoids
                    // inflating the same ViewStub twice.
                    View view3 = this_.placeholderView;
                    if (view3 != null) {
                        view3.setVisibility(0);
                    } else {
                        ViewStub stub = this_.noDataStub;
                        if (stub == null) {
                            SplitUtils.throwUninitialized("vsNoData");
                            throw null;
                        }
                        View inflate2 = stub.inflate();
                        this_.placeholderView = inflate2;
                        if (inflate2 != null) {
                            TextView textView = (TextView) inflate2.findViewById(R.id.cxo);
                            if (textView != null) {
                                // Tapping the text view inside the placeholder reloads the data.
                                textView.setOnClickListener(v -> this_.loadData());
                            }
                        }
                    }
                    viewState = new ResultState.DataState<>(kotlin.Unit.INSTANCE);
                } else {
                    viewState = ResultState.EmptyState.INSTANCE;
                }
                // EmptyState, meaning false, hides the placeholder if one exists; DataState needs
                // no further work because the placeholder was already shown above.
                if (viewState instanceof ResultState.EmptyState) {
                    View view2 = this_.placeholderView;
                    if (view2 != null) {
                        view2.setVisibility(8);
                        return;
                    }
                    return;
                } else if (!(viewState instanceof ResultState.DataState)) {
                    // Only the two states built above can reach this point, so this throw is not
                    // hit by the code shown.
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                return;
            }
        }
    }
}
