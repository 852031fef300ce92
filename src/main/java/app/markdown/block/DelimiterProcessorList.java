/*
 * Combines several delimiter processors that share one character and dispatches each opener and
 * closer pair to the processor with the largest minimum length that does not exceed the opener's
 * run length. addProcessor keeps the list sorted by descending minimum length and rejects
 * duplicate lengths. getMinLength reports the smallest minimum length. At least one processor must
 * be added before process runs, because findProcessor ends with getFirst.
 */
package app.markdown.block;

import java.util.LinkedList;
import java.util.ListIterator;

import org.commonmark.parser.delimiter.DelimiterProcessor;
import org.commonmark.parser.delimiter.DelimiterRun;

public class DelimiterProcessorList implements DelimiterProcessor {
    public int minLength;
    public LinkedList<DelimiterProcessor> processors = new LinkedList<>();
    public final char delimiterChar;

    public DelimiterProcessorList(char delimiterChar) {
        this.delimiterChar = delimiterChar;
    }

    @Override
    public char getOpeningCharacter() {
        return delimiterChar;
    }

    @Override
    public char getClosingCharacter() {
        return delimiterChar;
    }

    @Override
    public int getMinLength() {
        return minLength;
    }

    @Override
    public int process(DelimiterRun opener, DelimiterRun closer) {
        return findProcessor(opener.length()).process(opener, closer);
    }

    public void addProcessor(DelimiterProcessor processor) {
        int minLength = processor.getMinLength();
        boolean added = false;
        // as minLength decreases
        ListIterator<DelimiterProcessor> processors = this.processors.listIterator();
        while (processors.hasNext()) {
            DelimiterProcessor existing = processors.next();
            int existingLength = existing.getMinLength();
            // Example: with existing lengths [3, 1], adding 2 stops at 1, steps back and inserts
            // before it, giving [3, 2, 1].
            if (minLength > existingLength) {
                // Found a place for this one
                // iterator is just after the position where we want to add
                processors.previous();
                processors.add(processor);
                added = true;
                break;
            } else if (minLength == existingLength) {
                throw new IllegalArgumentException("Cannot add two delimiter processors for char '" + delimiterChar +
                        "' and minimum length " + minLength);
            }
        }

        // Reaching the end means the new minimum is smaller than all the others, so it goes last
        // and becomes the reported minimum length.
        if (!added) {
            this.processors.add(processor);
            this.minLength = minLength;
        }
    }

    public final DelimiterProcessor findProcessor(int delimiterUse) {
        for (DelimiterProcessor processor : processors) {
            // Lengths descend, so the first match is the largest one that fits; a run of length 2
            // with [3, 2, 1] picks 2.
            if (processor.getMinLength() <= delimiterUse) {
                return processor;
            }
        }
        // No matching delimiter processor, fall back to the first one (the largest minimum length)
        return processors.getFirst();
    }

}
