package app.jsmodel;

import java.io.Serializable;

/**
 * The page's download request: the file url and its type, which decides how the storage
 * permission is asked for.
 */
public class DownloadRequest2 implements Serializable {
    public String url;
    public int type;
}
