/*
 * Implements listener interfaces for several targets over one captured object, casting it to the
 * type each callback expects; where an interface serves several targets (dialog clicks, tab setup,
 * Action.run) the kind field picks the branch. Most callbacks check the target through SplitUtils,
 * then delegate to its view model, views or fields. The heaviest path, the default dialog click,
 * cuts a recording: it truncates the mixer's PCM output file at the chosen point, rolls back the
 * track's pause points and segments, the volume history, sound effects and background-music volume
 * ranges past that point, then posts a cut result on the default EventBus.
 */
package app.callback;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.audio.playlist.RecordCutFragment;
import app.contribution6.AuthorFirstWorksFragment;
import app.splitinstall.SplitUtils;
import app.buffer.CollectionUtils2;
import comment.list.CommentListPage;
import comment.list.CommentSectionSimple;
import app.contribution3.AuthorNotesViewModel;
import app.contribution3.MultiTaskHandler;
import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import org.greenrobot.eventbus.EventBus;
import app.fiction.content.FictionContentFragment;
import io.reactivex.functions.Action;
import handler.MainThread;
import okhttp3.Call;
import okhttp3.EventListener;
import app.audio5.AudioRecordMixer;
import app.audio5.AudioTrackPlayer;
import app.audio5.FileAudioPlayer;
import app.audio5.VolumeMeter;
import app.netcheck.NetRequest;
import community.publish.ImagePublishFragment;
import app.reader.BaseReadViewModel;
import app.net.request.RequestBuilder;
import app.gift.LoadCompleteListener;
import app.gift.RewardViewModel;
import app.observer.SearchTabsFragment;
import app.syrenor.FilterGroupResponse;
import app.adapter.FooterAdapter;
import app.quality.DispatchRunnable;
import app.util2.FileUtils;
import app.util2.KeyboardUtils;
import api.writing.EpisodeResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Stack;

import renvitec.mobi.contribution.acitvity.InspirationDetailActivity;

import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus;
import mobi.renvitec.community.audio.databinding.FragmentCommentBinding;
import mobi.renvitec.community.audio.detailpage.BottomCommentActivity;
import mobi.renvitec.discover.topic.fragment.HotTopicWithSearchFragment;
import mobi.renvitec.home.base.model.SearchTypesResultModel;
import mobi.renvitec.module.audiorecord.activities.AudioCutAndListenActivity;
import mobi.renvitec.module.base.models.BackgroundMusicData;
import mobi.renvitec.module.usercenter.UserContributionActivity;
import mobi.renvitec.userlevel.widget.component.GalleryLayoutManager;
import mobi.renvitec.widget.textview.ThemeAutoCompleteTextView;

public final class ListenerDispatcher implements TabLayoutMediator.TabConfigurationStrategy, ThemeAutoCompleteTextView.DrawableClickListener, BaseDialogBuilder.ButtonClickListener, KeyboardUtils.KeyboardListener, Action, CommentListPage.Callback, FooterAdapter.OnRetryListener, RequestBuilder.ResultCallback, SwipeRefreshLayout.OnRefreshListener, EventListener.Factory, GalleryLayoutManager.OnItemClickListener {
    // Selects which behaviour the shared callbacks run for the captured target.
    public final int kind;
    /**
     * Each callback casts this to its own expected type, so a target of the wrong type fails with
     * ClassCastException when that callback fires.
     */
    public final Object target;

    public ListenerDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onRetry() {
        AuthorFirstWorksFragment fragment = (AuthorFirstWorksFragment) this.target;
        SplitUtils.checkParameterNotNull(fragment, "this$0");
        fragment.getViewModel().fetchWorks();
    }

    @Override
    public EventListener create(Call call) {
        // Returns the request's cache field for any OkHttp call, ignoring the Call, so calls share
        // whatever listener that field holds.
        NetRequest request = (NetRequest) this.target;
        SplitUtils.checkParameterNotNull(request, "this$0");
        return request.cache;
    }

    @Override
    public void onCallback() {
        CommentSectionSimple section = (CommentSectionSimple) this.target;
        // Decrements without going below zero: a count of 3 becomes 2, while a count of 0 gives
        // -1, fails the check and stays 0.
        int count = section.commentCount - 1;
        if (count >= 0) {
            section.commentCount = count;
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
        mobi.renvitec.userlevel.widget.LvHeaderViewHolder holder = (mobi.renvitec.userlevel.widget.LvHeaderViewHolder) this.target;
        int typeHeader = mobi.renvitec.userlevel.widget.LvHeaderViewHolder.TYPE_HEADER;
        SplitUtils.checkParameterNotNull(holder, "this$0");
        // With selection disabled, only a click on the last selected position re-enables it and
        // schedules a refresh; other positions are ignored. With it enabled, any position is
        // scheduled for selection.
        if (!holder.getSelectionEnabled()) {
            if (position == holder.getLastSelectedPosition()) {
                holder.setSelectionEnabled(true);
                holder.scheduleRefresh();
            }
        } else {
            holder.scheduleSelect(position);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        BottomCommentActivity activity = (BottomCommentActivity) this.target;
        int initialIndex = BottomCommentActivity.INITIAL_INDEX;
        SplitUtils.checkParameterNotNull(activity, "this$0");
        FragmentCommentBinding binding = activity.binding;
        if (binding == null) {
            return;
        }
        // While the keyboard is shown the sender row is always visible (0 is View.VISIBLE).
        if (isVisible) {
            View llSender = binding.llSender;
            SplitUtils.requireNonNullNamed(llSender, "llSender");
            llSender.setVisibility(0);
            return;
        }
        View llSender2 = binding.llSender;
        SplitUtils.requireNonNullNamed(llSender2, "llSender");
        CharSequence text = binding.commentInput.getText();
        // With the keyboard hidden the row stays visible only if the input still holds text; null
        // or empty text gives 8, View.GONE.
        llSender2.setVisibility((text == null || text.length() == 0) ^ true ? 0 : 8);
    }

    @Override
    public void onDrawableClick(ThemeAutoCompleteTextView.DrawablePosition drawablePosition) {
        SearchTabsFragment searchFragment = (SearchTabsFragment) this.target;
        // The text and the view model keyword are cleared first, then a DispatchRunnable of kind 3
        // is queued on the main handler to run after this click returns.
        searchFragment.searchInput.setText("");
        searchFragment.viewModel.clearKeyword();
        MainThread.mainHandler.post(new DispatchRunnable(searchFragment, 3));
    }

    @Override
    public void onClick(Dialog dialog, View which) {
        // Kind 5 deletes the current note, kind 8 finishes the publish screen's activity, and
        // every other kind performs the recording cut.
        switch (this.kind) {
            case 5:
                InspirationDetailActivity detailActivity = (InspirationDetailActivity) this.target;
                InfoDialog infoDialog = (InfoDialog) dialog;
                int defaultValue = InspirationDetailActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(detailActivity, "this$0");
                AuthorNotesViewModel viewModel = detailActivity.getViewModel();
                // A currentId of -1 sends no delete request and sets saveState to TRUE instead.
                // Any other id is posted to the delete URL.
                if (viewModel.getCurrentId() != -1) {
                    RequestBuilder.Options options = new RequestBuilder.Options();
                    options.withParam("id", viewModel.getCurrentId());
                    // The delete response is handled by a MultiTaskHandler bound to the same view
                    // model.
                    options.post(viewModel.getDeletePath(), EpisodeResponse.class).successListener = new MultiTaskHandler(viewModel, 0);
                } else {
                    viewModel.saveState.setValue(Boolean.TRUE);
                }
                return;
            case 8:
                ImagePublishFragment publishFragment = (ImagePublishFragment) this.target;
                InfoDialog infoDialog2 = (InfoDialog) dialog;
                int noFlags = ImagePublishFragment.NO_FLAGS;
                SplitUtils.checkParameterNotNull(publishFragment, "this$0");
                Activity activity = publishFragment.activity;
                // An unset activity goes to throwUninitialized; the trailing throw null keeps the
                // branch from falling through even if that call returned.
                if (activity != null) {
                    activity.finish();
                    return;
                } else {
                    SplitUtils.throwUninitialized("activity");
                    throw null;
                }
            default:
                RecordCutFragment fragment = (RecordCutFragment) this.target;
                InfoDialog infoDialog3 = (InfoDialog) dialog;
                // The cursor time over the waveform duration maps the cut point onto the mixer's
                // PCM byte length.
                long currentTime = fragment.waveformView.getCurrentTime();
                // Example: pcmLength 10000 and a cursor at a third of the duration give about
                // 3333.33, truncated to 3333 and rounded to 3332. A zero duration makes the float
                // ratio infinite or NaN, which the long cast turns into Long.MAX_VALUE or 0.
                float ratio = ((float) currentTime) / ((float) fragment.waveformView.getDuration());
                AudioRecordMixer mixer = fragment.audioConfig;
                // Round the cut position down to a multiple of 4 bytes.
                long cutPosition = ((long) (mixer.pcmLength * ratio)) >> 2 << 2;
                // Read before any state changes; it later marks where the volume history is cut.
                int fullPosition = fragment.waveformView.getFullPosition();
                mixer.isActive(mixer.track);
                mixer.isActive(mixer.recorder);
                // After truncating, pcmLength is re-read from the file on disk rather than set to
                // cutPosition.
                FileUtils.truncateFile(mixer.outputPath, cutPosition);
                mixer.pcmLength = new File(mixer.outputPath).length();
                FileAudioPlayer player = mixer.track;
                if (player != null) {
                    // Pops pause points until one at or before cutPosition; that one is pushed
                    // back and its index restored as the volume. If none qualifies, every point is
                    // discarded and the stack ends empty.
                    if (!player.pausePoints.isEmpty()) {
                        AudioTrackPlayer.PausePoint pausePoint = null;
                        while (true) {
                            if (!player.pausePoints.isEmpty()) {
                                pausePoint = player.pausePoints.pop();
                                if (pausePoint.position <= cutPosition) {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (pausePoint != null && pausePoint.position <= cutPosition) {
                            player.volume = pausePoint.index;
                            player.pausePoints.add(pausePoint);
                        }
                    }
                    long j = player.pendingBytes;
                    // In-progress bytes are pushed as one more segment, with source range position
                    // to position+pending and output range lastPosition to lastPosition+pending,
                    // so the search below covers them too.
                    if (j > 0) {
                        Stack<AudioTrackPlayer.Segment> stack = player.segments;
                        String str = player.filePath;
                        Object obj = player.tag;
                        long j2 = player.position;
                        long j3 = player.lastPosition;
                        stack.add(new AudioTrackPlayer.Segment(str, obj, j2, j2 + j, j3, j3 + j));
                    }
                    Arrays.toString(player.segments.toArray());
                    AudioTrackPlayer.Segment segment = null;
                    // Pops segments until one whose output start is before cutPosition; later
                    // segments are dropped, and the found one is consumed rather than pushed back.
                    while (true) {
                        if (!player.segments.isEmpty()) {
                            segment = player.segments.pop();
                            if (segment.outStart < cutPosition) {
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    // With no such segment, output restarts at cutPosition with nothing pending.
                    if (segment == null || segment.outStart >= cutPosition) {
                        player.lastPosition = cutPosition;
                        player.pendingBytes = 0;
                    } else {
                        // Keeps the segment's part before the cut, capped at its length: outStart
                        // 1000, outEnd 3000 and cutPosition 2400 keep 1400 bytes, and the file is
                        // reloaded at start+1400; a cut at 5000 keeps all 2000.
                        long min = Math.min(cutPosition - segment.outStart, segment.outEnd - segment.outStart);
                        player.pendingBytes = min;
                        long j4 = segment.start;
                        player.position = j4;
                        player.lastPosition = segment.outStart;
                        player.load(player.dataSource, player.startPosition, segment.filePath, segment.tag, j4 + min);
                        segment.toString();
                    }
                    AudioTrackPlayer trackPlayer = mixer.track;
                    // Output ending exactly on the cut marks the mixer paused; the instanceof test
                    // also fails for a null track.
                    if ((trackPlayer instanceof AudioTrackPlayer) && trackPlayer.lastPosition + trackPlayer.pendingBytes == cutPosition) {
                        mixer.paused = true;
                    }
                }
                VolumeMeter volumeMeter = mixer.visualizer;
                Objects.requireNonNull(volumeMeter);
                // A negative index or one at or past the end leaves the history unchanged;
                // otherwise everything from fullPosition on is removed.
                if (fullPosition >= 0 && fullPosition < volumeMeter.volumeHistory.size()) {
                    List<Integer> list = volumeMeter.volumeHistory;
                    list.subList(fullPosition, list.size()).clear();
                }
                AudioRecordMixer instance = AudioRecordMixer.getInstance();
                int size = instance.soundEffects.size();
                // Walks backwards so removals never shift unvisited indices. An effect is removed
                // when its end passes currentTime: start 2000 with duration 1500 against
                // currentTime 3000 ends at 3500 and goes, even though it started earlier.
                while (true) {
                    int i = size - 1;
                    if (i < 0) {
                        break;
                    }
                    if (instance.soundEffects.get(i).getStartTime() + instance.soundEffects.get(i).getDuration() > currentTime) {
                        instance.soundEffects.remove(i);
                    }
                    size = i;
                }
                BackgroundMusicData background = instance.backgroundMusic;
                if (background != null) {
                    List<BackgroundMusicData.VolumeData> volumes = background.getVolumes();
                    if (!CollectionUtils2.isEmpty(volumes)) {
                        // Ranges are compared against currentTime / 1000, truncated: 4500 gives 4,
                        // so a range ending at 5 is removed and one ending at 4 is kept; the walk
                        // is backwards as above.
                        int i2 = (int) (currentTime / 1000);
                        int size2 = volumes.size();
                        while (true) {
                            int i3 = size2 - 1;
                            if (i3 < 0) {
                                break;
                            }
                            if (volumes.get(i3).getEndPosition() > i2) {
                                volumes.remove(i3);
                            }
                            size2 = i3;
                        }
                    }
                }
                EventBus eventHub = EventBus.getDefault();
                int cutActivityDefault = AudioCutAndListenActivity.DEFAULT_VALUE;
                eventHub.post(new AudioCutAndListenActivity.CutResultEvent(7001, currentTime));
                return;
        }
    }

    @Override
    public void onResult(RequestBuilder requestBuilder) {
        RewardViewModel viewModel = (RewardViewModel) this.target;
        // Loading is flagged true as soon as the builder is offered, and completion is handed to a
        // LoadCompleteListener for the same view model.
        viewModel.loadingState.setValue(Boolean.TRUE);
        requestBuilder.completeListener = new LoadCompleteListener(viewModel);
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        String str;
        String str2;
        // Kind 3 labels tabs from the search fragment's type list, tagging each with its type; any
        // other kind names tabs from the filter group response.
        switch (this.kind) {
            case 3:
                SearchTypesResultModel.TypeItem item = ((renvitec.function.search.fragment.SearchFragment) this.target).searchTypes.get(position);
                tab.setTag(item.getType());
                tab.setText(item.getName());
                return;
            default:
                FilterGroupResponse group = (FilterGroupResponse) this.target;
                SplitUtils.checkParameterNotNull(tab, "tab");
                // A null response, data list or entry leaves the tab text null rather than
                // failing, though a position beyond the list still throws from get.
                List<FilterGroupResponse.FilterGroup> arrayList = group != null ? group.data : null;
                if (arrayList == null) {
                    str2 = null;
                } else {
                    FilterGroupResponse.FilterGroup tabItem = arrayList.get(position);
                    if (tabItem == null) {
                        str2 = null;
                    } else {
                        str = tabItem.name;
                        str2 = str;
                    }
                }
                tab.setText(str2);
                return;
        }
    }

    @Override
    public void onRefresh() {
        FictionContentFragment fragment = (FictionContentFragment) this.target;
        int initialPosition = FictionContentFragment.INITIAL_POSITION;
        SplitUtils.checkParameterNotNull(fragment, "this$0");
        fragment.getReaderViewModel().gotoPre(false);
    }

    @Override
    public void run() {
        // Both branches only stop a refresh indicator; the default one also fails through
        // throwUninitialized when layoutRefresh was never set.
        switch (this.kind) {
            case 9:
                HotTopicWithSearchFragment fragment = (HotTopicWithSearchFragment) this.target;
                int defaultValue = HotTopicWithSearchFragment.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                fragment.getBinding().refreshLayout.setRefresh(false);
                return;
            default:
                UserContributionActivity activity = (UserContributionActivity) this.target;
                int defaultType = UserContributionActivity.DEFAULT_TYPE;
                SplitUtils.checkParameterNotNull(activity, "this$0");
                SwipeRefreshPlus swipeRefreshPlus = activity.layoutRefresh;
                if (swipeRefreshPlus != null) {
                    swipeRefreshPlus.setRefresh(false);
                    return;
                } else {
                    SplitUtils.throwUninitialized("layoutRefresh");
                    throw null;
                }
        }
    }
}
