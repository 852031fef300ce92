/*
 * A stateless switch listener, shared through INSTANCE. It stores the test-mode flag as ONE or
 * ZERO in a static field used during this session and in preferences under SP_KEY_TEST_MODE, so a
 * restart keeps the choice.
 */
package app.settings2;

import android.widget.CompoundButton;

import app.core2.UserManager;
import app.util2.PrefsUtil;


public final class TestModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public static final TestModeSwitchListener INSTANCE = new TestModeSwitchListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int viewType = SettingsAdapter.VIEW_TYPE_DEFAULT;
        Integer valueOf = isChecked ? UserManager.TestModeHelper.ONE : UserManager.TestModeHelper.ZERO;
        UserManager.TestModeHelper.testModeValue = valueOf;
        PrefsUtil.putInt("SP_KEY_TEST_MODE", valueOf);
    }
}
