/*
 * Task whose a method sends an in-app review request through reviewManager. The superclass
 * receives one completion source, and this class keeps the other. a gets the service from
 * reviewManager.a.zze(), casts it to zzf and calls zzc with reviewManager.b, zzj.zza() and a b_2
 * built around requestCompletionSource. A RemoteException is logged, and requestCompletionSource
 * then fails with a RuntimeException wrapping it, so that task ends in failure.
 */
package app.review;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.b_2;
import com.google.android.play.core.review.internal.zzf;
import com.google.android.play.core.review.internal.zzj;
import com.google.android.play.core.review.zzi;

public final class ReviewRequestTask extends zzj {

    public final zzi reviewManager;
    public final TaskCompletionSource requestCompletionSource;

    public ReviewRequestTask(zzi reviewManager, TaskCompletionSource completionSource, TaskCompletionSource requestCompletionSource) {
        super(completionSource);
        this.reviewManager = reviewManager;
        this.requestCompletionSource = requestCompletionSource;
    }

    @Override
    public final void a() {
        try {
            ((zzf) reviewManager.a.zze()).zzc(reviewManager.b, com.google.android.play.core.review.zzj.zza(), new b_2(reviewManager, requestCompletionSource, reviewManager.b));
        } catch (RemoteException remoteException) {
            zzi.c.zzc(remoteException, "error requesting in-app review for %s", reviewManager.b);
            requestCompletionSource.trySetException(new RuntimeException(remoteException));
        }
    }
}
