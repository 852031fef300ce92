package app.topic.select

import app.buffer.CollectionUtils2
import app.gamecenter.continuation.TopicApiService
import topic.repository.TopicRepository

object ViewModelFactories {
    /**
     * Built once on first access; every caller shares this factory and its repository.
     */
    val factory = SelectTopicViewModelFactory(
        TopicRepository.getInstance(
            CollectionUtils2(),
            TopicApiService()
        )
    )

}
