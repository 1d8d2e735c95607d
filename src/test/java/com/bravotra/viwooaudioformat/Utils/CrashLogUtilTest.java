/*
 * Checks that CrashLogUtil.saveErrorLog writes nothing in this build, while getCrashLogDirectory
 * still names a folder called crash_logs.
 */
package com.bravotra.viwooaudioformat.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CrashLogUtilTest {

    @Test
    public void offInThisBuildAndNamesItsFolder() {
        CrashLogUtil.saveErrorLog("t", "m", new RuntimeException("x"));
        // The directory is checked after the save call, so its absence shows the call created
        // nothing.
        File dir = new File(CrashLogUtil.getCrashLogDirectory());
        assertEquals("crash_logs", dir.getName());
        // Off in this build: nothing was written.
        assertFalse(dir.exists());
    }
}
