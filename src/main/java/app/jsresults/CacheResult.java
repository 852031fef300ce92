package app.jsresults;

/**
 * A cached value the page reads back; null when nothing is stored under the key.
 */
public class CacheResult {
    public String result;
}
