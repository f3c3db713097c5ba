/*
 * Drives ActivityLockSetting under Robolectric and checks what saving writes through shared(): the
 * code goes under PASS_LOCk and the mode under LOCK_KILL, with 0 for pattern and 1 for code. Each
 * test builds a fresh activity, acts on its views, then reads the stored values back. The two save
 * tests also start the main screen afterwards to check that its unlock-mode label matches the
 * saved mode. The vibration test checks that one switch writes only its own flag.
 */
package com.dorrito.applockpro2017;

import android.widget.EditText;
import android.widget.TextView;

import com.dorrito.applockpro2017.activity.ActivityLockSetting;
import com.dorrito.applockpro2017.methor.CommonVL;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** ActivityLockSetting stores the unlock mode, the code and the vibration flags. */
public class LockSettingTest extends AppTestBase {

    /**
     * Starts the main screen anew on every call, so the label is read as a freshly created main
     * screen sets it after the save.
     */
    private String unlockModeShown() {
        return ((TextView) startMain().findViewById(R.id.txt_unlock_mode)).getText().toString();
    }

    @Test
    public void savingAPatternStoresModeAndCode() {
        ActivityLockSetting activity = Robolectric.buildActivity(ActivityLockSetting.class).setup().get();
        // Drags over dots 1, 2, 3 and 6 (the top row left to right, then down to the middle
        // right). The pattern view turns this into the password "1236" asserted below.
        drag(activity.findViewById(R.id.lock_setting_view), 1, 2, 3, 6);
        activity.findViewById(R.id.btn_save).performClick();

        assertEquals("1236", shared().getStringMngService(CommonVL.SharedPre.PASS_LOCk, null));
        // A -1 default means a missing LOCK_KILL key fails here instead of passing as 0 (pattern
        // mode).
        assertEquals(0, (int) shared().getIntMngService(CommonVL.SharedPre.LOCK_KILL, -1));
        assertTrue(activity.isFinishing());
        assertEquals("Unlock mode: Pattern", unlockModeShown());
    }

    @Test
    public void savingAPinStoresModeAndCodeAndAnEmptyOneIsRefused() {
        ActivityLockSetting activity = Robolectric.buildActivity(ActivityLockSetting.class).setup().get();
        // PIN mode is chosen and saved with the field still empty. The save must be refused: a
        // toast appears, nothing is stored and the screen stays open.
        activity.findViewById(R.id.rb_pin).performClick();
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Set a code first", ShadowToast.getTextOfLatestToast());
        // A null default tells "nothing written" apart from any stored code.
        assertNull(shared().getStringMngService(CommonVL.SharedPre.PASS_LOCk, null));
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.edt_pin)).setText("2580");
        // Same activity, now with a code typed. This time the save goes through, the code is
        // stored as typed, LOCK_KILL becomes 1 and the screen closes.
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("2580", shared().getStringMngService(CommonVL.SharedPre.PASS_LOCk, null));
        assertEquals(1, (int) shared().getIntMngService(CommonVL.SharedPre.LOCK_KILL, -1));
        assertTrue(activity.isFinishing());
        assertEquals("Unlock mode: Code", unlockModeShown());
    }

    @Test
    public void vibrationSwitchesStoreTheirFlags() {
        ActivityLockSetting activity = Robolectric.buildActivity(ActivityLockSetting.class).setup().get();
        ((SwitchButton) activity.findViewById(R.id.sbtn_vibrate_pass)).setChecked(true);
        assertTrue(shared().getBooleanMngService(CommonVL.SharedPre.VIBRATE_PASS, false));
        assertFalse(shared().getBooleanMngService(CommonVL.SharedPre.VIBRATE_PATTERN, false));
    }
}
