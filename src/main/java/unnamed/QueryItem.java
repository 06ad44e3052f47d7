/*
 * An immutable pair of strings, nodePath and nodeValue, with value equality. equals and hashCode
 * dereference both fields, so both are expected to be non-null.
 */
package unnamed;

public final class QueryItem {
    public final String nodePath;
    public final String nodeValue;

    public boolean equals(Object o) {
        if(this==o) return true;
        if(o instanceof QueryItem){
            QueryItem other = (QueryItem) o;
            if(this.nodePath.equals(other.nodePath) && this.nodeValue.equals(other.nodeValue))
                return true;
            else
                return false;
        }
        else
            return false;
    }

    public int hashCode() {
        int result = this.nodePath.hashCode();
        // Example: nodePath "a" and nodeValue "b" give 97 * 31 + 98 = 3105.
        result = result*31 + this.nodeValue.hashCode();
        return result;
    }

    public String toString() {
        return Helpers.finish(new StringBuilder("QueriesItem(nodePath=").append(this.nodePath).append(", nodeValue="), this.nodeValue, ')');
    }

    public QueryItem(String nodePath, String nodeValue) {
        this.nodePath = nodePath;
        this.nodeValue = nodeValue;
    }
}
