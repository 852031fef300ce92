package mobi.renvitec.module.usercenter.vipcenter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.solmera.app.ApiStandIn;
import com.solmera.app.SignedInReader;
import com.toon.novel.ease.R;
import app.core2.UserManager;
import app.nav.DeepLink;
import app.nav.Screen;
import mobi.renvitec.module.dalmeria.FictionReadSettingsJobTest;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The VIP centre (novelease://vip-center): the offer and its benefits from the stand-in. Play
 * Billing is unreachable here: the page says the product is unavailable and offers no subscribe
 * button, so nothing is bought and the reader stays without VIP. The bar's title reads on what is
 * drawn under it: the header row at first, the list's rows once a finger scrolls the header away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VipCenterActivityTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();
    @Rule public SignedInReader reader = new SignedInReader();


    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the title is read on the pixels drawn beside it
    public void showsTheOfferFromTheStandInAndWithoutAStorePriceSellsNothing() {
        VipCenterActivity page = DeepLink.open(VipCenterActivity.class, "novelease://vip-center");
        RecyclerView rows = page.findViewById(R.id.by4);
        // The store query is retried on a timer before the page gives up: the clock runs on.
        for (int i = 0; i < 100 && !(rows.getChildCount() > 3 && page.findViewById(R.id.bkj) != null
                && ((TextView) page.findViewById(R.id.bkj)).length() > 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        DeepLink.await(() -> rows.getChildCount() > 3 && page.findViewById(R.id.bkj) != null
                && ((TextView) page.findViewById(R.id.bkj)).length() > 0);
        assertEquals("Not a VIP", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_description)).getText().toString());
        RecyclerView benefits = rows.getChildAt(1).findViewById(R.id.rv_vip_benefits);
        assertEquals("Ad-free reading", ((TextView) benefits.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Daily coupons", ((TextView) benefits.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Unlock VIP benefits", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_description)).getText().toString());
        assertEquals("this product is unavailable in your country",
                ((TextView) page.findViewById(R.id.bkj)).getText().toString());
        // Without a store price the page offers no subscribe button: nothing can be bought.
        assertEquals(View.GONE, page.flSubscribeNow.getVisibility());
        assertFalse(UserManager.isVip());
        assertTrue(api.log().stream().noneMatch(l -> l.contains("/api/payment/")));
        assertFalse(page.isFinishing());

        View window = page.getWindow().getDecorView();
        TextView title = page.navBarWrapper.getTitleView();
        double reads = ColorUtils.calculateContrast(title.getCurrentTextColor(), FictionReadSettingsJobTest.drawnBeside(window, title));
        assertTrue("over the header, VIP reads " + reads + ":1", title.isShown() && reads >= 4.5);
        Screen.swipeUp(window, 0.8f, 0.2f);
        assertTrue(Screen.frames(() -> rows.getChildAdapterPosition(rows.getChildAt(0)) > 0));
        reads = ColorUtils.calculateContrast(title.getCurrentTextColor(), FictionReadSettingsJobTest.drawnBeside(window, title));
        assertTrue("over the rows, VIP reads " + reads + ":1", reads >= 4.5);
    }
}
