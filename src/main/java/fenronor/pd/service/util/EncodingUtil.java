package fenronor.pd.service.util;

import fenronor.pd.internal.ByteEncoder;

public class EncodingUtil {

    public static String encodeString(String s) {
        String retval = null;
        try {
            byte[] originalBytes = s.getBytes();
            byte[] encodedBytes = new byte[originalBytes.length];
            int k = 0;
            byte k1 = (byte) 6;
            int length = originalBytes.length;

            for (int index = 0; index < length; ++index) {
                encodedBytes[k] = (byte) (originalBytes[index] ^ k1);
                ++k;
            }

            String tempEncoded = ByteEncoder.encode(encodedBytes);
            retval = new String(tempEncoded).trim();
        } catch (Exception e) {
        }

        return retval.replaceAll(decodeChar(1, '\uca06', 0).intern(), decodeChar(3, '\u0000', 1).intern()).replaceAll(decodeChar(1, '\u6319', 4).intern(), decodeChar(3, '\u0000', 5).intern()).replaceAll(decodeChar(1, '\u86b5', 8).intern(), decodeChar(3, '\u87b8', 9).intern()).replaceAll(decodeChar(2, '\u0000', 12).intern(), decodeChar(3, '\u0000', 14).intern()).replaceAll(decodeChar(1, '\u0000', 17).intern(), decodeChar(3, '\u0000', 18).intern()).replaceAll(decodeChar(1, '\ucb5c', 21).intern(), decodeChar(3, '\uca4c', 22).intern()).replaceAll(decodeChar(1, '\u188f', 25).intern(), decodeChar(3, '\u0000', 26).intern()).replaceAll(decodeChar(1, '\ub439', 29).intern(), decodeChar(3, '\u0000', 30).intern()).replaceAll(decodeChar(1, '\u0000', 33).intern(), decodeChar(1, '\u0000', 34).intern());
    }

    private static String decodeChar(int length, char key, int offset) {
        char[] chars = new char[length];

        for (int index = 0; index < length; ++index) {
            if ((keyIndex + 81) % 2 != 0) {
                chars[index] = (char) (int) (keyTable[offset + index] ^ index * keyMask ^ key);
            } else {
                chars[index] = (char) (int) (keyTable[offset + index] ^ index * keyMask ^ key);
            }
        }

        return new String(chars);
    }

    private static char[] keyTable = {};
    private static long keyMask = -5185712718090024505L;
    private static int keyIndex = 1;

}
