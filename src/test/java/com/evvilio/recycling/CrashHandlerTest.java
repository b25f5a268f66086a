/*
 * Checks that app start installs the crash handler as the default uncaught-exception handler, and
 * that an exception passed to it writes a row to the test backend's logs table holding the
 * exception text and kills the process.
 */
package com.evvilio.recycling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.os.Environment;
import android.os.Process;

import com.alibaba.fastjson.JSONObject;
import com.evvilio.recycling.support.TestBackend;
import com.evvilio.recycling.util.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void anUncaughtExceptionIsReportedToTheServerAndEndsTheApp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The handler has to be in place from app start; the test never installs it.
        assertEquals(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // Called directly on the current thread, so nothing really dies; the kill is read back
        // from the Robolectric process shadow.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        JSONObject log = TestBackend.get().table("logs").getJSONObject(0);
        // The row type must equal the exact value the handler sends.
        assertEquals(4099, log.getIntValue("type"));
        assertTrue(log.getString("content"), log.getString("content").contains("java.lang.IllegalStateException: boom"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
