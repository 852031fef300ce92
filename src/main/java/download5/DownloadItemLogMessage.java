package download5;

public final class DownloadItemLogMessage implements m9.a_2 {
    public final int itemIndex;

    @Override
    public final Object invoke() {
        return "removeDownloadItem :" + this.itemIndex;
    }

    /**
     * The second argument is not stored.
     */
    public DownloadItemLogMessage(int itemIndex, int ignored) {
        this.itemIndex = itemIndex;
    }
}
