// Stand-in for the device-risk service SDK (SecurityInitListener): no risk service is behind it.
package net.security.device.api;

/**
 * Told the result code when initWithOptions has finished.
 */
public interface SecurityInitListener {
    void onInitFinish(int code);
}
