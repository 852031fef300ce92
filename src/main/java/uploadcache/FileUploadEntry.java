package uploadcache;

/**
 * One row of the file_upload table: a finished upload of the file with this key, stored so that
 * uploading the same file again can reuse it.
 */
public class FileUploadEntry {
    /** The upload key of the local file. */
    public String key;
    /** Where the file was stored on the upload server. */
    public String remotePath;
    /** The domain the upload token named for the stored file. */
    public String domainName;
    /** Size of the uploaded file in bytes. */
    public long fileLength;

    @Override
    public String toString() {
        return "FileUploadEntry(" + key + ", " + remotePath + ", " + domainName + ", " + fileLength + ")";
    }
}
