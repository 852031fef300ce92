/*
 * Saves an EditNovelViewModel's SavedStateHandle to a Bundle, builds a second view model from a
 * handle restored from that Bundle, and reads the author words from the nested editor bundle.
 */
package app.contribution3;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The author's typed words survive the process being killed and the editor recreated. */
@RunWith(RobolectricTestRunner.class)
public class DraftStateSaverTest {

    @Test
    public void typedAuthorWordsComeBackAfterRecreation() {
        EditNovelViewModel before = new EditNovelViewModel(new SavedStateHandle());
        before.setArticleText("thanks for reading");
        // saveState produces the Bundle the system would keep across process death.
        Bundle saved = before.savedStateHandle.savedStateProvider().saveState();

        // createHandle with null defaults restores only the saved values.
        EditNovelViewModel after = new EditNovelViewModel(SavedStateHandle.createHandle(saved, null));
        Bundle restored = after.savedStateHandle.get("KEY_EDIT_NOVEL_BUNDLE");
        assertEquals("thanks for reading", restored.getString("KEY_DIALOG_NOVEL_AUTHOR_WORDS"));
    }
}
