package uploadcache;

import java.util.List;

/** Reads and writes the file_upload table. */
public interface FileUploadOperations {
    List<FileUploadEntry> findByKey(String key);

    void deleteByKey(String key);

    void insert(FileUploadEntry entry);
}
