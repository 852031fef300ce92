/*
 * Builds the log text naming a download item index on demand; the constructor's second argument is
 * dropped.
 */
package download5;

public final class DownloadItemLogMessage implements kotlin.jvm.functions.Function0 {
    public final int itemIndex;

    @Override
    public final Object invoke() {
        return "removeDownloadItem :" + this.itemIndex;
    }

    public DownloadItemLogMessage(int itemIndex, int ignored) {
        this.itemIndex = itemIndex;
    }
}
