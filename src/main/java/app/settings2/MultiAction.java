/*
 * Wraps a payload and a kind as a Kotlin Function0 whose invoke shows a short toast and returns
 * null. Kind 0 reads the payload as a Long size, formats it with CacheUtils.formatSize and inserts
 * it into a string resource using the default locale. Every other kind shows the payload itself as
 * text.
 */
package app.settings2;

import app.ui.popup.ToastCompat;

import app.util2.AppHelper;
import app.util2.CacheUtils;

import com.toon.novel.ease.R;

import java.util.Locale;

public final class MultiAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object payload;

    public MultiAction(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Unboxing throws NullPointerException for a null payload, and the cast throws
                // ClassCastException for a payload that is not a Long.
                Long value = (Long) payload;
                ToastCompat.showShort(
                        String.format(
                                Locale.getDefault(),
                                AppHelper.getString(R.string.ji),
                                CacheUtils.formatSize(value.longValue())));
                return null;
            default:
                CharSequence text = (CharSequence) payload;
                int flag = ToastCompat.NO_FLAG;
                // Any exception thrown while showing the toast is caught and dropped, so invoke
                // still returns null.
                try {
                    ToastCompat.showShort(text);
                } catch (Exception ignored) {
                }
                return null;
        }
    }
}
