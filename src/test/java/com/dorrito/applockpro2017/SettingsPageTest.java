/*
 * Checks the main screen's settings rows under Robolectric. The protection switch writes
 * SERVICE_TIME and starts or stops ServiceTimeApp. The unlock-mode row shows the stored mode and
 * opens ActivityLockSetting, and the rate row shows an alert dialog. Service and activity launches
 * are read back from Robolectric's shadows, which record the intents instead of running them.
 */
package com.dorrito.applockpro2017;

import android.app.AlertDialog;
import android.widget.TextView;

import com.dorrito.applockpro2017.activity.ActivityLockSetting;
import com.dorrito.applockpro2017.activity.ActivityMain;
import com.dorrito.applockpro2017.methor.CommonVL;
import com.dorrito.applockpro2017.service.ServiceTimeApp;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The protection switch, the unlock mode row and the rate row. */
public class SettingsPageTest extends AppTestBase {

    @Test
    public void protectionSwitchStartsAndStopsTheWatcher() {
        ActivityMain activity = startMain();
        SwitchButton active = activity.findViewById(R.id.sbtn_active);

        active.setChecked(true);
        assertTrue(shared().getBooleanMngService(CommonVL.SharedPre.SERVICE_TIME, false));
        // Switching on must both store the flag and start the watcher service, and the recorded
        // start intent names that service's class.
        assertEquals(ServiceTimeApp.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Switching off clears the flag and records a stop for the same service.
        active.setChecked(false);
        assertFalse(shared().getBooleanMngService(CommonVL.SharedPre.SERVICE_TIME, false));
        assertEquals(ServiceTimeApp.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void unlockModeRowShowsTheModeAndOpensLockSettings() {
        // LOCK_KILL is set before the activity starts so the label shows pattern mode (0) as soon
        // as it is created.
        shared().setIntMngService(CommonVL.SharedPre.LOCK_KILL, 0);
        ActivityMain activity = startMain();
        assertEquals("Unlock mode: Pattern", ((TextView) activity.findViewById(R.id.txt_unlock_mode)).getText().toString());

        activity.findViewById(R.id.ll_unlock_setting).performClick();
        // The row click only records the intent, so the test checks its target class.
        assertEquals(ActivityLockSetting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateRowOpensTheRateDialog() {
        ActivityMain activity = startMain();
        activity.findViewById(R.id.ll_theme_rate).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Both the dialog's type and isShowing are checked, so a dialog that is built but never
        // shown fails.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
