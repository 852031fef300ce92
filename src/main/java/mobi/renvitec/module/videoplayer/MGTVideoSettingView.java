/*
 * Builds the playback settings panel, with up to six definition choices and nine subtitle choices.
 * The two setPlaying methods fill and tag the views from lists and attach click handlers. Those
 * handlers cast the listener to VideoPlayerActivity.SettingListenerImpl and act directly on that
 * activity's player, track selector and playback records. setSelectedLanguage and
 * setSelectedDefinition highlight the view whose tag matches.
 */
package mobi.renvitec.module.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.toon.novel.ease.R;

import app.util2.PrefsUtil;

import animation.AnimationInfo;

import video.player.PlaybackReport;
import video.player.PlayUrlTag;

import java.util.ArrayList;

public class MGTVideoSettingView extends LinearLayout {
    /**
     * Must be a VideoPlayerActivity.SettingListenerImpl, because both click handlers cast it.
     * While it is null, clicks do nothing.
     */
    public SettingListener listener;

    public ArrayList<TextView> subtitleViews = new ArrayList<>();
    public ArrayList<TextView> definitionViews = new ArrayList<>();

    public MGTVideoSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View rootView = LayoutInflater.from(context).inflate(R.layout.an8, this, false);
        addView(rootView);

        // The lookups run on this view after addView, so they search the newly added layout.
        definitionViews.add((TextView) findViewById(R.id.a4d));
        definitionViews.add((TextView) findViewById(R.id.a4e));
        definitionViews.add((TextView) findViewById(R.id.a4f));
        definitionViews.add((TextView) findViewById(R.id.a4g));
        definitionViews.add((TextView) findViewById(R.id.a4h));
        definitionViews.add((TextView) findViewById(R.id.a4i));

        subtitleViews.add((TextView) findViewById(R.id.azn));
        subtitleViews.add((TextView) findViewById(R.id.azo));
        subtitleViews.add((TextView) findViewById(R.id.azp));
        subtitleViews.add((TextView) findViewById(R.id.azq));

        subtitleViews.add((TextView) findViewById(R.id.azr));
        subtitleViews.add((TextView) findViewById(R.id.azs));
        subtitleViews.add((TextView) findViewById(R.id.azt));
        subtitleViews.add((TextView) findViewById(R.id.azu));
        subtitleViews.add((TextView) findViewById(R.id.azv));
    }

    public void setListener(SettingListener listener) {
        this.listener = listener;
    }

    public void setPlayingSubtitleLanguages(ArrayList<String> subtitleLanguages) {
        // hide the subtitle section when there are no languages
        findViewById(R.id.azz).setVisibility(subtitleLanguages.size() == 0 ? GONE : VISIBLE);

        // Every view is hidden first, so a shorter list leaves none of the previous entries
        // visible.
        for (TextView textView : subtitleViews) {
            textView.setVisibility(GONE);
        }

        int index = 0;
        for (String subtitleLanguage : subtitleLanguages) {
            // Extra entries are dropped. For example, 11 languages show only the first 9.
            if (subtitleViews.size() <= index) {
                break;
            }
            TextView textView = subtitleViews.get(index);
            textView.setText(subtitleLanguage);
            // The tag holds the language string, which the click handler and setSelectedLanguage
            // read back.
            textView.setTag(subtitleLanguage);
            textView.setVisibility(VISIBLE);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        String language = (String) view.getTag();
                        VideoPlayerActivity activity = ((VideoPlayerActivity.SettingListenerImpl) listener).activity;
                        // The position is looked up in the activity's playInfo list, not in the
                        // list passed here. For example, the third language has index 2, which
                        // gives the string "3"; a language not found gives -1 and so "0".
                        int languageIndex = activity.playInfo.subtitleLanguages.indexOf(language);
                        DefaultTrackSelector trackSelector = activity.trackSelector;
                        // the text track is selected by its position, passed as the preferred language
                        trackSelector.setParameters(trackSelector.buildUponParameters()
                                .setPreferredTextLanguage(String.valueOf(languageIndex + 1)));
                        // The highlight goes through the activity's settingView reference rather
                        // than this instance.
                        activity.settingView.setSelectedLanguage(language);
                    }
                }
            });

            ++index;
        }
    }

    public void setSelectedLanguage(String language) {
        for (TextView textView : subtitleViews) {
            // Views that were never filled have no tag and are skipped.
            if (textView.getTag() == null) {
                continue;
            }
            textView.setSelected(language.equals((String) textView.getTag()));
        }
    }


    public void setSelectedDefinition(int type) {
        for (TextView textView : definitionViews) {
            if (textView.getTag() == null) {
                continue;
            }
            // Tags are boxed Integers set from playUrl.type, so a view is selected when its type
            // matches.
            textView.setSelected(((Integer) textView.getTag()).intValue() == type);
        }
    }

    public void setPlayingSources(ArrayList<AnimationInfo.AnimationData.PlayUrl> playUrls) {
        // 이전 내용을 숨김
        for (TextView textView : definitionViews) {
            // Every definition view is hidden first, so a shorter list leaves none of the previous
            // entries visible.
            textView.setVisibility(GONE);
        }
        int index = 0;
        for (AnimationInfo.AnimationData.PlayUrl playUrl : playUrls) {
            // At most six definitions are shown; later entries are ignored.
            if (definitionViews.size() <= index) {
                break;
            }
            TextView textView = definitionViews.get(index);
            textView.setText(playUrl.name);
            // The type is boxed into the tag and unboxed again in the click handler and in
            // setSelectedDefinition.
            textView.setTag(playUrl.type);
            textView.setVisibility(VISIBLE);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the definition that is already selected does nothing.
                    if (view.isSelected()) {
                        return;
                    }

                    if (listener != null) {
                        int definitionType = (int) view.getTag();
                        VideoPlayerActivity activity = ((VideoPlayerActivity.SettingListenerImpl) listener).activity;
                        // The preference is saved before the source is built, so it is kept even
                        // when createMediaSource2 returns null and playback stays as it is.
                        PrefsUtil.putInt("SP_VIDEO_PREFERRED_DEFINITION", definitionType);
                        MediaSource mediaSource = activity.playInfo.createMediaSource2(definitionType);
                        if (mediaSource != null) {
                            activity.removeAllCallbacks();
                            PlaybackReport previousRecord = activity.playRecord;
                            if (previousRecord != null) {
                                // The record for the source being replaced gets its end time
                                // before a new record is started.
                                previousRecord.timeEnd = System.currentTimeMillis();
                            }
                            // A position that is already saved and not zero is kept. Only when it
                            // is 0 is the player's current position taken.
                            if (activity.savedPosition == 0L) {
                                activity.savedPosition = activity.player.getCurrentPosition();
                            }
                            // swap the current item for the source of the chosen definition
                            int currentWindowIndex = activity.player.getCurrentWindowIndex();
                            // Removing and then adding at the same index swaps only the current
                            // item and keeps the rest of the queue in order.
                            activity.mediaSourceQueue.removeMediaSource(currentWindowIndex);
                            activity.mediaSourceQueue.addMediaSource(currentWindowIndex, mediaSource);
                            // Per ExoPlayer's prepare signature, the flags mean reset the position
                            // but keep the state.
                            activity.player.prepare(activity.mediaSourceQueue, true, false);
                            activity.updateDefinitionUi();

                            PlayUrlTag playUrlTag = null;
                            MediaItem mediaItem = mediaSource.getMediaItem();
                            MediaItem.LocalConfiguration playbackProperties;
                            Object tag;
                            // A url and a type are taken only when the item's tag is a PlayUrlTag;
                            // otherwise the new record leaves them unset.
                            if (mediaItem != null && (playbackProperties = mediaItem.playbackProperties) != null) {
                                tag = playbackProperties.tag;
                            } else {
                                tag = null;
                            }
                            if (tag instanceof PlayUrlTag) {
                                playUrlTag = (PlayUrlTag) tag;
                            }

                            // Each successful switch appends a fresh record, so playRecords holds
                            // one entry per source played.
                            activity.playRecord = new PlaybackReport();
                            PlaybackReport record = activity.playRecord;
                            record.contentId = activity.contentId;
                            record.episodeId = activity.episodeId;
                            record.timeStart = System.currentTimeMillis();
                            if (playUrlTag != null) {
                                record.url = playUrlTag.url;
                                record.definitionType = playUrlTag.type;
                            }
                            activity.playRecords.add(record);
                        }
                    }
                }
            });
            ++index;
        }
    }

    public interface SettingListener {
    }
}
