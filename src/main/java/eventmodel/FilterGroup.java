package eventmodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A named group of filters; each filter is an ActionEvent whose params go into the list request.
 */
public class FilterGroup implements Serializable {

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "filters")
    public ArrayList<ActionEvent> filters = new ArrayList<>();
}
