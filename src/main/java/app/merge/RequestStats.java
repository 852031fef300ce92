/*
 * Mutable request and merge counters, plus per-key failure counts in failedMap; StatsMergeTask
 * adds to them.
 */
package app.merge;

import java.io.Serializable;
import java.util.HashMap;

public class RequestStats implements Serializable {

    public int totalRequest;
    public int mergedRequest;
    public int mergedSuccessCount;
    public int mergedFailedCount;
    public HashMap<String, Integer> failedMap = new HashMap<>();

    public RequestStats() {
    }
}
