package app.download2;


/**
 * Builds the log text lazily. Message "load" with id 42 gives "load invalid content42", with no
 * space before the id.
 */
public final class InvalidContentMessage implements m9.a_2 {
    public final String message;
    public final int contentId;

    @Override
    public final Object invoke() {
        return this.message + " invalid content" + this.contentId;
    }

    public InvalidContentMessage(String str, int i) {
        this.message = str;
        this.contentId = i;
    }
}
