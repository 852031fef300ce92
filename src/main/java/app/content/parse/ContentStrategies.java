/*
 * Picks the handler for a content format name. Dialog novels go to BeldaVikStrategy, markdown goes
 * to a markdown handler, and any other name, null included, goes to RawStrategy, which keeps the
 * text as is.
 */
package app.content.parse;

import novel.NovelFormat;

public class ContentStrategies {
    public static ContentStrategy forType(String name) {
        if (NovelFormat.DIALOG_NOVEL.getName().equals(name)) {
            return Instances.beldaVikStrategy;
        }
        if (NovelFormat.MARKDOWN.getName().equals(name)) {
            return Instances.markdownStrategy;
        }
        return Instances.defaultStrategy;
    }
    /**
     * Same as forType, except that markdown uses MarkdownParser when the flag is set and
     * MarkdownStrategy otherwise.
     */
    public static ContentStrategy forTypeWithFlag(String name, boolean markdownParserEnabled) {
        if (NovelFormat.DIALOG_NOVEL.getName().equals(name)) {
            return Instances.beldaVikStrategy;
        }
        if (NovelFormat.MARKDOWN.getName().equals(name)) {
            return markdownParserEnabled ? Instances.markdownPlainStrategy : Instances.markdownStrategy;
        }
        return Instances.defaultStrategy;
    }
    /**
     * Holds one shared instance per handler, built once and reused by every lookup.
     */
    public static class Instances {
        public static final ContentStrategy defaultStrategy     = new RawStrategy();
        public static final ContentStrategy markdownStrategy    = new MarkdownStrategy();
        public static final ContentStrategy beldaVikStrategy = new BeldaVikStrategy();
        public static final ContentStrategy markdownPlainStrategy = new MarkdownParser();
    }
}
