/*
 * Holds grammar-check results as a list of matches, each marking a span of text by offset and
 * length, with a message, the sentence, the surrounding context and suggested replacements.
 */
package app.comic.model;

import java.io.Serializable;
import java.util.List;

public class GrammarCheckResult implements Serializable {
    public List<GrammarMatch> matches;

    public static class GrammarMatch implements Serializable {
        public String message;
        public int offset;
        public int length;

        public int getLength() {
            return length;
        }
        public String sentence;
        public MatchContext context;
        public List<Suggestion> replacements;
        public boolean isChecked;
        public int beldaVikMessageIndex = -1;
        public int editViewOffset = this.offset;

        /**
         * The end is exclusive: offset 4 and length 3 give 7, the index just past the match.
         */
        public int getMatchEnd() {
            return this.offset + this.length;
        }

        public static class MatchContext implements Serializable {
            public String text;
            public int offset;
            public int length;

            public String getText() {
                return this.text;
            }

            public String getOrigin() {
                return this.text.substring(this.offset, this.length + this.offset);
            }
        }

        public static class Suggestion implements Serializable {
            public String value;
        }
    }
}
