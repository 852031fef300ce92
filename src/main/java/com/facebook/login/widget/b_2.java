/*
 * Routes many unrelated callbacks to one target object, choosing the behaviour from a kind number
 * and that target, both fixed at construction. Video episode data, LiveData changes, tag clicks,
 * ExoPlayer listener events, extractor creation, list rebuilds and image responses all pass
 * through here. Each method casts target to the type it expects and forwards the event to it. Only
 * onChanged and invoke branch on kind, while every other method assumes one fixed target type. A
 * caller must therefore pair each kind with the matching target type, or the cast throws a
 * ClassCastException.
 */
package com.facebook.login.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import androidx.lifecycle.Observer;

import com.applovin.impl.adview.s_2;
import com.facebook.internal.ImageRequest;
import com.facebook.internal.ImageResponse;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.text.SubtitleDecoderFactory;
import com.google.android.exoplayer2.text.SubtitleExtractor;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.common.util.CollectionUtils;
import com.toon.novel.ease.R;

import bus.EventDispatcher;
import callback.ChangeListener;
import episode.detail.CommentsListFragment;
import app.detail3.EpisodeSectionAdapter;
import api.writing.ActivityBookList;
import api.writing.ContentSyncInfo;
import edit.EditController;
import app.fiction.model.EpisodeListResponse;
import app.events.NamedValue;
import extractors.ExtractorsFactoryCompat;
import handler.MainThread;
import handler.WorkerHelper;
import observers.ObserverDispatcher;
import app.paging2.ListPresenter;
import app.paging2.LoadListConsumer;
import app.paging2.ResetErrorConsumer;
import panel.CountdownPanel;
import panelstate.PanelState;
import playback.PlaybackState;
import popup.PopupController;
import quit.QuitConfirmFragment;
import audio.detail.PostDetailState;
import audio.detail.RadioLyricsFragment;
import refresh.RebuildListener;
import refresh.RefreshContainer;
import audio.community.SingLrcFragment;
import slideshowedit.SlideshowTimelineFragment;
import tasks.DispatchTask;
import topicadapter.SelectTopicContentAdapter;
import topicinput.TopicInputFragment;
import app.feed.model.TagListResponse;
import app.feed.model.TopicListResponse;
import app.suggestion.ui.TopicSearchFragment;
import topicselect.SelectTopicContentFragment;
import app.util2.ConfigUtil;
import utils.FileSizeUtil;
import app.util2.PrefsUtil;
import videodata.PlayRecord;
import video.player.PlayUrlTag;
import video.player.TipsUpdater;
import videodata.VideoEpisodeData;
import videomodel.VideoEpisode;
import app.content5.WatchedEpisodeCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import renvitec.function.setting.UserSettingActivity;
import renvitec.mobi.audio.activity.AudioPlayerActivity;
import renvitec.mobi.contribution.acitvity.ContributionCommentDetailActivity;

import mobi.renvitec.community.audio.template.ValroDexDetailResultModel;
import mobi.renvitec.community.lyrics.LrcView;
import mobi.renvitec.community.slideshow.view.TimelineSurfaceView;
import mobi.renvitec.community.view.RadioLrcView;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;
import mobi.renvitec.module.dalmeria.bubbledialog.BubbleDialogController;
import mobi.renvitec.module.videoplayer.DataSourceProvider;
import mobi.renvitec.module.videoplayer.VideoPlayerActivity;
import mobi.renvitec.passport.activity.VerificationActivity;
import mobi.renvitec.passport.databinding.ActivityVerificationBinding;
import mobi.renvitec.payment.decouple.activity.VideoVipPurchaseActivity;
import mobi.renvitec.widget.layout.TagFlowLayout;
import mobi.renvitec.widget.textview.MCountdownTextView;

// Shared callback; the behaviour of each method is selected by kind and the type of target.
public final class b_2 implements ImageRequest.Callback, ListenerSet.Event, ExtractorsFactory, ChangeListener,
        EditController.EditCallback, TagFlowLayout.OnTagClickListener, BubbleDialogController.Action,
        DataSourceProvider.Callback, RebuildListener, Observer {
   /**
    * Selects the branch in onChanged, where 0 to 10 are handled and any other value falls to the
    * episode list case. In invoke, 1 to 3 are handled and any other value is treated as an
    * analytics release event. The other methods ignore it.
    */
   public final int kind;
   /**
    * Receives every forwarded call, and its runtime type must match what the called method or kind
    * casts it to. It is held by a strong reference, so it stays reachable while this callback is
    * registered.
    */
   public final Object target;

   public b_2(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Handles the result of loading an episode's play data. Results are dropped when the player is
    * gone or the episode no longer equals activity.episodeId, so a late response for an earlier
    * episode cannot replace the current one. Code 0 prepares playback, -3001 opens the VIP
    * purchase screen, and any other code is shown as an error.
    */
   public void onDataSourceLoaded(int episodeId, int resultCode, VideoEpisodeData data) {
      VideoPlayerActivity activity = (VideoPlayerActivity)this.target;
      if (activity.player != null && episodeId == activity.episodeId) {
         // Runs before the result code check, so the episode is dispatched to the worker whenever
         // data came back, even if loading failed.
         if (data != null) {
            VideoEpisode episode = data.episode;
            WorkerHelper.execute(new DispatchTask(activity, episode, 4));
         }
         // The success branch reads data.episode directly, so it relies on data being non-null
         // here.
         if (resultCode == 0) {
            activity.episodeData = data;
            activity.likeView.setSelected(data.episode.isLiked);
            String tips = activity.episodeData.episode.tips;
            if (tips != null && tips.length() > 0) {
               VideoEpisode episode = activity.episodeData.episode;
               // Tip times are held in seconds and turned into milliseconds: tipsStartAt 5 posts
               // the tips update after 5000 ms, and the hide is scheduled at tipsEndAt times 1000.
               int tipsDelay = episode.tipsStartAt * 1000;
               if (episode.tips != null) {
                  new Handler().postDelayed(new TipsUpdater(activity), tipsDelay);
               }
               activity.scheduleHideTips(activity.episodeData.episode.tipsEndAt * 1000);
            }
            // The stream is picked using the stored preferred definition. A null source means
            // nothing can be played, which is shown as error -1004.
            MediaSource source = data.getMediaSource(PrefsUtil.getString("SP_VIDEO_PREFERRED_DEFINITION"));
            if (source == null) {
               activity.hideLoading();
               activity.showError(-1004);
            } else {
               // The single source is wrapped and stored on the activity before prepare. Both
               // reset flags are false, so the player's position and state are not reset.
               ConcatenatingMediaSource concatenatingSource = activity.mediaSource = new ConcatenatingMediaSource(new MediaSource[]{source});
               activity.player.prepare(concatenatingSource, false, false);
               activity.refreshPlayerViews();
               activity.refreshEpisodeViews();
               WatchedEpisodeCache.markWatched(activity, activity.contentId, episodeId);
               PlayUrlTag urlTag = null;
               MediaItem mediaItem = source.getMediaItem();
               MediaItem.LocalConfiguration playbackProperties;
               Object tag;
               // When the media item's local configuration tag is a PlayUrlTag, it supplies the
               // URL, definition and file size. Any other tag, or none, leaves urlTag null and
               // those record fields unset.
               if (mediaItem != null && (playbackProperties = mediaItem.playbackProperties) != null) {
                  tag = playbackProperties.tag;
               } else {
                  tag = null;
               }
               if (tag instanceof PlayUrlTag) {
                  urlTag = (PlayUrlTag)tag;
               }
               // A fresh record replaces the activity's current one and is appended to
               // playRecords, so each successful load adds one entry stamped with its start time.
               PlayRecord record = new PlayRecord();
               activity.playRecord = record;
               record.episodeId = episodeId;
               record.timeStart = System.currentTimeMillis();
               PlayRecord currentRecord = activity.playRecord;
               if (urlTag != null) {
                  currentRecord.url = urlTag.url;
                  currentRecord.definitionType = urlTag.definitionType;
               }
               currentRecord.contentId = activity.contentId;
               activity.playRecords.add(currentRecord);
               // The file size is shown only when it is known, meaning non-zero, and is formatted
               // into the localized template.
               if (urlTag != null && urlTag.fileSize != 0L) {
                  activity.fileSizeTextView.setVisibility(View.VISIBLE);
                  activity.fileSizeTextView.setText(String.format(activity.getResources().getString(R.string.bop), FileSizeUtil.formatSize(urlTag.fileSize)));
               }
               // A positive configured timeout schedules a task on the activity handler after that
               // many seconds, for example 8 gives 8000 ms. A value of 0 or a missing key
               // schedules nothing.
               int switchTimeout = ConfigUtil.getInt(activity, "video_line_switch_timeout", 0);
               if (switchTimeout > 0) {
                  activity.handler.postDelayed(new s_2(activity, 16), switchTimeout * 1000);
               }
            }
         } else if (resultCode == -3001) {
            // Any failure to start the purchase screen is swallowed, and loading is hidden either
            // way.
            try {
               Intent intent = new Intent();
               intent.putExtra("episodeId", activity.episodeId);
               intent.setClass(activity, VideoVipPurchaseActivity.class);
               activity.startActivityForResult(intent, 10001);
            } catch (Throwable e) {}
            activity.hideLoading();
         } else {
            activity.hideLoading();
            activity.showError(resultCode);
         }
      }
   }

   @Override
   public void onChanged(Object value) {
      // Fallback text for kind 3, so the lyric view still receives a one-item list when no
      // paragraph is available.
      String paragraphText = "";
      switch(this.kind) {
         // The popup is dismissed and loading hidden even when the new name is null. After that, a
         // refresh event is posted for the user centre.
         case 0:
            UserSettingActivity userSettingActivity = (UserSettingActivity)this.target;
            String name = (String)value;
            PopupWindow popupWindow = userSettingActivity.popupWindow;
            if (popupWindow != null) {
               popupWindow.dismiss();
            }
            if (name != null) {
               userSettingActivity.nameTextView.setText(name);
            }
            userSettingActivity.hideLoadingDialog();
            EventDispatcher.getDefault().post(new NamedValue("EVENT_MESSAGE_REFRESH_USER_CENTER"));
            break;
         case 1:
            ContributionCommentDetailActivity contributionCommentDetailActivity = (ContributionCommentDetailActivity)this.target;
            List list = (List)value;
            // Null and empty lists share the empty-state branch. Otherwise the list is kept and
            // the first item's detail is loaded.
            if (list != null && list.size() != 0) {
               contributionCommentDetailActivity.loadingView.setVisibility(View.VISIBLE);
               contributionCommentDetailActivity.emptyView.setVisibility(View.GONE);
               contributionCommentDetailActivity.dataList = list;
               if (list.size() > 0) {
                  contributionCommentDetailActivity.loadContentDetail((ActivityBookList.BookItem)list.get(0));
               }
            } else {
               contributionCommentDetailActivity.emptyImageView.setActualImageResource(R.drawable.u5);
               contributionCommentDetailActivity.emptyView.setVisibility(View.VISIBLE);
               contributionCommentDetailActivity.loadingView.setVisibility(View.GONE);
               contributionCommentDetailActivity.emptyTextView.setText(contributionCommentDetailActivity.getResources().getText(R.string.lc));
            }
            break;
         case 2:
            SlideshowTimelineFragment timelineFragment = (SlideshowTimelineFragment)this.target;
            TimelineSurfaceView timelineView = timelineFragment.timelineView;
            if (timelineView != null) {
               // The emitted value is ignored here; progress comes from the view model, and the
               // update is skipped until the timeline view exists.
               timelineView.setProgress((float)timelineFragment.getViewModel().playProgress.get());
            }
            break;
         case 3:
            RadioLyricsFragment radioLyricsFragment = (RadioLyricsFragment)this.target;
            PostDetailState detailState = (PostDetailState)value;
            RadioLrcView radioLrcView = radioLyricsFragment.lrcView;
            if (detailState != null) {
               ValroDexDetailResultModel detail = detailState.detail;
               if (detail != null) {
                  String paragraph = detail.getParagraph();
                  if (paragraph != null) {
                     paragraphText = paragraph;
                  }
               }
            }
            List paragraphs = CollectionUtils.listOf(paragraphText);
            radioLrcView.setData(paragraphs);
            break;
         case 4:
            SingLrcFragment singLrcFragment = (SingLrcFragment)this.target;
            Long time = (Long)value;
            LrcView lrcView = singLrcFragment.lrcView;
            // Moves the lyric view to the emitted playback time.
            lrcView.updateTime(time);
            break;
         case 5:
            TopicInputFragment topicInputFragment = (TopicInputFragment)this.target;
            TopicListResponse.TopicItem selectedTopic = (TopicListResponse.TopicItem)value;
            // Typed text is cleared only while the suggestion list is visible, and then the topic
            // is passed on.
            if (topicInputFragment.suggestionLayout.getVisibility() == View.VISIBLE) {
               topicInputFragment.inputEditText.setText("");
            }
            topicInputFragment.onTopicSelected(selectedTopic);
            break;
         case 6:
            SelectTopicContentFragment selectTopicContentFragment = (SelectTopicContentFragment)this.target;
            List topicContents = (List)value;
            // Replaces the adapter contents wholesale, and a null list keeps the current items.
            if (topicContents != null) {
               SelectTopicContentAdapter selectTopicContentAdapter = selectTopicContentFragment.selectTopicContentAdapter;
               selectTopicContentAdapter.items.clear();
               selectTopicContentAdapter.items.addAll(topicContents);
               selectTopicContentAdapter.notifyDataSetChanged();
            }
            break;
         case 7:
            CountdownPanel countdownPanel = (CountdownPanel)this.target;
            PanelState panelState = (PanelState)value;
            if (panelState != null && panelState.getType() == 14) {
               countdownPanel.container.removeAllViews();
               countdownPanel.container.setVisibility(View.VISIBLE);
            }
            MCountdownTextView countdownTextView = countdownPanel.countdownTextView;
            Handler mainHandler = MainThread.handler;
            // The pending tick is removed before any repost, so repeated changes never stack
            // countdown ticks. The countdown restarts one second later only while seconds remain.
            mainHandler.removeCallbacks(countdownTextView.countdownRunnable);
            if (countdownTextView.remainingSeconds > 0) {
               mainHandler.postDelayed(countdownTextView.countdownRunnable, 1000L);
            }
            break;
         case 8:
            QuitConfirmFragment quitConfirmFragment = (QuitConfirmFragment)this.target;
            Integer result = (Integer)value;
            PopupController popupController = quitConfirmFragment.popupController;
            // If a popup controller exists, it is enabled, its result is observed through
            // ObserverDispatcher kind 9, and it is shown. Without a controller, a result of 1
            // shows the confirm UI and any other value finishes the activity.
            if (popupController != null) {
               popupController.setEnabled(true);
               quitConfirmFragment.popupController.getResult().observe(quitConfirmFragment.getViewLifecycleOwner(), new ObserverDispatcher(quitConfirmFragment, 9));
               quitConfirmFragment.popupController.show(quitConfirmFragment.getActivity());
            } else if (result.intValue() == 1) {
               quitConfirmFragment.viewModel.confirmVisible.setValue(Boolean.TRUE);
            } else {
               quitConfirmFragment.getActivity().finish();
            }
            break;
         case 9:
            BeldaVikEditActivity beldaVikEditActivity = (BeldaVikEditActivity)this.target;
            ContentSyncInfo contentSyncInfo = (ContentSyncInfo)value;
            // The editor refresh is skipped for novel content, and the sync info is applied before
            // the preview starts.
            if (!beldaVikEditActivity.isNovel()) {
               beldaVikEditActivity.getEditor().refresh();
            }
            beldaVikEditActivity.onContentSynced(contentSyncInfo);
            beldaVikEditActivity.startPreview();
            break;
         case 10:
            VerificationActivity verificationActivity = (VerificationActivity)this.target;
            Boolean show = (Boolean)value;
            // Only true reveals the container; false leaves its visibility as it is.
            if (show) {
               ActivityVerificationBinding binding = verificationActivity.binding;
               View flContainer = binding.flContainer;
               flContainer.setVisibility(View.VISIBLE);
            }
            break;
         // Any kind outside 0 to 10 lands here. The section adapter receives a one-item list
         // holding the response, and its content adapter receives the response's data.
         default:
            CommentsListFragment commentsListFragment = (CommentsListFragment)this.target;
            EpisodeListResponse episodeListResponse = (EpisodeListResponse)value;
            EpisodeSectionAdapter episodeSectionAdapter = commentsListFragment.getCombineAdapter().episodeSectionAdapter;
            ArrayList<EpisodeListResponse> responses = new ArrayList<>(1);
            responses.add(episodeListResponse);
            episodeSectionAdapter.setData(responses);
            episodeSectionAdapter.contentAdapter.setData(episodeListResponse.data);
      }

   }

   /**
    * Turns the clicked tag into a topic with the same id and name and status 1, then selects that
    * topic through the view model.
    */
   @Override
   public void onTagClicked(TagFlowLayout.TagAdapter tagAdapter, int position) {
      TopicSearchFragment topicSearchFragment = (TopicSearchFragment)this.target;
      Object item = tagAdapter.getTagItem(position);
      TagListResponse.TagItem tagItem = (TagListResponse.TagItem)item;
      TopicListResponse.TopicItem topicItem = new TopicListResponse.TopicItem();
      topicItem.id = tagItem.id;
      topicItem.name = tagItem.name;
      topicItem.status = 1;
      topicSearchFragment.getViewModel().selectTopic(topicItem);
   }

   /**
    * Returns exactly one extractor for the Format held as target. It is a SubtitleExtractor when
    * the default subtitle decoder factory supports the format, otherwise the fallback extractor
    * built from that format.
    */
   @Override
   public Extractor[] createExtractors() {
      Format format = (Format)this.target;
      Extractor[] extractors = new Extractor[1];
      SubtitleDecoderFactory factory = SubtitleDecoderFactory.DEFAULT;
      Extractor extractor;
      if (factory.supportsFormat(format)) {
         extractor = new SubtitleExtractor(factory.createDecoder(format), format);
      } else {
         extractor = new DefaultMediaSourceFactory.b_2(format);
      }

      extractors[0] = extractor;
      return extractors;
   }

   /**
    * Reloads from page 0 and keeps the running task in loadMoreDisposable. The success and error
    * consumers both get the container so that it can end its refresh.
    */
   @Override
   public void rebuildContent(RefreshContainer container) {
      ListPresenter presenter = (ListPresenter)this.target;
      presenter.loadMoreDisposable = presenter.createPageSource(0).toTask().onSuccess(new LoadListConsumer(presenter, container)).onError(new ResetErrorConsumer(presenter, container)).start();
   }

   /**
    * Kinds 1 to 3 notify a Player.Listener of playing state, cues or available commands taken from
    * the target. Any other kind sends onPlayerReleased to an AnalyticsListener, so the listener's
    * type must fit the kind.
    */
   @Override
   public void invoke(Object listener) {
      switch(this.kind) {
         case 1:
            PlaybackState playbackState = (PlaybackState)this.target;
            ((Player.Listener)listener).onIsPlayingChanged(com.google.android.exoplayer2.a_2.n(playbackState));
            break;
         case 2:
            CueGroup cueGroup = (CueGroup)this.target;
            ((Player.Listener)listener).onCues(cueGroup);
            break;
         case 3:
            SimpleBasePlayer.State state = (SimpleBasePlayer.State)this.target;
            ((Player.Listener)listener).onAvailableCommandsChanged(state.availableCommands);
            break;
         default:
            AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime)this.target;
            ((AnalyticsListener)listener).onPlayerReleased(eventTime);
      }

   }

   /**
    * Refreshes the audio player's episode list adapter, whatever the kind.
    */
   public void run() {
      ((AudioPlayerActivity)this.target).episodeListAdapter.refresh();
   }

   /**
    * The variant that takes a URI and response headers hands this factory to the compat helper,
    * which builds the extractors.
    */
   @Override
   public Extractor[] createExtractors(Uri uri, Map map) {
      return ExtractorsFactoryCompat.createExtractors(this, uri, map);
   }

   /**
    * Forwards the image response, together with the target view, to ProfilePictureView.
    */
   @Override
   public void onCompleted(ImageResponse response) {
      ProfilePictureView.a((ProfilePictureView)this.target, response);
   }
}
