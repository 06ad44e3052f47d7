/*
 * Builds one of three network reports, chosen by kind. Kinds 0 and 2 (and any other value) call
 * every CheckSpec extractor with null and return a flat list of strings. Kind 1 returns one row
 * per network interface. An extractor that throws is replaced by a description of the exception
 * and reported when a reporter is set, so the remaining cells still get filled. getName returns
 * the matching label.
 */
package unnamed;

import android.os.Build;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NetworkInfoCollector extends WorkSpec {
  public final int kind;
  public final List items;
  public final ErrorReporter errorHandler;

  public NetworkInfoCollector(
      ArrayList specs, ErrorReporter errorReporter, int kind) {
    super(errorReporter);
    this.kind = kind;
    // All three branches do the same thing. kind only changes behaviour in collect and getName.
    switch (kind) {
      case 1:
        specs.getClass();
        this.items = specs;
        this.errorHandler = errorReporter;
        break;
      case 2:
        specs.getClass();
        this.items = specs;
        this.errorHandler = errorReporter;
        break;
      default:
        specs.getClass();
        this.items = specs;
        this.errorHandler = errorReporter;
        break;
    }
  }

  @Override
  public final Object collect() throws SocketException {
    switch (this.kind) {
      case 0:
        LinkedList generalInfo = new LinkedList();
        for (CheckSpec spec : (List<CheckSpec>) this.items) {
          try {
            Function1 extractor = spec.extractor;
            // Extractors get a null argument, so each value must come from somewhere other than
            // the argument.
            generalInfo.add(extractor != null ? (String) extractor.invoke(null) : null);
          } catch (Exception e) {
            generalInfo.add(ErrorText.describe(e));
            ErrorReporter errorReporter = this.errorHandler;
            if (errorReporter != null) {
              errorReporter.report(e, null);
            } else {
              // continue only ends this iteration, so leaving it out would not change the
              // behaviour.
              continue;
            }
          }
        }
        return generalInfo;
      case 1:
        LinkedList interfaceStats = new LinkedList();
        // Below API level 30 no interfaces are listed and the result is an empty list.
        if (Build.VERSION.SDK_INT >= 30) {
          Iterable iterable = Collections.list(NetworkInterface.getNetworkInterfaces());
          iterable.getClass();
          for (NetworkInterface networkInterface : (Iterable<NetworkInterface>) iterable) {
            LinkedList row = new LinkedList();
            for (CheckSpec spec : (List<CheckSpec>) this.items) {
              try {
                Function1 extractor = spec.extractor;
                // The extractor gets the interface name, not the NetworkInterface object.
                row.add(extractor != null ? (String) extractor.invoke(networkInterface.getName()) : null);
              } catch (Exception e) {
                row.add(ErrorText.describe(e));
                ErrorReporter errorReporter = this.errorHandler;
                if (errorReporter != null) {
                  errorReporter.report(e, null);
                } else {
                  continue;
                }
              }
            }
            interfaceStats.add(row);
          }
        }
        return interfaceStats;
      default:
        LinkedList healthStats = new LinkedList();
        for (CheckSpec spec : (List<CheckSpec>) this.items) {
          try {
            Function1 extractor = spec.extractor;
            healthStats.add(extractor != null ? (String) extractor.invoke(null) : null);
          } catch (Exception e) {
            healthStats.add(ErrorText.describe(e));
            ErrorReporter errorReporter = this.errorHandler;
            if (errorReporter != null) {
              errorReporter.report(e, null);
            } else {
              continue;
            }
          }
        }
        return healthStats;
    }
  }

  @Override
  public final String getName() {
    switch (this.kind) {
      case 0:
        return "GeneralInfo";
      case 1:
        return "InterfaceTrafficStats";
      default:
        return "HealthStats";
    }
  }
}
