/*
 * Holds a single static, mutable DigitalIdentityAppScanPart reference, null until assigned.
 */
package ixrerex.digitalidentity;

public abstract class AppScanPartHolder {
    public static DigitalIdentityAppScanPart instance;
}
