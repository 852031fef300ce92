/*
 * Offers static methods named after AnalyticsListener callbacks, each taking a listener followed
 * by that callback's arguments, and every body is empty. No method reads its arguments or calls
 * the listener, so an invocation returns at once and leaves listener and player state as they
 * were. The class has no fields, so calls need no particular order and share no state between
 * threads. Deprecated callback shapes sit beside their current overloads, so code written against
 * either signature compiles.
 */
package app.listener;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.IOException;
import java.util.List;

// Empty default handlers for analytics listener callbacks.
public final class AnalyticsEventForwarder {

    /**
     * Takes only the event time, as do forwardDrmSessionReleased, forwardDrmKeysLoaded and
     * forwardDrmKeysRemoved; none of them notifies the listener.
     */
    public static void forwardDrmKeysRestored(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    /**
     * Receives the size as one VideoSize object; the deprecated overload at the end of the class
     * takes width, height, rotation and pixel ratio separately, and neither reads them.
     */
    public static void forwardVideoSizeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
    }

    /**
     * Deprecated form without a session state; the int overload below has the same empty body, so
     * choosing either overload changes nothing at run time.
     */
    @Deprecated
    public static void forwardDrmSessionAcquired(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    /**
     * The float is neither range-checked nor stored, so 0.5, 2.0 and NaN are all accepted and
     * dropped alike.
     */
    public static void forwardVolume(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, float volume) {
    }

    public static void forwardDrmSessionAcquired(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int state) {
    }

    /**
     * The exception is not rethrown or logged, so the call returns normally whatever error is
     * passed, including null.
     */
    public static void forwardDrmSessionManagerError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception error) {
    }

    public static void forwardDrmSessionReleased(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    /**
     * droppedFrames and elapsedMs are not combined into a rate; 30 frames over 1000 ms leaves no
     * trace.
     */
    public static void forwardDroppedVideoFrames(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int droppedFrames, long elapsedMs) {
    }

    /**
     * Takes the Player and an Events batch instead of an event time, matching the shape of
     * onEvents; neither argument is read.
     */
    public static void forwardPlayer(AnalyticsListener listener, Player player, AnalyticsListener.Events events) {
    }

    /**
     * Same parameters as the deprecated forwardLoadingChanged below; the names differ, so callers
     * choose by name and not by overload.
     */
    public static void forwardIsLoadingChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean isLoading) {
    }

    public static void forwardIsPlayingChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean isPlaying) {
    }

    /**
     * forwardLoadStarted, forwardLoadCompleted, forwardLoadCanceled and forwardLoadError share the
     * LoadEventInfo and MediaLoadData pair; none keeps state, so a started load need not be
     * followed by any completion call.
     */
    public static void forwardLoadCanceled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData) {
    }

    public static void forwardLoadCompleted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData) {
    }

    /**
     * error and wasCanceled are ignored, so even a fatal IOException passed here neither reaches
     * the listener nor propagates to the caller.
     */
    public static void forwardLoadError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
    }

    public static void forwardLoadStarted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData) {
    }

    @Deprecated
    public static void forwardLoadingChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean isLoading) {
    }

    /**
     * No bounds check is made, so a negative or zero position passes through unnoticed.
     */
    public static void forwardMaxSeekToPreviousPositionChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long maxSeekToPreviousPositionMs) {
    }

    /**
     * A null mediaItem is harmless because the body never dereferences it; reason is likewise not
     * checked.
     */
    public static void forwardMediaItemTransition(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int reason) {
    }

    /**
     * Has the same parameter types as forwardPlaylistMetadataChanged, so swapping the two calls
     * compiles without error; only the name tells them apart.
     */
    public static void forwardMediaMetadataChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) {
    }

    public static void forwardMetadata(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Metadata metadata) {
    }

    /**
     * reason is a plain int, not checked against the player's reason constants.
     */
    public static void forwardPlayWhenReadyChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean playWhenReady, int reason) {
    }

    public static void forwardPlaybackParametersChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {
    }

    /**
     * Any int state, including values outside the player's state constants, is accepted.
     */
    public static void forwardPlaybackStateChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int state) {
    }

    public static void forwardPlaybackSuppressionReasonChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int playbackSuppressionReason) {
    }

    /**
     * forwardPlayerErrorChanged below has an identical signature; a null error is harmless in both
     * because it is never read.
     */
    public static void forwardPlayerError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, PlaybackException error) {
    }

    public static void forwardPlayerErrorChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, PlaybackException error) {
    }

    /**
     * Nothing is released here because the class owns no resources or registrations.
     */
    public static void forwardReleased(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    /**
     * Carries playWhenReady and state together in the deprecated shape;
     * forwardPlayWhenReadyChanged and forwardPlaybackStateChanged take them separately.
     */
    @Deprecated
    public static void forwardPlayerStateChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean playWhenReady, int state) {
    }

    public static void forwardAudioAttributes(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, AudioAttributes audioAttributes) {
    }

    public static void forwardPlaylistMetadataChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) {
    }

    /**
     * Like the other methods that take an exception, the error is dropped without logging.
     */
    public static void forwardAudioCodecError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception error) {
    }

    /**
     * Deprecated overload carrying only the reason; the overload below adds the old and new
     * PositionInfo, and both bodies are empty.
     */
    @Deprecated
    public static void forwardPositionDiscontinuity(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int reason) {
    }

    /**
     * Deprecated overload with a single elapsedRealtimeMs; the five-argument overload below splits
     * timing into initializedTimestampMs and initializationDurationMs.
     */
    @Deprecated
    public static void forwardAudioDecoderInitialized(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName, long elapsedRealtimeMs) {
    }

    public static void forwardPositionDiscontinuity(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Player.PositionInfo oldPosition,
            Player.PositionInfo newPosition, int reason) {
    }

    public static void forwardAudioDecoderInitialized(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    /**
     * output is typed Object, so any surface or view can be passed without a cast; renderTimeMs is
     * not read.
     */
    public static void forwardRenderedFirstFrame(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Object output, long renderTimeMs) {
    }

    public static void forwardAudioDecoderReleased(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName) {
    }

    public static void forwardRepeatModeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int repeatMode) {
    }

    /**
     * forwardAudioDisabled and forwardAudioEnabled both receive DecoderCounters; neither reads nor
     * resets the counters.
     */
    public static void forwardAudioDisabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
    }

    /**
     * seekBackIncrementMs and the forward increment below are taken as long and not validated.
     */
    public static void forwardSeekBackIncrementChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long seekBackIncrementMs) {
    }

    public static void forwardAudioEnabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
    }

    public static void forwardSeekForwardIncrementChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long seekForwardIncrementMs) {
    }

    /**
     * Deprecated overload without DecoderReuseEvaluation; the four-argument overload below accepts
     * one and ignores it just the same.
     */
    @Deprecated
    public static void forwardAudioInputFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Format format) {
    }

    /**
     * forwardSeekProcessed and forwardSeekStarted are deprecated and take only the event time.
     */
    @Deprecated
    public static void forwardSeekProcessed(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    public static void forwardAudioInputFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Format format,
            DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    @Deprecated
    public static void forwardSeekStarted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    public static void forwardAudioPositionAdvancing(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long playoutStartSystemTimeMs) {
    }

    public static void forwardShuffleModeEnabledChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean shuffleModeEnabled) {
    }

    /**
     * audioSessionId is not stored, so no later call can read the last session id from this class.
     */
    public static void forwardAudioSessionId(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int audioSessionId) {
    }

    public static void forwardSkipSilenceEnabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean skipSilenceEnabled) {
    }

    public static void forwardAudioSinkError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception error) {
    }

    /**
     * A zero or negative width or height is accepted, since nothing is computed from them.
     */
    public static void forwardSurfaceSizeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int width, int height) {
    }

    /**
     * bufferSize is an int while both durations are long; none is read, so no unit conversion
     * occurs.
     */
    public static void forwardAudioUnderrun(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
    }

    public static void forwardTimelineChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int reason) {
    }

    public static void forwardAvailableCommandsChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Player.Commands commands) {
    }

    public static void forwardTrackSelectionParametersChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime,
            TrackSelectionParameters parameters) {
    }

    /**
     * No division is made, so a totalLoadTimeMs of 0 cannot cause an arithmetic error here.
     */
    public static void forwardBandwidthEstimate(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
    }

    public static void forwardTracksChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Tracks tracks) {
    }

    /**
     * Overloaded on CueGroup and on a raw List below; a literal null third argument is ambiguous
     * between them and fails to compile, so a cast is needed.
     */
    public static void forwardCues(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, CueGroup cueGroup) {
    }

    public static void forwardUpstreamDiscarded(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
    }

    @Deprecated
    public static void forwardCues(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, List cues) {
    }

    public static void forwardVideoCodecError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception error) {
    }

    /**
     * forwardDecoderDisabled, forwardDecoderEnabled, forwardDecoderInitialized and
     * forwardDecoderInputFormatChanged are deprecated and take a trackType; the audio and video
     * methods carry the track in their name instead.
     */
    @Deprecated
    public static void forwardDecoderDisabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int trackType, DecoderCounters decoderCounters) {
    }

    /**
     * Deprecated video overload with one elapsedRealtimeMs, the counterpart of the deprecated
     * audio one above.
     */
    @Deprecated
    public static void forwardVideoDecoderInitialized(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName, long elapsedRealtimeMs) {
    }

    @Deprecated
    public static void forwardDecoderEnabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int trackType, DecoderCounters decoderCounters) {
    }

    public static void forwardVideoDecoderInitialized(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    /**
     * Unlike the other decoder-initialized methods this takes trackType and only a duration,
     * without a timestamp.
     */
    @Deprecated
    public static void forwardDecoderInitialized(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int trackType, String decoderName, long initializationDurationMs) {
    }

    public static void forwardVideoDecoderReleased(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName) {
    }

    @Deprecated
    public static void forwardDecoderInputFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int trackType, Format format) {
    }

    public static void forwardVideoDisabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
    }

    public static void forwardDeviceInfoChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DeviceInfo deviceInfo) {
    }

    public static void forwardVideoEnabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
    }

    /**
     * volume is an int paired with a muted flag, unlike the float taken by forwardVolume.
     */
    public static void forwardDeviceVolumeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int volume, boolean muted) {
    }

    /**
     * totalProcessingOffsetUs and frameCount are not averaged; an offset of 5000 over 10 frames is
     * dropped as is.
     */
    public static void forwardVideoFrameProcessingOffset(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {
    }

    /**
     * forwardDownstreamFormatChanged and forwardUpstreamDiscarded take only MediaLoadData, without
     * LoadEventInfo.
     */
    public static void forwardDownstreamFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
    }

    @Deprecated
    public static void forwardVideoInputFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Format format) {
    }

    public static void forwardDrmKeysLoaded(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    /**
     * Takes the same DecoderReuseEvaluation as the audio form; it is not inspected.
     */
    public static void forwardVideoInputFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Format format,
            DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    public static void forwardDrmKeysRemoved(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    /**
     * Deprecated four-value form of forwardVideoSizeChanged; unappliedRotationDegrees and
     * pixelWidthHeightRatio are not combined with width and height.
     */
    @Deprecated
    public static void forwardVideoSizeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }
}
