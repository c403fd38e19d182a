// Stand-in for the login-signing native library (com.qumitech.file_update, a .so not available here).
// getV1 answers the signing value from a setting, never a real secret: the system property
// "stubs.signingKey" (so runs and stubs/server can share it), else the default below. The app signs
// with md5(value.substring(token % 13) + token), so the value must be at least 13 characters long.
package com.qumitech.file_update;

public class ResourseStringJNI {
    public static final String PROPERTY = "stubs.signingKey";
    public static final String DEFAULT_VALUE = "stand-in-signing-value-not-a-secret";

    public static String getV1(String packageName, String signatureHash) {
        return System.getProperty(PROPERTY, DEFAULT_VALUE);
    }
}
