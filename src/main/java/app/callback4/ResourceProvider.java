/*
 * Single-method supplier that hands out a resource of type T on request.
 */
package app.callback4;

public interface ResourceProvider<T> {
    T getResource();
}
