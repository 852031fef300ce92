/*
 * Strips asterisk emphasis from a string and records where each emphasized run lands in the plain
 * result. parse handles the first asterisk group it finds: it appends the text before the group
 * and the inner run to text and notes the run's bounds. It then calls itself on the rest, so text
 * and the range lists build up across the recursion.
 */
package app.content.parse;

import java.util.ArrayList;

public class MarkdownEmphasisParser {
    /**
     * Plain output so far; a further parse call appends to it rather than starting over.
     */
    public String text = "";
    /**
     * Each range list holds flat pairs: a start index, then an inclusive end index, both into
     * text.
     */
    public ArrayList<Integer> italicRanges = new ArrayList<>();
    public ArrayList<Integer> pendingRanges = new ArrayList<>();
    public ArrayList<Integer> boldRanges = new ArrayList<>();
    public ArrayList<Integer> boldItalicRanges = new ArrayList<>();
    public MarkdownEmphasisParser(String raw) { parse(raw); }

    public void parse(String raw) {
        int asterisk = raw.indexOf("*");
        // Needs at least three characters after the asterisk, which also keeps the later
        // charAt(asterisk + 3) checks in range. "a*b*" is four long with its asterisk at 1, so it
        // is kept literally.
        if (raw.length() <= asterisk + 3 || asterisk == -1) {
            // 太短或没有星号的直接追加
            text = text + raw;
            return;
        }

        // 转义字符
        if (asterisk >= 1 && raw.charAt(asterisk - 1) == '\\') {
            text = text + raw.substring(0, asterisk + 1);
            parse(raw.substring(asterisk + 1, raw.length()));
            return;
        }

        if (raw.charAt(asterisk + 1) != '*') {
            // 匹配 *斜体*
            int nextAsterisk = raw.indexOf("*", asterisk + 1);
            // indexOf gives -1 when nothing closes the run, so the rest of the string stays
            // literal.
            if (nextAsterisk < asterisk) {
                text = text + raw;
                return;
            }

            String prev = raw.substring(0, asterisk);
            String emp = raw.substring(asterisk + 1, nextAsterisk);
            String suffix = raw.substring(nextAsterisk + 1, raw.length());
            text = text + prev;
            // For "ab *cd* e" the asterisks sit at 3 and 6, so text becomes "ab cd" and the pair
            // 3, 4 is recorded before " e" is parsed.
            italicRanges.add(Integer.valueOf(text.length()));
            text = text + emp;
            italicRanges.add(Integer.valueOf(text.length() - 1));
            parse(suffix);
        } else if (raw.charAt(asterisk + 1) == '*' && raw.charAt(asterisk + 2) != '*') {
            // 匹配 **粗体**
            int nextAsterisk = raw.indexOf("**", asterisk + 1);
            // An unclosed pair of asterisks is copied as is, and parsing resumes after it.
            if (nextAsterisk < asterisk) {
                text = text + raw.substring(0, asterisk + 2);
                parse(raw.substring(asterisk + 2, raw.length()));
                return;
            }

            String prev = raw.substring(0, asterisk);
            String emp = raw.substring(asterisk + 2, nextAsterisk);
            String suffix = raw.substring(nextAsterisk + 2, raw.length());
            text = text + prev;
            boldRanges.add(text.length());
            text = text + emp;
            boldRanges.add(text.length() - 1);
            parse(suffix);
        } else if (raw.charAt(asterisk + 1) == '*' && raw.charAt(asterisk + 2) == '*' && raw.charAt(asterisk + 3) != '*') {
            // 匹配 ***粗斜体***
            int nextAsterisk = raw.indexOf("***", asterisk + 1);
            if (nextAsterisk < asterisk) {
                text = text + raw.substring(0, asterisk + 3);
                parse(raw.substring(asterisk + 3, raw.length()));
                return;
            }

            if (raw.charAt(asterisk + 3) != '*') {
                String prev = raw.substring(0, asterisk);
                String emp = raw.substring(asterisk + 3, nextAsterisk);
                String suffix = raw.substring(nextAsterisk + 3, raw.length());
                text = text + prev;
                boldItalicRanges.add(text.length());
                text = text + emp;
                boldItalicRanges.add(text.length() - 1);
                parse(suffix);
            }
        } else if (raw.charAt(asterisk + 1) == '*' && raw.charAt(asterisk + 2) == '*' && raw.charAt(asterisk + 3) == '*') {
            // 匹配 ****
            int nextAsterisk = raw.indexOf("****", asterisk + 4);
            if (nextAsterisk < asterisk) {
                text = text + raw.substring(0, asterisk + 4);
                parse(raw.substring(asterisk + 4, raw.length()));
                return;
            }

            String prev = raw.substring(0, asterisk);
            String emp = raw.substring(asterisk + 4, nextAsterisk);
            String suffix = raw.substring(nextAsterisk + 4, raw.length());
            text = text + prev;
            italicRanges.add(Integer.valueOf(text.length()));
            text = text + emp;
            italicRanges.add(Integer.valueOf(text.length() - 1));
            parse(suffix);
        } else {
            // 跳过连续的星号
            int k = asterisk + 2;
            while (k < raw.length() && raw.charAt(k) == '*') {
                k++;
            }

            if (k >= raw.length()) {
                text = text + raw;
                return;
            }

            text = text + raw.substring(0, k);
            parse(raw.substring(k, raw.length()));
        }
    }
}
