/*
 * Tests of the Apps page, started through startMain after fake packages are installed. User apps
 * land in lv_gen and system apps in lv_advan, and the row's lock button toggles the stored flag
 * and icon. The search field filters both lists, including after the screen is recreated and while
 * a reload is pending.
 */
package com.dorrito.applockpro2017;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageButton;

import com.dorrito.applockpro2017.activity.ActivityMain;
import com.dorrito.applockpro2017.dialog.DialogLoad;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Apps page lists, the lock button and the search field. */
public class AppsPageTest extends AppTestBase {

    @Test
    public void userAndSystemAppsLoadIntoTheirListsAndTheLockButtonFlipsTheFlag() {
        installApp("com.example.notes", "Notes", false);
        installApp("com.example.clock", "Clock", true);
        ActivityMain activity = startMain();
        // Notes is the only user app listed; this app's own package is not among the rows.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.lv_gen)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.lv_advan)).getAdapter().getItemCount());
        // The loading dialog is the last dialog shown, and it is closed once loading is done.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogLoad);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ImageButton lock = ((RecyclerView) activity.findViewById(R.id.lv_gen)).getChildAt(0).findViewById(R.id.ibtn_lock);
        lock.performClick();
        // The flag's key is the package name: the first click sets it and the second clears it.
        assertTrue(shared().getBooleanMngService("com.example.notes", false));
        assertEquals(R.drawable.apps_locked, shadowOf(lock.getDrawable()).getCreatedFromResId());
        assertEquals("Locked Notes", ShadowToast.getTextOfLatestToast());

        lock.performClick();
        assertFalse(shared().getBooleanMngService("com.example.notes", false));
        assertEquals(R.drawable.apps_unlocked, shadowOf(lock.getDrawable()).getCreatedFromResId());
        assertEquals("Unlocked Notes", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFiltersBothListsAndClearingShowsAllAgain() {
        installApp("com.example.notes", "Notes", false);
        installApp("com.example.maps", "Maps", false);
        installApp("com.example.clock", "Clock", true);
        installApp("com.example.notifier", "Notifier", true);
        ActivityMain activity = startMain();
        EditText search = activity.findViewById(R.id.edt_search);

        // Matching ignores case: "NOT" keeps Notes in the user list and Notifier in the system
        // list, and drops Maps and Clock.
        search.setText("NOT");
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.lv_gen)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.lv_advan)).getAdapter().getItemCount());
        search.setText("");
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.lv_gen)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.lv_advan)).getAdapter().getItemCount());
    }

    @Test
    public void recreatedScreenKeepsItsSearch() {
        installApp("com.example.notes", "Notes", false);
        installApp("com.example.maps", "Maps", false);
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        idle();
        // Recreation goes through ActivityMain's removal of restored pages, so the new Apps page
        // must listen to the new search field.
        main.recreate();
        idle();

        ((EditText) main.get().findViewById(R.id.edt_search)).setText("not");
        // Only Notes matches "not", so a count of 1 proves the filter reached the recreated list.
        assertEquals(1, ((RecyclerView) main.get().findViewById(R.id.lv_gen)).getAdapter().getItemCount());
    }

    @Test
    public void restartingOrLeavingWhileAppsLoadKeepsTheShownListAndClosesTheDialog() {
        installApp("com.example.notes", "Notes", false);
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        idle();
        RecyclerView lvGen = main.get().findViewById(R.id.lv_gen);
        List<Runnable> loads = new ArrayList<>();
        // From here on, AsyncTask work is queued in loads instead of running, so the reloads
        // started below stay pending.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);

        main.pause().stop().restart().start();
        // While the reload is pending, the list already shown keeps its one row.
        assertEquals(1, lvGen.getAdapter().getItemCount());

        // the loads finish in the background just as the user leaves
        loads.forEach(Runnable::run);
        // The loads complete before stop and destroy. Afterwards the loading dialog must be closed
        // rather than left showing.
        main.stop().destroy();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
