/*
 * Holds paging state for a topic post list. pageSize starts at 0 and pageIndex at 1, and loaded
 * posts go out through postsLiveData.
 */
package app.topic4;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.feed.model.ImageListResponse;

public class TopicPagingViewModel extends AndroidViewModel {

    public int pageSize;

    public int pageIndex = 1;

    public MutableLiveData<ImageListResponse> postsLiveData = new MutableLiveData<>();

    public TopicPagingViewModel(@NonNull Application application) {
        super(application);
    }


}
