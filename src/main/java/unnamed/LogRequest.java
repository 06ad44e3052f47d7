/*
 * Immutable value for one batch of log events. It holds the batch's wall-clock and uptime
 * timestamps, client info and an optional numeric or named log source. equals, hashCode and
 * toString all use the same fields, with the QoS tier fixed to QosTier.DEFAULT for every instance.
 */
package unnamed;

import java.util.ArrayList;

public final class LogRequest extends ProtoRequest {
    public final long requestTimeMs;
    public final long requestUptimeMs;

    public final ClientInfo clientInfo;

    public final Integer logSource;
    public final String logSourceName;

    public final ArrayList logEvents;

    public LogRequest(
            long requestTimeMs,
            long requestUptimeMs,
            ClientInfo clientInfo,
            Integer logSource,
            String logSourceName,
            ArrayList logEvents
    ) {
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
    }

    /**
     * logSource and logSourceName may be null and are compared null-safely. clientInfo and
     * logEvents are dereferenced directly, so both must be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == this) {
            return true;
        }
        if(obj instanceof ProtoRequest) {
            LogRequest other = (LogRequest)obj;
            if (
                this.requestTimeMs == other.requestTimeMs &&
                this.requestUptimeMs == other.requestUptimeMs &&
                this.clientInfo.equals(other.clientInfo) &&
                (this.logSource == null ? other.logSource == null : this.logSource.equals(other.logSource)) &&
                (this.logSourceName == null ? other.logSourceName == null : this.logSourceName.equals(other.logSourceName)) &&
                this.logEvents.equals(other.logEvents) &&
                QosTier.DEFAULT.equals(QosTier.DEFAULT)
            ) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int as (int)(x ^ x>>>32); each later field is XORed in after
        // multiplying by 1000003, and a null field adds 0. For example, requestTimeMs 5 starts the
        // hash at 5 ^ 1000003 = 1000006.
        int hash = (int)(this.requestTimeMs ^ (this.requestTimeMs >>> 32)) ^ 1000003;
        return ((((((((hash * 1000003 ^ (int)(this.requestUptimeMs >>> 32 ^ this.requestUptimeMs)) * 1000003) ^ this.clientInfo.hashCode()) * 1000003) ^ (this.logSource == null ? 0 : this.logSource.hashCode())) * 1000003) ^ (this.logSourceName == null ? 0 : this.logSourceName.hashCode())) * 1000003 ^ (this.logEvents.hashCode())) * 1000003 ^ QosTier.DEFAULT.hashCode();
    }

    @Override
    public String toString() {
        return "LogRequest{requestTimeMs=" + this.requestTimeMs + ", requestUptimeMs=" + this.requestUptimeMs + ", clientInfo=" + this.clientInfo + ", logSource=" + this.logSource + ", logSourceName=" + this.logSourceName + ", logEvents=" + this.logEvents + ", qosTier=" + QosTier.DEFAULT + "}";
    }
}
