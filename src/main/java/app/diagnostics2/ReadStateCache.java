/*
 * Serializable map from a string key to RequestStats.
 */
package app.diagnostics2;

import java.io.Serializable;
import java.util.HashMap;

import app.callbacks3.RequestStats;

public class ReadStateCache implements Serializable {
    public HashMap<String, RequestStats> data = new HashMap<>();
}
