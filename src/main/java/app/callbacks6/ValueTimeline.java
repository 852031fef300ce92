/*
 * Maps non-decreasing integer keys to values and answers "which value is current at position t"
 * through get, which returns the value of the greatest key not above t, or the first value when t
 * is below every key. A cursor, currentIndex, remembers the last answer, so lookups that move
 * forward or back by small steps need few moves. When append reuses the last key, the replaced
 * value goes to the consumer.
 */
package app.callbacks6;

import android.util.SparseArray;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Consumer;

public final class ValueTimeline<V> {
    public final Consumer<V> consumer;
    public int currentIndex;
    public final SparseArray<V> values = new SparseArray<>();

    public ValueTimeline(Consumer<V> consumer2) {
        this.consumer = consumer2;
        this.currentIndex = -1;
    }

    public void append(int index, V value) {
        boolean z = true;
        // A cursor still at -1 is allowed only while the timeline is empty.
        if (this.currentIndex == -1) {
            if (this.values.size() != 0) {
                z = false;
            }
            Assertions.checkState(z);
            this.currentIndex = 0;
        }
        if (this.values.size() > 0) {
            SparseArray<V> sparseArray = this.values;
            int keyAt = sparseArray.keyAt(sparseArray.size() - 1);
            // Keys must not decrease; an equal key replaces the last entry, and the old value is
            // handed to the consumer first.
            if (index < keyAt) {
                z = false;
            }
            Assertions.checkArgument(z);
            if (keyAt == index) {
                Consumer<V> consumer2 = this.consumer;
                SparseArray<V> sparseArray2 = this.values;
                consumer2.accept(sparseArray2.valueAt(sparseArray2.size() - 1));
            }
        }
        this.values.append(index, value);
    }

    public V get(int t) {
        if (this.currentIndex == -1) {
            this.currentIndex = 0;
        }
        // With keys 0, 10, 20, cursor 2 and t 15, this loop steps back to index 1 and the next
        // loop stays there, so the value at key 10 is returned.
        while (true) {
            int i = this.currentIndex;
            if (i <= 0 || t >= this.values.keyAt(i)) {
                break;
            }
            this.currentIndex--;
        }
        while (this.currentIndex < this.values.size() - 1 && t >= this.values.keyAt(this.currentIndex + 1)) {
            this.currentIndex++;
        }
        return this.values.valueAt(this.currentIndex);
    }

    /**
     * Returns the most recently appended value; needs a non-empty timeline.
     */
    public V last() {
        SparseArray<V> sparseArray = this.values;
        return sparseArray.valueAt(sparseArray.size() - 1);
    }
}
