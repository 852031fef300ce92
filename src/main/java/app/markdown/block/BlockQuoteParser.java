/*
 * Recognizes list markers and builds list containers for the commonmark block parser.
 * BlockQuoteStart.tryStart parses a bullet or ordered marker at the first non-space character and
 * computes the column where item content begins. If the marker matches the list held by an active
 * BlockQuoteParser, it adds only a new ListItemParser; otherwise it opens a new BlockQuoteParser
 * with a tight ListBlock together with the item parser. The BlockQuoteParser continues on every
 * line and tracks blank lines, so that an item starting on the first line after a blank marks the
 * list loose. MarkerResult and ContentStart carry the intermediate results of marker parsing.
 */
package app.markdown.block;

import org.commonmark.node.Block;
import org.commonmark.node.BulletList;
import org.commonmark.node.ListBlock;
import org.commonmark.node.ListItem;
import org.commonmark.node.OrderedList;
import org.commonmark.parser.block.AbstractBlockParser;
import org.commonmark.parser.block.AbstractBlockParserFactory;
import org.commonmark.parser.block.BlockContinue;
import org.commonmark.parser.block.BlockParser;
import org.commonmark.parser.block.BlockStart;
import org.commonmark.parser.block.MatchedBlockParser;
import org.commonmark.parser.block.ParserState;

public class BlockQuoteParser extends AbstractBlockParser {

    /**
     * The list node this container builds; it is both the block returned by getBlock and the node
     * whose tight flag canContain clears.
     */
    public final ListBlock paragraph;
    /**
     * Set by a blank line and cleared only when canContain marks the list loose.
     */
    public boolean inBlockQuote;
    /**
     * Non-blank lines seen since the last blank line, reset to 0 on each blank; a value of 1 means
     * the current line is the first one after a blank.
     */
    public int lineCount;

    public BlockQuoteParser(ListBlock paragraph) {
        this.paragraph = paragraph;
    }

    // The end of the line also counts as a separator.
    public static boolean isSpaceOrTab(CharSequence line, int index) {
        // Example: for the line "1." and index 2, the index equals the length, so the result is
        // true and "1." still qualifies as a marker.
        if (index < line.length()) {
            switch (line.charAt(index)) {
                case ' ':
                case '\t':
                    return true;
                default:
                    return false;
            }
        }
        return true;
    }

    @Override
    public BlockContinue tryContinue(ParserState state) {
        // A blank line arms the loose-list check and restarts the count of lines after it.
        if (state.isBlank()) {
            inBlockQuote = true;
            lineCount = 0;
        } else if (inBlockQuote) {
            lineCount++;
        }
        // Always continues at the current index without consuming anything, so the list container
        // stays open; its items use their own indentation to decide whether they continue.
        return BlockContinue.atIndex(state.getIndex());
    }

    @Override
    public boolean isContainer() {
        return true;
    }


    @Override
    public boolean canContain(Block block) {
        // Only ListItem children are accepted; for any other block this returns false.
        if (block instanceof ListItem) {
            // A new item on the first line after a blank (lineCount 1) makes the list loose; for
            // example "- a", a blank line, then "- b" sets tight to false. The flag is then
            // cleared, so the check fires once per blank line.
            if (inBlockQuote && lineCount == 1) {
                paragraph.setTight(false);
                inBlockQuote = false;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Block getBlock() {
        return paragraph;
    }

    /**
     * Factory that decides whether a line starts a list item and which parsers to open for it.
     */
    public static class BlockQuoteStart extends AbstractBlockParserFactory {

        @Override
        public BlockStart tryStart(ParserState state, MatchedBlockParser matchedParser) {
            BlockParser activeBlockParser = matchedParser.getMatchedBlockParser();
            int indent = state.getIndent();
            // At 4 or more columns of indent no list starts, except when the matched parser is
            // already a BlockQuoteParser.
            if (indent >= 4 && !(activeBlockParser instanceof BlockQuoteParser)) {
                return null;
            }
            int index = state.getNextNonSpaceIndex();
            // Column of the marker itself: the current column plus the indent skipped to reach it.
            int column = state.getColumn() + indent;
            // When paragraph lines are pending, the marker is treated as interrupting a
            // paragraph, which parseMarker restricts.
            boolean inParagraph = !matchedParser.getParagraphLines().isEmpty();

            ContentStart markerContent = parseMarker(state.getLine().getContent(), index, column, inParagraph);
            // Null means there is no valid marker, or the marker may not interrupt the pending
            // paragraph.
            if (markerContent == null) {
                return null;
            }

            int newColumn = markerContent.contentIndent;
            // The item parser gets the content column relative to the current column; for "- foo"
            // at column 0, the content column is 2, so markerIndent is 2.
            ListItemParser listItemParser = new ListItemParser(newColumn - state.getColumn());
            // With a list already active, a marker of the same kind continues it. Bullets must
            // share the character and ordered markers the delimiter, so "-" after "*", or "1)"
            // after "1.", starts a new list.
            if (activeBlockParser instanceof BlockQuoteParser) {
                ListBlock lastLine = (ListBlock) activeBlockParser.getBlock();
                ListBlock currentLine = markerContent.block;
                boolean sameList;
                if ((lastLine instanceof BulletList) && currentLine instanceof BulletList) {
                    String bulletMarker = ((BulletList) lastLine).getMarker();
                    String newBulletMarker = ((BulletList) currentLine).getMarker();
                    // Null-safe string comparison: two null markers also count as equal.
                    sameList = bulletMarker != null ? bulletMarker.equals(newBulletMarker) : newBulletMarker == null;
                } else if ((lastLine instanceof OrderedList) && currentLine instanceof OrderedList) {
                    String delimiter = ((OrderedList) lastLine).getMarkerDelimiter();
                    String newDelimiter = ((OrderedList) currentLine).getMarkerDelimiter();
                    sameList = delimiter != null ? delimiter.equals(newDelimiter) : newDelimiter == null;
                } else {
                    sameList = false;
                }

                if (sameList) {
                    // Same list: only a new item is started, with no new container.
                    return BlockStart.of(listItemParser).atColumn(newColumn);
                }
            }


            ListBlock block = markerContent.block;
            // Otherwise a fresh container is opened with the item inside it; the list starts tight
            // and becomes loose only through canContain or ListItemParser.
            BlockQuoteParser head = new BlockQuoteParser(block);
            block.setTight(true);
            return BlockStart.of(head, listItemParser).atColumn(newColumn);
        }

        /**
         * Reads the marker at markerIndex, then skips the spaces and tabs after it while tracking
         * columns. Returns the list node with the absolute column where item content starts, or
         * null.
         */
        private ContentStart parseMarker(CharSequence line, int markerIndex, int indent, boolean inParagraph) {
            int length = line.length();
            char marker = line.charAt(markerIndex);
            MarkerResult markerResult;
            // The first character picks the kind: "-", "+" and "*" are bullets, and anything else
            // is tried as an ordered number.
            switch (marker) {
                case '-':
                case '+':
                case '*':
                    markerResult = bulletList(line, markerIndex);
                    break;
                default:
                    markerResult = orderedList(line, markerIndex);
            }
            if (markerResult == null) {
                return null;
            } else {
                ListBlock block = markerResult.block;
                int paddingIndex = markerResult.nextIndex;
                int markerLength = paddingIndex - markerIndex;
                int columnAfterMarker = indent + markerLength;
                int spacesColumn = columnAfterMarker;

                boolean blankAfterMarker;
                while (true) {

                    if (paddingIndex >= length) {
                        blankAfterMarker = true;
                        break;
                    }

                    char c = line.charAt(paddingIndex);
                    if (c == '\t') {
                        // Tabs advance to the next multiple of 4: from column 2 a tab moves to
                        // column 4, and from column 4 to column 8.
                        spacesColumn += 4 - spacesColumn % 4;
                    } else if (c == ' ') {
                        spacesColumn++;
                    } else {
                        blankAfterMarker = false;
                        break;
                    }

                    ++paddingIndex;
                }

                if (inParagraph) {
                    // While a paragraph is pending, only a bullet or an ordered list starting at 1
                    // may interrupt it, and only with content after the marker; for example "2.
                    // x", or a bare "-", under a paragraph line returns null.
                    boolean cannotInterrupt = (block instanceof OrderedList && 1 != ((OrderedList) block).getMarkerStartNumber()) || blankAfterMarker;
                    if (cannotInterrupt) {
                        return null;
                    }
                }

                int contentColumn;
                // With nothing after the marker, or more than 4 columns of padding, content starts
                // one column past the marker; otherwise it starts right after the padding. For "-"
                // followed by 6 spaces and "x", columnAfterMarker is 1 and spacesColumn is 7, so
                // the content column is 2.
                if (blankAfterMarker || spacesColumn - columnAfterMarker > 4) {
                    contentColumn = columnAfterMarker + 1;
                } else {
                    contentColumn = spacesColumn;
                }

                return new ContentStart(block, contentColumn);
            }
        }

        /**
         * A bullet character counts only when followed by a space, a tab or the line end, so "-x"
         * returns null; the returned index is the one just after the marker.
         */
        private static MarkerResult bulletList(CharSequence line, int startIndex) {
            char marker = line.charAt(startIndex);
            int next = startIndex + 1;
            if (isSpaceOrTab(line, next)) {
                BulletList bulletList = new BulletList();
                bulletList.setMarker(String.valueOf(marker));
                return new MarkerResult(bulletList, next);
            } else {
                return null;
            }
        }

        /**
         * Scans 1 to 9 digits followed by "." or ")" and then a space, a tab or the line end; "12)
         * a" gives start number 12, delimiter ")" and next index 3. A tenth digit, any other
         * character, a delimiter with no digits, or the line ending first all return null; the
         * nine-digit cap keeps Integer.parseInt within int range.
         */
        private static MarkerResult orderedList(CharSequence line, int startIndex) {
            int length = line.length();
            int digits = 0;

            for (int i = startIndex; i < length; ++i) {
                char digit = line.charAt(i);
                switch (digit) {
                    case '.':
                    case ')':
                        if (digits >= 1 && isSpaceOrTab(line, i + 1)) {
                            String number = line.subSequence(startIndex, i).toString();
                            OrderedList node = new OrderedList();
                            node.setMarkerStartNumber(Integer.parseInt(number));
                            node.setMarkerDelimiter(String.valueOf(digit));
                            return new MarkerResult(node, i + 1);
                        }

                        return null;
                    case '0':
                    case '1':
                    case '2':
                    case '3':
                    case '4':
                    case '5':
                    case '6':
                    case '7':
                    case '8':
                    case '9':
                        ++digits;
                        if (digits > 9) {
                            return null;
                        }
                        break;
                    default:
                        return null;
                }
            }
            return null;
        }
    }

    /**
     * Marker node plus the index just past the marker characters.
     */
    public static class MarkerResult {
        public final ListBlock block;
        public final int nextIndex;

        public MarkerResult(ListBlock block, int nextIndex) {
            this.block = block;
            this.nextIndex = nextIndex;
        }
    }

    /**
     * Marker node plus the absolute column where item content begins.
     */
    public static class ContentStart {
        public final ListBlock block;
        public final int contentIndent;

        public ContentStart(ListBlock block, int contentIndent) {
            this.block = block;
            this.contentIndent = contentIndent;
        }
    }

}
