package com.solvodor.install;

/**
 * What installing a bundled content file did. Callers store and compare toString().
 */
public enum InstallState {
    /** The file was missing and has been copied. */
    INSTALLED,
    /** The app's version changed since the last copy, so the file has been copied again. */
    UPDATED,
    /** The file was already in place for this version. */
    NONE,
    /** The copy failed; the file in place, if any, is the old one. */
    FAILED
}
