/*
 * Base for Maybe operators that hold and wrap one upstream Maybe.
 */
package app.rx.single;

import io.reactivex.Maybe;

public abstract class SingleUpstream<T, R> extends Maybe<R> {
    public final Maybe upstream;

    public SingleUpstream(Maybe upstream) {
        this.upstream = upstream;
    }
}
