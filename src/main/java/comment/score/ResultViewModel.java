package comment.score;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.h0_2;

import app.feed.model.SuggestionListResponse;

/**
 * AndroidViewModel, so it outlives configuration changes and has access to the Application.
 */
public class ResultViewModel extends AndroidViewModel {
    public h0_2<SuggestionListResponse.SuggestionItem> results = new h0_2<>();

    public ResultViewModel(Application application) {
        super(application);
    }
}
