/*
 * Plain row model for the audio_community_template table. The cursor constructor reads the current
 * row by column name.
 */
package audio.template;

import android.database.Cursor;

import java.io.Serializable;

public class TemplateRecord implements Serializable {

    public int templateId;

    public int templateType;

    public String contentJson;


    /**
     * The cursor must sit on a row that includes all three columns.
     */
    public TemplateRecord(Cursor cursor) {
        this.templateId = cursor.getInt(cursor.getColumnIndex("template_id"));
        this.templateType = cursor.getInt(cursor.getColumnIndex("template_type"));
        this.contentJson = cursor.getString(cursor.getColumnIndex("content_info_json"));
    }


    public TemplateRecord() {

    }
}
