/*
 * Converts between an AudioRecordModel and a flat cache row of thirteen columns keyed by the
 * record's taskId. fromRecord copies the model's properties into the row by position, and toRecord
 * writes each column back to the model property it was read from, so the two methods stay paired.
 */
package app.db

import app.task.intent.AudioRecordModel

class CachedRecord(
    val key: String,
    var value: String?,
    var extra: String?,
    var type: String?,
    var tag: String?,
    var title: String?,
    var url: String?,
    var version: Int,
    var label: String?,
    var note: String?,
    var owner: String?,
    var groupName: String?,
    var extraJson: String?
) {

    companion object {
        @JvmStatic
        fun fromRecord(record: AudioRecordModel): CachedRecord {
            // Arguments are positional and the column names don't match the model: value holds
            // localFilePath, url holds tag and owner holds uploadInfoJson. Any reordering here
            // must be mirrored in toRecord.
            return CachedRecord(
                record.taskId,
                record.localFilePath,
                record.filePath,
                record.coverFilePath,
                record.remoteUrl,
                record.scene,
                record.tag,
                record.duration,
                record.remoteKey,
                record.note,
                record.uploadInfoJson,
                record.soundEffectsJson,
                record.backgroundMusicJson
            )
        }
    }

    fun toRecord(): AudioRecordModel {
        val model = AudioRecordModel()
        model.taskId = key
        model.localFilePath = this.value
        model.filePath = this.extra
        model.coverFilePath = this.type
        model.remoteUrl = this.tag
        model.scene = this.title
        model.tag = this.url
        model.duration = this.version
        model.remoteKey = this.label
        model.note = this.note
        model.uploadInfoJson = this.owner
        model.soundEffectsJson = this.groupName
        model.backgroundMusicJson = this.extraJson
        return model
    }
}
