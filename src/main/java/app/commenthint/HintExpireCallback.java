/*
 * Receives the result of a comment-detail request, caches the hint text and its expiry time in
 * preferences, and then passes the text to the hint listener. The two preference keys and the
 * listener are fixed at construction, so one instance serves one hint slot.
 */
package app.commenthint;

import app.util2.PrefsUtil;

import app.comment3.CommentDetailResult;

import app.net.request.RequestBuilder;

import app.callbacks3.BaseResponse;

import app.splitinstall.SplitUtils;

public final class HintExpireCallback implements RequestBuilder.ItemListener<CommentDetailResult> {
    public final String spKey;
    public final String expireSpKey;
    public final CommentHintLoader.CommentHintCallback hintListener;

    public HintExpireCallback(String str, String str2, CommentHintLoader.CommentHintCallback commentHintCallback) {
        this.spKey = str;
        this.expireSpKey = str2;
        this.hintListener = commentHintCallback;
    }

    @Override
    public void onSuccess(CommentDetailResult baseResponse) {
        // Copies the fields to locals before the argument checks run, so each check and each use
        // below sees the same references.
        String spKey = this.spKey;
        String expireSpKey = this.expireSpKey;
        CommentHintLoader.CommentHintCallback hintListener = this.hintListener;
        CommentDetailResult commentDetailResult = (CommentDetailResult) baseResponse;
        SplitUtils.checkParameterIsNotNull(spKey, "$SPKey");
        SplitUtils.checkParameterIsNotNull(expireSpKey, "$expireSPKey");
        SplitUtils.checkParameterIsNotNull(hintListener, "$getHintListener");
        SplitUtils.checkParameterIsNotNull(commentDetailResult, "data");
        CommentDetailResult.CommentDetailData commentDetailData = commentDetailResult.data;
        // If data or content is null, nothing is written and the listener is not called, so any
        // earlier cached hint and expiry stay as they were.
        if (commentDetailData != null) {
            String str = commentDetailData.content;
            if (str != null) {
                // The text is stored before the listener fires, so code run from onHintLoaded
                // already reads the new value.
                PrefsUtil.putString(spKey, str);
                // the hint expires one day after it was stored
                PrefsUtil.putLong(expireSpKey, System.currentTimeMillis() + 86400000L);
                hintListener.onHintLoaded(str);
            }
        }
    }
}
