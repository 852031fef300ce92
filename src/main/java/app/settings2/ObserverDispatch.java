/*
 * LiveData Observer shared by many screens. The constructor stores a target object and a kind, and
 * onChanged casts the target and the emitted value to the types that kind expects, then updates
 * that screen's views. The branches cover a nickname error, search-and-replace match highlighting
 * in an episode editor, visibility toggles, list-or-empty states for ranking, template and local
 * music lists, a banner header, dismissing a gift dialog, a title, a local audio adapter, a role
 * avatar and nickname, and an ad holder. A target or value of the wrong type for the kind throws
 * ClassCastException at the first cast.
 */
package app.settings2;

import app.splitinstall.SplitUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.effect.AudioControlsBinder;
import app.buffer.CollectionUtils2;
import app.comic.model.RoleListResponse;
import app.comment6.BannerAdapter2;
import app.comments.adapter.AudioListAdapter;
import app.contribution.role.ConfirmButtonUpdater;
import app.contribution6.PhraseTagFragment;
import app.contribution6.RankingPageFragment;
import app.beldavik.ui.NicknameDialogFragment;
import app.editor.TextReplacerView;
import app.feedback.ComingSoonAdHolder;
import app.feed.model.SuggestionListResponse;
import app.gift.GiftDialogFragment;
import app.homepage.comments.HotCommentFragment;
import app.novel.state.BeldaVikCreateRoleViewModel;
import app.reader.block.ReaderBlockState;
import app.ui.popup.ToastCompat;
import app.ui.text.EpisodeClickableSpan;
import app.ui.text.SpanUtils;
import app.util2.KeyboardUtils;
import app.util2.ResultState;
import audio.template.TemplateAdapter;
import audio.template.TemplateListFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import renvitec.function.setting.NicknameEditPopup;
import renvitec.function.setting.UserSettingActivity;
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;

import mobi.renvitec.community.audio.ui.localmusic.activity.LocalMusicActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikLocalAudioActivity;
import mobi.renvitec.widget.textview.SelectionNotifyEditText;

import java.io.File;
import java.util.List;

public final class ObserverDispatch implements Observer {
    /**
     * Picks the branch in onChanged. Values 0 to 11 have their own case, and every other value
     * reaches the default branch.
     */
    public final int kind;
    /**
     * The screen object that the chosen branch casts and changes. Its type must match what that
     * kind expects.
     */
    public final Object target;

    public ObserverDispatch(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0:
                UserSettingActivity activity = (UserSettingActivity) target;
                String text = (String) o;
                NicknameEditPopup p = activity.nicknamePopup;
                // The popup can be null when the error arrives. The message is then dropped, not
                // kept for later.
                if (p != null) {
                    p.errorTextView.setText(text);
                    p.errorTextView.setVisibility(View.VISIBLE);
                }
                return;
            case 1:
                ContributionEpisodeEditActivity a = (ContributionEpisodeEditActivity) target;
                // Each element is the start offset of one match of the search word in the content
                // text, since the span loop below reads every element as a text index.
                List list = (List) o;
                int minWordNumber = ContributionEpisodeEditActivity.minWordNumber;
                // A non-empty list switches the replace bar into match navigation. An empty list
                // takes the no-match path in the else branch.
                if (!list.isEmpty()) {
                    // The editor takes focus right after the keyboard is hidden, so the selection
                    // moved at the end of this branch stays in it.
                    KeyboardUtils.hideKeyboard(a.contentEditText);
                    a.contentEditText.requestFocus();
                    TextReplacerView g = a.guideHelper;
                    // The search button is hidden with INVISIBLE, which keeps its layout space,
                    // while the navigation, count and replace controls are shown.
                    g.getSearchButton().setVisibility(View.INVISIBLE);
                    g.getReplaceAllButton().setVisibility(View.VISIBLE);
                    g.getPreviousIcon().setVisibility(View.VISIBLE);
                    g.countText.setVisibility(View.VISIBLE);
                    g.getNextIcon().setVisibility(View.VISIBLE);
                    g.getReplaceButton().setVisibility(View.VISIBLE);
                    a.isShowingTitle = false;
                    // Spans are rebuilt only when checking is on and input is not disabled. The
                    // current-match highlight and cursor move after this block run in both cases.
                    if (a.isCheckingEnabled && !a.isInputDisabled) {
                        TextReplacerView guide = a.guideHelper;
                        guide.replaceMatches = list;
                        guide.setCurrentMatch(((Number) list.get(0)).intValue());
                        SelectionNotifyEditText editText = a.contentEditText;
                        String word = a.guideHelper.getOriginalText();
                        // Every background, foreground, underline and clickable span over the
                        // whole text is removed first, so no highlight from an earlier search
                        // survives next to the new ones.
                        Object[] spans = editText.getText().getSpans(0, editText.getText().length(), BackgroundColorSpan.class);
                        for (Object e : spans) {
                            editText.getText().removeSpan((BackgroundColorSpan) e);
                        }
                        Object[] foregroundSpans = editText.getText().getSpans(0, editText.getText().length(), ForegroundColorSpan.class);
                        int foregroundCount = foregroundSpans.length;
                        for (int k = 0; k < foregroundCount; k++) {
                            editText.getText().removeSpan((ForegroundColorSpan) foregroundSpans[k]);
                        }
                        Object[] underlineSpans = editText.getText().getSpans(0, editText.getText().length(), UnderlineSpan.class);
                        int underlineCount = underlineSpans.length;
                        for (int k = 0; k < underlineCount; k++) {
                            editText.getText().removeSpan((UnderlineSpan) underlineSpans[k]);
                        }
                        Object[] clickableSpans = editText.getText().getSpans(0, editText.getText().length(), ClickableSpan.class);
                        int clickableCount = clickableSpans.length;
                        for (int k = 0; k < clickableCount; k++) {
                            editText.getText().removeSpan((ClickableSpan) clickableSpans[k]);
                        }
                        // Each match gets a clickable span that holds the whole list and its own
                        // start, plus a background and a text colour span. The flag 33 is
                        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so typing at either edge does not
                        // widen a span.
                        for (Object match : list) {
                            int startIndex = ((Number) match).intValue();
                            int endIndex = word.length() + startIndex;
                            int textLength = editText.getText().length();
                            // Clips the span to the text, because setSpan rejects an end past the
                            // text length. Example: a word of length 4 at offset 10 in a 12
                            // character text spans 10 to 12, not 10 to 14.
                            if (endIndex > textLength) {
                                endIndex = textLength;
                            }
                            editText.getText().setSpan(new EpisodeClickableSpan(a, list, startIndex), startIndex, endIndex, 33);
                            int bgColor = ContextCompat.getColor(editText.getContext(), R.color.pj);
                            BackgroundColorSpan bgColorSpan = new BackgroundColorSpan(bgColor);
                            editText.getText().setSpan(bgColorSpan, startIndex, endIndex, 33);
                            int textColor = ContextCompat.getColor(editText.getContext(), R.color.sp);
                            ForegroundColorSpan foreColorSpan = new ForegroundColorSpan(textColor);
                            editText.getText().setSpan(foreColorSpan, startIndex, endIndex, 33);
                        }
                    }
                    // activeSpanIndex is a position in the list, not a text offset, and -1 or an
                    // index past the end falls back to the first match. Example: list [5, 40, 90]
                    // with activeSpanIndex 1 gives offset 40, and the cursor goes to 40 plus the
                    // word length.
                    int newIndex = a.activeSpanIndex > -1 && a.activeSpanIndex < list.size() ? (Integer) list.get(a.activeSpanIndex) : (Integer) list.get(0);
                    SpanUtils.highlightWords(a.contentEditText, a.guideHelper.getOriginalText(), list, newIndex);
                    a.guideHelper.setCurrentMatch(newIndex);
                    int targetCursorPosition = newIndex + a.guideHelper.getOriginalText().length();
                    a.contentEditText.setSelection(targetCursorPosition);
                } else {
                    // With no matches, the editor goes back to its title state, forgets the active
                    // match and strips all spans.
                    a.isShowingTitle = true;
                    a.activeSpanIndex = -1;
                    SpanUtils.clearAllSpans(a.contentEditText);
                    // isEditorVisible chooses which of two message resources is shown, and it is
                    // set back to false after every result, whether or not there were matches.
                    if (a.isEditorVisible) {
                        ToastCompat.showShortRes(R.string.tw);
                    } else {
                        ToastCompat.showShortRes(R.string.td);
                    }
                    a.guideHelper.resetButtons();
                }
                a.isEditorVisible = false;
                return;
            case 2:
                PhraseTagFragment b = (PhraseTagFragment) target;
                Boolean visible = (Boolean) o;
                int typeNone = PhraseTagFragment.TYPE_NONE;
                // A null Boolean here, as in the other Boolean branches, throws
                // NullPointerException when unboxed.
                if (visible) {
                    b.addPhraseView.setVisibility(View.VISIBLE);
                } else {
                    b.addPhraseView.setVisibility(View.GONE);
                }
                return;
            case 3:
                RankingPageFragment f = (RankingPageFragment) target;
                List rankingList = (List) o;
                int defaultPosition = RankingPageFragment.defaultPosition;
                // A non-empty list hides the loading view, shows the list and passes the data to
                // the adapter. Either view can be null, so each is checked first.
                if (!CollectionUtils2.isEmpty(rankingList)) {
                    View ld = f.loadingView;
                    if (ld != null) {
                        ld.setVisibility(View.GONE);
                    }
                    ViewGroup rv = f.recyclerView;
                    if (rv != null) {
                        rv.setVisibility(View.VISIBLE);
                    }
                    f.adapter.setData(rankingList);
                } else {
                    View ld = f.loadingView;
                    // The empty view comes from a ViewStub, which can be inflated only once. It is
                    // stored in loadingView, and later empty results show the stored view again.
                    // The non-empty branch hides it.
                    if (ld == null) {
                        f.loadingView = f.emptyStub.inflate();
                        ViewGroup rv = f.recyclerView;
                        if (rv != null) {
                            rv.setVisibility(View.GONE);
                        }
                    } else {
                        ld.setVisibility(View.VISIBLE);
                        ViewGroup rv = f.recyclerView;
                        if (rv != null) {
                            rv.setVisibility(View.GONE);
                        }
                    }
                }
                return;
            case 4:
                AudioControlsBinder controlsBinder = (AudioControlsBinder) target;
                Boolean it = (Boolean) o;
                // true hides the controls container and false shows it.
                if (it) {
                    controlsBinder.container.setVisibility(View.GONE);
                } else {
                    controlsBinder.container.setVisibility(View.VISIBLE);
                }
                return;
            case 5:
                TemplateListFragment templateFragment = (TemplateListFragment) target;
                List templates = (List) o;
                int defaultValue = TemplateListFragment.DEFAULT_VALUE;
                // Before new templates are loaded, the adapter's items are cleared, its dark theme
                // flag is turned off and a full refresh is sent, so onDataLoaded starts from an
                // empty list.
                if (CollectionUtils2.isNotEmpty(templates)) {
                    templateFragment.updateState(TemplateListFragment.LoadState.Normal);
                    TemplateAdapter t = templateFragment.adapter;
                    t.isDarkTheme = false;
                    t.items.clear();
                    t.notifyDataSetChanged();
                    templateFragment.adapter.onDataLoaded(templates);
                } else {
                    // An empty result switches the fragment to its empty state instead of touching
                    // the adapter.
                    templateFragment.updateState(TemplateListFragment.LoadState.Empty);
                }
                return;
            case 6:
                LocalMusicActivity musicActivity = (LocalMusicActivity) target;
                Boolean isEmpty = (Boolean) o;
                int defaultFlag2 = LocalMusicActivity.DEFAULT_FLAG;
                ResultState state;
                // true means there is nothing to show. An existing empty view is made visible;
                // otherwise the stub is inflated on first use and its retry text is wired to
                // reload the list.
                if (isEmpty) {
                    View emptyView = musicActivity.emptyView;
                    if (emptyView != null) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        ViewStub noDataStub = musicActivity.noDataStub;
                        // A null stub calls SplitUtils.throwUninitialized with the view's name. If
                        // that returns, throw null raises NullPointerException, so the branch
                        // never goes on without the stub. The same pattern ends the other branches
                        // below.
                        if (noDataStub == null) {
                            SplitUtils.throwUninitialized("vsNoData");
                            throw null;
                        }
                        // The inflated view is stored in emptyView, so later true values take the
                        // branch that only changes visibility.
                        View inflated = noDataStub.inflate();
                        musicActivity.emptyView = inflated;
                        if (inflated != null) {
                            TextView retryText = inflated.findViewById(R.id.cxo);
                            if (retryText != null) {
                                retryText.setOnClickListener(v -> musicActivity.loadMusicList());
                            }
                        }
                    }
                    state = new ResultState.DataState<>(kotlin.Unit.INSTANCE);
                } else {
                    state = ResultState.EmptyState.INSTANCE;
                }
                // Trace: isEmpty true gives DataState, which leaves the empty view shown. isEmpty
                // false gives EmptyState, which hides it.
                if (state instanceof ResultState.EmptyState) {
                    View view = musicActivity.emptyView;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                } else if (!(state instanceof ResultState.DataState)) {
                    // Any other ResultState subtype throws NoWhenBranchMatchedException. The two
                    // states built above never get here.
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                return;
            case 7:
                HotCommentFragment commentFragment = (HotCommentFragment) target;
                SuggestionListResponse.SuggestionItem item = (SuggestionListResponse.SuggestionItem) o;
                BannerAdapter2 bannerAdapter = commentFragment.adapter.headerAdapter;
                // Compared by reference, so the header adapter redraws only when a different item
                // object arrives. Posting the same instance again does nothing.
                if (item != bannerAdapter.banner) {
                    bannerAdapter.banner = item;
                    bannerAdapter.notifyDataSetChanged();
                }
                return;
            case 8:
                GiftDialogFragment giftDialog = (GiftDialogFragment) target;
                Boolean isDuplicate = (Boolean) o;
                int defaultIndex = GiftDialogFragment.DEFAULT_INDEX;
                // Only true dismisses the dialog; false leaves it open.
                if (isDuplicate) {
                    giftDialog.dismiss();
                }
                return;
            case 9:
                BeldaVikEditActivity editActivity = (BeldaVikEditActivity) target;
                Boolean result = (Boolean) o;
                editActivity.titleTextView.setText(R.string.vh);
                return;
            case 10:
                BeldaVikLocalAudioActivity audioActivity = (BeldaVikLocalAudioActivity) target;
                List localAudios = (List) o;
                int initialState = BeldaVikLocalAudioActivity.INITIAL_STATE;
                // The list is kept on the activity, and every emission builds a new adapter with a
                // ConfirmButtonUpdater bound to the activity as its callback. A null recyclerView
                // ends in the uninitialized error.
                audioActivity.items = localAudios;
                ConfirmButtonUpdater u = new ConfirmButtonUpdater(audioActivity);
                AudioListAdapter audioAdapter = new AudioListAdapter(localAudios, u);
                RecyclerView r = audioActivity.recyclerView;
                if (r != null) {
                    r.setAdapter(audioAdapter);
                } else {
                    SplitUtils.throwUninitialized("recyclerView");
                    throw null;
                }
                return;
            case 11:
                NicknameDialogFragment roleFragment = (NicknameDialogFragment) target;
                RoleListResponse.RoleProfile profile = (RoleListResponse.RoleProfile) o;
                int roleDefault = NicknameDialogFragment.DEFAULT_VALUE;
                // A null profile leaves the avatar, nickname and view model unchanged.
                if (profile != null) {
                    SimpleDraweeView iv = roleFragment.avatarView;
                    String imageUrl;
                    if (iv != null) {
                        String profileUrl = profile.url;
                        if (profileUrl != null) {
                            String separator = File.separator;
                            if (!kotlin.text.StringsKt.startsWith(profileUrl, separator, false)) {
                                profileUrl = null;
                            }
                            if (profileUrl != null) {
                                imageUrl = "file://" + profileUrl;
                                if (imageUrl == null) {
                                    imageUrl = profile.url;
                                }
                            } else {
                                imageUrl = profile.url;
                            }
                        } else {
                            imageUrl = profile.url;
                        }
                        iv.setImageURI(imageUrl);
                        // The view model gets both the avatar path and the raw URL, whichever form
                        // was shown.
                        BeldaVikCreateRoleViewModel roleViewModel = roleFragment.getViewModel();
                        String avatarPath = profile.avatarPath;
                        String url = profile.url;
                        roleViewModel.setAvatar(avatarPath, url);
                        // The nickname field is filled from the profile only while initialized is
                        // false. When initialized is true, the flag is cleared and the field is
                        // left alone, so the next emission fills it.
                        if (!roleFragment.initialized) {
                            EditText et = roleFragment.nicknameEdit;
                            if (et != null) {
                                et.setText(profile.name);
                                EditText nicknameEdit = roleFragment.nicknameEdit;
                                if (nicknameEdit != null) {
                                    // Focus is cleared after the text is set, and the view model
                                    // nickname is updated only for a non-null name.
                                    nicknameEdit.clearFocus();
                                    String name = profile.name;
                                    if (name != null) {
                                        roleFragment.getViewModel().setNickname(name);
                                    }
                                } else {
                                    SplitUtils.throwUninitialized("etNickname");
                                    throw null;
                                }
                            } else {
                                SplitUtils.throwUninitialized("etNickname");
                                throw null;
                            }
                        } else {
                            roleFragment.initialized = false;
                        }
                    } else {
                        SplitUtils.throwUninitialized("ivHeadPortrait");
                        throw null;
                    }
                }
                return;
            default:
                // Kinds above 11 and negative kinds land here, calling onVisible on the holder
                // once for every emission.
                ComingSoonAdHolder adHolder = (ComingSoonAdHolder) target;
                ReaderBlockState blockState = (ReaderBlockState) o;
                adHolder.onVisible();
        }
    }
}
