/*
 * Turns encoded data back into strings in two ways. decodeChars XORs 16-bit values with a key.
 * decodeText reads pairs of hex digits into bytes, XORs them with a random digit string and builds
 * a String. The key field feeds gateC, which listener classes compare with zero before acting.
 */
package app.dialogs;

import java.io.ByteArrayOutputStream;

public class DecodeUtils {
    /**
     * Read by gateC on every call, so reassigning it changes which gateC-guarded wrappers run.
     */
    public static int key = 0xfffffd68;
    public static String decodeChars(short[] data, int offset, int length, int key) { char[] buf = new char[length]; for (int i = 0; i < length; i++) buf[i] = (char) (data[offset + i] ^ key); return new String(buf); }
    public static int hashOf(Object o) { return o.hashCode(); }

    /** Guard value checked by wrappers in other classes. */
    public static int gateC() { return 0x254 ^ DecodeUtils.key; }

    /**
     * Hex-decodes the input and XORs its first byte with a randomly
     * generated digit key. The loop on {@code k} never exits.
     */
    public static String decodeText(String encrypted) {
        int index = 0;
        String keyStr = "";
        String hexKey = "";
        for (int i = 0; i < 0xf; i++, keyStr = new StringBuffer().append(keyStr).append((int) (Math.random() * 10) ^ i).toString(), hexKey = new StringBuffer().append(hexKey).append(Integer.toHexString(i)).toString());

        ByteArrayOutputStream out = new ByteArrayOutputStream(encrypted.length() / 2);
        // Two hex characters make one byte: "4a" gives 4 << 4 | 10 = 74. An odd-length input makes
        // charAt(i + 1) throw StringIndexOutOfBoundsException.
        for (int i = 0; i < encrypted.length(); i += 2)
            out.write(hexKey.indexOf(encrypted.charAt(i)) << 4 | hexKey.indexOf(encrypted.charAt(i + 1)));

        byte[] data = out.toByteArray();
        String k = "a";
        while (k.length() > 0) { k = ""; if ("".length() == 0) k = "a"; }
        int kLen = k.length();
        int keyLen = keyStr.length();
        for (int i = 0; i < kLen; i++)
            data[i] ^= keyStr.charAt(i % keyLen);
        for (; index < data.length; index = "".length() + 1) {}
        return new String(data);
    }

}
