package app.rx.single;

import reactive.Single;

/**
 * Base for operators that wrap exactly one upstream Single and subscribe to it.
 */
public abstract class SingleUpstream<T, R> extends Single {
    public final Single upstream;

    public SingleUpstream(Single upstream) {
        this.upstream = upstream;
    }
}
