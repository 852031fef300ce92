/*
 * Downloads one item's URL into a file under the app's external Downloads folder, in a subfolder
 * named after the package. The file name is the URL's MD5 plus the path's extension. An existing
 * file is resumed with a Range request and appended to on a 206 reply, while a 200 reply rewrites
 * it from the start. Each chunk read is reported to the downloader's listener without an item, and
 * the end of the stream is reported with the item and its localPath set. An IOException deletes
 * the file and reports -1 for both counts.
 */
package download;

import android.os.Environment;

import app.buffer.CollectionUtils2;
import com.google.android.exoplayer2.util.Util;
import app.model2.DownloadListResponse;
import app.util2.AppHelper;
import download4.ProgressResult;
import download4.ResultMarker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRunnable implements Runnable {
   public final DownloadManager2.SimpleDownloader downloader;
   public final DownloadListResponse.DownloadItem item;

   public DownloadRunnable(DownloadManager2.SimpleDownloader downloader, DownloadListResponse.DownloadItem item) {
      this.downloader = downloader;
      this.item = item;
   }

   @Override
   public void run() {
      HttpURLConnection connection = null;
      InputStream input = null;
      FileOutputStream output = null;
      try {
         URL url = new URL(this.item.url);
         connection = (HttpURLConnection)url.openConnection();
         // A connect or read timeout surfaces as an IOException and goes to the catch below.
         connection.setConnectTimeout(5000);
         connection.setReadTimeout(10000);
         File directory = new File(AppHelper.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), AppHelper.getApplication().getPackageName());
         if (!directory.exists()) {
            directory.mkdirs();
         }

         String path = url.getPath();
         String hashedName = CollectionUtils2.md5(this.item.url);
         String fileName = hashedName;
         // The extension is kept only when the path has a dot after its first character. Example:
         // path /audio/track.mp3 gives <md5>.mp3, and path /audio/track gives just <md5>.
         if (path.lastIndexOf(".") > 0) {
            StringBuilder nameBuilder = new StringBuilder();
            nameBuilder.append(hashedName);
            nameBuilder.append(path.substring(path.lastIndexOf(".")));
            fileName = nameBuilder.toString();
         }

         this.downloader.targetFile = new File(directory, fileName);
         // Resume a partial download by requesting the remaining bytes
         if (this.downloader.targetFile.exists()) {
            StringBuilder range = new StringBuilder();
            range.append("bytes=");
            // Example: 1000 bytes already on disk sends bytes=1000-, which asks only for the
            // remaining bytes.
            range.append(this.downloader.targetFile.length());
            range.append("-");
            connection.addRequestProperty("Range", range.toString());
         } else {
            this.downloader.targetFile.createNewFile();
         }

         // HttpURLConnection throws here for error statuses, so those reach the catch before the
         // status check below.
         input = connection.getInputStream();
         long downloaded = 0L;
         long total;
         int responseCode = connection.getResponseCode();
         // For a 206 reply the total is the number after the last slash of Content-Range. For
         // example, bytes 1000-4999/5000 gives 5000, and a non-numeric total such as * gives -1.
         if (responseCode == 206) {
            String contentRange = connection.getHeaderField("Content-Range");
            if (contentRange != null) {
               int slashIndex = contentRange.lastIndexOf(47);
               if (slashIndex >= 0) {
                  String totalText = contentRange.substring(slashIndex + 1);

                  try {
                     total = Long.parseLong(totalText);
                  } catch (NumberFormatException e) {
                     total = -1L;
                  }
               } else {
                  total = -1L;
               }

               // Counting starts at the bytes already on disk so that progress covers the whole
               // file, and the stream appends to it.
               downloaded = this.downloader.targetFile.length();
               output = new FileOutputStream(this.downloader.targetFile, true);
            } else {
               total = -1L;
            }
         } else {
            // Any status other than 200 and 206 fails the download through the catch.
            if (responseCode != 200) {
               throw new IOException();
            }

            // A 200 reply carries the full body, so the file is truncated and counting restarts
            // even if a resume was requested.
            output = new FileOutputStream(this.downloader.targetFile);
            downloaded = 0L;
            total = -1L;
         }

         if (total == -1L) {
            // Content-Length is used when no total was found. getContentLength returns -1 when it
            // is unknown.
            total = (long)connection.getContentLength();
         }

         byte[] buffer = new byte[4096];

         while(true) {
            int read = input.read(buffer);
            // read returns -1 at the end of the stream, and the output is closed before the final
            // report.
            if (read <= 0) {
               output.close();
               break;
            }

            output.write(buffer, 0, read);
            downloaded += (long)read;
            DownloadManager2.SimpleDownloader simpleDownloader = this.downloader;
            String itemUrl = this.item.url;
            ResultMarker<DownloadListResponse.DownloadItem> listener = simpleDownloader.listener;
            if (listener != null) {
               // Intermediate reports carry no item, so DownloadManager2 stores nothing for them.
               ProgressResult<DownloadListResponse.DownloadItem> progress = new ProgressResult<>(downloaded, total, null);
               ((DownloadManager2)listener).onProgress(itemUrl, progress);
            }
         }

         // The path is set before the final report because onProgress stores it under the URL's
         // MD5.
         this.item.localPath = this.downloader.targetFile.getAbsolutePath();
         DownloadManager2.SimpleDownloader simpleDownloader = this.downloader;
         DownloadListResponse.DownloadItem finishedItem = this.item;
         String itemUrl = finishedItem.url;
         ResultMarker<DownloadListResponse.DownloadItem> listener = simpleDownloader.listener;
         if (listener != null) {
            ProgressResult<DownloadListResponse.DownloadItem> progress = new ProgressResult<>(downloaded, total, finishedItem);
            ((DownloadManager2)listener).onProgress(itemUrl, progress);
         }
      } catch (IOException e) {
         e.printStackTrace();
         File targetFile = this.downloader.targetFile;
         // Any partial data is discarded, so a later attempt starts from zero instead of resuming.
         if (targetFile != null && targetFile.exists()) {
            this.downloader.targetFile.delete();
         }

         DownloadManager2.SimpleDownloader simpleDownloader = this.downloader;
         String itemUrl = this.item.url;
         ResultMarker<DownloadListResponse.DownloadItem> listener = simpleDownloader.listener;
         if (listener != null) {
            // A failure is reported with -1 for both counts and no item.
            ProgressResult<DownloadListResponse.DownloadItem> progress = new ProgressResult<>(-1L, -1L, null);
            ((DownloadManager2)listener).onProgress(itemUrl, progress);
         }
      } finally {
         // This block runs on every path. The loop may already have closed output, and
         // closeQuietly swallows errors from a second close.
         Util.closeQuietly(output);
         Util.closeQuietly(input);
         if (connection != null) {
            connection.disconnect();
         }
      }

   }
}
