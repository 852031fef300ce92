/*
 * Progress record for one task. It counts as finished when failed (negative progress) or complete
 * (a non-null result, or a positive total that progress has reached).
 */
package download4;

/**
 * 任务执行进度数据
 *
 */
public class ProgressResult<T> {

    public T result;

    public long progress;

    public long total;

    public String message;

    public ProgressResult(long progress, long total, T result) {
        this.progress = progress;
        this.total = total;
        this.result = result;
    }

    public static <T> ProgressResult<T> empty() {
        // A progress of -1 makes this count as failed, and therefore finished.
        return new ProgressResult<>(-1, 0, null);
    }

    public boolean isFinished() {
        return isComplete() || isFailed();
    }

    public boolean isFailed() {
        // 失败后 进度值为负数
        return progress < 0;
    }

    public boolean isComplete() {
        // 直接执行结果
        if (result != null) return true;
        // With total 0 and no result nothing is complete: (0, 0, null) is not finished, while
        // (100, 100, null) is.
        if (total > 0) {
            // 下载
            return progress == total;
        }
        return false;
    }

    @Override
    public String toString() {
        return "ProgressResult{" +
                "result=" + result +
                ", progress=" + progress +
                ", total=" + total +
                ", message=" + message +
                '}';
    }
}
