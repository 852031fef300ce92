/*
 * Supplies fixed log messages chosen by type; some include live details such as the network type
 * name or the current thread name. Type 3 clears the cached favourite ids and yields null instead
 * of a message. Three shared instances cover types 3, 4 and 5.
 */
package app.events;

import app.content5.FavoriteItem;
import kotlin.jvm.functions.Function0;

import mobi.renvitec.common.network.NetworkStatus;

public final class LogMessageSupplier implements Function0 {
    public final int type;
    
    public static final LogMessageSupplier CLEAR_SESSION = new LogMessageSupplier(3);
    public static final LogMessageSupplier SHOW_CONTRIBUTION = new LogMessageSupplier(4);
    public static final LogMessageSupplier SUPPORT_BACK = new LogMessageSupplier(5);
    
    public LogMessageSupplier(final int type) {
        this.type = type;
    }
    
    @Override
    public final Object invoke() {
        switch (this.type) {
            default: {
                // Reached by type 5 and by any type outside 0 to 4.
                return "support inner back: nativeBack()";
            }
            case 4: {
                return "show ContributionSubmitFragment";
            }
            // Clears the cached favourite ids under the class lock (the next read reloads them from
            // the current language's table) and returns null instead of a message.
            case 3:
                synchronized (FavoriteItem.class) {
                    FavoriteItem.favoriteIds = null;
                }
                return null;
            case 2:
                return "refresh conversation info and unread count completed";
            case 1: {
                // The network type name is read when invoke runs, not when the supplier is
                // created.
                return "onUnavailable network, activeNetworkType:" + NetworkStatus.InstanceHolder.INSTANCE.getNetworkTypeName();
            }
            case 0: {
                // Names the thread that calls invoke, which need not be the thread that created
                // the supplier.
                return "retry upload failed events:" + Thread.currentThread().getName();
            }
        }
    }
}
