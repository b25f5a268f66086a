/*
 * Installs itself as the default uncaught-exception handler and turns a crash into a report, then
 * ends the app. The report is written to a file in the crash log directory and built again as a
 * string for LogUploader. It holds the date, package name, version code and name, debug flag,
 * device info and stack trace, with fixed fallback values when package info cannot be read. After
 * the report, all tracked Activities are finished and the process is killed. init must have run
 * with a non-null Context before a crash, because the report reads the package name through it.
 */
package com.evvilio.recycling.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;

import com.evvilio.recycling.db.LogUploader;
import com.evvilio.recycling.model.greendao.LogcollectionInfo;

import java.io.File;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Readable timestamp for the report body; fileTimeFormat gives a compact form with no spaces
     * or colons, fit for a file name.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat fileTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    private static final CrashHandler instance = new CrashHandler();
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context ctx) {
        if (ctx != null) {
            // On a repeated init the current default is already this handler, so the check below
            // skips setting it again.
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

            if (defaultHandler != this) {
                Thread.setDefaultUncaughtExceptionHandler(this);
            }

            // Stored only for a non-null ctx; a null ctx installs nothing and leaves earlier state
            // as it was.
            context = ctx;
        }
    }

    /**
     * Runs on the crashing thread. exitApp in the finally block always exits the app, even if
     * logging fails.
     */
    public void uncaughtException(Thread t, Throwable e) {
        Logger.logRecycling("uncaught" + e.toString());
        writeCrashLog(e);
    }

    private boolean exitApp() {
        ActivityTracker.getInstance().exitApp();
        return true;
    }

    private void writeCrashLog(Throwable ex) {
        PrintWriter pw = null;
        try {
            File logdir = StorageDirs.getCrashLogDir(UiUtils.getContext());
            // With no crash log directory nothing is written or uploaded, but the finally block
            // still exits the app.
            if (logdir == null) {
                return;
            }

            Date time = new Date();
            String now = fileTimeFormat.format(time);
            // Example: with pid 1234 the name is CrashLog_ followed by the yyyyMMddHHmmss time,
            // then _1234.log.
            String logFileName = String.format("CrashLog_%s_%s.log", now, Process.myPid());
            File logFilePath = new File(logdir, logFileName);

            // check if log directory exists
            if (!logFilePath.getParentFile().exists()) {
                logFilePath.getParentFile().mkdirs();
            }

            if (!logFilePath.getParentFile().exists()) {
                logFilePath.getParentFile().mkdirs();
            }

            // A file of the same name needs the same second and the same process id; it is removed
            // so the report starts empty.
            if (logFilePath.exists()) {
                logFilePath.delete();
            }

            pw = new PrintWriter(logFilePath);
            // sb gathers the same lines as the file with CRLF endings and becomes the uploaded
            // content. It adds a blank line before device info and uses getStackTraceString
            // instead of printStackTrace.
            StringBuffer sb = new StringBuffer();
            pw.println("Date:" + dateFormat.format(time));
            sb.append("Date:" + dateFormat.format(time) + "\r\n");
            // If init never stored a context this throws; the outer catch logs it, and the file
            // keeps only the date line.
            String pkgName = context.getPackageName();
            pw.println("AppPkgName:" + pkgName);
            sb.append("AppPkgName:" + pkgName + "\r\n");

            try {
                // If package info cannot be read, both outputs get the fallback values -1, null
                // and Unkown.
                PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName, 0);

                pw.println("VersionCode:" + pi.versionCode);
                pw.println("VersionName:" + pi.versionName);
                // Debug is true when the FLAG_DEBUGGABLE bit is set in the application flags.
                pw.println("Debug:" + ((pi.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0));
                sb.append("VersionCode:" + pi.versionCode + "\r\n");
                sb.append("VersionName:" + pi.versionName + "\r\n");
                sb.append("Debug:" + ((pi.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) + "\r\n");
            } catch (Exception e) {
                pw.println("VersionCode:" + "-1");
                sb.append("VersionCode:" + "-1" + "\r\n");
                pw.println("VersionName:" + "null");
                sb.append("VersionName:" + "null" + "\r\n");
                pw.println("Debug:" + "Unkown");
                sb.append("Debug:" + "Unkown" + "\r\n");
            }

            try {
                // A failure reading device info is ignored, so the stack trace is still written.
                pw.println("deviceInfo-->" + AppInfoUtils.getDeviceInfo());
                sb.append("\r\n");
                sb.append("deviceInfo-->" + AppInfoUtils.getDeviceInfo()).append("\r\n");
            } catch (Exception e) {
            }

            // printStackTrace also prints cause chains, while getStackTraceString lists only the
            // top-level frames, so the file can hold more than the upload.
            ex.printStackTrace(pw);

            sb.append(getStackTraceString(ex));

            // Runs before the finally block kills the process.
            uploadLog(sb.toString());
        } catch (Throwable t) {
            // Failures while writing are only logged, and they print nothing while Logger is
            // disabled.
            Logger.logError("记录uncaughtException" + t.toString());
        } finally {
            if (pw != null) {
                try {
                    pw.flush();
                    pw.close();
                } catch (Exception e) {
                }
            }
            // Reached after every path, including the early return for a missing directory, so
            // each crash ends the app.
            exitApp();
        }
    }

    private String getStackTraceString(Throwable tr) {
        StackTraceElement frames[] = tr.getStackTrace();
        StringBuffer sb = new StringBuffer();
        sb.append(tr.toString());
        sb.append("\r\n");
        if (frames != null) {
            for (int i = 0; i < frames.length; i++) {
                sb.append("\tat ");
                sb.append(frames[i].getClassName() + ".");
                sb.append(frames[i].getMethodName());
                sb.append("(");
                sb.append(frames[i].getFileName());
                sb.append(":");
                sb.append(frames[i].getLineNumber());
                sb.append(")");
                sb.append("\r\n");
            }
        }
        return sb.toString();
    }

    private void uploadLog(String content) {
        LogcollectionInfo logInfo = new LogcollectionInfo();
        logInfo.setType(4099);
        // The content is the CRLF report; device info is read again here for its own field.
        logInfo.setContent(content);
        logInfo.setTime(DateUtils.getCurrentTime());
        logInfo.setDeviceinfo(AppInfoUtils.getDeviceInfo());

        LogUploader uploader = new LogUploader(UiUtils.getContext());
        uploader.upload(logInfo);
    }
}
