/*
 * Feeds one Boolean stream back into an MgtHttpDataSource. It stores the subscription as the
 * source's pendingCall and releases the source's openLatch on a true value, on completion or on
 * error, so a thread waiting on that latch resumes in each of these cases.
 */
package app.audio.source;
import io.reactivex.disposables.Disposable;

import java.util.Objects;

import io.reactivex.Observer;

public class MgtHttpSubscriber implements Observer<Object> {
    public final MgtHttpDataSource dataSource;

    public MgtHttpSubscriber(MgtHttpDataSource mgtHttpDataSource) {
        this.dataSource = mgtHttpDataSource;
    }

    @Override // io.reactivex.Observer
    public void onSubscribe(Disposable disposable) {
        this.dataSource.pendingCall = disposable;
    }

    @Override // io.reactivex.Observer
    public void onNext(Object obj) {
        Boolean bool = (Boolean) obj;
        app.diagnostics2.DebugLog.d("MGTHttpDataSource", new DispatchAction(this, bool, 0));
        // A false value is only logged and keeps the wait going.
        if (bool.booleanValue()) {
            // A true value disposes the stored subscription before the latch is released, so no
            // further values arrive.
            this.dataSource.pendingCall.dispose();
            this.dataSource.openLatch.release();
        }
    }

    @Override // io.reactivex.Observer
    public void onComplete() {
        this.dataSource.openLatch.release();
    }

    @Override // io.reactivex.Observer
    public void onError(Throwable error) {
        Objects.toString(error);
        this.dataSource.openLatch.release();
    }
}
