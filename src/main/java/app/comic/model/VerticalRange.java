/*
 * A vertical span read from JSON as a start and an end y value, both doubles, which BoomPopup uses
 * as its area.
 */
package app.comic.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.io.Serializable;

@JSONType
public class VerticalRange implements Serializable {
    @JSONField(name = "end_y")
    public double end_y;
    @JSONField(name = "start_y")
    public double start_y;
}
