package contribution.aitool;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

/**
 * A page of the reader's error-correction feature as the click and result handlers see it: the
 * view model behind it. No page in the tree implements it, so the handler cases that take one are
 * not reached yet.
 */
public interface AudioDurationRegistry {
    CorrectionViewModel getViewModel();

    /**
     * The feature's state: the episode it is shown for, whether readers' corrections are shown and
     * whether the option is switched on, and the loaded corrections.
     */
    class CorrectionViewModel extends ViewModel {
        public int episodeId;
        public final MutableLiveData<Boolean> showReaderCorrection = new MutableLiveData<>();
        public final MutableLiveData<Boolean> enabledLiveData = new MutableLiveData<>();
        public final MutableLiveData<List> listLiveData = new MutableLiveData<>();
    }
}
