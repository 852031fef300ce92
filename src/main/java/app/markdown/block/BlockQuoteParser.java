package app.markdown.block;

import app.markdown.node.BulletListNode;
import app.markdown.node.ListItemNode;
import app.markdown.node.ListNode;
import app.markdown.node.MarkdownNode;
import app.markdown.node.OrderedListNode;
import app.markdown.parser.BaseBlockHandler;
import app.markdown.parser.BlockHandler;
import app.markdown.parser.BlockHandlerFactory;
import app.markdown.parser.MatchedBlock;
import app.markdown.parser.ParseState;

/**
 * Container handler for one list node. It counts non-blank lines after a blank one so that an item
 * starting right after a blank line marks the list loose.
 */
public class BlockQuoteParser extends BaseBlockHandler {

    public final ListNode paragraph;
    public boolean inBlockQuote;
    public int lineCount;

    public BlockQuoteParser(ListNode paragraph) {
        this.paragraph = paragraph;
    }

    // The end of the line also counts as a separator.
    public static boolean isSpaceOrTab(CharSequence line, int index) {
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
    public BlockContinue tryContinue(ParseState state) {
        // A blank line restarts the count. Each later non-blank line adds one until an item
        // consumes the flag in canContain.
        if (((BlockState) state).blank) {
            inBlockQuote = true;
            lineCount = 0;
        } else if (inBlockQuote) {
            lineCount++;
        }
        // This handler always continues. Whether a line stays in the list is decided by the item
        // handlers inside it.
        return BlockContinue.atIndex(((BlockState) state).index);
    }

    @Override
    public boolean isContainer() {
        return true;
    }


    @Override
    public boolean canContain(MarkdownNode block) {
        if (block instanceof ListItemNode) {
            // A count of 1 means the new item is on the first non-blank line after a blank, so a
            // blank line separates two items.
            if (inBlockQuote && lineCount == 1) {
                paragraph.tight = false;
                inBlockQuote = false;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public MarkdownNode getBlock() {
        return paragraph;
    }

    public static class BlockQuoteStart extends BlockHandlerFactory {

        @Override
        public BlockStartResult tryStart(ParseState state, MatchedBlock matchedParser) {
            BlockHandler activeBlockParser = ((BlockState.MatchedParser) matchedParser).block;
            int indent = ((BlockState) state).indent;
            // With four or more columns of indent, a marker is only accepted when the matched
            // block is already a list handler.
            if (indent >= 4 && !(activeBlockParser instanceof BlockQuoteParser)) {
                return null;
            }
            int index = ((BlockState) state).nextNonSpace;
            // Absolute column of the marker, measured before any of its padding.
            int column = ((BlockState) state).column + indent;
            // When the matched block has a parent, the marker is treated as interrupting a
            // paragraph, which parseMarker restricts.
            boolean inParagraph = ((BlockState.MatchedParser) matchedParser).parentBlock() != null;

            ContentStart markerContent = parseMarker(((BlockState) state).line, index, column, inParagraph);
            if (markerContent == null) {
                return null;
            }

            int newColumn = markerContent.contentIndent;
            // The item's content indent is relative to the current column, not absolute.
            ListItemParser listItemParser = new ListItemParser(newColumn - ((BlockState) state).column);
            if (activeBlockParser instanceof BlockQuoteParser) {
                ListNode lastLine = (ListNode) activeBlockParser.getBlock();
                ListNode currentLine = markerContent.block;
                boolean sameList;
                // Bullets join the open list only with the same marker character, and ordered
                // items only with the same delimiter. Mixed kinds never join, so "- a" followed by
                // "* b" starts a new list.
                if ((lastLine instanceof BulletListNode) && currentLine instanceof BulletListNode) {
                    Character bulletMarker = ((BulletListNode) lastLine).bulletMarker;
                    Character newBulletMarker = ((BulletListNode) currentLine).bulletMarker;
                    sameList = bulletMarker != null ? bulletMarker.equals(newBulletMarker) : newBulletMarker == null;
                } else if ((lastLine instanceof OrderedListNode) && currentLine instanceof OrderedListNode) {
                    Character delimiter = ((OrderedListNode) lastLine).delimiter;
                    Character newDelimiter = ((OrderedListNode) currentLine).delimiter;
                    sameList = delimiter != null ? delimiter.equals(newDelimiter) : newDelimiter == null;
                } else {
                    sameList = false;
                }

                if (sameList) {
                    // Reusing the open list means only a new item handler is started.
                    BlockStartResult startResult = new BlockStartResult(new BlockHandler[]{listItemParser});
                    startResult.newColumn = newColumn;
                    return startResult;
                }
            }


            ListNode block = markerContent.block;
            BlockQuoteParser head = new BlockQuoteParser(block);
            // New lists start tight. canContain or the item handler may later mark them loose.
            block.tight = true;
            // The list handler comes before the item handler so that the item nests inside the
            // list.
            BlockStartResult startResult = new BlockStartResult(new BlockHandler[]{head, listItemParser});
            startResult.newColumn = newColumn;
            return startResult;
        }

        private ContentStart parseMarker(CharSequence line, int markerIndex, int indent, boolean inParagraph) {
            int length = line.length();
            // Expects markerIndex to lie inside the line, since charAt throws otherwise.
            char marker = line.charAt(markerIndex);
            MarkerResult markerResult;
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
                ListNode block = markerResult.block;
                int paddingIndex = markerResult.nextIndex;
                int markerLength = paddingIndex - markerIndex;
                // For example, indent 2 with "10." (three characters) gives column 5.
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
                        // A tab advances to the next multiple of 4: column 3 becomes 4, and column
                        // 4 becomes 8.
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
                    // Inside a paragraph, an ordered list can only interrupt when it starts at 1,
                    // and an empty item never interrupts.
                    boolean cannotInterrupt = (block instanceof OrderedListNode && 1 != ((OrderedListNode) block).startNumber) || blankAfterMarker;
                    if (cannotInterrupt) {
                        return null;
                    }
                }

                int contentColumn;
                // For an empty item, or padding wider than 4 columns, content starts one column
                // after the marker and the extra padding stays in the content. For "-" at column 0
                // followed by 6 spaces, spacesColumn is 7 against columnAfterMarker 1, so the
                // content column is 2.
                if (blankAfterMarker || spacesColumn - columnAfterMarker > 4) {
                    contentColumn = columnAfterMarker + 1;
                } else {
                    contentColumn = spacesColumn;
                }

                return new ContentStart(block, contentColumn);
            }
        }

        private static MarkerResult bulletList(CharSequence line, int startIndex) {
            char marker = line.charAt(startIndex);
            int next = startIndex + 1;
            // The bullet must be followed by a space, a tab or the end of the line, so "-foo" is
            // not a marker.
            if (isSpaceOrTab(line, next)) {
                BulletListNode bulletList = new BulletListNode();
                bulletList.bulletMarker = marker;
                return new MarkerResult(bulletList, next);
            } else {
                return null;
            }
        }

        private static MarkerResult orderedList(CharSequence line, int startIndex) {
            int length = line.length();
            // Accepts 1 to 9 digits, then '.' or ')', then a space, a tab or the end of the line.
            // Leading zeros are allowed, so "007." starts at 7.
            int digits = 0;

            for (int i = startIndex; i < length; ++i) {
                char digit = line.charAt(i);
                switch (digit) {
                    case '.':
                    case ')':
                        if (digits >= 1 && isSpaceOrTab(line, i + 1)) {
                            String number = line.subSequence(startIndex, i).toString();
                            OrderedListNode node = new OrderedListNode();
                            node.startNumber = Integer.parseInt(number);
                            node.delimiter = digit;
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
                        // Nine digits at most is 999,999,999, which keeps Integer.parseInt within
                        // int range.
                        if (digits > 9) {
                            return null;
                        }
                        break;
                    default:
                        return null;
                }
            }
            // Digits ran to the end of the line with no delimiter.
            return null;
        }
    }

    public static class MarkerResult {
        public final ListNode block;
        /**
         * Index just past the marker, where the padding begins.
         */
        public final int nextIndex;

        public MarkerResult(ListNode block, int nextIndex) {
            this.block = block;
            this.nextIndex = nextIndex;
        }
    }

    public static class ContentStart {
        public final ListNode block;
        /**
         * An absolute column where the item content starts, despite the field name.
         */
        public final int contentIndent;

        public ContentStart(ListNode block, int contentIndent) {
            this.block = block;
            this.contentIndent = contentIndent;
        }
    }

}
