/*
 * Holds one shared factory, created on first access, whose repository comes from
 * TopicRepository.getInstance.
 */
package app.topic.select

import app.buffer.CollectionUtils2
import api.ApiService
import topic.repository.TopicRepository

object ViewModelFactories {
    val factory = SelectTopicViewModelFactory(
        TopicRepository.getInstance(
            CollectionUtils2,
            ApiService()
        )
    )

}
