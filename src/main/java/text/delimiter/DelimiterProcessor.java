package text.delimiter;

import org.commonmark.node.Emphasis;
import org.commonmark.node.Node;
import org.commonmark.node.StrongEmphasis;
import org.commonmark.node.Text;
import org.commonmark.parser.delimiter.DelimiterRun;

public abstract class DelimiterProcessor implements org.commonmark.parser.delimiter.DelimiterProcessor {
    public final char symbol;

    public DelimiterProcessor(char symbol) {
        this.symbol = symbol;
    }

    @Override
    public char getClosingCharacter() {
        return this.symbol;
    }

    @Override
    public int process(DelimiterRun openingRun, DelimiterRun closingRun) {
        int delimiterUse = getDelimiterUse(openingRun, closingRun);
        if (delimiterUse > 0) {
            wrapNodes(openingRun.getOpener(), closingRun.getCloser(), delimiterUse);
        }
        return delimiterUse;
    }

    public int getDelimiterUse(DelimiterRun opener, DelimiterRun closer) {
        // Runs that may act both ways don't match when their combined length is a multiple of three,
        // unless both lengths are multiples of three.
        if ((opener.canClose() || closer.canOpen()) && (opener.originalLength() + closer.originalLength()) % 3 == 0
                && (opener.originalLength() % 3 != 0 || closer.originalLength() % 3 != 0)) {
            return 0;
        }
        // Two runs of length two or more give strong emphasis, using two characters from each;
        // otherwise one is used.
        if (opener.length() >= 2 && closer.length() >= 2) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getMinLength() {
        return 1;
    }

    @Override
    public char getOpeningCharacter() {
        return this.symbol;
    }

    public void wrapNodes(Text opener, Text closer, int delimiterUse) {
        String valueOf = String.valueOf(this.symbol);
        // A use of one wraps the contents in an emphasis node holding the single symbol; two builds
        // a strong emphasis node from the doubled symbol.
        Node wrapper = delimiterUse == 1 ? new Emphasis(valueOf) : new StrongEmphasis(valueOf + valueOf);
        // Move every node between the opener and the closer into the wrapper.
        Node current = opener.getNext();
        // The null check ends the walk at the end of the sibling list if the closer is never
        // reached.
        while (current != null && current != closer) {
            Node following = current.getNext();
            wrapper.appendChild(current);
            current = following;
        }
        // The wrapper sits directly after the opener, so the closer now follows the wrapper.
        opener.insertAfter(wrapper);
    }
}
