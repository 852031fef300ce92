package photo;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core2.UserPhoto;
import app.settings2.ItemMoveListener;
import app.usersetting.UserSettingHelper;

/**
 * The photo wall of the user settings page: one tile per photo and, last, an add tile whose click
 * goes to the listener given to the constructor. Photos can be dragged to reorder them; the add
 * tile stays last.
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveListener {
    public final UserSettingHelper itemHelper = new UserSettingHelper();
    public final View.OnClickListener addClickListener;
    public List<UserPhoto> photos = new ArrayList<>();

    public PhotoAdapter(View.OnClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    public void setPhotos(List<UserPhoto> list) {
        this.photos = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return photos.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleDraweeView imageView = new SimpleDraweeView(parent.getContext());
        int size = (int) (80 * parent.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.rightMargin = size / 10;
        imageView.setLayoutParams(params);
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimpleDraweeView imageView = (SimpleDraweeView) holder.itemView;
        if (position == photos.size()) {
            imageView.setImageURI((Uri) null);
            imageView.setOnClickListener(addClickListener);
            return;
        }
        imageView.setOnClickListener(null);
        UserPhoto photo = photos.get(position);
        // A photo picked on this page shows from its local file until it is uploaded.
        if (!TextUtils.isEmpty(photo.imageLocalPath)) {
            imageView.setImageURI(Uri.fromFile(new File(photo.imageLocalPath)));
        } else {
            imageView.setImageURI(photo.imageUrl);
        }
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= photos.size() || toPosition >= photos.size()) {
            return;
        }
        Collections.swap(photos, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }
}
