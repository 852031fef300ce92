/*
 * Creates SelectTopicViewModel instances, and every instance shares the one repository passed to
 * the factory.
 */
package app.topic.select

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import topic.repository.TopicRepository

class SelectTopicViewModelFactory(
    private val repository: TopicRepository
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class throws IllegalArgumentException with that class's name.
        if (modelClass.isAssignableFrom(SelectTopicViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SelectTopicViewModel(repository) as T
        } else throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}.")
    }
}
