// Stand-in for the crash reporting service's logger: it only writes to the Android log.
package com.crash.reporting.sdk.api.core.logger;

import android.util.Log;

public final class CrashLog {

    private CrashLog() {
    }

    public static void log(Throwable throwable) {
        Log.e("CrashLog", String.valueOf(throwable), throwable);
    }
}
