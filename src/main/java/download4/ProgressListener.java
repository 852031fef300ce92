/*
 * Callback that receives string-keyed ProgressResult entries in one call.
 */
package download4;

import java.util.Map;

/**
 * 任务执行进度监听
 *
 */
public interface ProgressListener<T> {
    void onResults(Map<String, ProgressResult<T>> results);
}
