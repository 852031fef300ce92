/*
 * Saves a fetched dialogue and the case's record in the local audio record database, then opens
 * the entry page. The dialogue is stored as a profile, either inline or as a file path. The record
 * is found or created by key, then stamped with the key, the title and the upload info as JSON.
 */
package app.audiorecord;

import android.content.Context;

import app.db.CachedRecord;
import app.db.Profile;
import app.db.RecordDao;
import app.model2.DialogueResponse;
import app.state.SessionHolder;
import app.task.intent.AudioRecordModel;
import app.util2.AppHelper;
import app.util2.FileUtils;
import app.util2.StringUtils2;
import com.alibaba.fastjson.JSON;
import mobi.renvitec.module.audiorecord.cache.db.AudioRecordDB;

import java.io.File;

public final class SaveDialogueCache implements kotlin.jvm.functions.Function0 {
    public final String recordKey;
    public final DialogueResponse response;
    public final String title;
    public final AudioRecordModel.AudioUploadInfo config;
    public final Context context;
    public final int requestCode;

    public SaveDialogueCache(String recordKey, DialogueResponse response, String title, AudioRecordModel.AudioUploadInfo config, Context context, int requestCode) {
        this.recordKey = recordKey;
        this.response = response;
        this.title = title;
        this.config = config;
        this.context = context;
        this.requestCode = requestCode;
    }

    @Override
    public final Object invoke() {
        boolean saved;
        Profile profile;
        String recordKey = this.recordKey;
        DialogueResponse response = this.response;
        String title = this.title;
        AudioRecordModel.AudioUploadInfo config = this.config;
        Context context = this.context;
        int requestCode = this.requestCode;
        SessionHolder session = SessionHolder.getInstance();
        String dialogue = response.data.dialogue;
        // An empty recordKey or dialogue skips the profile entirely, but the record update and the
        // entry launch below still run.
        if (!StringUtils2.isNotEmpty(recordKey) || !StringUtils2.isNotEmpty(dialogue)) {
            saved = false;
        } else {
            session.userId = recordKey;
            session.userToken = dialogue;
            saved = true;
        }
        if (saved) {
            // 对话过长时写入缓存文件，只保存文件路径
            if (dialogue.length() > 32768) {
                String cacheDir = AppHelper.getApplication().getCacheDir().getAbsolutePath();
                File dialogueFile = FileUtils.writeString(cacheDir + File.separator + "dialogue", "" + System.currentTimeMillis(), dialogue);
                if (dialogueFile != null) {
                    profile = new Profile(recordKey, dialogueFile.getAbsolutePath(), (String) null);
                } else {
                    // When writeString returns null, no profile is saved for this key.
                    profile = null;
                }
            } else {
                profile = new Profile(recordKey, (String) null, dialogue);
            }
            if (profile != null) {
                AudioRecordDB.getInstance().getEffectDao().saveProfile(profile);
            }
        }
        RecordDao recordDao = AudioRecordDB.getInstance().getRecordDao();
        CachedRecord record = recordDao.findByKey(recordKey);
        if (record == null) {
            // A new record starts with only the key, 0 and "default" set; the label, note and
            // owner below are filled for both new and found records.
            record = new CachedRecord(recordKey, null, null, null, null, null, null, 0, null, "default", null, null, null);
        }
        record.setLabel(recordKey);
        // On the path from RealStartRecordRequest, title is the case key that was passed to
        // startRecordNovel.
        record.setNote(title);
        record.setOwner(JSON.toJSONString(config));
        recordDao.insert(record);
        AudioRecordLauncher.sendRecordEntry(context, recordKey, requestCode);
        return null;
    }
}
