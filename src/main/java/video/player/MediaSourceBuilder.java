/*
 * Builds the ExoPlayer media source for one AnimationInfo entry. createMediaSource2 picks one play
 * url by definition type and turns it into an HLS or progressive source through
 * createSourceForUri. It fills the PlayUrlTag carried by that source with the url's details and
 * merges the source with one side-loaded SubRip source per subtitle url. The subtitle languages of
 * the last successful build are kept in subtitleLanguages, in the same order as the subtitle
 * sources.
 */
package video.player;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import animation.AnimationInfo;

public class MediaSourceBuilder {

    public int playIndex;

    /**
     * Not set by the constructor; every source built here is created from whatever this holds when
     * the build method runs.
     */
    public DataSource.Factory dataSourceFactory;

    public AnimationInfo info;

    public AnimationInfo.AnimationData data;

    public ArrayList<String> subtitleLanguages = new ArrayList<>();

    public HashMap<String, String> httpHeaders = new HashMap<>();

    public MediaSourceBuilder(AnimationInfo info, int index) {
        this.playIndex = index;
        this.data = info.data;
        this.info = info;
    }

    public MediaSource createMediaSource2(int definitionType) {
        // With no play urls there is nothing to play, so null is returned and subtitleLanguages
        // stays as it was.
        if (data.playUrls.size() == 0) {
            return null;
        }
        // uses the play url matching definitionType, otherwise the first one
        MediaSource selectedMs = null;
        MediaSource firstMs = null;
        Iterator<AnimationInfo.AnimationData.PlayUrl> playUrlIterator = data.playUrls.iterator();
        while (playUrlIterator.hasNext()) {
            AnimationInfo.AnimationData.PlayUrl playUrl = playUrlIterator.next();
            String uriString = playUrl.url;
            // firstMs is the first url that createSourceForUri accepts, not always the first in
            // the list: if the first url is of a type that gets null, the next iteration tries
            // again.
            if (firstMs==null) {
                firstMs = createSourceForUri(Uri.parse(uriString),playIndex);
                MediaItem mediaItem = null;
                if (firstMs != null) {
                    mediaItem = firstMs.getMediaItem();
                }
                MediaItem.LocalConfiguration lc = null;
                if (mediaItem != null) {
                    lc = mediaItem.playbackProperties;
                }
                Object tag = null;
                if (lc != null) {
                    tag = lc.tag;
                }
                PlayUrlTag uTag = null;
                if(tag instanceof PlayUrlTag){
                    uTag= (PlayUrlTag)tag;
                }
                if(uTag!=null){
                    uTag.type = playUrl.type;
                    uTag.name = playUrl.name;
                    uTag.url = uriString;
                    uTag.size = playUrl.size;
                }
            }
            // A definitionType of 0 or less stops the loop after the first url, so only that url
            // is tried.
            if (definitionType <= 0) {
                selectedMs = firstMs;
                break;
            }
            // Example: urls of types 1, 2, 3 with definitionType 2 pick the second url; with
            // definitionType 4 nothing matches and the first accepted source is used. A match on
            // the first url builds a second source for it.
            if (definitionType == playUrl.type) {
                selectedMs = createSourceForUri(Uri.parse(uriString), playIndex);
                MediaItem mediaItem = null;
                if (selectedMs != null) {
                    mediaItem = selectedMs.getMediaItem();
                }
                MediaItem.LocalConfiguration lc = null;
                if (mediaItem != null) {
                    lc = mediaItem.playbackProperties;
                }
                Object tag = null;
                if (lc != null) {
                    tag = lc.tag;
                }
                PlayUrlTag uTag = null;
                if(tag instanceof PlayUrlTag){
                    uTag= (PlayUrlTag)tag;
                }
                if(uTag!=null){
                    uTag.type = playUrl.type;
                    uTag.name = playUrl.name;
                    uTag.url = uriString;
                    uTag.size = playUrl.size;
                }
                break;
            }
        }
        // A match whose url gets no source, or no match at all, falls back to firstMs; null is
        // returned only when neither exists.
        if (selectedMs == null) {
            if(firstMs!=null){
                selectedMs= firstMs;
            }else{
                return null;
            }
        }

        // Slot 0 holds the video source and the following slots the subtitle sources, so two
        // subtitle urls give an array of three.
        MediaSource[] mediaSources = new MediaSource[data.subtitlesUrls.size() + 1];
        mediaSources[0] = selectedMs;

        ArrayList<String> languageList = new ArrayList<>();
        int languageCode = 1;
        Iterator<AnimationInfo.AnimationData.SubtitleUrl> subtitleIterator = data.subtitlesUrls.iterator();

        while(subtitleIterator.hasNext()) {
            AnimationInfo.AnimationData.SubtitleUrl subtitleUrl = subtitleIterator.next();
            Uri subPlayUri = Uri.parse(subtitleUrl.url);
            // Each track's language is set to its 1-based position as text ("1", "2", ...), while
            // the real language string goes into languageList in the same order, so
            // subtitleLanguages entry n-1 belongs to track "n"; setSelectionFlags(-1) sets every
            // selection flag bit.
            MediaItem.SubtitleConfiguration subtitleConfig = (new MediaItem.SubtitleConfiguration.Builder(subPlayUri))
                    .setSelectionFlags(-1)
                    .setMimeType("application/x-subrip")
                    .setId(null).setLanguage(String.valueOf(languageCode))
                    .build();

            // The duration argument equals C.TIME_UNSET, leaving the subtitle's duration unknown.
            mediaSources[languageCode] = (new SingleSampleMediaSource.Factory(dataSourceFactory))
                    .createMediaSource(subtitleConfig, -9223372036854775807L);
            ++languageCode;
            languageList.add(subtitleUrl.language);
        }

        subtitleLanguages = languageList;
        return new MergingMediaSource(mediaSources);
    }

    public final MediaSource createSourceForUri(Uri uri, int sourceIndex) {
        String overrideExtension = "";
        // A uri containing m3u8 anywhere, including in its query, is forced to be treated as HLS.
        if (uri.toString().contains("m3u8")) {
            overrideExtension = "m3u8";
        }

        int type = Util.inferContentType(uri, overrideExtension);
        // Only HLS and progressive (TYPE_OTHER) uris get a source, each with a fresh PlayUrlTag
        // holding sourceIndex; SmoothStreaming, DASH and any other type return null, which
        // createMediaSource2 treats as no source.
        switch (type) {
            case C.TYPE_HLS:
                PlayUrlTag tag = new PlayUrlTag();
                tag.sourceIndex = sourceIndex;
                return new HlsMediaSource
                      .Factory(dataSourceFactory)
                      .createMediaSource(new MediaItem.Builder().setTag(tag).setUri(uri).build());
            case C.TYPE_OTHER:
                tag = new PlayUrlTag();
                tag.sourceIndex = sourceIndex;
                MediaItem mediaItem = new MediaItem.Builder().setTag(tag).setUri(uri).build();
                return new ProgressiveMediaSource
                        .Factory(dataSourceFactory)
                        .createMediaSource(mediaItem);
            case C.TYPE_SS:
            case C.TYPE_DASH:
            default:
                return null;
        }
    }
}
