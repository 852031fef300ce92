package mobi.renvitec.module.points.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;

import app.nav.DeepLink;
import app.passport.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The benefits centre (novelease://benefits) as a signed-out user sees it. */
@RunWith(RobolectricTestRunner.class)
public class BenefitsCenterActivityTest {

    @Test
    public void signedOutShowsLogInWhichOpensSignInFromTheBenefitsCentre() {
        BenefitsCenterActivity page = DeepLink.open(BenefitsCenterActivity.class, "novelease://benefits");
        assertEquals("Log in", ((TextView) page.findViewById(R.id.al9)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.b9c).getVisibility());

        page.findViewById(R.id.b9c).performClick();
        Intent next = DeepLink.started(LoginActivity.class);
        assertEquals("400", next.getData().getQueryParameter("page_source"));
    }
}
