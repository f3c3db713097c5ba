package com.dorrito.applockpro2017.methor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/*
 * Tool class use for retrieve package information inside the device.
 * */
public class AppsUtil {

    public final static String TAG = "PackagesInfo";
    private Context _context;
    /**
     * Filled by retrieveInstalledAppsPackages and read by both public query methods.
     */
    private ArrayList<PckgInfo> _PckgInfoList;

    /*
     * AppsUtil class Constructor
     *
     * Parameter:
     * Context - Current context
     * */
    public AppsUtil(Context context){
        _context = context;
        _PckgInfoList = new ArrayList<PckgInfo>();
    }

    /*
     * Log all installed Apps packages on the device
     *
     * Parameter:
     * AppType - Filtered by AppType
     * */
    public void printInstalledAppPackages(AppType appType){
        // The package list is loaded before printing, so each call queries the PackageManager
        // again.
        retrieveInstalledAppsPackages();

        // Print
        Log.i(TAG, "");
        // ALL prints every entry; any other type prints only entries whose appType matches
        // exactly.
        for(int i=0; i<_PckgInfoList.size(); i++){
            if(AppType.ALL == appType){
                _PckgInfoList.get(i).prettyPrint();
            }else if(_PckgInfoList.get(i).appType == appType) {
                _PckgInfoList.get(i).prettyPrint();
            }
        }
    }

    // Return ArrayList of PckgInfo find according by AppType.
    public ArrayList<PckgInfo> getInstalledAppPackages(AppType appType){
        retrieveInstalledAppsPackages();

        ArrayList<PckgInfo> resultPInfoList = new ArrayList<PckgInfo>();

        if(AppType.ALL == appType){
            // For ALL the internal list itself is returned, not a copy, so changes made to it by
            // the caller reach this object.
            resultPInfoList = _PckgInfoList;
        }else{
            for(int i=0; i<_PckgInfoList.size(); i++){
                if(_PckgInfoList.get(i).appType == appType){
                    resultPInfoList.add(_PckgInfoList.get(i));
                }
            }
        }

        return resultPInfoList;
    }

    //Access All Installed Apps Packages and populate internal PInfo ArrayList
    private void retrieveInstalledAppsPackages(){
        PackageManager pm = _context.getPackageManager();
        List<PackageInfo> packs = pm.getInstalledPackages(0);
        _PckgInfoList = new ArrayList<PckgInfo>();
        for (PackageInfo pi : packs) {
            // Each package is handled in its own try, so a package that fails, for example one
            // removed after the list was read, is logged and skipped without stopping the loop.
            try {

                PckgInfo newInfo = new PckgInfo();

                ApplicationInfo ai = pm.getApplicationInfo(pi.packageName, 0);
                newInfo.appType = getAppType(ai);
                newInfo.appName = pi.applicationInfo.loadLabel(pm).toString();
                newInfo.packageName = pi.packageName;
                newInfo.versionName = pi.versionName;
                newInfo.versionCode = pi.versionCode;
                _PckgInfoList.add(newInfo);

            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /* Check for App type:
     * 		SYSTEM App - System App. Default App came with the device
     * 		USER App   - Installed by the user.
     * */
    AppType getAppType(ApplicationInfo ai){
        AppType resultType;
        if(isUserApp(ai)){
            resultType = AppType.USER;
        }else{
            resultType = AppType.SYSTEM;
        }
        return resultType;
    }

    boolean isUserApp(ApplicationInfo ai) {
        // An app counts as USER only when neither flag is set; an updated system app still counts
        // as SYSTEM.
        int mask = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        return (ai.flags & mask) == 0;
    }

    // Class Support for store package information related
    class PckgInfo{
        private String appName = "";
        private String packageName = "";
        private String versionName = "";
        private int versionCode = 0;
        /**
         * appType has no default and prettyPrint calls toString on it, so an entry must have its
         * type set before it is printed.
         */
        private AppType appType;

        private void prettyPrint(){
            Log.e(TAG, appName + "\n  AppType: " + appType.toString() +
                    "\n  Package: " + packageName + "\n  VersionName: " + versionName + "\n  VersionCode: " + versionCode);
        }
    }

    /* App type include:
	 * 		SYSTEM App - System App. Default App came with the device
	 * 		USER App   - Installed by the user.
	 * 		ALL - Refer for all App on the device
	 * */
    public enum AppType{

        /**
         * Each toString returns the constant's own name, matching what the default enum toString
         * would give.
         */
        ALL() {
            public String toString() {
                return "ALL";
            }
        },
        USER() {
            public String toString() {
                return "USER";
            }
        },
        SYSTEM() {
            public String toString() {
                return "SYSTEM";
            }
        };
    }

}
