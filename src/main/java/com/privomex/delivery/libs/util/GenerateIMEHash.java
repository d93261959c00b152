/*
 * Computes an HMAC-SHA512 of a message under a UTF-8 secret key and returns it as uppercase hex.
 * The five-argument form joins its fields into a comma-separated message and delegates to the
 * two-argument form. Any exception is logged and yields null.
 */
package com.privomex.delivery.libs.util;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class GenerateIMEHash {

    /**
     * The fields are joined in a different order from the parameters: ("100", "U1", "O9", key,
     * "M5") becomes "100,U1,M5,O9,O9".
     */
    public String generateHash(String amount, String uniqueId, String orderId, String secretKey,
                               String merchantCode) {
        return generateHash(buildMessage(amount, uniqueId, orderId, merchantCode), secretKey);
    }

    public String generateHash(String message, String secretKey) {
        try {
            byte[] keyBytes = secretKey.getBytes("UTF-8");
            Mac sha512Hmac = Mac.getInstance("HmacSHA512");
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "HmacSHA512");
            sha512Hmac.init(secretKeySpec);
            byte[] macData = sha512Hmac.doFinal(message.getBytes("UTF-8"));
            return bytesToHex(macData);

        } catch (Exception e) {
            Logger.Companion.d("generateHash", "Exception while Hashing Using HMAC256 : " + e.getMessage());
            e.printStackTrace();
        }

        // Reached only after an exception, so callers must handle a null hash.
        return null;
    }

    private String buildMessage(String amount, String uniqueId, String orderId, String merchantCode) {
        return amount + "," + uniqueId + "," + merchantCode + "," + orderId + "," + orderId;
    }

    /**
     * Writes two characters per byte, high nibble first, so a 64-byte SHA-512 MAC becomes 128
     * characters. The & 0xFF undoes Java's signed bytes: byte -1 becomes 255 and is written "FF".
     */
    private static String bytesToHex(byte[] bytes) {
        final char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
}
