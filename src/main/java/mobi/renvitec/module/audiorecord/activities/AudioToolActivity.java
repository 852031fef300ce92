/*
 * Builds the recording workbench on top of the parent recorder screen by adding a two-page
 * ViewPager: page 0 lists the picked background tracks with a volume slider and play button, and
 * page 1 shows voice-change info. Picked music arrives through onActivityResult request 300, a
 * background task loads it into playbackItems, and refreshMusicView rebuilds the list and puts the
 * first track into the shared AudioRecordMixer singleton. While recording, slider drags and
 * record-button starts add volume change points to currentSegment.volumes as second positions with
 * start and end volumes. updateTimer then keeps each list row's play state and progress in step
 * with the running segment.
 */
package mobi.renvitec.module.audiorecord.activities;

import android.content.Intent;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.feed.sync.DeferredAction;
import app.audio.adapter.PlaybackAdapter;
import app.audio.adapter.PlaybackResultCallback;
import app.audio5.AudioRecordMixer;
import app.audio5.AudioTrackPlayer;
import app.audio5.FileAudioPlayer;
import app.callback4.ResultCallback;
import app.buffer.CollectionUtils2;
import app.audio.playlist.SoundEffectDialog;
import download5.BackgroundActionTask;
import download5.LazyLogMessage;
import handler.WorkerHelper;
import app.cache4.MediaUtils;
import playback.PlaybackItem;
import mobi.renvitec.module.audiorecord.cache.db.AudioRecordDB;
import app.nav.PageInfoHolder;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.permission.PermissionRequester;
import app.ui.popup.ToastCompat;
import app.util2.PrefsUtil;

import com.alibaba.fastjson.JSON;
import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mobi.renvitec.module.audiorecord.view.AudioNotifyBar;
import mobi.renvitec.module.base.models.BackgroundMusicData;
import mobi.renvitec.widget.textview.MTypefaceTextView;

public class AudioToolActivity extends AudioSimpleToolActivity {
    public static final int defaultCode = 0;
    public TextView leftTabView;
    public TextView rightTabView;
    public ImageView playButton;
    public PermissionRequester requestHelper;
    public SeekBar volumeSeekBar;
    public ViewPager contentPager;
    public AudioNotifyBar notifyBar;
    public View emptyView;
    public TextView emptyPrimaryButton;
    public View emptySecondaryButton;
    public RecyclerView musicListView;
    public PlaybackAdapter musicAdapter;
    /**
     * Process-wide mixer shared with the parent screen; it holds the background track, its
     * BackgroundMusicData and the recording state that the slider logic reads.
     */
    public final AudioRecordMixer audioPlayerController = AudioRecordMixer.getInstance();

    /**
     * 背景音量被滑动前的值
     */
    public int lastVolume = -1;

    @Override
    public int getLayoutResId() {
        return R.layout.hj;
    }

    @Override
    public void initViews() {
        // The recorder's own views (record, cut, listen, save, timer, waveform) first.
        super.initViews();
        rightTabView = (TextView) findViewById(R.id.c_y);
        rightTabView.setOnClickListener(this);
        // The voice-change page is inflated with no parent; the pager adapter attaches it later.
        // infoText must be found in it before updateInfoText runs.
        View voiceChangeView = LayoutInflater.from(this).inflate(R.layout.hi, null, false);
        infoText = (TextView) voiceChangeView.findViewById(R.id.c_q);
        updateInfoText();
        final MTypefaceTextView addSoundEffectButton = findViewById(R.id.cod);
        addSoundEffectButton.setOnClickListener(this);

        leftTabView = (TextView) findViewById(R.id.bdq);
        leftTabView.setOnClickListener(this);
        View addMusicView = LayoutInflater.from(this).inflate(R.layout.gv, null, false);

        emptyView = addMusicView.findViewById(R.id.a_e);
        emptyPrimaryButton = emptyView.findViewById(R.id.cv);
        emptySecondaryButton = emptyView.findViewById(R.id.cw);
        musicListView = (RecyclerView) addMusicView.findViewById(R.id.bdo);
        volumeSeekBar = (SeekBar) addMusicView.findViewById(R.id.d4r);
        playButton = (ImageView) addMusicView.findViewById(R.id.bmy);
        refreshMusicView(true);

        notifyBar = (AudioNotifyBar) findViewById(R.id.bht);
        // The bar is made visible only while the stored close count is below 4. At 4 or more it
        // keeps the visibility set by the layout.
        if (PrefsUtil.getInt3("AUDIO_SP_KEY_NOTIFY_CLOSE_COUNT") < 4) {
            notifyBar.setVisibility(View.VISIBLE);
        }

        // 设置选项卡
        contentPager = (ViewPager) findViewById(R.id.d3r);
        // Page order is fixed: index 0 is the music page and index 1 the voice-change page. The
        // tab clicks and onPageSelected rely on these indices.
        final List<View> pages = new ArrayList<>();
        pages.add(addMusicView);
        pages.add(voiceChangeView);
        contentPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final View view = pages.get(position);
                // The same View instances in the list are reused. Each page is added as it is and
                // returned as its own key.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeViewAt(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The identity check works because instantiateItem returns the page view itself as
                // the key object.
                return view == object;
            }
        });
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int colorDark = Color.parseColor("#333333");
                int colorLight = Color.parseColor("#999999");
                if (position == 1) {
                    rightTabView.setBackgroundResource(R.drawable.op);
                    rightTabView.setTextColor(colorDark);
                    leftTabView.setBackground(null);
                    leftTabView.setTextColor(colorLight);
                } else {
                    leftTabView.setBackgroundResource(R.drawable.op);
                    leftTabView.setTextColor(colorDark);
                    rightTabView.setBackground(null);
                    rightTabView.setTextColor(colorLight);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is already registered, so moving from the default page 0 to page 1 also
        // updates the tab highlighting.
        contentPager.setCurrentItem(1);
        // The add-music buttons in onClick use this requester to ask for the media permissions
        // before acting.
        requestHelper = new PermissionRequester(this, MediaUtils.getPermissions(), null);

    }

    /**
     * isFirst is true only from initViews. It restores saved volume settings from recordInfo once.
     * Later calls from resetRecording and the music results keep the volume points already in
     * memory.
     */
    public final void refreshMusicView(boolean isFirst) {
        // An empty or null list shows the empty state, arms its two buttons, and detaches the
        // background track and music data from the mixer.
        if (CollectionUtils2.isEmpty(playbackItems)) {
            emptyView.setVisibility(View.VISIBLE);
            emptyPrimaryButton.setOnClickListener(this);
            emptySecondaryButton.setOnClickListener(this);
            audioPlayerController.setTrack(null);
            audioPlayerController.backgroundMusic = null;
            return;
        }
        emptyView.setVisibility(View.GONE);
        //keep one background track
        if (currentSegment == null) {
            // Only the first item is loaded when no segment exists yet. Its duration is multiplied
            // by 1000, so 180 becomes 180000.
            currentSegment = new FileAudioPlayer();
            PlaybackItem item = playbackItems.get(0);
            currentSegment.load(item.url, item.duration * 1000, item.url, item.url, 0L);
        }
        // keep background track
        audioPlayerController.setTrack(currentSegment);
        // load volume settings
        if (isFirst) {
            String json = recordInfo.backgroundMusicJson;
            BackgroundMusicData backgroundMusicData = null;
            if (!TextUtils.isEmpty(json)) {
                // The saved JSON is applied to the mixer's music data only if that data already
                // exists. The segment's volume list is replaced in every case where parsing gives
                // an object.
                backgroundMusicData = JSON.parseObject(json, BackgroundMusicData.class);
            }
            if (backgroundMusicData == null) {
                audioPlayerController.backgroundMusic = null;
            } else {
                int initialVolume = backgroundMusicData.getInitialVolume();
                BackgroundMusicData currentMusic = audioPlayerController.backgroundMusic;
                if (currentMusic != null) {
                    currentMusic.setInitialVolume(initialVolume);
                    AudioTrackPlayer track = audioPlayerController.track;
                    if (track != null) {
                        track.volume = initialVolume;
                    }
                }
                List<BackgroundMusicData.VolumeData> volumes = backgroundMusicData.getVolumes();
                BackgroundMusicData musicForVolumes = audioPlayerController.backgroundMusic;
                if (musicForVolumes != null) {
                    musicForVolumes.setVolumes(volumes);
                }
                AudioTrackPlayer segment = currentSegment;
                segment.volumes.clear();
                if (CollectionUtils2.isNotEmpty(volumes)) {
                    segment.volumes.addAll(volumes);
                }
            }
        }
        // setProgress also fires onProgressChanged if a listener from an earlier call is still
        // attached, which passes the value to sessionWriter.
        volumeSeekBar.setProgress(audioPlayerController.getBackgroundVolume());
        // 添加列表数据
        musicAdapter = new PlaybackAdapter(playbackItems);
        musicListView.setItemAnimator(null);
        // 设置布局管理器
        musicListView.setLayoutManager(new LinearLayoutManager(this));
        // 设置适配器
        musicListView.setAdapter(musicAdapter);
        //add line
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.kj));
        // Without this count check, each refresh would stack one more divider on the list.
        if (musicListView.getItemDecorationCount() == 0) {
            musicListView.addItemDecoration(divider);
        }

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                // Every change is forwarded to sessionWriter, whether it comes from the user or
                // from code.
                sessionWriter.setVolumePercent(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // A new change point is opened only while recording. Its position is the mixer
                // duration in whole seconds: 12500 gives 12.
                if (audioPlayerController.isRecording()) {
                    AudioTrackPlayer segment = currentSegment;
                    if (segment != null) {
                        int position = (int) (audioPlayerController.getDuration() / 1000L);
                        int progress = seekBar.getProgress();
                        if (segment.volumes.isEmpty()) {
                            BackgroundMusicData.VolumeData data = new BackgroundMusicData.VolumeData();
                            data.setStartPosition(position);
                            data.setStartVolume(progress);
                            segment.volumes.add(data);
                        } else {
                            List<BackgroundMusicData.VolumeData> volumes = segment.volumes;
                            BackgroundMusicData.VolumeData last = volumes.get(volumes.size() - 1);
                            int startPosition = last.getStartPosition();
                            int endPosition = last.getEndPosition();
                            // reuse a point that has not been closed yet at the same position
                            if (startPosition == endPosition && position == endPosition) {
                                last.setStartPosition(position);
                                last.setStartVolume(progress);
                            } else {
                                BackgroundMusicData.VolumeData data = new BackgroundMusicData.VolumeData();
                                data.setStartPosition(position);
                                data.setStartVolume(progress);
                                segment.volumes.add(data);
                            }
                        }
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When release follows a drag during recording, this closes the point that
                // onStartTrackingTouch opened.
                final long duration = audioPlayerController.getDuration();
                final int bgVolume = seekBar.getProgress();
                // nothing recorded and no volume changes yet: the slider sets the initial volume
                boolean useInitialVolume;
                BackgroundMusicData backgroundMusic = audioPlayerController.backgroundMusic;
                if (backgroundMusic != null) {
                    List<BackgroundMusicData.VolumeData> volumes = backgroundMusic.getVolumes();
                    // Before any audio is recorded, and with no change points yet, the released
                    // value becomes the track's initial volume instead of a change point.
                    useInitialVolume = audioPlayerController.pcmLength == 0L
                            && !audioPlayerController.isRecording()
                            && CollectionUtils2.isEmpty(volumes);
                } else {
                    useInitialVolume = true;
                }
                if (useInitialVolume) {
                    BackgroundMusicData music = audioPlayerController.backgroundMusic;
                    if (music != null) {
                        music.setInitialVolume(bgVolume);
                        AudioTrackPlayer track = audioPlayerController.track;
                        if (track != null) {
                            track.volume = bgVolume;
                        }
                    }
                    // Remembering the value stops startRecordButtonAnimation from adding a change
                    // point for this same volume.
                    lastVolume = bgVolume;
                    return;
                }
                AudioTrackPlayer segment = currentSegment;
                if (segment == null) {
                    return;
                }
                int position = (int) (duration / 1000L);
                // The last point is closed at the release second with the release volume. The
                // whole list is then copied into the mixer's music data, which reaches the mixer
                // through the segment.
                if (!segment.volumes.isEmpty()) {
                    List<BackgroundMusicData.VolumeData> volumes = segment.volumes;
                    BackgroundMusicData.VolumeData last = volumes.get(volumes.size() - 1);
                    last.setEndPosition(position);
                    last.setEndVolume(bgVolume);
                    BackgroundMusicData mixerMusic = segment.mixer.backgroundMusic;
                    if (mixerMusic != null) {
                        mixerMusic.setVolumes(segment.volumes);
                    }
                    JSON.toJSONString(segment.volumes);
                }
            }
        });
        // 控制播放的按钮
        playButton.setOnClickListener(this);
    }

    /**
     * 打开选择音乐的页面
     */
    public void openMusicPicker() {
        Bundle bundle = new Bundle();
        // The request code goes in as the string "300". onActivityResult's branch 300 reads the
        // picked music it sends back.
        bundle.putString("requestCode", String.valueOf(300));
        UrlHandlerRouter.getInstance().openUrlWithCallback(this,
                Router.buildUrlFromResources(R.string.bgu, R.string.bms, bundle),
                null);
    }


    /**
     * 改变播放按钮的图标
     */
    public final void updatePlayButton(boolean isPlaying) {
        // The selected state records which icon is shown, so the image is set again only when the
        // playing state changes.
        if (isPlaying != playButton.isSelected()) {
            playButton.setSelected(isPlaying);
            if (isPlaying) {
                playButton.setImageResource(R.drawable.a3y);
            } else {
                playButton.setImageResource(R.drawable.a3z);
            }
        }
    }

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo info = super.getPageInfo();
        info.name = "AT_创作_录音工作台";
        return info;
    }

    @Override
    public void resetRecording() {
        super.resetRecording();
        // Both are cleared before the refresh, so it takes the empty branch and detaches the track
        // from the mixer.
        playbackItems = null;
        currentSegment = null;
        refreshMusicView(false);
    }

    /**
     * 添加音量的变化点到列表中
     */
    @Override
    public void startRecordButtonAnimation() {
        // Nothing is added when no background track is loaded.
        super.startRecordButtonAnimation();
        if (currentSegment == null) {
            return;
        }
        // A change point is added only if the slider moved since lastVolume was last set. It is
        // zero-length: lastVolume 50, slider 80 and duration 12500 give {start 12, vol 50, end 12,
        // vol 80}. lastVolume then becomes 80, so a repeat call adds nothing.
        if (volumeSeekBar != null && lastVolume != volumeSeekBar.getProgress()) {
            final int position = (int) (audioPlayerController.getDuration() / 1000L);
            final int progress = volumeSeekBar.getProgress();
            AudioTrackPlayer segment = currentSegment;
            BackgroundMusicData.VolumeData data = new BackgroundMusicData.VolumeData();
            data.setStartPosition(position);
            data.setStartVolume(lastVolume);
            data.setEndPosition(position);
            data.setEndVolume(progress);
            segment.volumes.add(data);
            lastVolume = progress;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                // On request 200, the slider is synced to whatever background volume the mixer
                // holds after that screen.
                final int progress = audioPlayerController.getBackgroundVolume();
                // change volume settings to seek volume
                volumeSeekBar.setProgress(progress);
            }
        } else if (requestCode == 300) {
            if (resultCode == RESULT_OK) {
                // "selectedMusics" holds a JSON array of strings. The record database is opened
                // before the background task looks the tracks up in it.
                final String json = data.getStringExtra("selectedMusics");
                final List<String> bgmUrls = JSON.parseArray(json, String.class);
                AudioRecordDB.getInstance();
                // The stored tracks of the picked musics become the background list, shown at once.
                ResultCallback<List<PlaybackItem>> callback = items -> {
                    // Replacing the list without clearing currentSegment keeps the track already
                    // loaded. Only a null segment loads the new first item.
                    playbackItems = items;
                    refreshMusicView(false);
                };
                WorkerHelper.runInBackground(new BackgroundActionTask(bgmUrls, callback, 3));
            }
        }
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        final int vid = v.getId();
        // The sound-effect dialog and the add-music actions below do nothing while the parent's
        // player is playing.
        if (vid == R.id.cod) {
            if (playerController.isPlaying()) {
                return;
            }
            SoundEffectDialog effectDialog = new SoundEffectDialog();
            effectDialog.show(getSupportFragmentManager(), null);
        } else if (vid == R.id.c_y) {
            contentPager.setCurrentItem(1);
        } else if (vid == R.id.bdq) {
            contentPager.setCurrentItem(0);
        } else if (vid == R.id.bmy) {
            // play music
            if (!audioPlayerController.isActive(currentSegment) &&
                    !audioPlayerController.isActive(pcmRecorder)) {
                ToastCompat.makeCentered(v.getContext(), getResources().getString(R.string.b2o), Toast.LENGTH_SHORT).show();
                return;
            }
            final String backgroundFile = audioPlayerController.getBackgroundFilePath();
            // With a background file and a non-idle mixer, the session writer replays that file
            // from the recorded duration at the mixer's background volume.
            if (!TextUtils.isEmpty(backgroundFile) && !audioPlayerController.isPlaybackIdle()) {
                sessionWriter.playUri(recordedDuration, backgroundFile);
                sessionWriter.setVolumePercent(audioPlayerController.getBackgroundVolume());
            }
            // Acts as a toggle: an active track is paused by clearing its playing flag and pausing
            // the AudioTrack, and any other state starts the mixer.
            if (audioPlayerController.isActive(audioPlayerController.track)) {
                AudioTrackPlayer track = audioPlayerController.track;
                if (track != null) {
                    track.playing.set(false);
                    AudioTrack audioTrack = track.audioTrack;
                    if (audioTrack != null) {
                        audioTrack.pause();
                    }
                }
            } else {
                audioPlayerController.play();
            }
            // The icon follows the mixer's state after the toggle rather than the intended one.
            // The timer is scheduled only when playback really runs.
            boolean isPlaying = audioPlayerController.isActive(audioPlayerController.track);
            updatePlayButton(isPlaying);
            if (isPlaying) {
                scheduleTimer();
            }
        } else if (vid == R.id.cv || vid == R.id.cw) {
            // add music
            if (playerController.isPlaying()) {
                return;
            }
            requestHelper.request(new LazyLogMessage(this, 2));
        } else if (vid == R.id.ct) {
            if (playerController.isPlaying()) {
                return;
            }
            requestHelper.request(new DeferredAction(this, v, 2));
        }
    }

    @Override
    public void stopWriter() {
        sessionWriter.stop();
        // musicAdapter stays null until a refresh has a non-empty list, so the pause is skipped
        // until then.
        if (musicAdapter == null) {
            return;
        }
        musicAdapter.pausePlayback();
    }

    @Override
    public void resetRecordButton() {
        super.resetRecordButton();
        if (volumeSeekBar != null) {
            // Syncing lastVolume here means the next startRecordButtonAnimation records a point
            // only if the slider moves after this.
            lastVolume = volumeSeekBar.getProgress();
        }
    }

    /**
     * 更新播放计时器、播放状态和播放按钮状态
     */
    @Override
    public void updateTimer() {
        super.updateTimer();
        if (currentSegment != null) {
            updatePlayButton(currentSegment.isRunning());
            // A segment whose tag is null is dropped, and all rows are shown as paused.
            if (currentSegment.tag == null) {
                currentSegment = null;
                musicAdapter.pausePlayback();
            } else {
                final String bgmUrl = String.valueOf(currentSegment.tag);
                final PlaybackAdapter adapter = musicAdapter;
                final boolean isPlaying = currentSegment.isRunning();
                // Progress is the fraction of file bytes consumed, counting pending ones: (300000
                // + 20000) / 640000 = 0.5. It is 0 when fileSize is 0.
                final float progress = currentSegment.fileSize == 0 ? 0 :
                        ((float) (currentSegment.position + currentSegment.pendingBytes)) / currentSegment.fileSize;
                // The row is found by comparing each item's url with the segment's tag text. index
                // stays -1 when no row matches.
                int index = -1;
                int i = 0;
                Iterator<PlaybackItem> iterator = adapter.getItems().iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().url.equals(bgmUrl)) {
                        index = i;
                        break;
                    }
                    i++;
                }
                int playingPos = adapter.playingPosition;
                // A row marked as playing that no longer matches the segment is set back to
                // STOPPED and redrawn.
                if (playingPos >= 0 && index != playingPos) {
                    ((PlaybackItem) adapter.items.get(playingPos)).state = PlaybackItem.State.STOPPED;
                    adapter.notifyItemChanged(adapter.playingPosition);
                }
                // When the playing url is not in the list, no row is marked. The item is looked up
                // by url in the background, and the callback gets the playing flag and progress.
                if (index < 0) {
                    adapter.playingPosition = -1;
                    AudioRecordDB.getInstance();
                    PlaybackResultCallback callback = new PlaybackResultCallback(adapter, isPlaying, progress);
                    WorkerHelper.runInBackground(new DeferredAction(bgmUrl, callback));
                    return;
                }
                ((PlaybackItem) adapter.getItems().get(index)).state = isPlaying ? PlaybackItem.State.PLAYING : PlaybackItem.State.PAUSED;
                ((PlaybackItem) adapter.getItems().get(index)).progress = progress;
                adapter.notifyItemChanged(index);
                adapter.playingPosition = index;
            }
        } else if (musicAdapter != null) {
            musicAdapter.pausePlayback();
        }
    }

}
