/*
 * A Kotlin one-argument function whose caseId picks which device or app property to read through
 * the shared RootDetector. Each case returns a string or null. Cases cover SIM and network data,
 * time zone, the app's own package, user and accessibility state, configuration locale values, and
 * checks for app cloning, debug builds and hooking frameworks. Services and configuration are
 * reached through getValue() on detector fields. Case 8 is the longest: it estimates a day from
 * package install times by building timestamp events, dropping duplicates, finding timestamps
 * shared between packages, and picking one event by gaps and priority. The argument is ignored
 * except when it is passed to networkOperatorName.
 */
package unnamed;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.UserManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class DeviceInfoFunction extends Lambda implements Function1 {
    /**
     * Values 0 to 28 select a case. Any other value falls to the default branch, which returns the
     * package name.
     */
    public final int caseId;
    public final RootDetector detector;

    @Override
    public final Object invoke(Object obj) {
        RootDetector detector = this.detector;
        // This stays null unless case 26 finds a non-empty network country code.
        String str = null;
        switch (this.caseId) {
            case 0:
                return ((TelephonyManager) detector.telephonyManager.getValue()).getSimCountryIso();
            case 1:
                return ((TelephonyManager) detector.telephonyManager.getValue()).getSimOperatorName();
            case 2:
                // The SIM state integer is returned as a decimal string.
                return String.valueOf(((TelephonyManager) detector.telephonyManager.getValue()).getSimState());
            case 3:
                return RootDetector.timeZone(detector).getID();
            case 4:
                Calendar instance = Calendar.getInstance(RootDetector.timeZone(detector));
                // Both offsets are in milliseconds; e.g. 3600000 + 3600000 = 7200000 / 60000 gives
                // "120" minutes.
                return String.valueOf((instance.get(Calendar.ZONE_OFFSET) + instance.get(Calendar.DST_OFFSET)) / 60000);
            case 5:
                // Returns the last-modified time of the app's own APK as milliseconds. It returns
                // null when there is no application info or source path, or when the file does not
                // exist.
                ApplicationInfo applicationInfo = ((PackageInfo) detector.packageInfo.getValue()).applicationInfo;
                if (applicationInfo == null) {
                    return null;
                }
                String sourceDir = applicationInfo.sourceDir;
                if (sourceDir == null) {
                    return null;
                }
                File file = new File(sourceDir);
                if (file.exists()) {
                    return String.valueOf(file.lastModified());
                }
                return null;
            case 6:
                ApplicationInfo applicationInfo2 = ((PackageInfo) detector.packageInfo.getValue()).applicationInfo;
                if (applicationInfo2 == null) {
                    return null;
                }
                // The integer minSdkVersion is returned as a string, for example "21".
                return Integer.valueOf(applicationInfo2.minSdkVersion).toString();
            case 7:
                return Settings.Secure.getString(((Context) detector.context).getContentResolver(), "android_id");
            case 8:
                // Estimates the day the device was set up from the install timestamps of its packages.
                PackageScanner scanner = detector.scanner;
                PackageDatabase packageDatabase = (PackageDatabase) scanner.packageDatabase;
                List list;
                // The lock covers only the read of the package list. The loop below works on that
                // list outside the lock.
                synchronized (packageDatabase) {
                    list = (List) packageDatabase.packageList.getValue();
                }
                List arrayList = new ArrayList();
                for (PackageEntry packageEntry : (Iterable<PackageEntry>) list) {
                    long sourceTime;
                    // Both times default to 0 when a path is null or lastModified throws.
                    // File.lastModified also returns 0 for a missing file.
                    long dataTime = 0L;
                    String codePath = packageEntry.codePath;
                    if (codePath != null) {
                        try {
                            sourceTime = new File(codePath).lastModified();
                        } catch (Exception unused) {
                            sourceTime = 0L;
                        }
                    } else {
                        sourceTime = 0L;
                    }
                    String resourcePath = packageEntry.resourcePath;
                    if (resourcePath != null) {
                        try {
                            dataTime = new File(resourcePath).lastModified();
                        } catch (Exception unused) {
                        }
                    }
                    InstallRecord installRecord = null;
                    try {
                        // If the record lookup or record construction throws, installRecord stays
                        // null and the package is left out entirely.
                        PackageRecord packageRecord = ((PackageDatabase) scanner.packageDatabase).getPackageRecord(PackageManager.GET_META_DATA, packageEntry.packageName, packageEntry.userId);
                        installRecord = new InstallRecord(packageEntry.packageName, packageEntry.flags, packageRecord.installTime, sourceTime, dataTime, packageRecord.updateTime);
                    } catch (Exception unused) {
                    }
                    if (installRecord != null) {
                        arrayList.add(installRecord);
                    }
                }
                // System packages go here and become events marked true; all others go to the
                // second list and are marked false.
                List arrayList2 = new ArrayList();
                for (Object next : arrayList) {
                    if ((((InstallRecord) next).flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        arrayList2.add(next);
                    }
                }
                List arrayList3 = new ArrayList();
                for (Object next2 : arrayList) {
                    if ((((InstallRecord) next2).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        arrayList3.add(next2);
                    }
                }
                List arrayList4 = new ArrayList();
                // Each record becomes four events, one per TimestampKind, all sharing its package
                // name and flags. The boolean marks system packages.
                for (InstallRecord systemRecord : (List<InstallRecord>) arrayList2) {
                    String str6 = systemRecord.packageName;
                    int flags = systemRecord.flags;
                    TimestampEvent[] timestampEventArr = new TimestampEvent[]{new TimestampEvent(str6, systemRecord.installTime, true, TimestampKind.InstallTime, flags), new TimestampEvent(str6, systemRecord.sourceInstallTime, true, TimestampKind.SourceInstallTime, flags), new TimestampEvent(str6, systemRecord.dataInstallTime, true, TimestampKind.DataInstallTime, flags), new TimestampEvent(str6, systemRecord.lastUpdateTime, true, TimestampKind.LastUpdateTime, flags)};
                    CollectionAppender.addAll(CollectionsKt.listOf(timestampEventArr), arrayList4);
                }
                List arrayList5 = new ArrayList();
                for (InstallRecord userRecord : (List<InstallRecord>) arrayList3) {
                    String str7 = userRecord.packageName;
                    int flags = userRecord.flags;
                    TimestampEvent[] timestampEventArr2 = new TimestampEvent[]{new TimestampEvent(str7, userRecord.installTime, false, TimestampKind.InstallTime, flags), new TimestampEvent(str7, userRecord.sourceInstallTime, false, TimestampKind.SourceInstallTime, flags), new TimestampEvent(str7, userRecord.dataInstallTime, false, TimestampKind.DataInstallTime, flags), new TimestampEvent(str7, userRecord.lastUpdateTime, false, TimestampKind.LastUpdateTime, flags)};
                    CollectionAppender.addAll(CollectionsKt.listOf(timestampEventArr2), arrayList5);
                }
                // System events are placed ahead of user events, then the combined list is sorted
                // with TimestampComparator(11). The gap scan below compares neighbours in this
                // sorted order.
                Iterable sorted = CollectionSorter.sorted(CollectionSorter.plus(arrayList4, arrayList5), new TimestampComparator(11));
                // The first pass keeps the first event for each combination of timestamp, package
                // and kind. arrayList6 is the list searched from here on.
                Set seen = new HashSet();
                List arrayList6 = new ArrayList();
                for (Object next3 : sorted) {
                    if (seen.add(new Pair(new Pair(((TimestampEvent) next3).timestamp, ((TimestampEvent) next3).packageName), ((TimestampEvent) next3).kind))) {
                        arrayList6.add(next3);
                    }
                }
                // The second pass keeps one event per timestamp and package, and is used only to
                // count packages per instant. If package A and package B both have 1000, that
                // timestamp is grouped with two entries and counts as shared. Two kinds of A at
                // 1000 count once and do not mark it shared.
                Set seen2 = new HashSet();
                List arrayList7 = new ArrayList();
                for (Object next22 : arrayList6) {
                    if (seen2.add(new Pair(((TimestampEvent) next22).timestamp, ((TimestampEvent) next22).packageName))) {
                        arrayList7.add(next22);
                    }
                }
                // Events are grouped by timestamp, keeping first-seen order.
                Map linkedHashMap = new LinkedHashMap();
                for (Object next4 : arrayList7) {
                    List list2 = (List) linkedHashMap.get(((TimestampEvent) next4).timestamp);
                    if (list2 == null) {
                        list2 = new ArrayList();
                        linkedHashMap.put(((TimestampEvent) next4).timestamp, list2);
                    }
                    list2.add(next4);
                }
                Map linkedHashMap2 = new LinkedHashMap();
                for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                    if (((List) entry.getValue()).size() > 1) {
                        linkedHashMap2.put(entry.getKey(), entry.getValue());
                    }
                }
                // Timestamps shared by more than one package
                Set keySet = linkedHashMap2.keySet();
                TimestampEvent found = null;
                // An updated autoinstalls config system package whose source time is not shared
                // with another package is taken as the answer directly.
                Iterator it = arrayList6.iterator();
                while (it.hasNext()) {
                    TimestampEvent next5 = (TimestampEvent) it.next();
                    // Checks four conditions: the package name prefix, the SourceInstallTime kind,
                    // the updated-system-app flag, and a timestamp not shared with another
                    // package. The first event in arrayList6 that meets them all wins.
                    if (StringsKt.startsWith(next5.packageName, "android.autoinstalls.config.", false) && next5.kind == TimestampKind.SourceInstallTime && (next5.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 && !keySet.contains(Long.valueOf(next5.timestamp))) {
                        found = next5;
                        break;
                    }
                }
                Long l;
                if (found == null) {
                    // If arrayList6 is empty, get(0) throws IndexOutOfBoundsException instead of
                    // returning null.
                    long start = ((TimestampEvent) arrayList6.get(0)).timestamp;
                    int size = arrayList6.size() - 1;
                    int index = 0;
                    // start ends as the later event of the last gap larger than 4.32E10 ms, which
                    // is 500 days. The comparison is done in double. Example: events on day 0, day
                    // 10 and day 700 give start = day 700. With no such gap, start stays at the
                    // first event.
                    while (index < size) {
                        long previous = ((TimestampEvent) arrayList6.get(index)).timestamp;
                        index++;
                        long current = ((TimestampEvent) arrayList6.get(index)).timestamp;
                        if (current - previous > 4.32E10) {
                            start = current;
                        }
                    }
                    // Searches for the first event at or after start that passes
                    // TimestampPredicate(12, keySet). i4 becomes its index, or -1 when none
                    // passes, which gives a null result.
                    TimestampPredicate predicate = new TimestampPredicate(12, keySet);
                    Iterator it2 = arrayList6.iterator();
                    int i4 = 0;
                    while (true) {
                        if (!it2.hasNext()) {
                            i4 = -1;
                            break;
                        }
                        TimestampEvent timestampEvent3 = (TimestampEvent) it2.next();
                        if (timestampEvent3.timestamp >= start && ((Boolean) predicate.invoke(timestampEvent3)).booleanValue()) {
                            break;
                        }
                        i4++;
                    }
                    if (i4 == -1) {
                        l = null;
                    } else {
                        TimestampEvent timestampEvent4 = (TimestampEvent) arrayList6.get(i4);
                        // Walks backward from i4 and stops at the first event before start or with
                        // a shared timestamp. Along the way it keeps the highest priority() event.
                        // Because of <=, a tie goes to the earlier event. If the event at i4
                        // itself is shared, the loop stops at once and that event is used.
                        for (int i5 = i4; -1 < i5; i5--) {
                            TimestampEvent timestampEvent5 = (TimestampEvent) arrayList6.get(i5);
                            if (timestampEvent5.timestamp < start || keySet.contains(Long.valueOf(timestampEvent5.timestamp))) {
                                break;
                            }
                            timestampEvent4 = timestampEvent4.priority() <= timestampEvent5.priority() ? timestampEvent5 : timestampEvent4;
                        }
                        // Integer division truncates to the start of the UTC day. For example,
                        // 1700000123456 / 86400000 = 19675, times 86400000 gives 1699920000000.
                        l = Long.valueOf((timestampEvent4.timestamp / 86400000L) * 86400000L);
                    }
                } else {
                    l = Long.valueOf((found.timestamp / 86400000L) * 86400000L);
                }
                // The day start in milliseconds as a string, or null when no event qualified.
                return l != null ? l.toString() : null;
            case 9:
                AccessibilityManager accessibilityManager = (AccessibilityManager) detector.accessibilityManager.getValue();
                if (accessibilityManager == null) {
                    return null;
                }
                // "1" when accessibility is enabled, "0" when not, and null without the service.
                return String.valueOf(accessibilityManager.isEnabled() ? 1 : 0);
            case 10:
                // Detects App Cloner clones
                Context context = (Context) detector.context;
                String str8 = "com.applisto.appcloner.cloningMode";
                // Three context flag names are tried in turn, then four class names. The first hit
                // stops the chain and any hit yields "1". Catching Throwable also covers class
                // linkage errors, not only ClassNotFoundException.
                boolean hasFlag = ContextFlagChecker.hasFlag(context, str8);
                if (!hasFlag) {
                    str8 = "com.applisto.appcloner.originalSignatures";
                    hasFlag = ContextFlagChecker.hasFlag(context, str8);
                    if (!hasFlag) {
                        str8 = "com.applisto.appcloner.cloneSource";
                        hasFlag = ContextFlagChecker.hasFlag(context, str8);
                        if (!hasFlag) {
                            try {
                                Class.forName("applisto.appcloner.BuildConfig");
                                hasFlag = true;
                            } catch (Throwable unused2) {
                                try {
                                    Class.forName("appcloner.code.ActivityLIfecycleClass");
                                    hasFlag = true;
                                } catch (Throwable unused3) {
                                    try {
                                        Class.forName("appcloner.code.ApplicationLifecycleClass");
                                        hasFlag = true;
                                    } catch (Throwable unused4) {
                                        try {
                                            Class.forName("com.applisto.appcloner.Hooking");
                                            hasFlag = true;
                                        } catch (Throwable unused5) {
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return String.valueOf(hasFlag ? 1 : 0);
            case 11:
                // Compares the package directory in the files path with the package name
                Context context2 = (Context) detector.context;
                // Splits the files directory path on "/". The first segment containing a dot is
                // compared with the package name. Example: /data/user/0/com.example.app/files
                // compares "com.example.app", and any difference yields "1". If no segment has a
                // dot, NoSuchElementException is thrown out of invoke.
                Iterator it3 = StringTrimmer.split(context2.getFilesDir().getPath(), new String[]{"/"}, 0, 6).iterator();
                while (true) {
                    if (it3.hasNext()) {
                        Object next6 = it3.next();
                        if (StringTrimmer.contains((String) next6, ".", false)) {
                            return String.valueOf(!Intrinsics.areEqual(next6, context2.getPackageName()) ? 1 : 0);
                        }
                    } else {
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                }
            case 12:
                // "1" means a debuggable build.
                return String.valueOf((((Context) detector.context).getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0 ? 0 : 1);
            case 13:
                UserManager userManager = (UserManager) detector.userManager.getValue();
                if (userManager == null) {
                    return null;
                }
                return String.valueOf(userManager.isDemoUser() ? 1 : 0);
            case 14:
                // Returns a code for the first hooking framework found, "0" for none
                Context context3 = (Context) detector.context;
                try {
                    // Frameworks are checked in a fixed order and the first match returns its
                    // code. An Xposed hit returns "1" even if LSPosed is also present. Code "2"
                    // comes either from the LSPosed manager package check or from the LSPosed
                    // probe. A fresh probe is built for each framework, so settings do not carry
                    // over.
                    HookFrameworkProbe hookFrameworkProbe = new HookFrameworkProbe(context3);
                    hookFrameworkProbe.classNames = ArrayJoiner.join("de.robv.android.xposed.XposedBridge", "de.robv.android.xposed.XposedHelpers", "de.robv.android.xposed.XC_MethodHook");
                    hookFrameworkProbe.packageNames = ArrayJoiner.join("de.robv.android.xposed.XposedBridge");
                    hookFrameworkProbe.filePaths = ArrayJoiner.join("/system/framework/XposedBridge.jar", "/system/lib/libxposed_art.so", "/system/lib64/libxposed_art.so");
                    hookFrameworkProbe.markers = ArrayJoiner.join("XPOSED");
                    hookFrameworkProbe.preferenceNames = ArrayJoiner.join("de.robv.android.xposed.installer_preferences", "de.robv.android.xposed.preferences");
                    if (hookFrameworkProbe.detect() || RootDetector.mapsContain("libxposed", "XposedBridge") || RootDetector.isAnyPackageInstalled(detector, "de.robv.android.xposed.installer", "org.meowcat.xposed.manager")) {
                        return "1";
                    }
                    if (RootDetector.isAnyPackageInstalled(detector, "org.lsposed.manager")) {
                        return "2";
                    }
                    hookFrameworkProbe = new HookFrameworkProbe(context3);
                    hookFrameworkProbe.classNames = ArrayJoiner.join("org.lsposed.lspd.core.Main", "org.lsposed.lspd.core.Startup", "io.github.lsposed.lspd.core");
                    hookFrameworkProbe.packageNames = ArrayJoiner.join("org.lsposed.lspd");
                    hookFrameworkProbe.filePaths = ArrayJoiner.join("/data/adb/lspd", "/system/framework/lspd.dex");
                    hookFrameworkProbe.markers = ArrayJoiner.join("LSPOSED");
                    hookFrameworkProbe.preferenceNames = ArrayJoiner.join("org.lsposed.manager_preferences");
                    if (hookFrameworkProbe.detect() || RootDetector.mapsContain("lspd", "lsposed")) {
                        return "2";
                    }
                    hookFrameworkProbe = new HookFrameworkProbe(context3);
                    hookFrameworkProbe.classNames = ArrayJoiner.join("com.elderdrivers.riru.edxp.Main", "com.elderdrivers.riru.edxp._hooker.impl", "org.meowcat.edxposed.manager");
                    hookFrameworkProbe.packageNames = ArrayJoiner.join("com.elderdrivers.riru.edxp");
                    hookFrameworkProbe.markers = ArrayJoiner.join("EDXPOSED");
                    hookFrameworkProbe.preferenceNames = ArrayJoiner.join("org.meowcat.edxposed.manager_preferences");
                    if (hookFrameworkProbe.detect() || RootDetector.mapsContain("edxp", "edxposed") || RootDetector.isAnyPackageInstalled(detector, "org.meowcat.edxposed.manager", "com.solohsu.android.edxp.manager")) {
                        return "3";
                    }
                    hookFrameworkProbe = new HookFrameworkProbe(context3);
                    hookFrameworkProbe.classNames = ArrayJoiner.join("top.canyie.pine.Pine", "top.canyie.pine.BuildConfig");
                    hookFrameworkProbe.packageNames = ArrayJoiner.join("top.canyie.pine");
                    hookFrameworkProbe.filePaths = ArrayJoiner.join("/system/lib/x86/libpine.so", "/system/lib/x86_64/libpine.so", "/system/lib/armeabi-v7a/libpine.so", "/system/lib64/arm64-v8a/libpine.so", "/data/local/tmp/libpine.so");
                    hookFrameworkProbe.markers = ArrayJoiner.join("PINE");
                    hookFrameworkProbe.preferenceNames = ArrayJoiner.join("top.canyie.pine.preferences");
                    if (hookFrameworkProbe.detect() || RootDetector.mapsContain("libpine")) {
                        return "4";
                    }
                    hookFrameworkProbe = new HookFrameworkProbe(context3);
                    hookFrameworkProbe.classNames = ArrayJoiner.join("andhook.lib.AndHook", "andhook.lib.YunOSHelper", "andhook.lib.BuildConfig");
                    hookFrameworkProbe.packageNames = ArrayJoiner.join("andhook.lib");
                    hookFrameworkProbe.filePaths = ArrayJoiner.join("/system/lib/libandhook.so", "/system/lib64/libandhook.so", "/data/local/tmp/libandhook.so");
                    hookFrameworkProbe.markers = ArrayJoiner.join("ANDHOOK");
                    hookFrameworkProbe.preferenceNames = ArrayJoiner.join("andhook.lib.preferences");
                    if (hookFrameworkProbe.detect() || RootDetector.mapsContain("libandhook")) {
                        return "5";
                    }
                    hookFrameworkProbe = new HookFrameworkProbe(context3);
                    hookFrameworkProbe.classNames = ArrayJoiner.join("com.swift.sandhook.SandHookConfig", "com.swift.sandhook.annotation.MethodReflectParams");
                    hookFrameworkProbe.packageNames = ArrayJoiner.join("com.swift.sandhook");
                    hookFrameworkProbe.filePaths = ArrayJoiner.join("/system/lib/x86/libsandhook.so", "/system/lib/x86_64/libsandhook.so", "/system/lib/armeabi-v7a/libsandhook.so", "/system/lib64/arm64-v8a/libsandhook.so");
                    hookFrameworkProbe.markers = ArrayJoiner.join("SANDHOOK");
                    hookFrameworkProbe.preferenceNames = ArrayJoiner.join("com.swift.sandhook.preferences");
                    if (hookFrameworkProbe.detect() || RootDetector.mapsContain("libsandhook") || RootDetector.isAnyPackageInstalled(detector, "io.va.exposed")) {
                        return "6";
                    }
                    // This probe and the Riru probe below set fewer fields than the others,
                    // leaving the rest as a new probe has them.
                    hookFrameworkProbe = new HookFrameworkProbe(context3);
                    hookFrameworkProbe.classNames = ArrayJoiner.join("com.saurik.substrate.MS");
                    hookFrameworkProbe.packageNames = ArrayJoiner.join("com.saurik.substrate");
                    hookFrameworkProbe.filePaths = ArrayJoiner.join("/data/app/com.saurik.substrate", "/system/lib/libsubstrate.so", "/system/lib64/libsubstrate.so");
                    if (hookFrameworkProbe.detect() || RootDetector.mapsContain("libsubstrate")) {
                        return "7";
                    }
                    hookFrameworkProbe = new HookFrameworkProbe(context3);
                    hookFrameworkProbe.classNames = ArrayJoiner.join("riru.Daemon");
                    hookFrameworkProbe.packageNames = ArrayJoiner.join("riru");
                    hookFrameworkProbe.filePaths = ArrayJoiner.join("/system/lib/libriru.so", "/system/lib64/libriru.so", "/data/adb/riru");
                    hookFrameworkProbe.markers = ArrayJoiner.join("RIRU");
                    if (hookFrameworkProbe.detect() || RootDetector.mapsContain("libriru")) {
                        return "8";
                    }
                    return "0";
                } catch (Exception e) {
                    // The reporter is optional. Any exception from the probes is reported when
                    // possible, and the case returns null instead of a code.
                    ErrorReporter errorReporter = detector.reporter;
                    if (errorReporter != null) {
                        errorReporter.report(e, null);
                    }
                    return null;
                }
            case 15:
                UserManager userManager2 = (UserManager) detector.userManager.getValue();
                if (userManager2 == null) {
                    return null;
                }
                return String.valueOf(userManager2.isSystemUser() ? 1 : 0);
            case 16:
                AccessibilityManager accessibilityManager2 = (AccessibilityManager) detector.accessibilityManager.getValue();
                if (accessibilityManager2 == null) {
                    return null;
                }
                return String.valueOf(accessibilityManager2.isTouchExplorationEnabled() ? 1 : 0);
            case 17:
                try {
                    UserManager userManager3 = (UserManager) detector.userManager.getValue();
                    if (userManager3 == null) {
                        return null;
                    }
                    return String.valueOf(userManager3.isUserAGoat() ? 1 : 0);
                } catch (NullPointerException unused6) {
                    return null;
                }
            case 18:
                UserManager userManager4 = (UserManager) detector.userManager.getValue();
                if (userManager4 == null) {
                    return null;
                }
                return String.valueOf(userManager4.isUserUnlocked() ? 1 : 0);
            case 19:
                WallpaperManager wallpaperManager = (WallpaperManager) detector.wallpaperManager.getValue();
                return String.valueOf(wallpaperManager.isWallpaperSupported() ? 1 : 0);
            case 20:
                // The Configuration keyboard integer constant, as a string.
                return String.valueOf(((Configuration) detector.timeZoneCheck.getValue()).keyboard);
            case 21:
                Locale locale;
                try {
                    // Uses the first locale of the system resources. On failure the error is
                    // reported and the default locale is used instead. The display language is
                    // given in the default locale's language.
                    locale = Resources.getSystem().getConfiguration().getLocales().get(0);
                } catch (Exception e) {
                    ErrorReporter errorReporter = detector.reporter;
                    if (errorReporter != null) {
                        errorReporter.report(e, null);
                    }
                    locale = Locale.getDefault();
                }
                return locale.getDisplayLanguage();
            case 22:
                // The ISO3 code of the first configuration locale. getISO3Country throws
                // MissingResourceException when no three-letter code exists.
                return ((Configuration) detector.timeZoneCheck.getValue()).getLocales().get(0).getISO3Country();
            case 23:
                return ((Configuration) detector.timeZoneCheck.getValue()).getLocales().get(0).getISO3Language();
            case 24:
                // Configuration.mcc and mnc are 0 when undefined, so the result can be "0".
                return String.valueOf(((Configuration) detector.timeZoneCheck.getValue()).mcc);
            case 25:
                return String.valueOf(((Configuration) detector.timeZoneCheck.getValue()).mnc);
            case 26:
                String networkCountryIso = ((TelephonyManager) detector.telephonyManager.getValue()).getNetworkCountryIso();
                // An empty country code gives null rather than "".
                if (networkCountryIso.length() != 0) {
                    str = networkCountryIso;
                }
                return str;
            case 27:
                return ((TelephonyManager) detector.telephonyManager.getValue()).getNetworkOperator();
            case 28:
                return networkOperatorName(obj);
            default:
                return ((Context) detector.context).getPackageName();
        }
    }

    /**
     * The argument is not used. Only the telephony operator name is returned.
     */
    private final Object networkOperatorName(Object obj) {
        return ((TelephonyManager) this.detector.telephonyManager.getValue()).getNetworkOperatorName();
    }

    public DeviceInfoFunction(RootDetector detector, int caseId) {
        // The value 1 is the arity passed to Lambda.
        super(1);
        this.caseId = caseId;
        this.detector = detector;
    }
}
