/*
 * Rewrites an Editable around the place where the given span sits in it.
 */
package app.text.markup;

import android.text.Editable;

public interface SpanMarker {
    void apply(Object span, Editable editable);
}
