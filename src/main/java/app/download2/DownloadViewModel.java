/*
 * Shares pointsEnough, which TicketBuyCallback sets to true after a successful points download.
 */
package app.download2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DownloadViewModel extends ViewModel {
    public MutableLiveData<Boolean> pointsEnough = new MutableLiveData<>();
}
