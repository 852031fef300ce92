/*
 * Four formats, each with an int code and that code as a decimal string: MARKDOWN.getName()
 * returns "1", while name() still returns "MARKDOWN".
 */
package novel;

public enum NovelFormat {

    TXT(0),
    MARKDOWN(1),
    DIALOG_NOVEL(2),
    AI_OPT_TEXT(3);

    private final int intValue;
    private final String name;

    NovelFormat(int intValue) {
        this.intValue = intValue;
        this.name = String.valueOf(intValue);
    }

    public int getIntValue() {
        return intValue;
    }

    public String getName() {
        return name;
    }
}
