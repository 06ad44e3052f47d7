/*
 * Builds a provider from a Context, an AppConfig and a SettingsStore. The constructor passes the
 * context and 4 to ProviderBase, keeps the content resolver and package manager, and wraps one
 * supplier per check in a CheckHolder; most suppliers are ContextSupplier instances that differ
 * only in an int kind, the rest a WifiInfoSupplier and a StorageSupplier. createWorkSpec later
 * combines the config, the inherited entries list and the settings into a WorkDispatch. A static
 * table of 72 PermissionSpec constants, numbered 1 to 47 and 51 to 75, is built once when the
 * class loads and is shared by all instances.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DeviceCapabilityProvider extends ProviderBase {

    /**
     * Read only by createWorkSpec, as the first argument of WorkDispatch.
     */
    public final AppConfig dataSource;

    /**
     * Handed to WorkDispatch together with the config and the inherited entries.
     */
    public final SettingsStore settings;

    /**
     * Taken from the constructor's context and never null once set, because the getClass() call on
     * a null resolver would already have thrown.
     */
    public final ContentResolver contentResolver;

    /**
     * Follows the same null rule as the resolver; the getClass() check runs before assignment.
     */
    public final PackageManager packageManager;

    /**
     * Holds the ContextSupplier built with kind 12.
     */
    public final CheckHolder sensorProvider;

    /**
     * Holds the ContextSupplier built with kind 13.
     */
    public final CheckHolder audioProvider;

    /**
     * The only holder built on WifiInfoSupplier, which takes the context alone and no kind.
     */
    public final CheckHolder wifiProvider;

    /**
     * Holds the ContextSupplier built with kind 15.
     */
    public final CheckHolder telephonyProvider;

    /**
     * Holds the ContextSupplier built with kind 10.
     */
    public final CheckHolder bluetoothProvider;

    /**
     * Holds the ContextSupplier built with kind 9.
     */
    public final CheckHolder networkProvider;

    /**
     * Holds the ContextSupplier built with kind 16.
     */
    public final CheckHolder locationProvider;

    /**
     * Holds the ContextSupplier built with kind 17.
     */
    public final CheckHolder displayProvider;

    /**
     * Holds the ContextSupplier built with kind 14.
     */
    public final CheckHolder cameraProvider;

    /**
     * Built on StorageSupplier, the second supplier here that needs no kind.
     */
    public final CheckHolder storageProvider;

    public DeviceCapabilityProvider(Context context, AppConfig dataSource, SettingsStore settings) {
        // The context and 4 go to ProviderBase, which also supplies the entries list that
        // createWorkSpec reads.
        super(context, 4);

        this.dataSource = dataSource;

        this.settings = settings;

        ContentResolver contentResolver = context.getContentResolver();
        // getClass() serves as an explicit null check: a context without a resolver fails here
        // with a NullPointerException rather than at a later use.
        contentResolver.getClass();
        this.contentResolver = contentResolver;
        // Every ContextSupplier gets this same context plus a kind that no other supplier in this
        // constructor uses: 9, 10 and 12 to 17.
        ContextSupplier sensorSupplier = new ContextSupplier(context, 12);
        this.sensorProvider = new CheckHolder(sensorSupplier);
        ContextSupplier cameraSupplier = new ContextSupplier(context, 14);
        this.cameraProvider = new CheckHolder(cameraSupplier);
        ContextSupplier displaySupplier = new ContextSupplier(context, 17);
        this.displayProvider = new CheckHolder(displaySupplier);

        ContextSupplier audioSupplier = new ContextSupplier(context, 13);
        this.audioProvider = new CheckHolder(audioSupplier);

        PackageManager packageManager = context.getPackageManager();
        // Same explicit null check as for the resolver, made before the field is assigned.
        packageManager.getClass();
        this.packageManager = packageManager;
        ContextSupplier bluetoothSupplier = new ContextSupplier(context, 10);
        this.bluetoothProvider = new CheckHolder(bluetoothSupplier);

        ContextSupplier networkSupplier = new ContextSupplier(context, 9);
        this.networkProvider = new CheckHolder(networkSupplier);

        WifiInfoSupplier wifiInfoSupplier = new WifiInfoSupplier(context);
        this.wifiProvider = new CheckHolder(wifiInfoSupplier);

        ContextSupplier locationSupplier = new ContextSupplier(context, 16);
        this.locationProvider = new CheckHolder(locationSupplier);

        ContextSupplier telephonySupplier = new ContextSupplier(context, 15);
        this.telephonyProvider = new CheckHolder(telephonySupplier);

        StorageSupplier storageSupplier = new StorageSupplier(context);
        this.storageProvider = new CheckHolder(storageSupplier);

    }

    @Override
    public final WorkSpec createWorkSpec() {
        // entries is inherited from ProviderBase and must be an ArrayList at run time, or the cast
        // throws ClassCastException; the trailing 3 goes to WorkDispatch as is, and each call
        // builds a new WorkDispatch.
        return new WorkDispatch(this.dataSource, (ArrayList) this.entries, settings, 3);
    }

    /**
     * Each constant's name matches the first argument it is built with, e.g. permissionSpec18 is
     * created with 18.
     */
    public static final PermissionSpec permissionSpec1;

    public static final PermissionSpec permissionSpec2;

    public static final PermissionSpec permissionSpec3;

    public static final PermissionSpec permissionSpec4;

    public static final PermissionSpec permissionSpec5;

    public static final PermissionSpec permissionSpec6;

    public static final PermissionSpec permissionSpec7;

    public static final PermissionSpec permissionSpec8;

    public static final PermissionSpec permissionSpec9;

    public static final PermissionSpec permissionSpec10;

    public static final PermissionSpec permissionSpec11;

    public static final PermissionSpec permissionSpec12;

    public static final PermissionSpec permissionSpec13;

    public static final PermissionSpec permissionSpec14;

    public static final PermissionSpec permissionSpec15;

    public static final PermissionSpec permissionSpec16;

    public static final PermissionSpec permissionSpec17;

    public static final PermissionSpec permissionSpec18;

    public static final PermissionSpec permissionSpec19;

    public static final PermissionSpec permissionSpec20;

    public static final PermissionSpec permissionSpec21;

    public static final PermissionSpec permissionSpec22;

    public static final PermissionSpec permissionSpec23;

    public static final PermissionSpec permissionSpec24;

    public static final PermissionSpec permissionSpec25;

    public static final PermissionSpec permissionSpec26;

    public static final PermissionSpec permissionSpec27;

    public static final PermissionSpec permissionSpec28;

    public static final PermissionSpec permissionSpec29;

    public static final PermissionSpec permissionSpec30;

    public static final PermissionSpec permissionSpec31;

    public static final PermissionSpec permissionSpec32;

    public static final PermissionSpec permissionSpec33;

    public static final PermissionSpec permissionSpec34;

    public static final PermissionSpec permissionSpec35;

    public static final PermissionSpec permissionSpec36;

    public static final PermissionSpec permissionSpec37;

    public static final PermissionSpec permissionSpec38;

    public static final PermissionSpec permissionSpec39;

    public static final PermissionSpec permissionSpec40;

    public static final PermissionSpec permissionSpec41;

    public static final PermissionSpec permissionSpec42;

    public static final PermissionSpec permissionSpec43;

    public static final PermissionSpec permissionSpec44;

    public static final PermissionSpec permissionSpec45;

    public static final PermissionSpec permissionSpec46;

    public static final PermissionSpec permissionSpec47;

    /**
     * Numbering resumes at 51 after 47.
     */
    public static final PermissionSpec permissionSpec51;

    public static final PermissionSpec permissionSpec52;

    public static final PermissionSpec permissionSpec53;

    public static final PermissionSpec permissionSpec54;

    public static final PermissionSpec permissionSpec55;

    public static final PermissionSpec permissionSpec56;

    public static final PermissionSpec permissionSpec57;

    public static final PermissionSpec permissionSpec58;

    public static final PermissionSpec permissionSpec59;

    public static final PermissionSpec permissionSpec60;

    public static final PermissionSpec permissionSpec61;

    public static final PermissionSpec permissionSpec62;

    public static final PermissionSpec permissionSpec63;

    public static final PermissionSpec permissionSpec64;

    public static final PermissionSpec permissionSpec65;

    public static final PermissionSpec permissionSpec66;

    public static final PermissionSpec permissionSpec67;

    public static final PermissionSpec permissionSpec68;

    public static final PermissionSpec permissionSpec69;

    public static final PermissionSpec permissionSpec70;

    public static final PermissionSpec permissionSpec71;

    public static final PermissionSpec permissionSpec72;

    public static final PermissionSpec permissionSpec73;

    public static final PermissionSpec permissionSpec74;

    public static final PermissionSpec permissionSpec75;

    static {
        // Single-element lists built once and shared by the specs that use them: the fingerprint
        // list by spec 46 alone, the biometric list by specs 70 to 73.
        List fingerprintPermissions = CollectionsKt.listOf("android.permission.USE_FINGERPRINT");
        List biometricPermissions = CollectionsKt.listOf("android.permission.USE_BIOMETRIC");
        // PermissionGroup.DEFAULT is the second argument of every spec and, for some, the third as
        // well.
        List none = PermissionGroup.DEFAULT;
        // Each entry passes an id, the group, an optional list (null, DEFAULT or one of the two
        // lists above), two ints and a last int. The last int pairs with the others in each entry:
        // 124 for a null list and two zeros, 120 for a list and two zeros, 116 for a null list and
        // a nonzero fourth, 112 for a list and a nonzero fourth.
        permissionSpec1 = new PermissionSpec(1, none, null, 0, 0, 124);
        permissionSpec2 = new PermissionSpec(2, none, null, 0, 0, 124);
        permissionSpec3 = new PermissionSpec(3, none, null, 0, 0, 124);
        permissionSpec4 = new PermissionSpec(4, none, null, 0, 0, 124);
        permissionSpec5 = new PermissionSpec(5, none, null, 0, 0, 124);
        permissionSpec6 = new PermissionSpec(6, none, null, 0, 0, 124);
        permissionSpec7 = new PermissionSpec(7, none, null, 0, 0, 124);
        permissionSpec8 = new PermissionSpec(8, none, null, 0, 0, 124);
        permissionSpec9 = new PermissionSpec(9, none, null, 0, 0, 124);
        permissionSpec10 = new PermissionSpec(10, none, null, 0, 0, 124);
        permissionSpec11 = new PermissionSpec(11, none, null, 0, 0, 124);
        permissionSpec12 = new PermissionSpec(12, none, null, 0, 0, 124);
        permissionSpec13 = new PermissionSpec(13, none, null, 0, 0, 124);
        permissionSpec14 = new PermissionSpec(14, none, null, 0, 0, 124);
        permissionSpec15 = new PermissionSpec(15, none, null, 0, 0, 124);
        permissionSpec16 = new PermissionSpec(16, none, null, 0, 0, 124);
        permissionSpec17 = new PermissionSpec(17, none, null, 0, 0, 124);
        // Spec 18 is the first to pass DEFAULT as its list, so its last value is 120 instead of
        // 124.
        permissionSpec18 = new PermissionSpec(18, none, none, 0, 0, 120);
        permissionSpec19 = new PermissionSpec(19, none, null, 0, 0, 124);
        // Spec 20 passes a list and a nonzero fourth argument, 24, which gives 112.
        permissionSpec20 = new PermissionSpec(20, none, none, 24, 0, 112);
        permissionSpec21 = new PermissionSpec(21, none, null, 0, 0, 124);
        permissionSpec22 = new PermissionSpec(22, none, null, 0, 0, 124);
        permissionSpec23 = new PermissionSpec(23, none, null, 0, 0, 124);
        permissionSpec24 = new PermissionSpec(24, none, null, 0, 0, 124);
        permissionSpec25 = new PermissionSpec(25, none, none, 0, 0, 120);
        permissionSpec26 = new PermissionSpec(26, none, none, 0, 0, 120);
        permissionSpec27 = new PermissionSpec(27, none, none, 0, 0, 120);
        permissionSpec28 = new PermissionSpec(28, none, none, 23, 0, 112);
        permissionSpec29 = new PermissionSpec(29, none, null, 0, 0, 124);
        permissionSpec30 = new PermissionSpec(30, none, null, 0, 0, 124);
        permissionSpec31 = new PermissionSpec(31, none, null, 0, 0, 124);
        permissionSpec32 = new PermissionSpec(32, none, null, 0, 0, 124);
        permissionSpec33 = new PermissionSpec(33, none, null, 0, 0, 124);
        permissionSpec34 = new PermissionSpec(34, none, null, 0, 0, 124);
        permissionSpec35 = new PermissionSpec(35, none, null, 0, 0, 124);
        permissionSpec36 = new PermissionSpec(36, none, null, 0, 0, 124);
        permissionSpec37 = new PermissionSpec(37, none, null, 0, 0, 124);
        permissionSpec38 = new PermissionSpec(38, none, none, 29, 0, 112);
        permissionSpec39 = new PermissionSpec(39, none, null, 0, 0, 124);
        permissionSpec40 = new PermissionSpec(40, none, null, 0, 0, 124);
        permissionSpec41 = new PermissionSpec(41, none, none, 28, 0, 112);
        permissionSpec42 = new PermissionSpec(42, none, none, 0, 0, 120);
        permissionSpec43 = new PermissionSpec(43, none, null, 0, 0, 124);
        permissionSpec44 = new PermissionSpec(44, none, null, 0, 0, 124);
        permissionSpec45 = new PermissionSpec(45, none, null, 0, 0, 124);
        // Spec 46 is the only entry that uses the fingerprint list.
        permissionSpec46 = new PermissionSpec(46, none, fingerprintPermissions, 23, 0, 112);
        permissionSpec47 = new PermissionSpec(47, none, none, 0, 0, 120);
        permissionSpec51 = new PermissionSpec(51, none, null, 0, 0, 124);
        // Specs 52 to 62, and 66 further down, keep a null list but set the fourth argument, so
        // each carries 116.
        permissionSpec52 = new PermissionSpec(52, none, null, 23, 0, 116);
        permissionSpec53 = new PermissionSpec(53, none, null, 28, 0, 116);
        permissionSpec54 = new PermissionSpec(54, none, null, 30, 0, 116);
        permissionSpec55 = new PermissionSpec(55, none, null, 28, 0, 116);
        permissionSpec56 = new PermissionSpec(56, none, null, 28, 0, 116);
        permissionSpec57 = new PermissionSpec(57, none, null, 28, 0, 116);
        permissionSpec58 = new PermissionSpec(58, none, null, 31, 0, 116);
        permissionSpec59 = new PermissionSpec(59, none, null, 28, 0, 116);
        permissionSpec60 = new PermissionSpec(60, none, null, 29, 0, 116);
        permissionSpec61 = new PermissionSpec(61, none, null, 24, 0, 116);
        permissionSpec62 = new PermissionSpec(62, none, null, 31, 0, 116);
        permissionSpec63 = new PermissionSpec(63, none, null, 0, 0, 124);
        permissionSpec64 = new PermissionSpec(64, none, null, 0, 0, 124);
        permissionSpec65 = new PermissionSpec(65, none, null, 0, 0, 124);
        permissionSpec66 = new PermissionSpec(66, none, null, 28, 0, 116);
        permissionSpec67 = new PermissionSpec(67, none, null, 0, 0, 124);
        permissionSpec68 = new PermissionSpec(68, none, null, 0, 0, 124);
        permissionSpec69 = new PermissionSpec(69, none, null, 0, 0, 124);
        // Spec 70 is the only entry with a nonzero fifth argument, 30, and its last value is 48,
        // unlike the 112 of the other entries with a list and a nonzero fourth.
        permissionSpec70 = new PermissionSpec(70, none, biometricPermissions, 29, 30, 48);
        // Specs 71 to 73 share the biometric list with a fourth argument of 30 and the usual 112.
        permissionSpec71 = new PermissionSpec(71, none, biometricPermissions, 30, 0, 112);
        permissionSpec72 = new PermissionSpec(72, none, biometricPermissions, 30, 0, 112);
        permissionSpec73 = new PermissionSpec(73, none, biometricPermissions, 30, 0, 112);
        // The table ends with 74 and 75, both with the DEFAULT list and two zeros, hence 120.
        permissionSpec74 = new PermissionSpec(74, none, none, 0, 0, 120);
        permissionSpec75 = new PermissionSpec(75, none, none, 0, 0, 120);
    }

}
