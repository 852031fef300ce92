package uploadcache;

import java.util.List;

/**
 * The queries on the file_upload table.
 */
public interface FileUploadOperations {
    /** Rows stored under this key; empty when there are none. */
    List<FileUploadEntry> findByKey(String key);

    void deleteByKey(String key);

    /** Stores the row, replacing a row with the same key. */
    void insert(FileUploadEntry entry);
}
