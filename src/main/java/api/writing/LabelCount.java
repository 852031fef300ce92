/*
 * Pairs a label with an int count; the no-argument constructor leaves label null and count 0.
 */
package api.writing;

public class LabelCount {
    public int count;
    public String label;

    public LabelCount() {
    }

    public LabelCount(String label, int count) {
        this.label = label;
        this.count = count;
    }
}
