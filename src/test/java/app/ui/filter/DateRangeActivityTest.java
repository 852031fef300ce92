package app.ui.filter;

import static org.junit.Assert.assertEquals;

import app.nav.DeepLink;
import app.reward2.FilterResult;
import com.solmera.app.ApiStandIn;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import renvitec.function.pay.activities.MyCoinsActivity;

@RunWith(RobolectricTestRunner.class)
public class DateRangeActivityTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    /** A type that is not a number leaves the default filter instead of crashing the page. */
    @Test
    public void aTypeThatIsNotANumberKeepsTheDefaultFilter() {
        MyCoinsActivity page = DeepLink.open(MyCoinsActivity.class, "novelease://my-coins?type=all");
        assertEquals(DateRangeActivity.DEFAULT_FILTER_TYPE, page.filterType);
        assertEquals(null, page.params.get("type"));
    }

    /** A banner of 750 by 200 is drawn at its ratio of 3.75, not a whole 3. */
    @Test
    public void theBannerKeepsItsFractionalRatio() {
        MyCoinsActivity page = DeepLink.open(MyCoinsActivity.class, "novelease://my-coins");
        FilterResult result = new FilterResult();
        result.extend = new FilterResult.AdBanner();
        result.extend.imageUrl = ApiStandIn.server().url() + "/files/icon-1.png";
        result.extend.width = 750;
        result.extend.height = 200;
        page.filterOptions = null;
        page.dataSource.dataLiveData.setValue(result);
        assertEquals(3.75f, page.bannerImage.getAspectRatio(), 0.001f);
    }
}
