package uploadcache;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the file_upload table: a file already uploaded, found again by its cache key. The
 * field names are the table's column names.
 */
@Entity(tableName = "file_upload")
public class FileUploadEntry {
    @PrimaryKey
    @NonNull
    public String key = "";

    /** The uploaded file's url. */
    public String remotePath;

    /** The uploaded file's mime type, handed back with a cached result. */
    public String domainName;

    /** The file's length in bytes. */
    public long fileLength;

    @Override
    public String toString() {
        return "FileUploadEntry(key=" + key + ", remotePath=" + remotePath + ", domainName=" + domainName
                + ", fileLength=" + fileLength + ")";
    }
}
