package app.passport.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    /**
     * Matches when the requested class is FindPasswordViewModel, DeleteRequestViewModel or a supertype;
     * others throw IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(FindPasswordViewModel::class.java)) {
            return FindPasswordViewModel() as T
        }
        if (modelClass.isAssignableFrom(DeleteRequestViewModel::class.java)) {
            return DeleteRequestViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: "+ modelClass.name+".")
    }
}
