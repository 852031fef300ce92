/*
 * Serializable map from a group key to the detector records kept under that key.
 */
package app.diagnostics;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

//分组 -》一组请求
public class RequestGroup implements Serializable {
    public HashMap<String, List<DetectorRecord>> requests;
}
