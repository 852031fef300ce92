package app.jsparams;

import java.io.Serializable;
import java.util.Map;

/**
 * The page's logging request. Type 0 reports eventName with data as its string parameters; type 1
 * asks for the log upload token.
 */
public class LogEventParams implements Serializable {
    public int type;
    public String eventName;
    public Map<String, String> data;
}
