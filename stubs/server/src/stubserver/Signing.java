// Part of the stand-in backend (stubs/server): the two derivations it shares with the app.
//  - The login signature, as app/request/LoginHelper makes it: md5(v1.substring(token % 13) + token),
//    upper-case hex, where token is the value GET /api/v2/app/sms/token answered and v1 is what the
//    signing stand-in (stubs/android com/qumitech/file_update/ResourseStringJNI.getV1) answers: the
//    system property "stubs.signingKey", else its default below (the two must stay equal).
//  - The chapter-zip password, as app/util/ZipUtils.decodeFileName derives it from the zip's file name
//    "a-b-c-d-e-w.x.y.z.zip": md5 of a, w, b, x, c, y, d, z, e, (y mod 3) joined, lower-case hex.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Both derivations rest on md5, which gives 32 lower-case hex digits; the login signature
 * upper-cases them. With token 27, 27 % 13 is 1, so v1 loses its first character before the token
 * is appended. A token that is not a decimal long throws, and zipPassword needs at least five
 * dash-separated parts before the last dash and four dot-separated parts after it.
 */
final class Signing {
    static final String PROPERTY = "stubs.signingKey";
    static final String DEFAULT_VALUE = "stand-in-signing-value-not-a-secret";

    private Signing() {
    }

    static String signingValue() {
        return System.getProperty(PROPERTY, DEFAULT_VALUE);
    }

    static String loginSignature(String token) {
        long value = Long.parseLong(token);
        String v1 = signingValue();
        return md5(v1.substring((int) (value % 13)) + token).toUpperCase(Locale.ROOT);
    }

    static String zipPassword(String fileName) {
        String realName = fileName.replace(".zip", "");
        int index = realName.lastIndexOf('-');
        String[] before = realName.substring(0, index).split("-");
        List<String> after = new ArrayList<>(Arrays.asList(realName.substring(index + 1).split("\\.")));
        after.add(String.valueOf(Integer.parseInt(after.get(2)) % 3));
        StringBuilder sign = new StringBuilder();
        for (int i = 0; i <= 4; i++) sign.append(before[i]).append(after.get(i));
        return md5(sign.toString());
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
