/*
 * Fresco callback that cancels its owning ImageFetchCall when cancellation is requested.
 */
package app.image;

import android.os.Looper;

import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;

public class ProducerOwnerCallback extends BaseProducerContextCallbacks {
	public final ImageFetchCall owner;

	public ProducerOwnerCallback(ImageFetchCall owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onCancellationRequested() {
		// On the main thread the cancel is queued on the owner's executor; on any other thread it
		// runs at once.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			owner.executor.execute(owner::cancel);
		} else {
			owner.cancel();
		}
	}
}
