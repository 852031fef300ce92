package mobi.renvitec.userlevel;

import static mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest.textView;
import static mobi.renvitec.pub.channel.nt.activity.GenreDetailJobTest.touch;
import static mobi.renvitec.module.dalmeria.FictionReadSettingsJobTest.drawnBeside;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.nav.Pages;
import app.nav.Screen;
import app.util2.PrefsUtil;
import com.solmera.app.ApiStandIn;
import app.core2.UserManager;
import java.util.List;
import com.toon.novel.ease.R;
import mobi.renvitec.userlevel.history.activity.RewardObtainHistoryActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class UserLevelJobTest {

    @ClassRule public static ApiStandIn api = new ApiStandIn();

    private static Intent levelPage(String query) {
        return new Intent(Pages.app(), UserLevelActivity.class)
                .setData(Uri.parse("novelease://user-level" + query));
    }

    /** A signed-out visitor is sent to sign-in and the level page closes. */
    @Test
    public void signedOutVisitorIsSentToSignIn() {
        Intent signIn = Pages.open(c -> {
            UserLevelActivity page = Robolectric.buildActivity(UserLevelActivity.class, levelPage(""))
                    .setup().get();
            assertTrue(page.isFinishing());
        });
        assertEquals("login", signIn.getData().getHost());
    }

    /**
     * A signed-in reader sees their level and the rewards of that level from the stand-in; on the
     * P level a reward's button opens its works, and a touched work's button chooses it. On each
     * level the bar's title and Help read on what is drawn under them. The P level's Help opens the
     * exp rules: the exp and the exp to the next level, each highlighted; OK closes them.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the bar's words are read as drawn
    public void signedInReaderSeesTheLevelAndItsRewards() {
        PrefsUtil.putString("ACCESS_TOKEN", "token-900");
        UserManager.saveUserId(900);
        UserLevelActivity page = Robolectric.buildActivity(UserLevelActivity.class, levelPage("")).setup().get();
        barReads(page);
        // The level card the pager shows draws its last line, the level's tips, whole: as high as its text.
        ViewPager2 cards = page.findViewById(R.id.headerTabViewPager);
        TextView[] tips = new TextView[1];
        assertTrue(Screen.frames(() -> {
            RecyclerView.ViewHolder card = ((RecyclerView) cards.getChildAt(0)).findViewHolderForAdapterPosition(cards.getCurrentItem());
            return card != null && (tips[0] = card.itemView.findViewById(R.id.lvStatusDesc)).length() > 0;
        }));
        Rect seen = new Rect();
        int needs = tips[0].getLayout().getHeight() + tips[0].getTotalPaddingTop() + tips[0].getTotalPaddingBottom();
        assertTrue(tips[0].getText() + " shows " + (tips[0].getGlobalVisibleRect(seen) ? seen.height() : 0) + " px of " + needs, seen.height() >= needs);
        List<String> shown = Screen.seenWhileScrolling(page.binding.rvRewardList, List.of("Rewards", "Reading coupon"));
        assertTrue(shown.toString(), shown.containsAll(List.of("Rewards", "Reading coupon")));
        assertTrue(api.log().stream().anyMatch(l -> l.startsWith("GET /api/v2/example-api/level/rewardList ") && l.contains("level=3")));

        UserLevelActivity p = Robolectric.buildActivity(UserLevelActivity.class, levelPage("?level_type=2")).setup().get();
        barReads(p);
        Pages.freshTap();
        touch(p.binding.navBar.getNavIcon2());
        assertTrue(Screen.frames(() -> !p.getSupportFragmentManager().getFragments().isEmpty()));
        View help = ((DialogFragment) p.getSupportFragmentManager().getFragments().get(0)).requireDialog().getWindow().getDecorView();
        highlighted(help, "Current EXP: ", "120");
        highlighted(help, "EXP to the next level: ", "80");
        Pages.freshTap();
        touch(textView(help, "OK"));
        assertTrue(Screen.frames(() -> p.getSupportFragmentManager().getFragments().isEmpty()));
        Screen.seenWhileScrolling(p.binding.rvRewardList, List.of("A free work", "Choose a work"));
        Pages.freshTap();
        touch(textView(p.getWindow().getDecorView(), "Choose a work"));
        assertTrue(Screen.frames(() -> !p.getSupportFragmentManager().getFragments().isEmpty()));
        View works = ((DialogFragment) p.getSupportFragmentManager().getFragments().get(0)).getDialog().getWindow().getDecorView();
        assertTrue(Screen.frames(() -> Screen.row(works, "Whispering Pines") != null));
        TextView choose = Screen.row(works, "The Lantern Keeper").findViewById(R.id.pg);
        assertEquals("Choose", choose.getText().toString());
        Pages.freshTap();
        touch(choose);
        assertTrue(Pages.waitFor(() -> api.log().stream().anyMatch(l -> l.startsWith("POST /api/v2/example-api/level/receiveReward ") && l.contains("content_id=101"))));
        assertTrue(Screen.frames(() -> "Read".equals(choose.getText().toString())));
        assertFalse(Screen.row(works, "Whispering Pines").findViewById(R.id.pg).isEnabled());
        UserManager.clearSession();
    }

    /** The dialog shows words then value, the value bold in a colour that reads on the dialog's ground as drawn. */
    private static void highlighted(View dialog, String words, String value) {
        TextView line = (TextView) textView(dialog, words + value);
        Spanned text = (Spanned) line.getText();
        ForegroundColorSpan[] colour = text.getSpans(words.length(), text.length(), ForegroundColorSpan.class);
        StyleSpan[] bold = text.getSpans(words.length(), text.length(), StyleSpan.class);
        assertTrue(words + value, line.isShown() && text.getSpanStart(colour[0]) == words.length() && text.getSpanStart(bold[0]) == words.length()
                && ColorUtils.calculateContrast(colour[0].getForegroundColor(), drawnBeside(dialog, line)) >= 4.5);
    }

    /** Before the list scrolls (the bar starts clear), its title and Help, a finger's size, read on the pixels drawn under them. */
    private static void barReads(UserLevelActivity page) {
        assertTrue(Screen.frames(() -> page.binding.rvRewardList.getChildCount() > 0));
        View window = page.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        for (TextView word : List.of(page.binding.navBar.getTitleView(), page.binding.navBar.getNavIcon2().getTextView())) {
            int[] at = new int[2];
            word.getLocationInWindow(at);
            double reads = ColorUtils.calculateContrast(word.getCurrentTextColor(), drawn.getPixel(at[0] + word.getWidth() - 1, at[1] + 1));
            assertTrue(word.getText() + " reads " + reads + ":1", word.isShown() && reads >= 4.5);
        }
        assertTrue("Help is a finger's height", page.binding.navBar.getNavIcon2().getHeight() >= 48 * page.getResources().getDisplayMetrics().density);
    }
}
