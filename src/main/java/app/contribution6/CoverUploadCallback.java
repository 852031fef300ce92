/*
 * Receives the outcome of a cover image upload started from ContributionEditFragment, holding that
 * fragment and the local file path. It hides the activity's loading dialog while the fragment is
 * attached. On success it stores the returned URL as the cover and shows the local file as a
 * preview. It also records the path in the fragment's state view model, clears the cover key and
 * shows the cover hint. On failure it shows a short toast.
 */
package app.contribution6;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import belnotra.BasePageActivity;

import app.download.DownloadManager2;

import app.ui.popup.ToastCompat;

import com.toon.novel.ease.R;

import java.io.File;

public class CoverUploadCallback extends DownloadManager2.EmptyCallback {
    public final ContributionEditFragment owner;
    public final String filePath;

    public CoverUploadCallback(ContributionEditFragment ContributionEditFragment, String path) {
        this.owner = ContributionEditFragment;
        this.filePath = path;
    }


    @Override
    public void onResult(DownloadManager2.Result result) {
        // requireActivity is reached only when getActivity is non-null, so it can't throw here;
        // the cast requires the host to be a BasePageActivity.
        if (owner.getActivity() != null) {
            ((BasePageActivity) owner.requireActivity()).hideLoadingDialog();
        }
        if (result.getSuccess()) {
            // The remote URL goes to coverUrl and imagePath while the preview loads from the local
            // file, so showing the new cover needs no download.
            owner.coverUrl = result.getUrl();
            owner.stateViewModel.imagePath = owner.coverUrl;
            owner.coverImage.setImageURI(Uri.fromFile(new File(filePath)));
            owner.stateViewModel.setTitle(filePath);
            // After an upload the cover key is set to null, whereas WorkInfoCallback sets it to
            // the server's image URL.
            owner.stateViewModel.setCoverKey(null);
            owner.coverHint.setVisibility(View.VISIBLE);
            Context context = owner.getContext();
            // The hint text is set only while the fragment has a context, but the hint is made
            // visible either way.
            if (context != null) {
                owner.coverHint.setText(context.getString(R.string.ob));
            }
        } else {
            ToastCompat.showShortRes(R.string.aws);
        }
    }
}
