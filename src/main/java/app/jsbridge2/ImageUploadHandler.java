/*
 * Lets a page pick an image or video from the gallery, or shoot a photo with the camera, and
 * uploads the chosen file, replying to the page with the upload result or an error.
 * chooseAndUploadImage saves the callback names and request in fields, then either opens the
 * picker or asks for the camera permission, whose callback launches the capture. Results come back
 * through onActivityResult, matched by request codes 188 and 1002, and every path that yields a
 * file ends in uploadFile. Because this state lives in fields, a new request overwrites the one
 * still waiting.
 */
package app.jsbridge2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.toon.novel.ease.R;

import belnotra.BasePageActivity;
import app.buffer.CollectionUtils2;
import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import app.download.DownloadManager2;
import app.jsmodel.ImageResultPayload;
import app.jsrequest.UploadRequest;
import app.permission.PermissionRequester2;
import app.permission.PermissionToastUtils;
import app.media.FilePathUtils;
import app.quality.ViewInflater;
import app.splitinstall.SplitUtils;
import app.util2.FileUtils;
import app.webview2.WebViewJsUtil;
import mobi.renvitec.module.base.sensors.AppQualityLogger;
import permission.PermissionCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageUploadHandler extends BaseJsBridge {

    /**
     * Upload key taken from the request; uploadFile refuses to upload while it is empty.
     */
    public String bizPrefix;
    public String callbackName;
    public String callbackId;
    public UploadRequest uploadParams;
    /**
     * Camera permission callback; passed to the permission request and, when capture cannot start,
     * to the recall toast as well.
     */
    public final PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onDeniedAndNotShow(String permission) {
            Activity activity = ImageUploadHandler.this.activityRef.get();
            if (activity == null) {
                return;
            }
            PermissionToastUtils.showSettingToast(activity, permission, false);
        }

        @Override
        public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
            Activity activity = ImageUploadHandler.this.activityRef.get();
            if (activity == null) {
                return;
            }
            // 0 is the granted value; with it granted and an app able to handle the capture
            // intent, capture starts under request code 1002 and no reply is sent yet.
            if (grantResults[0] == 0) {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                boolean canCapture = intent.resolveActivity(activity.getPackageManager()) != null;
                if (canCapture) {
                    activity.startActivityForResult(intent, 1002);
                }
                if (canCapture) {
                    return;
                }
            }
            // Reached when the permission is refused or no camera app resolves: the page gets a
            // null reply.
            PermissionToastUtils.showRecallToast(activity, permissions, grantResults, ImageUploadHandler.this.permissionCallback);
            ImageUploadHandler imageUploadHandler = ImageUploadHandler.this;
            imageUploadHandler.reply(imageUploadHandler.callbackId, ImageUploadHandler.this.callbackName, null);
        }
    };

    public ImageUploadHandler(BasePageActivity basePageActivity, WebView webView) {
        super(basePageActivity, webView);
    }

    @JsMethod(uiThread = true)
    public void chooseAndUploadImage(String callbackId, String callbackName, UploadRequest uploadRequest) {
        Activity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        this.uploadParams = uploadRequest;
        this.callbackId = callbackId;
        this.callbackName = callbackName;
        this.bizPrefix = uploadRequest.bizPrefix;
        // The gallery picker runs when sourceType is missing or lists "album"; any other non-empty
        // list, such as ["camera"], goes straight to the camera permission request.
        if (CollectionUtils2.isEmpty(uploadRequest.sourceType) || uploadRequest.sourceType.contains("album")) {
            int pictureMimeType = uploadRequest.pictureMimeType;
            int maxSelectNum = uploadRequest.maxSelectNum;
            // Counts of zero or less fall back to 1, so a missing limit still allows one item.
            if (maxSelectNum <= 0) {
                maxSelectNum = 1;
            }
            int maxVideoSelectNum = uploadRequest.maxVideoSelectNum;
            if (maxVideoSelectNum <= 0) {
                maxVideoSelectNum = 1;
            }
            // The request's enableCrop comes after the hard-coded enableCrop(true) in the chain.
            // The camera tile shows when sourceType is null or lists "camera", so ["album"] and an
            // empty non-null list hide it while null shows it.
            PictureSelectionModel model = PictureSelector.create(activity).openGallery(pictureMimeType).enableCrop(true).showCropGrid(false).compress(true).rotateEnabled(false).enableCrop(uploadRequest.enableCrop).isCamera(uploadRequest.sourceType == null || uploadRequest.sourceType.contains("camera")).maxSelectNum(maxSelectNum).maxVideoSelectNum(maxVideoSelectNum).isWithVideoImage(uploadRequest.isWithVideoAndImg).videoMaxSecond(uploadRequest.maxVideoSecond);
            // Both crop sides must be positive to force cropping with that size and aspect ratio;
            // 300 by 0 leaves the crop settings above as they are.
            if (uploadRequest.cropWidth > 0 && uploadRequest.cropHeight > 0) {
                model.cropImageWideHigh(uploadRequest.cropWidth, uploadRequest.cropHeight).withAspectRatio(uploadRequest.cropWidth, uploadRequest.cropHeight).enableCrop(true);
            }
            model.forResult(188);
            return;
        }
        PermissionRequester2.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, this.permissionCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Context context = this.activityRef.get();
        String title = null;
        if (requestCode == 188) {
            // Only the first selected item is uploaded; an empty selection replies null to the
            // page.
            List<LocalMedia> selectedMedia = PictureSelector.obtainMultipleResult(intent);
            if (CollectionUtils2.isNotEmpty(selectedMedia)) {
                LocalMedia media = selectedMedia.get(0);
                String path = FilePathUtils.getPath(media);
                String mimeType = media.getMimeType();
                boolean isVideo;
                // Only these four video MIME types count as video; any other type uploads like an
                // image, without a title.
                if (mimeType.equals(PictureMimeType.ofMP4()) || mimeType.equals(PictureMimeType.of3GP()) || mimeType.equals(PictureMimeType.ofAVI()) || mimeType.equals(PictureMimeType.ofMPEG())) {
                    isVideo = true;
                } else {
                    isVideo = false;
                }
                if (isVideo) {
                    title = "id-video-from-client";
                }
                File file = new File(path);
                // A video larger than maxUploadFileLength asks for confirmation first; only the
                // positive listener set here starts the upload.
                if (file.exists() && isVideo && file.length() > this.uploadParams.maxUploadFileLength) {
                    BaseDialogBuilder infoDialogBuilder = new InfoDialog.InfoDialogBuilder(context);
                    infoDialogBuilder.setMessage(R.string.a67);
                    // Confirming uploads the large video all the same.
                    final String uploadTitle = title;
                    infoDialogBuilder.positiveListener = (dialog, view) -> uploadFile(path, uploadTitle);
                    new InfoDialog(infoDialogBuilder).show();
                    return;
                }
                uploadFile(path, title);
                return;
            }
            reply(this.callbackId, this.callbackName, null);
        } else if (requestCode == 1002) {
            // -1 is Activity.RESULT_OK; any other result, such as a cancel, replies null.
            if (resultCode == -1) {
                String path = null;
                Uri data = intent.getData();
                if (data != null) {
                    // The file path is read from the "_data" column of the returned content URI;
                    // with no URI the path stays null and uploadFile replies with its invalid-path
                    // error.
                    try (Cursor query = context.getContentResolver().query(data, new String[]{"_data"}, null, null, null)) {
                        query.moveToFirst();
                        int columnIndexOrThrow = query.getColumnIndexOrThrow("_data");
                        query.moveToFirst();
                        path = query.getString(columnIndexOrThrow);
                    }
                }
                uploadFile(path, null);
                return;
            }
            reply(this.callbackId, this.callbackName, null);
        }
    }

    /**
     * Requires both the activity and the WebView; if either reference is empty nothing is shown or
     * sent.
     */
    public final void uploadFile(String path, String title) {
        BasePageActivity basePageActivity = this.activityRef.get();
        WebView webView = this.webViewRef.get();
        if (basePageActivity != null && webView != null) {
            // A null or invalid path replies with the avq error string before any loading dialog
            // appears.
            if (path == null || !ViewInflater.isValidPath(path)) {
                replyWithStringRes(this.callbackId, this.callbackName, R.string.avq);
                return;
            }
            basePageActivity.showLoadingDialog(true, R.string.awt);
            // The loading dialog is already up, so this branch hides it, replies with the error
            // string and logs a quality event naming the empty prefix.
            if (TextUtils.isEmpty(this.bizPrefix)) {
                basePageActivity.hideLoadingDialog();
                replyWithStringRes(this.callbackId, this.callbackName, R.string.avq);
                AppQualityLogger.Fields fields = new AppQualityLogger.Fields();
                fields.setBizType("JSSDKFunctionImplementorImageUploader");
                fields.setDescription("imageBizPrefix is empty");
                AppQualityLogger.logQuality(fields);
                return;
            }
            DownloadManager2.Params params = new DownloadManager2.Params(new File(path));
            params.setKey(this.bizPrefix);
            // Both outcomes hide the loading dialog, unless the activity is gone, in which case
            // nothing is sent.
            DownloadManager2.EmptyCallback callback = new DownloadManager2.EmptyCallback() {
                @Override
                public void onResult(DownloadManager2.Result result) {
                    SplitUtils.checkParameterNotNull(result, "result");
                    BasePageActivity basePageActivity = ImageUploadHandler.this.activityRef.get();
                    if (basePageActivity == null) {
                        return;
                    }
                    if (result.getSuccess()) {
                        basePageActivity.hideLoadingDialog();
                        ImageResultPayload imageResultPayload = new ImageResultPayload();
                        imageResultPayload.images = new ArrayList<>(1);
                        ImageResultPayload.ImageItem imageItem = new ImageResultPayload.ImageItem();
                        // The reply maps the result's MIME type to domainName and its URL to
                        // serverId.
                        imageItem.domainName = result.getMimeType();
                        imageItem.serverId = result.getUrl();
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("https://localfile");
                        stringBuilder.append(path);
                        imageItem.localId = stringBuilder.toString();
                        imageResultPayload.images.add(imageItem);
                        // Uses the WebView captured when the upload started, not the weak
                        // reference.
                        WebViewJsUtil.runCallback(webView, ImageUploadHandler.this.callbackId, ImageUploadHandler.this.callbackName, JSON.toJSONString(imageResultPayload));
                        return;
                    }
                    basePageActivity.hideLoadingDialog();
                    ImageUploadHandler.this.replyWithStringRes(ImageUploadHandler.this.callbackId, ImageUploadHandler.this.callbackName, R.string.aws);
                }
            };
            // Only titled uploads, meaning videos from the picker, get a title and extension; a
            // path without an extension sends "jpeg".
            if (title != null) {
                String fileExtension = FileUtils.getFileExtension(path);
                if (fileExtension == null || fileExtension.isEmpty()) {
                    fileExtension = "jpeg";
                }
                params.setTitle(title);
                params.setExtension(fileExtension);
            }
            // Starts the upload on the shared DownloadManager2 instance; the callback above
            // delivers the reply.
            DownloadManager2.Companion.getInstance().upload(params, callback);
        }
    }
}
