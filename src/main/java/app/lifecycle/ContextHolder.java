/*
 * Process-wide slot for the application Context, reached through the static instance.
 */
package app.lifecycle;

import android.annotation.SuppressLint;
import android.content.Context;

public class ContextHolder {

    @SuppressLint("StaticFieldLeak")
    public static ContextHolder instance = new ContextHolder();

    public Context appContext;
}
