/*
 * Maps a numeric novel format to the source that knows where an episode's content lives and how to
 * parse it.
 */
package app.content3;

import novel.NovelFormat;

/**
 * @Description: 文章数据来源
 */
public class ContentSourceFactory {

    /**
     * Compares type with each NovelFormat's int value in turn; any value that matches none of them
     * falls back to the plain source.
     */
    public static ContentSource forType(int type) {
        if (NovelFormat.DIALOG_NOVEL.getIntValue() == type)
            return Sources.jsonSource;
        if (NovelFormat.MARKDOWN.getIntValue() == type)
            return Sources.markdownSource;
        if (NovelFormat.AI_OPT_TEXT.getIntValue() == type)
            return Sources.optimizeFileSource;
        return Sources.plainSource;
    }

    /**
     * Holds one shared instance per source type, and forType returns it to every caller, so
     * implementations must hold no per-episode state.
     */
    public static class Sources {
        public static final ContentSource plainSource = new PlainSource();
        public static final ContentSource markdownSource = new MarkdownSource();
        public static final ContentSource jsonSource = new JsonSource();
        public static final ContentSource optimizeFileSource = new OptimizeFileSource();
    }
}
