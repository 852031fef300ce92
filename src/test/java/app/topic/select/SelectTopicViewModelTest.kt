/*
 * Checks that the topic picker's view model, given no chosen topics, selects the first category
 * and shows that category's topics. A class rule writes JSON answers into a temporary directory,
 * serves it with ApiServer and puts the server's url in the api.host property. The test runs
 * initOtherTopicData on the main scope and polls until the topic list state is set.
 */
package app.topic.select

import api.ApiService
import app.buffer.CollectionUtils2
import app.nav.Pages
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ApiServer
import topic.repository.TopicRepository
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class SelectTopicViewModelTest {

    companion object {
        /** A stand-in of its own with plain queries, one category (id 3) and its one topic. */
        @ClassRule @JvmField val api = object : ExternalResource() {
            override fun before() {
                val dir = Files.createTempDirectory("topics")
                val config = Files.createDirectories(dir.resolve("api/configurations"))
                // The configuration sets api_encrypt_query to 0, so queries go out plain and can
                // match the file names below.
                Files.writeString(config.resolve("comicapp_android_config.json"), """{"app_biz_ability":{"api_encrypt_query":"0"}}""")
                val c = Files.createDirectories(dir.resolve("api/v2/community/category"))
                // The category list holds one category, id 3.
                Files.writeString(c.resolve("list.json"), """{"status":"success","data":[{"id":3,"name":"Fantasy"}]}""")
                // The file name carries the query category_ids=3, tying this topic list to the one
                // category above.
                Files.writeString(c.resolve("categoryTopicList@category_ids=3.json"), """{"status":"success","data":[{"id":5,"name":"Dragons"}]}""")
                System.setProperty("api.host", ApiServer(dir, 0).url())
            }
            // Clearing the property after the class keeps the host out of later test classes; let
            // { } makes the override return Unit.
            override fun after() = System.clearProperty("api.host").let { }
        }
    }

    /** With only categories, the first one is selected and its topics are the list shown. */
    @Test
    fun theFirstCategoryShowsItsTopics() {
        val model = SelectTopicViewModel(TopicRepository.getInstance(CollectionUtils2, ApiService()))
        // initOtherTopicData runs in a launched coroutine, so its result is awaited by polling
        // rather than read right away.
        MainScope().launch { model.initOtherTopicData(ArrayList()) }
        assertTrue(Pages.waitFor { model.topicListState.value != null })
        assertEquals("Dragons", model.topicListState.value!![0].name)
    }
}
