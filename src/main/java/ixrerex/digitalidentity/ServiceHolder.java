/*
 * Holds a single static, mutable DigitalIdWebScanPart reference, null until assigned.
 */
package ixrerex.digitalidentity;

public abstract class ServiceHolder {
    public static DigitalIdWebScanPart instance;
}
