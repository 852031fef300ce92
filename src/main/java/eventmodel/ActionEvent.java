/*
 * Serializable event with a name and a parameter map, bound by fastjson to the keys name and
 * params.
 */
package eventmodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ActionEvent implements Serializable {

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "params")
    public Map<String, Object> params = new HashMap();

    public ActionEvent() {
    }

    public ActionEvent(String str, Map<String, Object> map) {
        this.name = str;
        this.params = map;
    }
}
