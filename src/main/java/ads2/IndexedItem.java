/*
 * Immutable pairing of a PurchaseExtra with its int index.
 */
package ads2;

public final class IndexedItem {
    public final int index;
    public final PurchaseExtra item;

    public IndexedItem(PurchaseExtra item, int index) {
        this.item = item;
        this.index = index;
    }
}
