package com.google.devtools.build.android.desugar.runtime;

/**
 * Stand-in for the desugar runtime class of the same name, which a build tool normally supplies.
 * It keeps only the call the code makes.
 */
public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
