/*
 * Handles the outcome of uploading one draft image. Each instance covers one image and shares the
 * success flag, the pending counter and the final callback with the rest of its batch. A success
 * records the local path and swaps the image's URL for the uploaded one in the editor's
 * pendingContent. A failure clears the shared flag and, when the "remove_error_image_for_novel"
 * ability is on, removes the image from the draft's list and its span from the text. When the last
 * outstanding upload answers, the callback gets true only if none of them failed.
 */
package app.contribution3;

import app.callback4.ResultCallback;
import app.download.DownloadManager2;
import app.fiction.html.ImageSpan;
import app.fiction.model.DraftImage;
import app.reader.ReaderTextUtils;
import app.util2.AbilityConfig;
import mobi.renvitec.module.base.sensors.AppQualityLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageUploadCallback extends DownloadManager2.EmptyCallback {
    public final EditViewModel editor;
    public final String imageUrl;
    /**
     * Shared across the batch: any single failure sets it to false, and nothing here sets it back
     * to true.
     */
    public final AtomicBoolean success;
    public final DraftImage image;
    /**
     * Counts the uploads still unanswered, and each result decrements it once. With 3 images the
     * callback fires on the third reply, whatever order the replies come in.
     */
    public final AtomicInteger pending;
    public final ResultCallback callback;

    public ImageUploadCallback(EditViewModel editViewModel, String imageUrl, AtomicBoolean success, DraftImage draftImage, AtomicInteger pending, ResultCallback resultCallback) {
        this.editor = editViewModel;
        this.imageUrl = imageUrl;
        this.success = success;
        this.image = draftImage;
        this.pending = pending;
        this.callback = resultCallback;
    }

    @Override // app.download.DownloadManager2.EmptyCallback
    public void onResult(DownloadManager2.Result result) {
        if (!result.getSuccess()) {
            this.success.set(false);
            if (AbilityConfig.checkAbilityByKeys("remove_error_image_for_novel", null, null)) {
                // Only the first image entry with a matching URL is removed, so duplicates of the
                // same URL stay in the list.
                Iterator<DraftImage> imageIterator = this.editor.images.iterator();
                while (true) {
                    if (!imageIterator.hasNext()) {
                        break;
                    }
                    DraftImage next = imageIterator.next();
                    if (this.imageUrl.equals(next.imageUrl)) {
                        imageIterator.remove();
                        break;
                    }
                }
                for (Object span : (ArrayList) ReaderTextUtils.Companion.reorderAlignmentSpans(this.editor.currentEdit.content)) {
                    if (span instanceof ImageSpan) {
                        ImageSpan imageSpan = (ImageSpan) span;
                        DraftImage spanImage = imageSpan.draftImage;
                        if (spanImage != null && this.imageUrl.equals(spanImage.imageUrl)) {
                            int spanStart = this.editor.currentEdit.content.getSpanStart(imageSpan);
                            // Only an attached span (start of 0 or more) is deleted. A start of -1
                            // (span not attached) deletes nothing and logs nothing, but the loop
                            // still stops.
                            if (spanStart >= 0) {
                                // One character at the span start is replaced with nothing. The
                                // edit is then re-posted through editChange so observers see the
                                // change, and the removal is logged.
                                this.editor.currentEdit.content.replace(spanStart, spanStart + 1, "");
                                EditViewModel editViewModel = this.editor;
                                editViewModel.editChange.postValue(editViewModel.currentEdit);
                                AppQualityLogger.Fields fields = new AppQualityLogger.Fields();
                                fields.setBizType("contribution");
                                fields.setDescription("remove invalid image file");
                                fields.setMessage(this.imageUrl);
                                AppQualityLogger.logQuality(fields);
                            }
                            break;
                        }
                    }
                }
            }
        } else {
            DraftImage draftImage = this.image;
            String oldUrl = draftImage.imageUrl;
            // The imageUrl held before the upload is saved as localDraftImagePath, and imageUrl
            // itself is left as it is.
            draftImage.localDraftImagePath = oldUrl;
            String uploadedUrl = result.getUrl();
            if (uploadedUrl != null) {
                draftImage.imageKey = uploadedUrl;
                EditViewModel editViewModel2 = this.editor;
                // String.replace swaps every occurrence, so an image placed twice in the text
                // points to the uploaded URL in both places. A null uploaded URL leaves imageKey
                // and pendingContent untouched.
                editViewModel2.pendingContent = editViewModel2.pendingContent.replace(oldUrl, uploadedUrl);
            }
        }
        if (this.pending.decrementAndGet() == 0) {
            this.callback.onResult(Boolean.valueOf(this.success.get()));
        }
    }
}
