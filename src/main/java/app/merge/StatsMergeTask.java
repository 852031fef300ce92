/*
 * Runnable that folds one batch of merge results into a RequestStats. run adds successCount and
 * failCount to the owner's totals, then adds one to failedMap for each key in failedKeys, starting
 * absent keys at 0.
 */
package app.merge;

import app.splitinstall.SplitUtils;

import java.util.List;
import java.util.Map;

public final class StatsMergeTask implements Runnable {

    public final RequestStats owner;
    public final int successCount;
    public final int failCount;
    public final List failedKeys;

    @Override
    public final void run() {
        RequestStats stats = this.owner;
        int successCount = this.successCount;
        int failCount = this.failCount;
        List<String> keys = this.failedKeys;
        SplitUtils.checkParameterNotNull(stats, "this$0");
        stats.mergedSuccessCount = successCount + stats.mergedSuccessCount;
        stats.mergedFailedCount = failCount + stats.mergedFailedCount;
        // A null key list updates only the totals. Duplicate keys count once each: keys [a, a] on
        // an empty map leave a = 2.
        if (keys != null) {
            for (String key : keys) {
                Number orDefault = stats.failedMap.get(key);
                if (orDefault == null) {
                    orDefault = 0;
                }
                SplitUtils.requireNonNullNamed(orDefault, "failedMap[it] ?: 0");
                int intValue = orDefault.intValue();
                Map<String, Integer> failedMap = stats.failedMap;
                SplitUtils.requireNonNullNamed(failedMap, "failedMap");
                failedMap.put(key, Integer.valueOf(intValue + 1));
            }
        }
    }

    public StatsMergeTask(RequestStats owner, int successCount, int failCount, List failedKeys) {
        this.owner = owner;
        this.successCount = successCount;
        this.failCount = failCount;
        this.failedKeys = failedKeys;
    }
}
