/*
 * Process-wide holder for the list of URL interceptors, created lazily.
 */
package app.nav;

import java.util.ArrayList;
import java.util.List;

public class HandlerRegistry {
    public static volatile HandlerRegistry instance;
    public List<UrlInterceptor> handlers = new ArrayList();

    public static HandlerRegistry getInstance() {
        // Double-checked locking: the volatile field lets callers skip the lock once the instance
        // is published.
        if (instance == null) {
            synchronized (HandlerRegistry.class) {
                if (instance == null) {
                    instance = new HandlerRegistry();
                }
            }
        }
        return instance;
    }
}
