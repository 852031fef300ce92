/*
 * Reports the outcome of a load: success, or failure with its cause.
 */
package app.bridedex;

public interface LoadCallback {

    /**
     * 成功回调
     */
    void success();

    /**
     * 失败回调
     */
    void onError(Throwable throwable);
}
