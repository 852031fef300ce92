/*
 * Holds a parsed scene list reply: fastjson fills the status fields and a list of scene items,
 * each with an id, a scene type and a name.
 */
package audio.template;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class SceneListResponse implements Serializable {

    @JSONField(name = "message")
    public String message;
    @JSONField(name = "status")
    public String status;
    @JSONField(name = "error_code")
    public int errorCode;


    @JSONField(name = "data")
    public ArrayList<SceneItem> data;

    public static class SceneItem implements Serializable {

        @JSONField(name = "id")
        public int id;

        /**
         * Read from the JSON key scene_id, the same key TemplateItem.type uses.
         */
        @JSONField(name = "scene_id")
        public int templateType;

        @JSONField(name = "name")
        public String name;


        public SceneItem(int id, int type, String name) {
            this.id = id;
            this.templateType = type;
            this.name = name;
        }

        /**
         * Leaves templateType at 0.
         */
        public SceneItem(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public SceneItem() {

        }
    }
}
