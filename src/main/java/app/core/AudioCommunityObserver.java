/*
 * Gathers small static helpers for string building, map filling, Realm queries, coroutine
 * continuations and text formatting. It also holds two shared instances that act as a LiveData
 * observer and as an identity mapping function. As an observer, each instance expects every
 * emitted value to be a ProgressResult whose result field holds an AudioCommunityTemplate, and it
 * passes both to the community utility to open the record page. The helpers keep no state; each
 * works only on the arguments it receives.
 */
package app.core;

import android.graphics.Color;

import androidx.lifecycle.Observer;


import app.draft.DraftContent;

import app.util2.SafeExecutor;

import app.diagnostics2.ContinuationUtils;

import app.splitinstall.SplitUtils;

import download4.ProgressResult;

import io.realm.RealmQuery;
import io.realm.Realm;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import mobi.renvitec.community.audio.common.CommunityUtil;
import mobi.renvitec.community.audio.template.AudioCommunityTemplate;
import mobi.renvitec.widget.textview.MTypefaceTextView;

import androidx.arch.core.util.Function;

public final class AudioCommunityObserver implements Function, Observer {
    /**
     * Both instances behave the same because the class has no fields, so which one a caller picks
     * changes nothing in apply or onChanged.
     */
    public static final AudioCommunityObserver primaryInstance = new AudioCommunityObserver();
    public static final AudioCommunityObserver secondaryInstance = new AudioCommunityObserver();

    /**
     * The source argument is ignored and the query is built on realm alone, so the returned query
     * is bound to the second Realm passed.
     */
    public static RealmQuery createRealmQuery(Realm source, Realm realm, Class clazz) {
        return realm.where(clazz);
    }

    @Override
    public Object apply(Object obj) {
        // No code maps through these shared instances; the value is handed back unchanged.
        return obj;
    }

    @Override
    public void onChanged(Object obj) {
        ProgressResult progressResult;
        // The cast throws ClassCastException if the observed LiveData emits anything other than a
        // ProgressResult, and the template cast on its result field below fails the same way.
        progressResult = (ProgressResult) obj;
        CommunityUtil communityUtil = CommunityUtil.INSTANCE;
        // The value is checked against null under the name "it" before its result field is read.
        SplitUtils.requireNonNullNamed(progressResult, "it");
        communityUtil.openRecordPage(progressResult, (AudioCommunityTemplate) progressResult.result);
    }

    /**
     * Returns the builder's whole contents after the append, not just the new part. For example, a
     * builder holding "a," with value 7 and ',' yields "a,7,".
     */
    public static String appendIntChar(StringBuilder builder, int value, char delimiter) {
        builder.append(value);
        builder.append(delimiter);
        return builder.toString();
    }

    /**
     * Works like appendIntChar but takes a long value and a String delimiter; the builder is
     * changed as well as read out.
     */
    public static String appendLongString(StringBuilder builder, long value, String delimiter) {
        builder.append(value);
        builder.append(delimiter);
        return builder.toString();
    }

    /**
     * Stores two packed ARGB colours with full alpha; for example 255, 0, 0 becomes 0xFFFF0000. If
     * key2 equals key1, the second colour replaces the first.
     */
    public static void putColorPair(int red1, int green1, int blue1, HashMap map, String key1, int red2, int green2, int blue2, String key2) {
        map.put(key1, Color.rgb(red1, green1, blue1));
        map.put(key2, Color.rgb(red2, green2, blue2));
    }

    /**
     * String concatenation turns a null part into "null", so a null str2 stores str1 followed by
     * "null".
     */
    public static void putConcatenated(String str1, String str2, Map map, String key) {
        String result = str1 + str2;
        map.put(key, result);
    }

    public static void registerCallback(kotlin.coroutines.Continuation continuation, Boolean bool, SafeExecutor.SafeRunner runner, String key) {
        // The continuation and the flag are wrapped into one action, which is handed to the runner
        // together with the key.
        ContinuationUtils.SafeResumeAction resumeAction = new ContinuationUtils.SafeResumeAction(continuation, bool);
        runner.execute(key, resumeAction);
    }

    public static void appendBytesAndInt(byte[] bytes1, byte[] bytes2, StringBuilder builder, int value) {
        // Appends the decoded text of the two byte arrays and then the number; unlike the helpers
        // above, this one returns nothing.
        builder.append(com.ap.android.trunk.sdk.StringDecoder.decode(bytes1, bytes2));
        builder.append(value);
    }

    public static void formatTextIntoView(Object[] args, int argCount, String format, String fieldName, MTypefaceTextView textView) {
        // Only the first argCount arguments reach the format. If argCount exceeds args.length, the
        // copy is padded with nulls, which format prints as "null"; a negative count throws
        // NegativeArraySizeException.
        Object[] copiedArgs = Arrays.copyOf(args, argCount);
        String result = String.format(format, copiedArgs);
        // The formatted text is checked under fieldName before it is set on the view.
        SplitUtils.requireNonNullNamed(result, fieldName);
        textView.setText((CharSequence) result);
    }
}
