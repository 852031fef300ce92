/*
 * Contract for downloading a file, uploading one or many, and saving one, where each operation
 * reports back through a ResultCallback carrying a map of named values.
 */
package app.cache4;

import java.util.List;
import java.util.Map;

public interface MediaCallback {
    public interface ResultCallback {
        void onResult(Map<String, Object> result);
    }
 
    void downloadFile(String url, ResultCallback callback);
 
    void uploadFile(String filePath, ResultCallback callback);
 
    void uploadFiles(List<String> filePaths, ResultCallback callback);
 
    void saveFile(String filePath, String fileType, ResultCallback callback);
}
