package app.comment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentFragmentTest {

    /** Before any sticker set is stored, typed text still turns the send button on and clearing it turns it off. */
    @Test
    public void withoutStickersTheSendButtonFollowsTheText() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommentFragment input = new CommentFragment();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, input).commitNow();
        input.getEditText().setText("The ferry scene got me.");
        assertTrue(input.btnSendComment.isEnabled() && input.btnSendComment.hasOnClickListeners());
        input.getEditText().setText("");
        assertFalse(input.btnSendComment.isEnabled());
    }
}
