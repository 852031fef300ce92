/*
 * Wraps billing events into a zziv record and hands it to a BillingLogSender. Each log call builds
 * a fresh record through zziv.zzv(), adds the optional source, attaches the event and sends it. A
 * null event is ignored, and any Throwable is reduced to one warning through zzb.zzk.
 */
package ads2;

import android.content.Context;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzhy;
import com.google.android.gms.internal.play_billing.zzic;
import com.google.android.gms.internal.play_billing.zzio;
import com.google.android.gms.internal.play_billing.zziu;
import com.google.android.gms.internal.play_billing.zziv;

import java.io.InputStream;

public class BillingEventLogger {
    /**
     * Typed as Object because the two constructors store different things here: a BillingLogSender
     * or an InputStream.
     */
    public final Object logger;

    public final Object source;

    public BillingEventLogger(Context context, final zzio source) {
        this.logger = new BillingLogSender(context);
        this.source = source;
    }


    public void logResult(zzic event) {
        if (event == null) {
            return;
        }
        try {
            final zziu builder = zziv.zzv();
            zzio source = (zzio) this.source;
            // The source is optional; without it the record carries only the event.
            if (source != null) {
                builder.zzk(source);
            }
            builder.zzj(event);
            ((BillingLogSender) this.logger).send((zziv) builder.zzc());

            return;
        } catch (Throwable t) {
            // Failures never propagate, so callers lose only the log entry.
            zzb.zzk("BillingLogger", "Unable to log.");
        }
    }


    public void logEvent(zzhy event) {
        if (event == null) {
            return;
        }
        try {
            final zziu builder = zziv.zzv();
            zzio source = (zzio) this.source;
            if (source != null) {
                builder.zzk(source);
            }
            builder.zzi(event);
            ((BillingLogSender) this.logger).send((zziv) builder.zzc());

            return;
        } catch (Throwable t) {
            zzb.zzk("BillingLogger", "Unable to log.");
        }
    }

    public BillingEventLogger(String name, InputStream stream) {
        this.source = name;
        this.logger = stream;
    }
}
