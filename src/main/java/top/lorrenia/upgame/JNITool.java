/*
 * Signs text by returning its SHA-256 digest as a hex string.
 */
package top.lorrenia.upgame;

import cn.hutool.crypto.digest.DigestUtil;

/**
 * The request signature.
 */
public class JNITool {
    public static String getUpToken(String text) {
        return DigestUtil.sha256Hex(text);
    }
}
