/*
 * Builds the log text naming a content id only when invoke is called, so unused messages cost
 * nothing.
 */
package download5;

public final class ContentIdLogMessage implements kotlin.jvm.functions.Function0 {
    public final int contentId;

    @Override
    public final Object invoke() {
        return "removeEpisodeItemByContentId :" + this.contentId;
    }

    public ContentIdLogMessage(int contentId) {
        this.contentId = contentId;
    }
}
