package app.markdown.block;

import java.util.LinkedList;
import java.util.ListIterator;

import app.markdown.delimiter.DelimiterHandler;
import app.markdown.node.ContainerNode;

/**
 * Groups handlers that share one delimiter character. They are kept sorted by descending minimum
 * length, each minimum length is unique, and minLength holds the smallest one.
 */
public class DelimiterProcessorList implements DelimiterHandler {
    public int minLength;
    public LinkedList<DelimiterHandler> processors = new LinkedList<>();
    public final char delimiterChar;

    public DelimiterProcessorList(char delimiterChar) {
        this.delimiterChar = delimiterChar;
    }

    @Override
    public char getOpeningChar() {
        return delimiterChar;
    }

    @Override
    public char getClosingChar() {
        return delimiterChar;
    }

    @Override
    public int getMinLength() {
        return minLength;
    }

    @Override
    public int getDelimiterUse(DelimiterRun opener, DelimiterRun closer) {
        // Chosen by the opener's run length. With minimums 2 and 1, a run of 3 uses the minimum-2
        // handler.
        return findProcessor(opener.length).getDelimiterUse(opener, closer);
    }

    @Override
    public void process(ContainerNode opener, ContainerNode closer, int delimiterUse) {
        // All processors use the same delimiter character, so here we pick the use.
        findProcessor(delimiterUse).process(opener, closer, delimiterUse);
    }

    public void addProcessor(DelimiterHandler processor) {
        int minLength = processor.getMinLength();
        boolean added = false;
        // as minLength decreases
        ListIterator<DelimiterHandler> processors = this.processors.listIterator();
        while (processors.hasNext()) {
            DelimiterHandler existing = processors.next();
            int existingLength = existing.getMinLength();
            if (minLength > existingLength) {
                // Found a place for this one
                // iterator is just after the position where we want to add
                processors.previous();
                processors.add(processor);
                added = true;
                break;
            } else if (minLength == existingLength) {
                // Two handlers with the same minimum length would make the choice ambiguous.
                throw new IllegalArgumentException("Cannot add two delimiter processors for char '" + delimiterChar +
                        "' and minimum length " + minLength);
            }
        }

        if (!added) {
            // Reached only when the new minimum is the smallest so far, so it becomes the list's
            // minimum.
            this.processors.add(processor);
            this.minLength = minLength;
        }
    }

    public final DelimiterHandler findProcessor(int delimiterUse) {
        for (DelimiterHandler processor : processors) {
            // Because of the descending order, the first match is the largest minimum that still
            // fits.
            if (processor.getMinLength() <= delimiterUse) {
                return processor;
            }
        }
        // No matching delimiter processor, fall back to the first one (the largest minimum length)
        return processors.getFirst();
    }

}
