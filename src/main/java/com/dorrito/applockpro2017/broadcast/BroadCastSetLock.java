/*
 * Handles a broadcast naming a package and starts or stops the lock service for it. The app's own
 * package always counts as locked; any other package is looked up in the per-package lock flags.
 * The shared SERVICE_APP flag records that a lock service was started, so a second broadcast for a
 * locked app starts nothing new. Any unlocked package clears that flag and stops the service for
 * the current lock style.
 */
package com.dorrito.applockpro2017.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrito.applockpro2017.methor.CommonVL;
import com.dorrito.applockpro2017.methor.SharedMng;
import com.dorrito.applockpro2017.service.ServiceLockPattern;
import com.dorrito.applockpro2017.service.ServicrLockPin;

public class BroadCastSetLock extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case CommonVL.ActionIntent.DATA_LOCK_BROADCAST_ANDROID:
                String packageId = intent.getStringExtra(CommonVL.KeyIntent.PACKAGEID);
                boolean isPackageApp;
                // The broadcast must carry the PACKAGEID extra, because equals is called on it.
                if (packageId.equals(context.getPackageName())) {
                    isPackageApp = true;
                } else {
                    isPackageApp = SharedMng.getSharedPre(context).getBooleanMngService(packageId, false);
                }
                boolean isServiceApp = SharedMng.getSharedPre(context).getBooleanMngService(CommonVL.SharedPre.SERVICE_APP, false);
                // LOCK_KILL selects the style: 0 for pattern, 1 for pin. The default -1 matches
                // neither case, so no service is started or stopped, though SERVICE_APP is still
                // set or cleared below.
                int styleLock = SharedMng.getSharedPre(context).getIntMngService(CommonVL.SharedPre.LOCK_KILL, -1);

                // A locked app with no service running starts the service for the style and sets
                // the flag. A locked app with the flag already set fails both conditions, so
                // nothing changes.
                if (isPackageApp && !isServiceApp) {
                    switch (styleLock) {
                        case 0:
                            Intent i = new Intent(context, ServiceLockPattern.class);
                            i.putExtra(CommonVL.GET_PACKAGEID, packageId);
                            context.startService(i);
                            break;
                        case 1:
                            Intent ip = new Intent(context, ServicrLockPin.class);
                            ip.putExtra(CommonVL.GET_PACKAGEID, packageId);
                            context.startService(ip);
                            break;
                    }
                    SharedMng.getSharedPre(context).setBooleanMngService(CommonVL.SharedPre.SERVICE_APP, true);
                } else if (!isPackageApp) {
                    SharedMng.getSharedPre(context).setBooleanMngService(CommonVL.SharedPre.SERVICE_APP, false);
                    switch (styleLock) {
                        case 0:
                            context.stopService(new Intent(context, ServiceLockPattern.class));
                            break;
                        case 1:
                            context.stopService(new Intent(context, ServicrLockPin.class));
                            break;
                    }

                }
                break;
        }
    }
}
