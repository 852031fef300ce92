/*
 * Routes callbacks from many UI and network sources to screen objects through one class that
 * implements eleven listener interfaces. Each instance pairs a target with a kind, and every
 * callback casts the target to the one type it expects. A caller must therefore build the router
 * with a target that matches the interface it registers it for, or the cast throws
 * ClassCastException. For interfaces shared by several call sites (JSON responses, dialog buttons,
 * LiveData observation and Rx actions), kind picks the branch; the other callbacks ignore kind.
 * The router keeps no state of its own and acts only on the target's fields and methods.
 */
package app.callback2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.facebook.CallbackManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.toon.novel.ease.R;

import app.comment.ActivityResultListener;
import app.audio.effect.RecordControlBinder;
import app.audio.effect.RecordState2;
import app.audio5.AudioTrackPlayer;
import app.authorview.TagSelectionPopup;
import app.click3.SwitchClickListener;
import app.contribution.role.EditorResponseListener;
import app.contribution2.BooklistItemsViewModel;
import app.contribution6.ActionClickListener;
import app.contribution6.AuthorInfoFragment;
import app.contribution6.DispatchCallback;
import app.conversation.ConversationDetailFragment;
import app.conversation.ConversationListFragment2;
import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import app.dialog4.ViewExtensionsKt;
import app.greeting.BannerItemAdapter;
import app.models.ObjectResponse;
import app.observer.MultiClickListener;
import app.share2.ReadyNotifier;
import app.splitinstall.SplitUtils;
import app.ui.text.ContributionEventLogger;
import app.util2.ApiRequests;
import app.util2.DeviceInfo2;
import app.util2.ImageLoader;
import app.util2.ResultState;
import app.util2.ScreenUtils;
import api.writing.AuthorInfo;
import api.writing.CategoryItem;
import api.writing.CityListModel;
import api.writing.RegionData;
import audio.dialog.AudioSourceDialog;
import author.dialog.OptionClickListener;
import birthday.BirthdayDialog;
import io.reactivex.functions.Action;
import post.ui.PostFragment;
import prompt.PromptController;
import search.SearchResultViewModel;
import zoom.ZoomController;
import zoom.ZoomListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus;
import mobi.renvitec.community.audio.common.RecordToggleView;
import mobi.renvitec.community.post.activity.PostDetailActivity;
import mobi.renvitec.discover.comment.activity.RalriRiaListActivity;
import mobi.renvitec.discover.topic.activity.TopicHomeActivity;
import mobi.renvitec.home.base.picture.MGTPicturePreviewActivity;
import mobi.renvitec.im.systemmessage.ui.activity.SystemMessageActivity;
import mobi.renvitec.module.audiorecord.activities.AudioSimpleToolActivity;
import mobi.renvitec.module.basereader.activity.FansRankActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditFragment;
import mobi.renvitec.segment.comment.CommentsOfSegmentActivity;
import mobi.renvitec.widget.picker.MGTNumberPicker;

import renvitec.mobi.audio.activity.AudioPlayerActivity;
import renvitec.mobi.contribution.acitvity.ContributionActivity;
import renvitec.mobi.contribution.acitvity.ContributionEditOutlineActivity;

public final class EventRouter implements ReadyNotifier.OnReadyListener, BaseDialogBuilder.ButtonClickListener, TagSelectionPopup.SelectionCallback, MGTNumberPicker.OnValueChangedListener, Action, ZoomListener, OnRefreshListener, ActivityResultListener, View.OnClickListener, Observer, ApiRequests.JsonResponseListener {
    // Selects which callback body runs where one interface is shared by several call sites.
    public final int kind;
    /**
     * The object each callback acts on; its runtime type must match the cast in whichever callback
     * fires.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second; both stay fixed for the router's lifetime.
     */
    public EventRouter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // app.authorview.TagSelectionPopup.SelectionCallback
    public final void onConfirm() {
        // Only the first selected country counts: its title fills the country input, its cities
        // become the new city options, and the method returns. If no country is selected, nothing
        // changes.
        AuthorInfoFragment authorInfoFragment = (AuthorInfoFragment) this.target;
        List<CategoryItem> list = authorInfoFragment.countryOptions;
        // i tracks the loop position so the same element can be read again as a CityListModel; for
        // example, when the third item is the selected one, i is 2 at the match.
        int i = 0;
        for (CategoryItem categoryItem : list) {
            if (categoryItem.selected) {
                authorInfoFragment.countryInput.setInputString(categoryItem.title);
                // The element must be a CityListModel, or this cast throws.
                List<RegionData.City> list2 = ((CityListModel) authorInfoFragment.countryOptions.get(i)).cities;
                // A fresh list replaces the old options, so cities from an earlier choice do not
                // carry over.
                authorInfoFragment.cityOptions = new ArrayList();
                for (RegionData.City city : list2) {
                    CategoryItem categoryItem2 = new CategoryItem(city.name);
                    // The city number is kept in otherInfo, while the city name is the visible
                    // title.
                    categoryItem2.otherInfo = city.number;
                    authorInfoFragment.cityOptions.add(categoryItem2);
                }
                // A country without cities hides the city input (8 is View.GONE) instead of
                // opening an empty popup; otherwise the popup opens and the input is shown (0 is
                // View.VISIBLE).
                if (authorInfoFragment.cityOptions.size() > 0) {
                    authorInfoFragment.showCityPopup();
                    authorInfoFragment.cityInput.setVisibility(0);
                } else {
                    authorInfoFragment.cityInput.setVisibility(8);
                }
                return;
            }
            i++;
        }
    }

    @Override // mobi.renvitec.widget.picker.MGTNumberPicker.OnValueChangedListener
    public final void onValueChanged(MGTNumberPicker mGTNumberPicker, int i, int i2) {
        // The picker and both values are ignored, so any change at all triggers saveBirthday.
        BirthdayDialog birthdayDialog = (BirthdayDialog) this.target;
        int i3 = BirthdayDialog.DEFAULT_VALUE;
        SplitUtils.checkParameterNotNull(birthdayDialog, "this$0");
        birthdayDialog.saveBirthday();
    }

    /**
     * Reloads the conversation, then finishes the host's refresh. The host must be a SmartRefreshLayout
     * or the cast throws.
     */
    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public final void onRefresh(RefreshLayout refreshHost) {
        ConversationDetailFragment conversationDetailFragment = (ConversationDetailFragment) this.target;
        conversationDetailFragment.adapter.refresh();
        ((SmartRefreshLayout) refreshHost).finishRefresh();
    }

    @Override // app.share2.ReadyNotifier.OnReadyListener
    public final void onReady(ReadyNotifier readyNotifier) {
        // The list dialog is shown only when it exists and is not currently visible; a null dialog
        // means the ready signal does nothing.
        AudioPlayerActivity audioPlayerActivity = (AudioPlayerActivity) this.target;
        Fragment fragment = audioPlayerActivity.audioListDialog;
        if (fragment != null && !fragment.isVisible()) {
            // The fragment tag is the AudioSourceDialog class name.
            audioPlayerActivity.audioListDialog.show(audioPlayerActivity.getSupportFragmentManager(), AudioSourceDialog.class.getName());
        }
    }

    @Override // zoom.ZoomListener
    public final void onZoom(ZoomController zoomController, int i, float f) {
        // The hint view is shifted by f on every call. Once f reaches minus 100 dp in pixels, the
        // over-slide action opens and the activity finishes. For example, if 100 dp converts to
        // 300 px, an f of -310 triggers it, while -250 only moves the hint.
        MGTPicturePreviewActivity mGTPicturePreviewActivity = (MGTPicturePreviewActivity) this.target;
        mGTPicturePreviewActivity.overSlideHintView.setTranslationX(f);
        if (f <= -ScreenUtils.dpToPxWithContext(mGTPicturePreviewActivity, 100.0f)) {
            mGTPicturePreviewActivity.openOverSlideAndFinish();
        }
    }

    @Override // app.util2.ApiRequests.JsonResponseListener
    public final void onJsonResponse(JSONObject jsonObject, int i, Map map) {
        // Kind 0 ignores the response body and the other arguments and marks the search results as
        // ended; every other kind reports booklist success.
        if (this.kind == 0) {
            SearchResultViewModel searchResultViewModel = (SearchResultViewModel) this.target;
            SplitUtils.checkParameterNotNull(searchResultViewModel, "this$0");
            searchResultViewModel.endReached.setValue(Boolean.TRUE);
            return;
        }
        BooklistItemsViewModel booklistItemsViewModel = (BooklistItemsViewModel) this.target;
        SplitUtils.checkParameterNotNull(booklistItemsViewModel, "this$0");
        // Success is true only for a non-null body whose status equals "success"; a null body or a
        // status such as "fail" gives false.
        booklistItemsViewModel.successLiveData.setValue(Boolean.valueOf(jsonObject != null && SplitUtils.areEqual("success", jsonObject.getString("status"))));
    }

    @Override // app.dialog2.BaseDialogBuilder.ButtonClickListener
    public final void onClick(Dialog dialog, View view) {
        // Kinds 5, 9, 13 and 14 have their own branches. Every other kind falls to the prompt
        // branch, whose cast throws if the target is not a PromptController.
        switch (this.kind) {
            case 5:
                ContributionEditOutlineActivity contributionEditOutlineActivity = (ContributionEditOutlineActivity) this.target;
                // The cast only checks the dialog type; the outline activity finishes without
                // reading the dialog.
                InfoDialog infoDialog = (InfoDialog) dialog;
                int i6 = ContributionEditOutlineActivity.DEFAULT_REQUEST_CODE;
                contributionEditOutlineActivity.finish();
                return;
            case 9:
                PostFragment postFragment = (PostFragment) this.target;
                int i4 = PostFragment.ZERO;
                SplitUtils.checkParameterNotNull(postFragment, "this$0");
                SplitUtils.checkParameterNotNull(view, "view");
                Activity activity = postFragment.getActivity();
                // A fragment that is no longer attached has no activity, and then the click does
                // nothing.
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            case 13:
                AudioSimpleToolActivity audioSimpleToolActivity = (AudioSimpleToolActivity) this.target;
                AudioTrackPlayer audioTrackPlayer = audioSimpleToolActivity.currentSegment;
                // The recorder is stopped only when a current segment with a tag exists. Reset,
                // saving, the button animation and the timer then run in that order on every
                // click.
                if (audioTrackPlayer != null && audioTrackPlayer.tag != null) {
                    audioSimpleToolActivity.recorder.stop();
                }
                audioSimpleToolActivity.recorder.reset();
                audioSimpleToolActivity.persistRecording();
                audioSimpleToolActivity.startRecordButtonAnimation();
                audioSimpleToolActivity.scheduleTimer();
                return;
            case 14:
                BeldaVikEditActivity beldaVikEditActivity = (BeldaVikEditActivity) this.target;
                InfoDialog infoDialog3 = (InfoDialog) dialog;
                int i15 = BeldaVikEditActivity.MIN_WORD_NUMBER;
                // The loading dialog appears before either delete path starts.
                beldaVikEditActivity.showLoadingDialog(false, R.string.b4_);
                // An episodeId above -1 is used as is, even 0. Otherwise draftId is used, clamped
                // to at least 0. For example, episodeId -1 with draftId 7 deletes id 7. episodeId
                // -1 with draftId -3 gives 0, so the local draft is deleted instead.
                int i16 = beldaVikEditActivity.episodeId;
                if (i16 <= -1) {
                    i16 = Math.max(beldaVikEditActivity.draftId, 0);
                }
                // Only a positive id is deleted on the server; any other id falls back to deleting
                // the local draft.
                if (i16 > 0) {
                    int i17 = beldaVikEditActivity.contentId;
                    // DispatchCallback with kind 5 receives the server's answer to the delete.
                    DispatchCallback listener = new DispatchCallback(beldaVikEditActivity, 5);
                    HashMap<String, String> hashMap = new HashMap<>(2);
                    hashMap.put("content_id", String.valueOf(i17));
                    hashMap.put("id", String.valueOf(i16));
                    ApiRequests.postWithParams("/api/contributionDialogues/deleteEpisode", null, hashMap, listener, JSONObject.class);
                    return;
                }
                // The local delete reports back through an EditorResponseListener bound to the
                // same activity.
                beldaVikEditActivity.deleteLocalDraft(new EditorResponseListener(beldaVikEditActivity));
                return;
            default:
                PromptController promptController = (PromptController) this.target;
                SplitUtils.checkParameterNotNull(promptController, "this$0");
                // Clearing the flag marks the prompt dialog as no longer shown.
                promptController.dialogShowing = false;
                return;
        }
    }

    /**
     * Passes the request code, result code and data unchanged to the Facebook SDK CallbackManager
     * held as target.
     */
    @Override // app.comment.ActivityResultListener
    public final void onActivityResult(int i, int i2, Intent intent) {
        ((CallbackManager) this.target).onActivityResult(i, i2, intent);
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // kind decides what the observed value is: 0 an AuthorInfo for a floating image, 1 a
        // recording state, 2 a topic response, 3 a system-message flag, 4 a banner list, 5 an
        // avatar URL, and any other kind a loading flag for the edit screen.
        int i = this.kind;
        if (i == 0) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) this.target;
            AuthorInfo authorInfo = (AuthorInfo) obj;
            int i2 = ContributionActivity.DEFAULT_ID;
            // Missing data leaves the view as it is; it is not hidden.
            if (authorInfo == null || authorInfo.floatItem == null) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
            layoutParams.width = DeviceInfo2.getCachedInt(88);
            layoutParams.height = DeviceInfo2.getCachedInt(88);
            simpleDraweeView.setLayoutParams(layoutParams);
            // The view becomes visible only after it is resized. The animated image then loads,
            // and clicks go to a SwitchClickListener with kind 2.
            simpleDraweeView.setVisibility(0);
            ImageLoader.loadAnimated(simpleDraweeView, authorInfo.floatItem.imageUrl, true);
            simpleDraweeView.setOnClickListener(new SwitchClickListener(authorInfo, 2));
            return;
        }
        if (i != 1) {
            if (i == 2) {
                TopicHomeActivity topicHomeActivity = (TopicHomeActivity) this.target;
                ObjectResponse objectResponse = (ObjectResponse) obj;
                Pattern pattern = TopicHomeActivity.topicIdPattern;
                Objects.requireNonNull(topicHomeActivity);
                // The richer click handler is installed only when the response is successful and
                // also carries data.
                if (ApiRequests.isSuccessResponse(objectResponse) && objectResponse.data != null) {
                    ViewExtensionsKt.setDebouncedClickListener(topicHomeActivity.bgImage, new MultiClickListener(topicHomeActivity, objectResponse, 4));
                    return;
                } else {
                    // Without the topic status there is no page to open; a guest is still sent to
                    // sign-in, as on the success path.
                    ViewExtensionsKt.setDebouncedClickListener(topicHomeActivity.bgImage, v -> {
                        if (!app.core2.UserManager.isLoggedIn()) {
                            app.nav.Router.openSignInPage(topicHomeActivity);
                        }
                    });
                    return;
                }
            }
            if (i != 3) {
                if (i == 4) {
                    ConversationListFragment2 conversationListFragment2 = (ConversationListFragment2) this.target;
                    List list = (List) obj;
                    int i4 = ConversationListFragment2.DEFAULT_TYPE;
                    Objects.requireNonNull(conversationListFragment2);
                    // A null list leaves the adapter untouched; a list is handed to
                    // concatAdapter at index 0 and then the whole adapter is refreshed.
                    if (list != null) {
                        conversationListFragment2.concatAdapter.addAdapter(0, new BannerItemAdapter(list));
                        conversationListFragment2.concatAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                if (i != 5) {
                    // Any kind not handled above lands here: a true flag shows the loading dialog,
                    // false hides it, and null changes nothing.
                    BeldaVikEditActivity beldaVikEditActivity = (BeldaVikEditActivity) this.target;
                    Boolean bool = (Boolean) obj;
                    int i5 = BeldaVikEditActivity.MIN_WORD_NUMBER;
                    Objects.requireNonNull(beldaVikEditActivity);
                    if (bool != null) {
                        if (bool.booleanValue()) {
                            beldaVikEditActivity.showLoadingDialog(false);
                            return;
                        } else {
                            beldaVikEditActivity.hideLoadingDialog();
                            return;
                        }
                    }
                    return;
                }
                ((FansRankActivity) this.target).headerHolder.avatarView.setImageURI((String) obj);
                return;
            }
            SystemMessageActivity systemMessageActivity = (SystemMessageActivity) this.target;
            Boolean bool2 = (Boolean) obj;
            int i6 = SystemMessageActivity.DEFAULT_TYPE;
            SplitUtils.checkParameterNotNull(systemMessageActivity, "this$0");
            // The value must be a non-null Boolean; true maps to a data state and false to an
            // empty state.
            SplitUtils.requireNonNullNamed(bool2, "it");
            ResultState dataState = bool2.booleanValue() ? new ResultState.DataState(kotlin.Unit.INSTANCE) : ResultState.EmptyState.INSTANCE;
            // An empty state hides the placeholder only if it was inflated earlier; otherwise
            // there is nothing to hide.
            if (dataState instanceof ResultState.EmptyState) {
                View view = systemMessageActivity.placeholderView;
                if (view != null) {
                    view.setVisibility(8);
                    return;
                }
                return;
            }
            if (dataState instanceof ResultState.DataState) {
                ResultState.DataState dataState2 = (ResultState.DataState) dataState;
                // A data state shows the existing placeholder. On first use it inflates the stub
                // and keeps the result, so the stub is inflated once and later calls only toggle
                // visibility.
                View view2 = systemMessageActivity.placeholderView;
                if (view2 != null) {
                    view2.setVisibility(0);
                    return;
                }
                ViewStub viewStub = systemMessageActivity.noDataStub;
                if (viewStub != null) {
                    View inflate = viewStub.inflate();
                    systemMessageActivity.placeholderView = inflate;
                    if (inflate != null) {
                        // The retry listener is attached only at inflation, so it is set a single
                        // time.
                        TextView textView = (TextView) inflate.findViewById(R.id.cxo);
                        if (textView != null) {
                            // The retry text fetches the messages again.
                            textView.setOnClickListener(v -> systemMessageActivity.collectMessages());
                            return;
                        }
                        return;
                    }
                    return;
                }
                // When neither a placeholder nor a stub exists, the missing vsNoData view is
                // reported as an error.
                SplitUtils.throwUninitialized("vsNoData");
                // If the call above returns, throw null raises a NullPointerException, so
                // execution never continues past this point.
                throw null;
            }
            return;
        }
        RecordControlBinder recordControlBinder = (RecordControlBinder) this.target;
        RecordState2 recordState2 = (RecordState2) obj;
        SplitUtils.checkParameterNotNull(recordControlBinder, "this$0");
        // -1 stands for a null state or any state not listed, such as the countdown. No branch
        // below matches it, so the views stay as they were.
        int i3 = -1;
        if (recordState2 != null) {
            // Branch numbers come from the state, not from its ordinal (a reading: not started 1,
            // recording 2, paused 3, time up or composed 4; the countdown changes nothing here).
            switch (recordState2) {
                case NOT_STARTED: i3 = 1; break;
                case RECORDING: i3 = 2; break;
                case PAUSE: i3 = 3; break;
                case TIME_UP: case COMPOSING_FINISHED: i3 = 4; break;
                default: break;
            }
        }
        // Not started: the toggle shows its idle state, and the rerecord, extra and time views are
        // hidden. The extra and time views may be absent and are skipped when null.
        if (i3 == 1) {
            recordControlBinder.getRecordToggleView().setStateNotRecording();
            recordControlBinder.getLayoutRerecord().setVisibility(8);
            View view3 = recordControlBinder.getExtraLayout();
            if (view3 != null) {
                view3.setVisibility(8);
            }
            LinearLayout linearLayout = recordControlBinder.timeDisplay;
            if (linearLayout != null) {
                linearLayout.setVisibility(8);
                return;
            }
            return;
        }
        if (i3 == 2) {
            // Recording: the record button gives way to the pause button, and the time display is
            // shown when present.
            RecordToggleView recordToggleView = recordControlBinder.getRecordToggleView();
            recordToggleView.recordView.setVisibility(8);
            recordToggleView.pauseView.setVisibility(0);
            recordToggleView.pauseView.setOnClickListener(v -> {
                // The pause button reports to the toggle view's own pause listener, as it does in
                // the recording state.
                if (recordToggleView.getOnPauseClickListener() != null) {
                    recordToggleView.getOnPauseClickListener().invoke();
                }
            });
            // The hidden record button keeps a fixed shared listener while recording.
            recordToggleView.recordView.setOnClickListener(ActionClickListener.recordInstance);
            LinearLayout linearLayout2 = recordControlBinder.timeDisplay;
            if (linearLayout2 != null) {
                linearLayout2.setVisibility(0);
                return;
            }
            return;
        }
        if (i3 == 3) {
            // Paused: only the toggle changes; the rerecord, extra and time views keep their
            // current visibility.
            recordControlBinder.getRecordToggleView().setStateNotRecording();
        } else if (i3 == 4) {
            // Time up or composed: the record button returns, the pause button is hidden, and both
            // get fixed shared listeners.
            RecordToggleView recordToggleView2 = recordControlBinder.getRecordToggleView();
            recordToggleView2.recordView.setVisibility(0);
            recordToggleView2.pauseView.setVisibility(8);
            recordToggleView2.recordView.setOnClickListener(app.audio.effect.MultiClickListener.RECORD_HIDE);
            recordToggleView2.pauseView.setOnClickListener(OptionClickListener.recordClick);
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view is compared by identity with the fragment's action text; clicks on any
        // other view are ignored.
        if (view == ((BeldaVikEditFragment) this.target).actionText) {
            ContributionEventLogger contributionEventLogger = ContributionEventLogger.INSTANCE;
            // A fixed event name is reported with no extra data.
            EventReporter.reportBundle("浮层入口", null);
        }
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        // Each kind ends a pull-to-refresh spinner: kind 8 on the post detail screen, kind 10 on
        // the list screen, and any other kind on the segment comments screen.
        int i = this.kind;
        if (i != 8) {
            if (i == 10) {
                RalriRiaListActivity ralriRiaListActivity = (RalriRiaListActivity) this.target;
                int i2 = RalriRiaListActivity.DEFAULT_TYPE;
                SplitUtils.checkParameterNotNull(ralriRiaListActivity, "this$0");
                ralriRiaListActivity.getBinding().swipeRefreshLayout.setRefreshing(false);
                return;
            }
            CommentsOfSegmentActivity this$0 = (CommentsOfSegmentActivity) this.target;
            int i3 = CommentsOfSegmentActivity.DEFAULT_COMMENT_TYPE;
            SplitUtils.checkParameterNotNull(this$0, "this$0");
            SwipeRefreshPlus swipeRefreshPlus = this$0.refreshLayout;
            // A refresh layout that was never set is skipped, leaving nothing to stop.
            if (swipeRefreshPlus != null) {
                swipeRefreshPlus.setRefresh(false);
                return;
            }
            return;
        }
        PostDetailActivity this$02 = (PostDetailActivity) this.target;
        int i4 = PostDetailActivity.DEFAULT_FLAG2;
        SplitUtils.checkParameterNotNull(this$02, "this$0");
        SwipeRefreshPlus swipeRefreshPlus2 = this$02.refreshLayout;
        if (swipeRefreshPlus2 != null) {
            swipeRefreshPlus2.setRefresh(false);
        }
    }
}
