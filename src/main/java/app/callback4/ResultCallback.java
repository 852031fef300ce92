/*
 * One-method callback taking a result of type T, such as AdConfigResultHandler's placement map.
 */
package app.callback4;

public interface ResultCallback<T> {
    void onResult(T result);
}
