package app.jsparams;

import java.io.Serializable;

/**
 * The page's cache request: the key to read, write or delete, and the value to write.
 */
public class CacheParams implements Serializable {
    public String key;
    public String value;
}
