package text.delimiter;

import app.markdown.block.DelimiterRun;

import app.markdown.delimiter.DelimiterHandler;

import app.markdown.node.ContainerNode;
import app.markdown.node.EmphasisNode;
import app.markdown.node.Node;
import app.markdown.node.TextNode;

public abstract class DelimiterProcessor implements DelimiterHandler {
    public final char symbol;

    public DelimiterProcessor(char symbol) {
        this.symbol = symbol;
    }

    @Override
    public char getClosingChar() {
        return this.symbol;
    }

    @Override
    public int getDelimiterUse(DelimiterRun opener, DelimiterRun closer) {
        // Runs that may act both ways don't match when their combined length is a multiple of three.
        if ((opener.canClose || closer.canOpen) && (opener.originalLength + closer.originalLength) % 3 == 0) {
            return 0;
        }
        // Two runs of length two or more give strong emphasis, using two characters from each;
        // otherwise one is used.
        if (opener.length >= 2 && closer.length >= 2) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getMinLength() {
        return 1;
    }

    @Override
    public char getOpeningChar() {
        return this.symbol;
    }

    @Override
    public void wrapNodes(ContainerNode opener, ContainerNode closer, int delimiterUse) {
        String valueOf = String.valueOf(this.symbol);
        // A use of one wraps the contents in a text node holding the single symbol; two builds an
        // emphasis node from the doubled symbol.
        Node wrapper = delimiterUse == 1 ? new TextNode(valueOf) : new EmphasisNode(valueOf + valueOf);
        // Move every node between the opener and the closer into the wrapper.
        Node current = opener.next;
        // The null check ends the walk at the end of the sibling list if the closer is never
        // reached.
        while (current != null && current != closer) {
            Node following = current.next;
            wrapper.appendChild(current);
            current = following;
        }
        // The wrapper sits directly after the opener, so the closer now follows the wrapper.
        opener.insertAfter(wrapper);
    }
}
