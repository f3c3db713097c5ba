/*
 * Polling service that, on a Handler, repeatedly queries the usage events since its previous
 * query. It broadcasts only changes of the front app, so a locked app that stays in front is
 * reported once. The loop starts in onCreate and stops in onDestroy; onStartCommand only asks to
 * be restarted after the service is killed.
 */
package com.dorrito.applockpro2017.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.dorrito.applockpro2017.broadcast.BroadCastSetLock;
import com.dorrito.applockpro2017.methor.CommonVL;

/**
 * Watcher: every TIME_CHECK ms it reads the usage events since the last check and, when another
 * app has come to the front, tells BroadCastSetLock which one.
 */
public class ServiceTimeApp extends Service {
    private static final long TIME_CHECK = 500;
    private Handler mHandler;
    private UsageStatsManager mUsageStats;
    /**
     * End of the last queried window. It is set at creation, so events from before the service
     * started are never read.
     */
    private long timeLast;
    private String packageFront;

    private Runnable runCheck = new Runnable() {
        @Override
        public void run() {
            long timeNow = System.currentTimeMillis();
            UsageEvents events = mUsageStats.queryEvents(timeLast, timeNow);
            UsageEvents.Event event = new UsageEvents.Event();
            // Starting from the current front app means a window with no foreground event changes
            // nothing. With events A then B in one window, B wins because it is read last.
            String packageNew = packageFront;
            while (events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    packageNew = event.getPackageName();
                }
            }
            timeLast = timeNow;
            // The first foreground app seen always broadcasts, since packageFront starts as null.
            if (packageNew != null && !packageNew.equals(packageFront)) {
                packageFront = packageNew;
                Intent intent = new Intent(CommonVL.ActionIntent.DATA_LOCK_BROADCAST_ANDROID);
                // The explicit class limits delivery to BroadCastSetLock.
                intent.setClass(ServiceTimeApp.this, BroadCastSetLock.class);
                intent.putExtra(CommonVL.KeyIntent.PACKAGEID, packageFront);
                sendBroadcast(intent);
            }
            mHandler.postDelayed(this, TIME_CHECK);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mUsageStats = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        mHandler = new Handler();
        timeLast = System.currentTimeMillis();
        mHandler.postDelayed(runCheck, TIME_CHECK);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Removing the pending run ends the loop. Without it, runCheck would keep rescheduling
        // itself after the service is gone.
        mHandler.removeCallbacks(runCheck);
        super.onDestroy();
    }
}
