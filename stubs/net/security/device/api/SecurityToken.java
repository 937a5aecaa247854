// Stand-in for the device-risk service SDK (SecurityToken): no risk service is behind it.
package net.security.device.api;

/**
 * A result code (10000 means success) and the device token.
 */
public class SecurityToken {
    public int code;
    public String token;
}
