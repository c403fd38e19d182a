/*
 * Looks up a JCA Mac by algorithm name and keeps it with that name and its output length in bytes;
 * the Mac still needs a key via init before use.
 */
package app.crypto;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;

public final class MacHolder {
    public Mac mac;
    public String algorithm;
    public int macLength;

    public MacHolder(String algorithm) {
        this.algorithm = algorithm;
        try {
            Mac createdMac = Mac.getInstance(algorithm);
            this.mac = createdMac;
            this.macLength = createdMac.getMacLength();
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name fails as an unchecked exception.
            throw new RuntimeException(e);
        }
    }
}
