/*
 * Single-method interface whose load returns a DoubleClickGuard.
 */
package notification;

import app.click.DoubleClickGuard;

public interface ResultProvider {
    DoubleClickGuard load();
}
