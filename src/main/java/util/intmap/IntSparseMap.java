package util.intmap;

import androidx.lifecycle.MiscUtils;

/**
 * Map from {@code int} keys to {@code E} values, which may be {@code null}.
 *
 * Keys are kept sorted in one array and the values sit in a parallel array,
 * so lookups are binary searches over the keys.
 */
public class IntSparseMap<E> implements Cloneable {
    /**
     * Sentinel mark of "deleted" instance
     */
    public static final Object DELETED_MARK = new Object();

    /**
     * Sorted ascending. Only the first size entries are in use, and values[i] belongs to keys[i].
     */
    public int[] keys;
    public Object[] values;
    public int size;


    public IntSparseMap() {
        int capacity = MiscUtils.alignedSize4(10);
        keys = new int[capacity];
        values = new Object[capacity];
    }

    /**
     * Associates the given E value with this given key. If the instance which is
     * tagged by this key is already exists, then the specified value takes place in.
     *
     * @param key key of the value
     * @param value value of given <em>key</em>
     */
    public void put(int key, E value) {
        final int size = this.size;
        // A key above the current last key is appended directly, which keeps the keys sorted
        // without a search. Equal or smaller keys go through putValue.
        if (size != 0 && key <= keys[size - 1]) {
            putValue(key, value);
        } else {
            // A full array is replaced by larger copies, and both arrays always get the same new
            // length.
            if (size >= keys.length) {
                int alignedSize = MiscUtils.alignedSize4(size + 1);
                int[] tempKey = new int[alignedSize];
                Object[] tempValue = new Object[alignedSize];
                System.arraycopy(keys, 0, tempKey, 0, keys.length);
                System.arraycopy(values, 0, tempValue, 0, values.length);
                keys = tempKey;
                values = tempValue;
            }
            keys[size] = key;
            values[size] = value;
            this.size = size + 1;
        }
    }

    /**
     * Create a bit copy of this map including data behind it (=array of key, value).
     */
    @SuppressWarnings("unchecked")
    @Override
    public IntSparseMap<E> clone() {
        IntSparseMap<E> clone;
        try {
            clone = (IntSparseMap<E>) super.clone();
            // The arrays are cloned so the two maps do not share storage. The stored values
            // themselves are shared, because an array clone is shallow.
            clone.keys = keys.clone();
            clone.values = values.clone();
            return clone;
        }
        catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex); // should never happen
        }
    }

    /**
     * Gets the E value which this key tagged.
     *
     * @param key target id
     * @return the specified value or null if no such key
     */
    public E get(int key) {
        return getOrDefault(key, null);
    }

    /**
     * Gets the E value which this key tagged.
     *
     * @param key target id
     * @return the specified value or defaultValue if no such key
     */
    @SuppressWarnings("unchecked")
    public E getOrDefault(int key, E defaultValue) {
        int index = java.util.Arrays.binarySearch(keys, 0, size, key);
        // A slot holding DELETED_MARK counts as absent, so defaultValue is returned for it.
        if (index < 0 || values[index] == DELETED_MARK) return defaultValue;
        return (E) values[index];
    }

    /**
     * Stores the value at the key's sorted position, reusing a deleted slot
     * or shifting the later entries up by one.
     */
    public void putValue(int key, E value) {
        int index = java.util.Arrays.binarySearch(keys, 0, size, key);
        // An existing key is overwritten in place, even if its slot held DELETED_MARK.
        if (index >= 0) {
            values[index] = value;
        }
        else {
            // A negative index means the key is absent, and its complement is the sorted insertion
            // position.
            index = ~index;
            // A deleted slot at the insertion position is reused. Its old key is above the new key
            // and the previous key is below it, so order holds and size stays unchanged.
            if (index < size && values[index] == DELETED_MARK) {
                keys[index] = key;
                values[index] = value;
                return;
            }
            if (size >= keys.length) {
                int alignedSize = MiscUtils.alignedSize4(size + 1);
                int[] tempKey = new int[alignedSize];
                Object[] tempValue = new Object[alignedSize];
                System.arraycopy(keys, 0, tempKey, 0, keys.length);
                System.arraycopy(values, 0, tempValue, 0, values.length);
                keys = tempKey;
                values = tempValue;
            }
            // Entries from index onward move right by one. Nothing moves when the key goes at the
            // end.
            if (size - index != 0) {
                System.arraycopy(keys, index, keys, index + 1, size - index);
                System.arraycopy(values, index, values, index + 1, size - index);
            }
            keys[index] = key;
            values[index] = value;
            this.size += 1;
        }
    }

    @Override
    public String toString() {
        var size = this.size;
        // An empty map returns early, before any buffer is allocated.
        if (size <= 0) {
            return "{}";
        }
        var buffer = new StringBuilder(28 * size);
        buffer.append('{');
        for (var i = 0; i < this.size; ++i) {
            if (i > 0) {
                buffer.append(", ");
            }

            buffer.append(keys[i]);
            buffer.append('=');
            Object value = this.values[i];
            // A map stored inside itself prints as a marker instead of recursing without end.
            if (value != this) {
                buffer.append(value);
            }
            else {
                buffer.append("(this Map)");
            }
        }

        buffer.append('}');
        return buffer.toString();
    }
}
