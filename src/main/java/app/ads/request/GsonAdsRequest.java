/*
 * Holds a fixed set of ads request values in public final fields and exposes each one again
 * through the accessor methods it overrides from ay_2, so callers can read a value either way. The
 * constructor takes every value by position and stores it as given, with no checks, so any field
 * may be null. equals, hashCode and toString then walk the same forty fields in the same order and
 * treat null as a normal value. equals reads the other object only through ay_2 accessors,
 * hashCode mixes each field in with a fixed multiplier, and toString prints them all. No method
 * reassigns a field after construction, so two instances built from equal arguments stay equal and
 * hash alike for as long as the objects they reference do not change.
 */
package app.ads.request;

import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.impl.data.at_2;
import com.google.ads.interactivemedia.v3.impl.data.ay_2;
import com.google.ads.interactivemedia.v3.internal.atz;
import com.google.ads.interactivemedia.v3.internal.aue;
import com.google.ads.interactivemedia.v3.internal.cs_2;
import com.google.ads.interactivemedia.v3.internal.cx_2;
import com.google.ads.interactivemedia.v3.internal.cy_2;
import com.google.ads.interactivemedia.v3.internal.cz_2;
import com.google.ads.interactivemedia.v3.internal.fq_2;

import app.common.CommonUtils;

/**
 * Immutable value implementation of an ads request.
 */
public final class GsonAdsRequest extends ay_2 {

    /**
     * Each field is public and final and is set once in the constructor. Its matching accessor
     * below returns the same reference, so reading the field directly and calling the accessor
     * always give the same result.
     */
    public final String adTagUrl;
    /**
     * Values of type aue are kept by reference. Equality and hashing of the whole request rely on
     * this object's own equals and hashCode, and the same holds for companionSlots and
     * extraParameters.
     */
    public final aue<String, String> adTagParameters;
    public final String adsResponse;
    public final String apiKey;
    public final String assetKey;
    public final String authToken;
    public final aue<String, String> companionSlots;
    /**
     * This is a boxed Float, so it can be null. Float.equals compares bit patterns, which makes
     * NaN equal to NaN and 0.0f unequal to -0.0f when requests are compared.
     * liveStreamPrefetchSeconds and vastLoadTimeout follow the same rules.
     */
    public final Float contentDuration;
    public final atz<String> contentKeywords;
    public final String contentTitle;
    public final String contentUrl;
    public final String contentSourceId;
    public final at_2 consentSettings;
    /**
     * This value is read back through a(), not through an accessor named after the field, and
     * equals compares it against that.a() on the other object.
     */
    public final String customAssetKey;
    public final String env;
    public final aue<String, String> extraParameters;
    public final String format;
    public final fq_2 identifierInfo;
    /**
     * Each Boolean flag is boxed, so it has three states: true, false and null. In equals a null
     * flag matches only null, so a request with null differs from one with Boolean.FALSE.
     */
    public final Boolean isTv;
    /**
     * Width and height are boxed Integers with no range check, so zero, negative and null values
     * are all stored unchanged.
     */
    public final Integer linearAdSlotWidth;
    public final Integer linearAdSlotHeight;
    public final Float liveStreamPrefetchSeconds;
    public final cs_2 marketAppInfo;
    public final String msParameter;
    public final String network;
    public final String networkCode;
    public final Boolean omidAdSessionsOnStartedOnly;
    public final ImaSdkSettings settings;
    public final Boolean supportsExternalNavigation;
    public final Boolean supportsIconClickFallback;
    public final Boolean supportsNativeNetworking;
    public final String streamActivityMonitorId;
    public final Boolean supportsResizing;
    public final Boolean useQAStreamBaseUrl;
    public final Boolean usesCustomVideoPlayback;
    public final Float vastLoadTimeout;
    public final String videoId;
    public final cx_2 videoPlayActivation;
    public final cy_2 videoContinuousPlay;
    public final cz_2 videoPlayMuted;

    /**
     * The arguments are positional and many share a type. Swapping two String or Boolean arguments
     * still compiles but builds a different request. Their order matches the order in which the
     * fields are declared.
     */
    public GsonAdsRequest(
            String adTagUrl,
            aue<String, String> adTagParameters,
            String adsResponse,
            String apiKey,
            String assetKey,
            String authToken,
            aue<String, String> companionSlots,
            Float contentDuration,
            atz<String> contentKeywords,
            String contentTitle,
            String contentUrl,
            String contentSourceId,
            at_2 consentSettings,
            String customAssetKey,
            String env,
            aue<String, String> extraParameters,
            String format,
            fq_2 identifierInfo,
            Boolean isTv,
            Integer linearAdSlotWidth,
            Integer linearAdSlotHeight,
            Float liveStreamPrefetchSeconds,
            cs_2 marketAppInfo,
            String msParameter,
            String network,
            String networkCode,
            Boolean omidAdSessionsOnStartedOnly,
            ImaSdkSettings settings,
            Boolean supportsExternalNavigation,
            Boolean supportsIconClickFallback,
            Boolean supportsNativeNetworking,
            String streamActivityMonitorId,
            Boolean supportsResizing,
            Boolean useQAStreamBaseUrl,
            Boolean usesCustomVideoPlayback,
            Float vastLoadTimeout,
            String videoId,
            cx_2 videoPlayActivation,
            cy_2 videoContinuousPlay,
            cz_2 videoPlayMuted,
            CommonUtils commonUtils) {
        // Each argument is assigned directly, with no copy, validation or default. The request
        // therefore shares any collection or settings object the caller passed in, and a null
        // argument becomes a null field.
        this.adTagUrl = adTagUrl;
        this.adTagParameters = adTagParameters;
        this.adsResponse = adsResponse;
        this.apiKey = apiKey;
        this.assetKey = assetKey;
        this.authToken = authToken;
        this.companionSlots = companionSlots;
        this.contentDuration = contentDuration;
        this.contentKeywords = contentKeywords;
        this.contentTitle = contentTitle;
        this.contentUrl = contentUrl;
        this.contentSourceId = contentSourceId;
        this.consentSettings = consentSettings;
        this.customAssetKey = customAssetKey;
        this.env = env;
        this.extraParameters = extraParameters;
        this.format = format;
        this.identifierInfo = identifierInfo;
        this.isTv = isTv;
        this.linearAdSlotWidth = linearAdSlotWidth;
        this.linearAdSlotHeight = linearAdSlotHeight;
        this.liveStreamPrefetchSeconds = liveStreamPrefetchSeconds;
        this.marketAppInfo = marketAppInfo;
        this.msParameter = msParameter;
        this.network = network;
        this.networkCode = networkCode;
        this.omidAdSessionsOnStartedOnly = omidAdSessionsOnStartedOnly;
        this.settings = settings;
        this.supportsExternalNavigation = supportsExternalNavigation;
        this.supportsIconClickFallback = supportsIconClickFallback;
        this.supportsNativeNetworking = supportsNativeNetworking;
        this.streamActivityMonitorId = streamActivityMonitorId;
        this.supportsResizing = supportsResizing;
        this.useQAStreamBaseUrl = useQAStreamBaseUrl;
        this.usesCustomVideoPlayback = usesCustomVideoPlayback;
        this.vastLoadTimeout = vastLoadTimeout;
        this.videoId = videoId;
        this.videoPlayActivation = videoPlayActivation;
        this.videoContinuousPlay = videoContinuousPlay;
        this.videoPlayMuted = videoPlayMuted;
    }

    /**
     * Compares field by field against any ay_2, not only a GsonAdsRequest, and reads the other
     * object only through its accessors.
     */
    @Override
    public boolean equals(Object o) {
        // If an instance is compared with itself, this check returns true without touching the
        // forty fields.
        if (o == this) {
            return true;
        }
        // The instanceof test is false for null, so equals(null) falls through to return false.
        if (o instanceof ay_2) {
            ay_2 that = (ay_2) o;
            // Each clause follows the null-safe pattern: a null field matches only a null accessor
            // result, and otherwise the field's own equals decides. The && chain stops at the
            // first mismatch, so once one field differs, no further accessors on the other object
            // are called. customAssetKey is the only field compared through a() rather than
            // through an accessor with the same name. For example, two requests that match
            // everywhere except isTv, null on one side and Boolean.TRUE on the other, compare
            // unequal at that clause.
            return ((this.adTagUrl == null) ? (that.adTagUrl() == null) : this.adTagUrl.equals(that.adTagUrl()))
                    && ((this.adTagParameters == null) ? (that.adTagParameters() == null) : this.adTagParameters.equals(that.adTagParameters()))
                    && ((this.adsResponse == null) ? (that.adsResponse() == null) : this.adsResponse.equals(that.adsResponse()))
                    && ((this.apiKey == null) ? (that.apiKey() == null) : this.apiKey.equals(that.apiKey()))
                    && ((this.assetKey == null) ? (that.assetKey() == null) : this.assetKey.equals(that.assetKey()))
                    && ((this.authToken == null) ? (that.authToken() == null) : this.authToken.equals(that.authToken()))
                    && ((this.companionSlots == null) ? (that.companionSlots() == null) : this.companionSlots.equals(that.companionSlots()))
                    && ((this.contentDuration == null) ? (that.contentDuration() == null) : this.contentDuration.equals(that.contentDuration()))
                    && ((this.contentKeywords == null) ? (that.contentKeywords() == null) : this.contentKeywords.equals(that.contentKeywords()))
                    && ((this.contentTitle == null) ? (that.contentTitle() == null) : this.contentTitle.equals(that.contentTitle()))
                    && ((this.contentUrl == null) ? (that.contentUrl() == null) : this.contentUrl.equals(that.contentUrl()))
                    && ((this.contentSourceId == null) ? (that.contentSourceId() == null) : this.contentSourceId.equals(that.contentSourceId()))
                    && ((this.consentSettings == null) ? (that.consentSettings() == null) : this.consentSettings.equals(that.consentSettings()))
                    && ((this.customAssetKey == null) ? (that.a() == null) : this.customAssetKey.equals(that.a()))
                    && ((this.env == null) ? (that.env() == null) : this.env.equals(that.env()))
                    && ((this.extraParameters == null) ? (that.extraParameters() == null) : this.extraParameters.equals(that.extraParameters()))
                    && ((this.format == null) ? (that.format() == null) : this.format.equals(that.format()))
                    && ((this.identifierInfo == null) ? (that.identifierInfo() == null) : this.identifierInfo.equals(that.identifierInfo()))
                    && ((this.isTv == null) ? (that.isTv() == null) : this.isTv.equals(that.isTv()))
                    && ((this.linearAdSlotWidth == null) ? (that.linearAdSlotWidth() == null) : this.linearAdSlotWidth.equals(that.linearAdSlotWidth()))
                    && ((this.linearAdSlotHeight == null) ? (that.linearAdSlotHeight() == null) : this.linearAdSlotHeight.equals(that.linearAdSlotHeight()))
                    && ((this.liveStreamPrefetchSeconds == null) ? (that.liveStreamPrefetchSeconds() == null) : this.liveStreamPrefetchSeconds.equals(that.liveStreamPrefetchSeconds()))
                    && ((this.marketAppInfo == null) ? (that.marketAppInfo() == null) : this.marketAppInfo.equals(that.marketAppInfo()))
                    && ((this.msParameter == null) ? (that.msParameter() == null) : this.msParameter.equals(that.msParameter()))
                    && ((this.network == null) ? (that.network() == null) : this.network.equals(that.network()))
                    && ((this.networkCode == null) ? (that.networkCode() == null) : this.networkCode.equals(that.networkCode()))
                    && ((this.omidAdSessionsOnStartedOnly == null) ? (that.omidAdSessionsOnStartedOnly() == null) : this.omidAdSessionsOnStartedOnly.equals(that.omidAdSessionsOnStartedOnly()))
                    && ((this.settings == null) ? (that.settings() == null) : this.settings.equals(that.settings()))
                    && ((this.supportsExternalNavigation == null) ? (that.supportsExternalNavigation() == null) : this.supportsExternalNavigation.equals(that.supportsExternalNavigation()))
                    && ((this.supportsIconClickFallback == null) ? (that.supportsIconClickFallback() == null) : this.supportsIconClickFallback.equals(that.supportsIconClickFallback()))
                    && ((this.supportsNativeNetworking == null) ? (that.supportsNativeNetworking() == null) : this.supportsNativeNetworking.equals(that.supportsNativeNetworking()))
                    && ((this.streamActivityMonitorId == null) ? (that.streamActivityMonitorId() == null) : this.streamActivityMonitorId.equals(that.streamActivityMonitorId()))
                    && ((this.supportsResizing == null) ? (that.supportsResizing() == null) : this.supportsResizing.equals(that.supportsResizing()))
                    && ((this.useQAStreamBaseUrl == null) ? (that.useQAStreamBaseUrl() == null) : this.useQAStreamBaseUrl.equals(that.useQAStreamBaseUrl()))
                    && ((this.usesCustomVideoPlayback == null) ? (that.usesCustomVideoPlayback() == null) : this.usesCustomVideoPlayback.equals(that.usesCustomVideoPlayback()))
                    && ((this.vastLoadTimeout == null) ? (that.vastLoadTimeout() == null) : this.vastLoadTimeout.equals(that.vastLoadTimeout()))
                    && ((this.videoId == null) ? (that.videoId() == null) : this.videoId.equals(that.videoId()))
                    && ((this.videoPlayActivation == null) ? (that.videoPlayActivation() == null) : this.videoPlayActivation.equals(that.videoPlayActivation()))
                    && ((this.videoContinuousPlay == null) ? (that.videoContinuousPlay() == null) : this.videoContinuousPlay.equals(that.videoContinuousPlay()))
                    && ((this.videoPlayMuted == null) ? (that.videoPlayMuted() == null) : this.videoPlayMuted.equals(that.videoPlayMuted()));
        }
        // Reached when the argument is null or is not an ay_2.
        return false;
    }

    /**
     * Mixes in the same forty fields that equals compares, in the same order, so objects that are
     * equal under equals get the same hash. If a field is added to or removed from only one of the
     * two methods, that contract breaks.
     */
    @Override
    public int hashCode() {
        // The seed and the multiplier are the same odd constant. int multiplication wraps on
        // overflow and never throws. Worked example: with a null adTagUrl the XOR leaves h at
        // 1000003, and multiplying gives 1000006000009, which wraps to -721379959 as an int.
        int h = 1000003;
        // A null field adds 0 to the XOR, so here a null and a value whose hashCode is 0 mix in
        // the same way. equals still tells the two apart.
        h ^= (adTagUrl == null) ? 0 : adTagUrl.hashCode();
        // Multiplying between fields makes position matter. Swapping the values of two String
        // fields usually changes the hash, even though the same hashes go into the XORs.
        h *= 1000003;
        h ^= (adTagParameters == null) ? 0 : adTagParameters.hashCode();
        h *= 1000003;
        h ^= (adsResponse == null) ? 0 : adsResponse.hashCode();
        h *= 1000003;
        h ^= (apiKey == null) ? 0 : apiKey.hashCode();
        h *= 1000003;
        h ^= (assetKey == null) ? 0 : assetKey.hashCode();
        h *= 1000003;
        h ^= (authToken == null) ? 0 : authToken.hashCode();
        h *= 1000003;
        h ^= (companionSlots == null) ? 0 : companionSlots.hashCode();
        h *= 1000003;
        h ^= (contentDuration == null) ? 0 : contentDuration.hashCode();
        h *= 1000003;
        h ^= (contentKeywords == null) ? 0 : contentKeywords.hashCode();
        h *= 1000003;
        h ^= (contentTitle == null) ? 0 : contentTitle.hashCode();
        h *= 1000003;
        h ^= (contentUrl == null) ? 0 : contentUrl.hashCode();
        h *= 1000003;
        h ^= (contentSourceId == null) ? 0 : contentSourceId.hashCode();
        h *= 1000003;
        h ^= (consentSettings == null) ? 0 : consentSettings.hashCode();
        h *= 1000003;
        h ^= (customAssetKey == null) ? 0 : customAssetKey.hashCode();
        h *= 1000003;
        h ^= (env == null) ? 0 : env.hashCode();
        h *= 1000003;
        h ^= (extraParameters == null) ? 0 : extraParameters.hashCode();
        h *= 1000003;
        h ^= (format == null) ? 0 : format.hashCode();
        h *= 1000003;
        h ^= (identifierInfo == null) ? 0 : identifierInfo.hashCode();
        h *= 1000003;
        h ^= (isTv == null) ? 0 : isTv.hashCode();
        h *= 1000003;
        h ^= (linearAdSlotWidth == null) ? 0 : linearAdSlotWidth.hashCode();
        h *= 1000003;
        h ^= (linearAdSlotHeight == null) ? 0 : linearAdSlotHeight.hashCode();
        h *= 1000003;
        h ^= (liveStreamPrefetchSeconds == null) ? 0 : liveStreamPrefetchSeconds.hashCode();
        h *= 1000003;
        h ^= (marketAppInfo == null) ? 0 : marketAppInfo.hashCode();
        h *= 1000003;
        h ^= (msParameter == null) ? 0 : msParameter.hashCode();
        h *= 1000003;
        h ^= (network == null) ? 0 : network.hashCode();
        h *= 1000003;
        h ^= (networkCode == null) ? 0 : networkCode.hashCode();
        h *= 1000003;
        h ^= (omidAdSessionsOnStartedOnly == null) ? 0 : omidAdSessionsOnStartedOnly.hashCode();
        h *= 1000003;
        h ^= (settings == null) ? 0 : settings.hashCode();
        h *= 1000003;
        h ^= (supportsExternalNavigation == null) ? 0 : supportsExternalNavigation.hashCode();
        h *= 1000003;
        h ^= (supportsIconClickFallback == null) ? 0 : supportsIconClickFallback.hashCode();
        h *= 1000003;
        h ^= (supportsNativeNetworking == null) ? 0 : supportsNativeNetworking.hashCode();
        h *= 1000003;
        h ^= (streamActivityMonitorId == null) ? 0 : streamActivityMonitorId.hashCode();
        h *= 1000003;
        h ^= (supportsResizing == null) ? 0 : supportsResizing.hashCode();
        h *= 1000003;
        h ^= (useQAStreamBaseUrl == null) ? 0 : useQAStreamBaseUrl.hashCode();
        h *= 1000003;
        h ^= (usesCustomVideoPlayback == null) ? 0 : usesCustomVideoPlayback.hashCode();
        h *= 1000003;
        h ^= (vastLoadTimeout == null) ? 0 : vastLoadTimeout.hashCode();
        h *= 1000003;
        h ^= (videoId == null) ? 0 : videoId.hashCode();
        h *= 1000003;
        h ^= (videoPlayActivation == null) ? 0 : videoPlayActivation.hashCode();
        h *= 1000003;
        h ^= (videoContinuousPlay == null) ? 0 : videoContinuousPlay.hashCode();
        h *= 1000003;
        // The last field is XORed in with no multiply after it, so its hash changes the result
        // bits directly.
        h ^= (videoPlayMuted == null) ? 0 : videoPlayMuted.hashCode();
        return h;
    }

    /**
     * Returns GsonAdsRequest{name=value, ...} with every field in declaration order. String
     * concatenation writes a null field as the text null and calls toString on non-null
     * collection, settings and other object fields.
     */
    @Override
    public String toString() {
        // Each entry except the last ends with a comma and a space, and videoPlayMuted is followed
        // directly by the closing brace.
        return "GsonAdsRequest{"
                + "adTagUrl=" + adTagUrl + ", "
                + "adTagParameters=" + adTagParameters + ", "
                + "adsResponse=" + adsResponse + ", "
                + "apiKey=" + apiKey + ", "
                + "assetKey=" + assetKey + ", "
                + "authToken=" + authToken + ", "
                + "companionSlots=" + companionSlots + ", "
                + "contentDuration=" + contentDuration + ", "
                + "contentKeywords=" + contentKeywords + ", "
                + "contentTitle=" + contentTitle + ", "
                + "contentUrl=" + contentUrl + ", "
                + "contentSourceId=" + contentSourceId + ", "
                + "consentSettings=" + consentSettings + ", "
                + "customAssetKey=" + customAssetKey + ", "
                + "env=" + env + ", "
                + "extraParameters=" + extraParameters + ", "
                + "format=" + format + ", "
                + "identifierInfo=" + identifierInfo + ", "
                + "isTv=" + isTv + ", "
                + "linearAdSlotWidth=" + linearAdSlotWidth + ", "
                + "linearAdSlotHeight=" + linearAdSlotHeight + ", "
                + "liveStreamPrefetchSeconds=" + liveStreamPrefetchSeconds + ", "
                + "marketAppInfo=" + marketAppInfo + ", "
                + "msParameter=" + msParameter + ", "
                + "network=" + network + ", "
                + "networkCode=" + networkCode + ", "
                + "omidAdSessionsOnStartedOnly=" + omidAdSessionsOnStartedOnly + ", "
                + "settings=" + settings + ", "
                + "supportsExternalNavigation=" + supportsExternalNavigation + ", "
                + "supportsIconClickFallback=" + supportsIconClickFallback + ", "
                + "supportsNativeNetworking=" + supportsNativeNetworking + ", "
                + "streamActivityMonitorId=" + streamActivityMonitorId + ", "
                + "supportsResizing=" + supportsResizing + ", "
                + "useQAStreamBaseUrl=" + useQAStreamBaseUrl + ", "
                + "usesCustomVideoPlayback=" + usesCustomVideoPlayback + ", "
                + "vastLoadTimeout=" + vastLoadTimeout + ", "
                + "videoId=" + videoId + ", "
                + "videoPlayActivation=" + videoPlayActivation + ", "
                + "videoContinuousPlay=" + videoContinuousPlay + ", "
                + "videoPlayMuted=" + videoPlayMuted
                + "}";
    }

    /**
     * Returns customAssetKey. equals calls this accessor on the other object for that field, so
     * any ay_2 compared with this class must expose the value through a().
     */
    @Override
    public String a() {
        return customAssetKey;
    }

    /**
     * This accessor and those after it return the stored reference as is. If the referenced object
     * can be changed, a caller who changes it also changes what equals, hashCode and toString see
     * for this request.
     */
    @Override
    public aue<String, String> adTagParameters() {
        return adTagParameters;
    }

    @Override
    public String adTagUrl() {
        return adTagUrl;
    }

    @Override
    public String adsResponse() {
        return adsResponse;
    }

    @Override
    public String apiKey() {
        return apiKey;
    }

    @Override
    public String assetKey() {
        return assetKey;
    }

    @Override
    public String authToken() {
        return authToken;
    }

    @Override
    public aue<String, String> companionSlots() {
        return companionSlots;
    }

    @Override
    public at_2 consentSettings() {
        return consentSettings;
    }

    /**
     * May return null. A caller that unboxes the result to a float must check for null first, or a
     * NullPointerException is thrown.
     */
    @Override
    public Float contentDuration() {
        return contentDuration;
    }

    @Override
    public atz<String> contentKeywords() {
        return contentKeywords;
    }

    @Override
    public String contentSourceId() {
        return contentSourceId;
    }

    @Override
    public String contentTitle() {
        return contentTitle;
    }

    @Override
    public String contentUrl() {
        return contentUrl;
    }

    @Override
    public String env() {
        return env;
    }

    @Override
    public aue<String, String> extraParameters() {
        return extraParameters;
    }

    @Override
    public String format() {
        return format;
    }

    @Override
    public fq_2 identifierInfo() {
        return identifierInfo;
    }

    /**
     * May return null. Using the result directly as an if condition unboxes it and throws a
     * NullPointerException when it is null.
     */
    @Override
    public Boolean isTv() {
        return isTv;
    }

    /**
     * The height and width accessors come in the reverse order of their fields, but each returns
     * its own field. Only the names link them.
     */
    @Override
    public Integer linearAdSlotHeight() {
        return linearAdSlotHeight;
    }

    @Override
    public Integer linearAdSlotWidth() {
        return linearAdSlotWidth;
    }

    @Override
    public Float liveStreamPrefetchSeconds() {
        return liveStreamPrefetchSeconds;
    }

    @Override
    public cs_2 marketAppInfo() {
        return marketAppInfo;
    }

    @Override
    public String msParameter() {
        return msParameter;
    }

    @Override
    public String network() {
        return network;
    }

    @Override
    public String networkCode() {
        return networkCode;
    }

    @Override
    public Boolean omidAdSessionsOnStartedOnly() {
        return omidAdSessionsOnStartedOnly;
    }

    /**
     * Returns the same settings object that was passed to the constructor, shared with whoever
     * created it.
     */
    @Override
    public ImaSdkSettings settings() {
        return settings;
    }

    @Override
    public String streamActivityMonitorId() {
        return streamActivityMonitorId;
    }

    @Override
    public Boolean supportsExternalNavigation() {
        return supportsExternalNavigation;
    }

    @Override
    public Boolean supportsIconClickFallback() {
        return supportsIconClickFallback;
    }

    @Override
    public Boolean supportsNativeNetworking() {
        return supportsNativeNetworking;
    }

    @Override
    public Boolean supportsResizing() {
        return supportsResizing;
    }

    @Override
    public Boolean useQAStreamBaseUrl() {
        return useQAStreamBaseUrl;
    }

    @Override
    public Boolean usesCustomVideoPlayback() {
        return usesCustomVideoPlayback;
    }

    /**
     * Returns null only when null was passed for this value at construction. No default is filled
     * in.
     */
    @Override
    public Float vastLoadTimeout() {
        return vastLoadTimeout;
    }

    /**
     * Returns the cy_2 reference exactly as it was passed in. It is compared and hashed through
     * its own equals and hashCode.
     */
    @Override
    public cy_2 videoContinuousPlay() {
        return videoContinuousPlay;
    }

    @Override
    public String videoId() {
        return videoId;
    }

    @Override
    public cx_2 videoPlayActivation() {
        return videoPlayActivation;
    }

    /**
     * The last of the accessors. Each of the forty fields has exactly one accessor in this class,
     * and equals reads all forty of them from the other object.
     */
    @Override
    public cz_2 videoPlayMuted() {
        return videoPlayMuted;
    }
}
