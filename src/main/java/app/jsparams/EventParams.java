package app.jsparams;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * An analytics event sent by the page: its name and its parameters.
 */
public class EventParams implements Serializable {
    public String name;
    public JSONObject params;
}
