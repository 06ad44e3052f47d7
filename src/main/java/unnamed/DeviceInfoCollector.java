/*
 * Builds one of four report tables, chosen by the constructor that was called: kind 0 covers a
 * list of plugins, kind 1 covers permission names, kind 2 covers the displays from a
 * DisplayManager, and kind 3 covers user profiles. collect turns each source item into a row with
 * one string per CheckSpec, taken from that spec's extractor, or null when the spec has no
 * extractor. If an extractor throws, its cell holds a description of the exception and the error
 * is sent to the reporter when one is set, so one failing check never stops the table. getName
 * returns the table's label for the kind.
 */
package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.UserHandle;
import android.os.UserManager;
import android.view.Display;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;

public final class DeviceInfoCollector extends WorkSpec {
  /**
   * Selects the branch in collect and getName. Any value other than 0, 1 or 2 takes the
   * user-profile branch.
   */
  public final int kind;
  public final List items;
  public final ErrorReporter errorHandler;
  /**
   * Its runtime type depends on kind: an ArrayList of plugins, a String[] of permissions, a
   * CheckHolder that yields a DisplayManager, or a UserManager that may be null.
   */
  public final Object source;

  public DeviceInfoCollector(
      ArrayList specs, String[] permissions, ErrorReporter errorReporter) {
    super(errorReporter);
    this.kind = 1;
    // Calling getClass on a null argument throws NullPointerException, so a null argument fails
    // here instead of later in collect.
    specs.getClass();
    permissions.getClass();
    this.items = specs;
    this.source = permissions;
    this.errorHandler = errorReporter;
  }

  public DeviceInfoCollector(Context context, ArrayList specs, ErrorReporter errorReporter) {
    super(errorReporter);
    this.kind = 2;
    context.getClass();
    specs.getClass();
    this.items = specs;
    this.errorHandler = errorReporter;
    // collect reads the holder's value and casts it to DisplayManager.
    ContextSupplier cs = new ContextSupplier(context, 22);
    this.source = new CheckHolder(cs);
  }

  public DeviceInfoCollector(ArrayList specs, ErrorReporter errorReporter, UserManager userManager) {
    super(errorReporter);
    this.kind = 3;
    specs.getClass();
    this.items = specs;
    this.errorHandler = errorReporter;
    // The UserManager may be null. In that case collect returns an empty list.
    this.source = userManager;
  }

  public DeviceInfoCollector(
      ArrayList specs, ArrayList plugins, ErrorReporter errorReporter) {
    super(errorReporter);
    this.kind = 0;
    specs.getClass();
    this.items = specs;
    this.source = plugins;
    this.errorHandler = errorReporter;
  }

  @Override
  public final Object collect() {
    int kind = this.kind;
    List items = this.items;
    Object source = this.source;
    ErrorReporter errorHandler = this.errorHandler;
    switch (kind) {
      case 0:
        {
          LinkedList list = new LinkedList<>();
          for (Object plugin : (ArrayList) source) {
            RuntimeChecks.check(plugin);
            LinkedList row = new LinkedList<>();
            for (CheckSpec spec : (List<CheckSpec>) items) {
              try {
                Function1 extractor = spec.extractor;
                // Each extractor gets the plugin object itself and must return a String or null.
                row.add(extractor != null ? (String) extractor.invoke(plugin) : null);
              } catch (Exception e) {
                row.add(ErrorText.describe(e));
                if (errorHandler != null) {
                  errorHandler.report(e, null);
                }
              }
            }
            list.add(row);
          }
          return list;
        }
      case 1:
        {
          LinkedList list = new LinkedList<>();
          String[] permissions = (String[]) source;
          permissions.getClass();
          // Duplicate permission names are dropped here. A LinkedHashSet keeps one entry per
          // distinct string, so a name given twice produces only one row.
          int capacity = HashCapacity.of(permissions.length);
          LinkedHashSet set = new LinkedHashSet<>(capacity);
          ArrayJoiner.copyInto(permissions, set);
          for (String permission : (List<String>) CollectionSorter.toList(set)) {
            LinkedList row = new LinkedList<>();
            for (CheckSpec spec : (List<CheckSpec>) items) {
              try {
                Function1 extractor = spec.extractor;
                row.add(extractor != null ? (String) extractor.invoke(permission) : null);
              } catch (Exception e) {
                row.add(ErrorText.describe(e));
                if (errorHandler != null) {
                  errorHandler.report(e, null);
                }
              }
            }
            list.add(row);
          }
          return list;
        }
      case 2:
        {
          LinkedList list = new LinkedList<>();
          // With no specs, the DisplayManager is never looked up and the table is empty.
          if (!items.isEmpty()) {
            DisplayManager displayManager = (DisplayManager) ((CheckHolder) source).getValue();
            Display[] displays;
            // If there is no DisplayManager or it returns no displays, the table is empty rather
            // than an error.
            if (displayManager != null) {
              displays = displayManager.getDisplays();
            } else {
              displays = null;
            }
            if (displays != null) {
              int next;
              // next is always index + 1, so every display is visited once, in array order.
              for (int index = 0; index < displays.length; index = next) {
                next = index + 1;
                Display display;
                try {
                  display = displays[index];
                } catch (ArrayIndexOutOfBoundsException e) {
                  String message = e.getMessage();
                  throw new NoSuchElementException(message);
                }
                LinkedList row = new LinkedList<>();
                for (CheckSpec spec : (List<CheckSpec>) items) {
                  try {
                    Function1 extractor = spec.extractor;
                    row.add(extractor != null ? (String) extractor.invoke(display) : null);
                  } catch (Exception e) {
                    row.add(ErrorText.describe(e));
                    if (errorHandler != null) {
                      errorHandler.report(e, null);
                    }
                  }
                }
                list.add(row);
              }
            }
          }
          return list;
        }
      default:
        {
          LinkedList list = new LinkedList<>();
          UserManager userManager = (UserManager) source;
          if (userManager != null) {
            for (UserHandle handle : userManager.getUserProfiles()) {
              LinkedList row = new LinkedList<>();
              for (CheckSpec spec : (List<CheckSpec>) items) {
                try {
                  handle.getClass();
                  Bundle userRestrictions;
                  try {
                    // Restrictions are fetched again for every spec in the row. If fetching fails,
                    // the error is reported and the profile is built with null restrictions, so
                    // the extractor still runs.
                    userRestrictions = userManager.getUserRestrictions(handle);
                  } catch (Exception e) {
                    if (errorHandler != null) {
                      errorHandler.report(e, null);
                    }
                    userRestrictions = null;
                  }
                  UserProfileInfo profile = new UserProfileInfo(handle, userRestrictions);
                  Function1 extractor = spec.extractor;
                  row.add(extractor != null ? (String) extractor.invoke(profile) : null);
                } catch (Exception e) {
                  // An extractor failure is reported here too, so one cell can cause two reports.
                  row.add(ErrorText.describe(e));
                  if (errorHandler != null) {
                    errorHandler.report(e, null);
                  }
                }
              }
              list.add(row);
            }
          }
          return list;
        }
    }
  }

  @Override
  public final String getName() {
    switch (this.kind) {
      case 0:
        return "Plugins";
      case 1:
        return "Permissions";
      case 2:
        return "Display";
      default:
        return "UserProfile";
    }
  }
}
