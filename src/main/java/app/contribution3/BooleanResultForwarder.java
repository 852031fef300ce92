/*
 * Adapts a Kotlin one-argument callback to an RxJava Single: the Boolean it receives completes the
 * emitter as the Single's success value.
 */
package app.contribution3;

import io.reactivex.SingleEmitter;
import kotlin.jvm.functions.Function1;

public final class BooleanResultForwarder implements Function1 {
    public final SingleEmitter emitter;

    public BooleanResultForwarder(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final Object invoke(Object obj) {
        SingleEmitter emitter = this.emitter;
        Boolean result = (Boolean) obj;
        emitter.onSuccess(result);
        return null;
    }
}
