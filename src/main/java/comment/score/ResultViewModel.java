/*
 * An Android view model holding a single observable suggestion item in a MutableLiveData, which
 * starts with no value, so observers of the model receive each item set on it.
 */
package comment.score;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.feed.model.SuggestionListResponse;

public class ResultViewModel extends AndroidViewModel {
    public MutableLiveData<SuggestionListResponse.SuggestionItem> results = new MutableLiveData<>();

    public ResultViewModel(Application application) {
        super(application);
    }
}
