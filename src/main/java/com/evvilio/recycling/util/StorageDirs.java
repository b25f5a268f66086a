/*
 * Picks the app's folders for cache, databases and crash logs. Each prefers
 * Downloads/AppConfig.appDirName/package/name in public storage when external storage is mounted
 * and WRITE_EXTERNAL_STORAGE is granted, creating it with a .nomedia file the first time and
 * logging failures through Logger. Only the cache folder falls back to the app's internal cache;
 * the database and crash-log folders are null without external storage.
 */
package com.evvilio.recycling.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.evvilio.recycling.app.AppConfig;

import java.io.File;
import java.io.IOException;

public class StorageDirs {

    public static File getCacheDir(Context mContext) {
        File appCacheDir = null;
        // Both the mounted state and the permission must hold; otherwise the external path is not
        // touched at all.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasStoragePermission(mContext)) {
            appCacheDir = getExternalCacheDir(mContext);
        }
        // Falls back to Context.getCacheDir when the external folder is unavailable or could not
        // be made.
        if (appCacheDir == null) {
            appCacheDir = mContext.getCacheDir();
        }
        if (appCacheDir == null) {
            Logger.logError("Can't define system cache directory! The app should be re-installed.");
        }
        return appCacheDir;
    }

    private static File getExternalCacheDir(Context mContext) {
        File dataDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), AppConfig.appDirName);
        File appCacheDir = new File(new File(dataDir, mContext.getPackageName()), "cache");
        // .nomedia is only created along with the folder, so an existing folder is returned as it
        // is; a failed mkdirs returns null so getCacheDir can fall back.
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                Logger.logError("Unable to create external cache directory");
                return null;
            }
            try {
                // .nomedia tells media scanners to skip the folder; failing to create it is only
                // logged and the folder is still returned.
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                Logger.logError("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return appCacheDir;
    }

    private static boolean hasStoragePermission(Context mContext) {
        // Outside an IPC call this checks the app's own grant.
        int perm = mContext.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    public static File getDatabasesDir(Context mContext) {
        File databasesDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasStoragePermission(mContext)) {
            File dataDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), AppConfig.appDirName);
            File appDatabase = new File(new File(dataDir, mContext.getPackageName()), "databases");
            if (!appDatabase.exists()) {
                if (!appDatabase.mkdirs()) {
                    Logger.logError("Unable to create external cache directory");
                    // Unlike getCacheDir, a failure here returns null with no internal fallback.
                    return null;
                }
                try {
                    new File(appDatabase, ".nomedia").createNewFile();
                } catch (IOException e) {
                    Logger.logError("Can't create \".nomedia\" file in application external cache directory");
                }
            }
            databasesDir = appDatabase;
        }
        return databasesDir;
    }

    public static File getCrashLogDir(Context mContext) {
        File crashLogDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasStoragePermission(mContext)) {
            File dataDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), AppConfig.appDirName);
            // Same layout and steps as the database folder, under "crashLog".
            File appCrashLogDir = new File(new File(dataDir, mContext.getPackageName()), "crashLog");
            if (!appCrashLogDir.exists()) {
                if (!appCrashLogDir.mkdirs()) {
                    Logger.logError("Unable to create external cache directory");
                    return null;
                }
                try {
                    new File(appCrashLogDir, ".nomedia").createNewFile();
                } catch (IOException e) {
                    Logger.logError("Can't create \".nomedia\" file in application external cache directory");
                }
            }
            crashLogDir = appCrashLogDir;
        }
        return crashLogDir;
    }
}
