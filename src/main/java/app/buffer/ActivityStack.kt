package app.buffer

/**
 * The activity stack as the item buffers see it: entries made of slots, each slot holding items.
 */
class ActivityStack {
    class Entry {
        class Slot {
            /** One buffered item of a slot. */
            class Item<T>(val value: T)
        }
    }
}
