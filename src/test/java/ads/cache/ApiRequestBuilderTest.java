/*
 * Checks that setPath splits a path carrying a query string: the part before the question mark
 * becomes the params' path, and each key=value pair after it lands in the query map as a string
 * value.
 */
package ads.cache;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The path and query that a request is built and signed from. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiRequestBuilderTest {

    @Test
    public void pairsAfterTheQuestionMarkAreKept() {
        ApiRequestBuilder builder = new ApiRequestBuilder().setPath("/api/content/list?page=2&type=1");

        assertEquals("/api/content/list", builder.getParams().getPath());
        assertEquals("2", builder.getParams().getQuery().get("page"));
        assertEquals("1", builder.getParams().getQuery().get("type"));
    }
}
