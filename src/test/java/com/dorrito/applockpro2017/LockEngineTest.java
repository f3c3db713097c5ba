/*
 * Tests of the whole lock path. ServiceTimeApp turns a usage event into a broadcast, and
 * BroadCastSetLock starts the overlay for the stored mode or stops it when an unlocked app comes
 * to the front. The pattern and PIN overlays close only on the stored code. Services are built by
 * hand from the intents the app sends, since Robolectric records started services without running
 * them, and each overlay's view is read from its window manager.
 */
package com.dorrito.applockpro2017;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorrito.applockpro2017.activity.ActivityMain;
import com.dorrito.applockpro2017.methor.CommonVL;
import com.dorrito.applockpro2017.service.ServiceLockPattern;
import com.dorrito.applockpro2017.service.ServiceTimeApp;
import com.dorrito.applockpro2017.service.ServicrLockPin;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The watcher, BroadCastSetLock and the pattern and PIN overlays. */
public class LockEngineTest extends AppTestBase {

    private void bringToFront(String packageName) throws InterruptedException {
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // A MOVE_TO_FOREGROUND event is what the watcher turns into a front-app change.
        shadowOf(usage).addEvent(packageName, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        // the watcher reads the wall clock, which Robolectric's idleFor does not move
        Thread.sleep(5);
        // One second of looper time runs the watcher's 500 ms check twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void broadcastFront(String packageName) {
        // Sent by action alone, which reaches the receiver Robolectric registered for that action
        // from the manifest.
        app.sendBroadcast(new Intent(CommonVL.ActionIntent.DATA_LOCK_BROADCAST_ANDROID).putExtra(CommonVL.KeyIntent.PACKAGEID, packageName));
        idle();
    }

    private static <T extends Service> T startOverlay(Class<T> overlay) {
        // Every overlay started here guards com.example.notes.
        Intent intent = new Intent().putExtra(CommonVL.GET_PACKAGEID, "com.example.notes");
        return Robolectric.buildService(overlay, intent).create().startCommand(0, 1).get();
    }

    private static View overlayView(Service overlay) {
        ShadowWindowManagerImpl windows = Shadow.extract(overlay.getSystemService(Context.WINDOW_SERVICE));
        // Each overlay adds its view to the window manager, and the last view added belongs to the
        // newest overlay.
        return windows.getViews().get(windows.getViews().size() - 1);
    }

    private static void press(View overlay, int... ids) {
        for (int id : ids) {
            overlay.findViewById(id).performClick();
        }
    }

    @Test
    public void lockedAppBroughtToFrontGetsThePinOverlayUntilThePinIsEntered() throws InterruptedException {
        installApp("com.example.notes", "Notes", false);
        shared().setStringMngService(CommonVL.SharedPre.PASS_LOCk, "2580");
        // Mode 1 is PIN, so the receiver will start ServicrLockPin.
        shared().setIntMngService(CommonVL.SharedPre.LOCK_KILL, 1);
        ActivityMain activity = startMain();
        ((RecyclerView) activity.findViewById(R.id.lv_gen)).getChildAt(0).findViewById(R.id.ibtn_lock).performClick();
        ((SwitchButton) activity.findViewById(R.id.sbtn_active)).setChecked(true);
        // Turning the switch on starts the watcher. Robolectric only records that start, so the
        // service is built from the recorded intent.
        ServiceController<ServiceTimeApp> watcher = Robolectric.buildService(ServiceTimeApp.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        bringToFront("com.example.notes");
        Intent overlay = shadowOf(app).getNextStartedService();
        assertEquals(ServicrLockPin.class.getName(), overlay.getComponent().getClassName());
        assertEquals("com.example.notes", overlay.getStringExtra(CommonVL.GET_PACKAGEID));
        ServicrLockPin pin = Robolectric.buildService(ServicrLockPin.class, overlay).create().startCommand(0, 1).get();
        // Three of the four digits leave the overlay up; the fourth completes 2580 and the overlay
        // stops itself.
        press(overlayView(pin), R.id.button2, R.id.button5, R.id.button8);
        assertFalse(shadowOf(pin).isStoppedBySelf());
        press(overlayView(pin), R.id.button0);
        assertTrue(shadowOf(pin).isStoppedBySelf());

        bringToFront("com.example.maps");
        // An app with no flag coming to the front makes the receiver stop the PIN overlay.
        assertEquals(ServicrLockPin.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        watcher.destroy();
        // After destroy no further check runs, so the broadcast count stays where it was.
        int sent = shadowOf(app).getBroadcastIntents().size();
        bringToFront("com.example.notes");
        assertEquals(sent, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void receiverStartsTheOverlayOfTheStoredModeAndStopsItForAnUnlockedApp() {
        shared().setBooleanMngService("com.example.notes", true);
        // Mode 0 selects the pattern overlay.
        shared().setIntMngService(CommonVL.SharedPre.LOCK_KILL, 0);
        broadcastFront("com.example.notes");
        Intent overlay = shadowOf(app).getNextStartedService();
        assertEquals(ServiceLockPattern.class.getName(), overlay.getComponent().getClassName());
        assertEquals("com.example.notes", overlay.getStringExtra(CommonVL.GET_PACKAGEID));

        broadcastFront("com.example.maps");
        assertEquals(ServiceLockPattern.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // this app itself is always locked
        shared().setIntMngService(CommonVL.SharedPre.LOCK_KILL, 1);
        // This app's package has no stored flag but still gets the overlay of the current mode.
        broadcastFront(app.getPackageName());
        assertEquals(ServicrLockPin.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void patternOverlayClosesOnlyOnTheStoredPatternAndVibratesWhenAsked() {
        shared().setStringMngService(CommonVL.SharedPre.PASS_LOCk, "1236");
        shared().setBooleanMngService(CommonVL.SharedPre.VIBRATE_PATTERN, true);
        ServiceLockPattern pattern = startOverlay(ServiceLockPattern.class);
        View lock = overlayView(pattern).findViewById(R.id.lock_service_view);

        // Dragging 1, 2, 3 falls one dot short of the stored 1236. The overlay stays, shows a
        // toast and vibrates for 1000 ms because VIBRATE_PATTERN is on.
        drag(lock, 1, 2, 3);
        assertFalse(shadowOf(pattern).isStoppedBySelf());
        assertEquals("wrong password!", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, shadowOf((Vibrator) pattern.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        drag(lock, 1, 2, 3, 6);
        // The full stroke 1, 2, 3, 6 matches, closes the overlay and sets SERVICE_APP.
        assertTrue(shadowOf(pattern).isStoppedBySelf());
        assertTrue(shared().getBooleanMngService(CommonVL.SharedPre.SERVICE_APP, false));
    }

    @Test
    public void overlaysCloseWhenNoCodeIsStored() {
        ServiceLockPattern pattern = startOverlay(ServiceLockPattern.class);
        // With no PASS_LOCk stored, the first finished entry closes either overlay.
        drag(overlayView(pattern).findViewById(R.id.lock_service_view), 1, 2);
        assertTrue(shadowOf(pattern).isStoppedBySelf());

        ServicrLockPin pin = startOverlay(ServicrLockPin.class);
        press(overlayView(pin), R.id.button1);
        assertTrue(shadowOf(pin).isStoppedBySelf());
    }

    @Test
    public void overlaysRestartedByTheSystemWithNoIntentStayUp() {
        for (Service overlay : new Service[]{Robolectric.buildService(ServiceLockPattern.class).create().get(), Robolectric.buildService(ServicrLockPin.class).create().get()}) {
            // A null intent with the retry flag imitates a restart by the system. Both overlays
            // must ask to be restarted again and stay up.
            assertEquals(Service.START_STICKY, overlay.onStartCommand(null, Service.START_FLAG_RETRY, 2));
            assertFalse(shadowOf(overlay).isStoppedBySelf());
        }
    }

    @Test
    public void pinOverlayErasesStartsOverHoldsTenDigitsAndGoesHome() {
        shared().setStringMngService(CommonVL.SharedPre.PASS_LOCk, "2580");
        shared().setBooleanMngService(CommonVL.SharedPre.VIBRATE_PASS, true);
        ServicrLockPin pin = startOverlay(ServicrLockPin.class);
        View view = overlayView(pin);
        TextView code = view.findViewById(R.id.passcode_1);

        press(view, R.id.button2, R.id.button5, R.id.button9);
        // Vibration is recorded after 2, 5, 9, which cannot begin 2580, because VIBRATE_PASS is
        // on.
        assertEquals(1000, shadowOf((Vibrator) pin.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        press(view, R.id.button_erase);
        // The wrong digits stay shown, and erase drops only the last one, leaving 25.
        assertEquals("25", code.getText().toString());
        view.findViewById(R.id.button_erase).performLongClick();
        // A long press on erase clears the whole entry.
        assertEquals("", code.getText().toString());

        for (int i = 0; i < 11; i++) {
            press(view, R.id.button1);
        }
        // The eleventh press is ignored because the field holds at most ten digits, and a wrong
        // code never closes the overlay.
        assertEquals("1111111111", code.getText().toString());
        assertFalse(shadowOf(pin).isStoppedBySelf());

        // touching the code field starts the entry over
        code.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("", code.getText().toString());
        press(view, R.id.button2, R.id.button5, R.id.button8, R.id.button0);
        assertTrue(shadowOf(pin).isStoppedBySelf());

        ServicrLockPin home = startOverlay(ServicrLockPin.class);
        press(overlayView(home), R.id.ibtn_home);
        assertTrue(shadowOf(home).isStoppedBySelf());
        // Home closes the overlay and sends the user to the home screen.
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
