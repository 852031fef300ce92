package app.topic4;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.h0_2;

import app.feed.model.ImageListResponse;

public class TopicPagingViewModel extends AndroidViewModel {

    /**
     * Starts at 0 until a caller sets it.
     */
    public int pageSize;

    /**
     * Page numbering starts at 1.
     */
    public int pageIndex = 1;

    public h0_2<ImageListResponse> postsLiveData = new h0_2<>();

    public TopicPagingViewModel(@NonNull Application application) {
        super(application);
    }


}
