package app.home;

import java.util.ArrayList;
import java.util.List;

/** Holds a list of novel items; a click at an index opens that item's novel by its id. */
public class ItemsHolder {
    public final List<Item> items = new ArrayList<>();

    public static class Item {
        public int id;
    }
}
