/*
 * Two fixed tables map protocol names to integer ids and back; resolveProtocol turns a name and an
 * optional label into an (id, label) pair.
 */
package unnamed;

import java.util.Map;

import kotlin.Pair;

public abstract class ProtocolIds {

    public static final Map<Integer, String> idToName = MapUtils.mapOfPairs(new Pair(0, "aim"), new Pair(5, "googleTalk"), new Pair(6, "icq"), new Pair(7, "jabber"),
            new Pair(1, "msn"),
            new Pair(8, "netmeeting"), new Pair(4, "qq"), new Pair(3, "skype"), new Pair(2, "yahoo"));

    /**
     * Holds ten names, one more than idToName: "custom" maps to -1, the same id an unlisted name
     * resolves to.
     */
    public static final Map<String, Integer> nameToId = MapUtils.mapOfPairs(
            new Pair("aim", 0), new Pair("googleTalk", 5), new Pair("icq", 6), new Pair("jabber", 7), new Pair("msn", 1), new Pair("netmeeting", 8),
            new Pair("qq", 4), new Pair("skype", 3), new Pair("yahoo", 2), new Pair("custom", -1));

    public static Pair resolveProtocol(String protocolName, String protocolString) {
        Integer id = nameToId.get(protocolName);
        int value = id == null ? -1 : (int) id;
        String name = protocolName;
        // Any listed name except "custom" yields its id and an empty label, while "custom" or an
        // unlisted name with a null protocolString yields (-1, protocolName).
        if (value != -1) {
            name = "";
        } else if (protocolString != null) {
            // Unknown or custom protocols keep their own label when one is given
            name = protocolString;
        }

        return new Pair(value, name);
    }
}
