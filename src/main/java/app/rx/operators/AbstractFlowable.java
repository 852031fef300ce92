package app.rx.operators;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;

/**
 * Base for Flowable operators that wrap exactly one upstream Publisher; subclasses subscribe to
 * source in subscribeActual.
 */
public abstract class AbstractFlowable<T, R> extends Flowable<R> {
    public final Publisher<T> source;

    public AbstractFlowable(Publisher<T> source) {
        this.source = source;
    }
}
