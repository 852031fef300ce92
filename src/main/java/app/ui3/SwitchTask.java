/*
 * Holds three deferred actions behind Function0, chosen by kind with two Object payloads. Kind 0
 * sends a work's id to the contribution view model's delete request, reaching the view model
 * through the adapter's callback, which must be a ContributionHomeFragment. Kind 1 loads one
 * cached audio record by key, attaches a remote file key and reports the outcome as Resource.Empty
 * or Resource.Success. Any other kind stamps a task record with the current time in seconds.
 */
package app.ui3;


import app.task.intent.AudioCacheManager;
import app.task.intent.AudioRecordModel;

import app.db.CachedRecord;
import app.db.Profile;
import app.db.ProfileDao;

import app.util2.FileUtils;
import app.util2.Resource;
import app.util2.StringUtils2;

import app.state.SessionHolder;

import app.contribution3.ContributionViewModel;
import app.contribution3.DeleteContentCoroutine;

import kotlin.jvm.functions.Function0;

import mobi.renvitec.module.audiorecord.cache.db.AudioRecordDB;
import mobi.renvitec.module.points.PointsManager;

import app.points2.TaskProgressResponse;

import app.contribution6.ContributionHomeFragment;

import app.callback4.ResultCallback;

import api.writing.ActivityBookList.BookItem;


import java.io.FileInputStream;
import java.io.IOException;
import java.util.Objects;

public final class SwitchTask implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchTask(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                WorkListAdapter workListAdapter = (WorkListAdapter) this.first;
                BookItem bookItem = (BookItem) this.second;
                WorkListAdapter.Callback callback = workListAdapter.callback;
                int i = bookItem.id;
                // The cast fails with a ClassCastException if the adapter's callback is any other
                // type.
                ContributionViewModel viewModel = ((ContributionHomeFragment) callback).viewModel;
                Objects.requireNonNull(viewModel);
                // The item id is handed to the view model's delete request. This branch returns
                // before that request finishes.
                new DeleteContentCoroutine(i, viewModel).invokeSuspend();
                return null;
            case 1:
                String str = (String) this.first;
                ResultCallback loadCallback = (ResultCallback) this.second;
                AudioCacheManager audioCacheManager = AudioCacheManager.instance;
                // The lookup and the callback both run on the thread that calls invoke.
                CachedRecord cachedRecord = AudioRecordDB.getInstance().getRecordDao().findByKey(str);
                if (cachedRecord == null) {
                    loadCallback.onResult(Resource.Empty.INSTANCE);
                } else {
                    AudioRecordModel record = cachedRecord.toRecord();
                    SessionHolder sessionHolder = SessionHolder.getInstance();
                    String str2;
                    // The record's remoteKey must be non-null for this comparison. Example:
                    // remoteKey "u1" with session user "u1" takes the session token.
                    if (!record.remoteKey.equals(sessionHolder.userId)) {
                        ProfileDao effectDao = AudioRecordDB.getInstance().getEffectDao();
                        String str3 = record.remoteKey;
                        String str4 = null;
                        // With no stored profile the key stays null and nothing is deleted.
                        Profile profile = effectDao.findProfile(str3);
                        if (profile != null) {
                            // A stored token wins. Otherwise the file named by the profile's name
                            // is read whole into a string with the platform charset.
                            if (profile.getToken() != null) {
                                str4 = profile.getToken();
                            } else {
                                if (StringUtils2.isNotEmpty(profile.getName())) {
                                    try (FileInputStream fileInputStream = new FileInputStream(profile.getName())) {
                                        byte[] bArr = new byte[fileInputStream.available()];
                                        fileInputStream.read(bArr);
                                        str4 = new String(bArr);
                                    } catch (IOException unused) {
                                    }
                                }
                                // If the name is empty or the read throws, the file path and the
                                // profile row are both removed, so the next load finds no profile.
                                if (str4 == null) {
                                    FileUtils.deletePathIfExists(profile.getName());
                                    effectDao.delete(str3);
                                }
                            }
                        }
                        str2 = str4;
                    } else {
                        str2 = sessionHolder.userToken;
                    }
                    // This may be null, and the record is still reported as Success.
                    record.remoteFileKey = str2;
                    loadCallback.onResult(new Resource.Success<>(record));
                }
                return null;
            default:
                PointsManager pointsManager = (PointsManager) this.first;
                TaskProgressResponse.TaskRecord taskRecord = (TaskProgressResponse.TaskRecord) this.second;
                Objects.requireNonNull(pointsManager);
                // Whole seconds by integer division. For example, 12,345 ms becomes 12.
                taskRecord.timeToRecordFrom = System.currentTimeMillis() / 1000;
                return null;
        }
    }
}
