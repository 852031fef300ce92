/*
 * Bridges several UI, task and Rx callback interfaces to one class. Each callback casts target to
 * the type it expects and acts on it, and only onClick and onConfigureTab also branch on kind. The
 * other callbacks ignore kind, so the caller must pair each kind with a target of the matching
 * type, or the cast throws ClassCastException. Both fields are final, so one instance serves one
 * behaviour.
 */
package app.callbacks2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.toon.novel.ease.R;

import app.util2.ApiRequests;
import app.util2.FileUtils;

import app.dialog2.BaseDialogBuilder;

import app.paging2.BaseListAdapter3;

import app.contribution3.ToastResultHandler;

import app.callbacks3.BaseResponse;

import androidx.collection.ArrayMap;

import app.model5.RealmFeedItem;

import app.module.ActiveSessionStateLog;

import app.observer.ResultListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.fiction.model.SearchResponse;

import callback2.SearchListViewModel;

import app.contribution6.PublishTimeDialog;

import app.feed.sync.FeedManager;

import app.audio5.AudioRecordMixer;

import app.ralnonix.view.RalnoNixContentViewHolder;

import app.splitinstall.SplitUtils;

import app.parse.ErrorCodes2;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import renvitec.function.search.fragment.CommunitySearchFragment;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.discover.topic.activity.TopicHomeActivity;
import mobi.renvitec.module.audiorecord.activities.AudioSimpleToolActivity;
import mobi.renvitec.module.points.models.BenefitCenterTabModel;
import mobi.renvitec.widget.picker.MGTNumberPicker;
import mobi.renvitec.widget.recylerview.ZoomRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shared callback implementation; {@link #kind} selects the behaviour and
 * {@link #target} is the object that behaviour acts on.
 */
public final class CallbackAdapter
        implements
        ZoomRecyclerView.CenterTapListener,
        MGTNumberPicker.OnValueChangeListener,
        TabLayoutMediator.TabConfigurationStrategy,
        OnCompleteListener,
        BaseListAdapter3.OnItemClickListener,
        BaseDialogBuilder.ButtonClickListener,
        CompletableOnSubscribe {

    /**
     * Type discriminator for data processing.
     * @see #target
     */
    public final int kind;

    /**
     * A base invocation target, of which type depends on #kind
     * @see #kind
     */
    public final Object target;

    /**
     * Only the new picker value reaches PublishTimeDialog, as the hour field; oldVal and the
     * picker itself are unused.
     */
    @Override
    public void onValueChange(MGTNumberPicker picker, int oldVal, int newVal) {
        final Object target = this.target;
        ((PublishTimeDialog) target).onPickerChanged(PublishTimeDialog.DateField.Hour, newVal);
    }

    @Override
    public void onCenterTap() {
        final Object target = this.target;

        var ralnoNixContentViewHolder = ((RalnoNixContentViewHolder) target);

        // Toggling is skipped while the adapter has no items.
        if (ralnoNixContentViewHolder.getAdapter().getItemCount() != 0) {
            var viewModel = ralnoNixContentViewHolder.getViewModel();
            MutableLiveData<Boolean> refresh = viewModel.mutableNeedsRefresh;
            var it = refresh.getValue();
            // Null and FALSE both count as not TRUE. So null becomes true, FALSE becomes true, and
            // TRUE becomes false.
            refresh.setValue(!SplitUtils.areEqual(it, Boolean.TRUE));
        }
    }

    @Override
    public void subscribe(CompletableEmitter webRequest) {
        final Object target = this.target;

        // onComplete is signalled only after the recursive delete returns. If the delete throws,
        // the emitter is not completed here.
        FileUtils.deleteRecursively(((File) target));
        webRequest.onComplete();
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        // Kinds 8 and 9 have their own branches; every other kind, not just one value, takes the
        // audio-discard default.
        switch (kind) {
            case 8:
                var topicHomeActivity = ((TopicHomeActivity) target);
                int topicId = topicHomeActivity.topicInfo.id;
                // The exit-admin request sends the topic id as a string parameter, and its
                // response goes to a ToastResultHandler built on this activity.
                ToastResultHandler listener = new ToastResultHandler(topicHomeActivity, 2);
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("topic_id", String.valueOf(topicId));
                ApiRequests.getJson("/api/topic/exitAdmin", params, listener, BaseResponse.class);
                break;
            case 9:
                var conversation = (RealmFeedItem) target;
                String sourceName = conversation.u();
                int sortOrder = conversation.N();
                conversation.x();
                // Cleanup runs unless both conditions hold: the string read first is non-null, and
                // the int passes isErrorCodeValid. Cleanup removes the sync flag for the item's id
                // and reports a message_delete_history event carrying that id.
                if (!(sourceName != null && ErrorCodes2.INSTANCE.isErrorCodeValid(sortOrder))) {
                    FeedManager.instance.removeSyncFlag(conversation.b());
                    var args = new Bundle();
                    args.putString("id", conversation.b());
                    EventReporter.reportBundle("message_delete_history", args);
                }
                break;
            default:
                var audio2Activity = ((AudioSimpleToolActivity) target);
                // The shared mixer is reset before the activity discards its recording and
                // finishes.
                AudioRecordMixer.getInstance().reset();
                audio2Activity.discardRecording();
                audio2Activity.finishActivity();
                break;
        }
    }


    @Override
    public void onItemClick(Context context, Object data, int position) {
        final Object target = this.target;

        var fragment = (ResultListFragment) target;
        SearchListViewModel viewModel = fragment.getCommonViewModel();
        // data is cast to SearchResultItem, so this listener only fits lists of search results.
        viewModel.selectFilter(((SearchResponse.SearchResultItem) data));
        Function0<Unit> contentProvider = fragment.contentProvider;
        // The content provider is optional; a null one just skips the refresh step.
        if (contentProvider != null) {
            contentProvider.invoke();
        }
    }

    @Override
    public void onComplete(Task task) {
        final Object target = this.target;

        Function1 callback = ((Function1) target);
        // A failed task never invokes the callback.
        if (task.isSuccessful()) {
            Iterator it = ((List) task.getResult()).iterator();
            var hasNext = it.hasNext();
            // Walks the session states in order and wraps each in an ActiveSessionStateLog. The
            // first state whose status equals 1 passes its module names to the callback and ends
            // the method. Example: statuses [2, 1, 1] invoke the callback once, with the second
            // state's module names.
            while (hasNext) {
                SplitInstallSessionState state = (SplitInstallSessionState) it.next();
                new ActiveSessionStateLog(state);
                if (state.status() != 1) {
                    hasNext = it.hasNext();
                    continue;
                }
                callback.invoke(state.moduleNames());
                return;
            }
            // Reached when the list is empty or no state has status 1, so a successful task still
            // gets exactly one callback call, with null.
            callback.invoke(null);
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        int type;
        String str;

        switch (kind) {
            // Kind 4 labels only two tabs: position 0 gets tag 1 and string bdy, and position 1
            // gets tag 2 and string b3b. Any other position returns before setText, leaving the
            // tab unlabelled.
            case 4:
                CommunitySearchFragment communitySearchFragment = ((CommunitySearchFragment) target);
                if (position != 0) {
                    if (position == 1) {
                        tab.setTag(2);
                        type = R.string.b3b;
                        str = communitySearchFragment.getString(type);
                    } else {
                        return;
                    }
                } else {
                    tab.setTag(1);
                    type = R.string.bdy;
                    str = communitySearchFragment.getString(type);
                }
                tab.setText(str);
                break;
            // Every other kind reads tab names from BenefitCenterTabModel. A null list or a null
            // entry gives null text, and position must lie inside the list or get throws
            // IndexOutOfBoundsException.
            default:
                var tabModel = ((BenefitCenterTabModel) target);
                ArrayList<BenefitCenterTabModel.Tab> tabs = tabModel.getData();
                BenefitCenterTabModel.Tab t;
                str = (tabs != null && (t = tabs.get(position)) != null) ? t.getName() : null;
                tab.setText(str);
                break;
        }

    }

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
