/*
 * A BlockMarker with no behaviour of its own, used for alignment spans.
 */
package app.text.markup;

public class AlignedBlockMarker extends BlockMarker {
    public AlignedBlockMarker(String prefix, String suffix, boolean suffixAtEnd) {
        super(prefix, suffix, suffixAtEnd);
    }
}
