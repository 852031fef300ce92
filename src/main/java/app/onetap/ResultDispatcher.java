/*
 * Handles successful network responses in one of two modes, chosen by a constructor integer and
 * exposed as two shared instances. Mode 0 serializes a user response to JSON and stores it in
 * preferences. Every other mode installs a non-empty emoji list into the emoji helper, marks it
 * ready, and hands a PrefetchEmojiItems task to WorkerHelper.runOrPostOnMain.
 */
package app.onetap;

import com.alibaba.fastjson.JSON;

import app.callbacks3.BaseResponse;

import app.model.profile.UserResponse;

import app.net.request.RequestBuilder;

import app.splitinstall.SplitUtils;

import app.util2.PrefsUtil;

import emoji.EmojiHelper;
import emoji.EmojiModel;
import emoji.PrefetchEmojiItems;

import handler.WorkerHelper;

import java.util.List;

public final class ResultDispatcher implements RequestBuilder.ItemListener {
    public static final ResultDispatcher loginInfoHandler;
    public static final ResultDispatcher dataHandler;
    /**
     * This value is fixed at construction; the two shared instances use 0 and 1.
     */
    public final int switching_field;

    static {
        final ResultDispatcher resultDispatcher = new ResultDispatcher(0);
        loginInfoHandler = resultDispatcher;
        final ResultDispatcher resultDispatcher2 = new ResultDispatcher(1);
        dataHandler = resultDispatcher2;
    }

    public ResultDispatcher(int i) {
        this.switching_field = i;
    }

    // 0 stores the last login info, any other value caches a non-empty emoji list
    @Override // app.net.request.RequestBuilder.ItemListener
    public final void onSuccess(BaseResponse baseResponse) {
        switch (this.switching_field) {
            case 0:
                // The cast assumes that the request served by this instance yields a UserResponse;
                // a mismatch throws ClassCastException.
                UserResponse userResponse = (UserResponse) baseResponse;
                LatestLoginInfoRequest latestLoginInfoRequest = LatestLoginInfoRequest.INSTANCE;
                SplitUtils.checkParameterNotNull(userResponse, "it");
                // Any failure while serializing or storing is swallowed, so the caller never sees
                // an error even when nothing was saved.
                try {
                    PrefsUtil.putString("LAST_LOGIN_INFO900", JSON.toJSONString(userResponse));
                } catch (Throwable th) {
                }
                return;
            default:
                EmojiModel emojiList = (EmojiModel) baseResponse;
                EmojiHelper emojiHelper = EmojiHelper.INSTANCE;
                SplitUtils.checkParameterNotNull(emojiList, "result");
                new EmojiHelper.ModelSuccessLog(emojiList);
                List<EmojiModel.EmojiItem> emojiList2 = emojiList.getData();
                // A null or empty list leaves the helper's model, its ready flag and its download
                // flag untouched.
                if (emojiList2 != null && !emojiList2.isEmpty()) {
                    EmojiHelper.INSTANCE.setModel(emojiList);
                    // The model is set before ready is raised, so code that checks ready
                    // afterwards finds the new model in place.
                    EmojiHelper.isDownloading = false;
                    EmojiHelper.INSTANCE.setReady(true);
                    WorkerHelper workerHelper = WorkerHelper.instance;
                    WorkerHelper.runOrPostOnMain(new PrefetchEmojiItems(emojiList2));
                }
                return;
        }
    }
}
