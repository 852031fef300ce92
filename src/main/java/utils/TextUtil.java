package utils;

import java.text.BreakIterator;
import java.util.Locale;

/**
 * Word counts for text written without spaces between words.
 */
public final class TextUtil {
    private TextUtil() {
    }

    /**
     * Counts the words of Thai text, which has no spaces between words, with the platform's Thai
     * word breaker. Spaces and punctuation are not counted; null counts 0.
     */
    public static int countThaiWords(String content) {
        if (content == null || content.isEmpty()) {
            return 0;
        }
        BreakIterator iterator = BreakIterator.getWordInstance(new Locale("th"));
        iterator.setText(content);
        int count = 0;
        int start = iterator.first();
        for (int end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator.next()) {
            if (Character.isLetterOrDigit(content.codePointAt(start))) {
                count++;
            }
        }
        return count;
    }
}
