/*
 * Supplies fixed log message text lazily through Function0, chosen by type: 0 for content too
 * short in onSubmitClick, 1 for the push token sync message, and any other value for the view
 * model provider factory message.
 */
package app.contribution.role;

import belnotra.BasePageActivity;
import kotlin.jvm.functions.Function0;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;

public final class LogMessageSupplier2 implements Function0 {
    public static final LogMessageSupplier2 contentTooShortMessage = new LogMessageSupplier2(0);
    /**
     * Only types 0 and 2 have shared instances; type 1 must be built with the constructor, and any
     * type above 1 gives the same text as 2.
     */
    public static final LogMessageSupplier2 defaultFactoryMessage = new LogMessageSupplier2(2);
    public final int type;

    public LogMessageSupplier2(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                int minWordNumber = BeldaVikEditActivity.MIN_WORD_NUMBER;
                return "onSubmitClick content is too short";
            case 1:
                return "syncPushTokenToServer 5";
            default:
                boolean firstPageShown = BasePageActivity.isFirstPageShown;
                return "getDefaultViewModelProviderFactory";
        }
    }
}
