/*
 * Describes a log request as a set of values: event time and uptime, client info, QoS tier, a code
 * or source extension, and a list of payloads. A subclass provides storage, and the nested Builder
 * fills the fields with chained setters before build().
 */
package o;

import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.QosTier;

import java.util.List;

public abstract class LogEvent {

  /**
   * The code is boxed, so unlike the two long time fields it can hold null.
   */
  public abstract Integer getCode();

  public abstract long getEventTimeMillis();

  public abstract long getEventUptimeMillis();

  public abstract ClientInfo getClientInfo();

  public abstract QosTier getQosTier();

  public abstract String getSourceExtension();

  /**
   * The payloads are the library's cct.internal LogEvent type, not this class.
   */
  public abstract List<com.google.android.datatransport.cct.internal.LogEvent> getPayloads();

  /**
   * Each setter returns the builder so calls can be chained.
   */
  public abstract static class Builder {
    public abstract Builder setCode(Integer code);

    public abstract Builder setSourceExtension(String sourceExtension);

    public abstract Builder setPayloads(List<com.google.android.datatransport.cct.internal.LogEvent> payloads);

    public abstract Builder setEventTimeMillis(long eventTimeMillis);

    public abstract Builder setEventUptimeMillis(long eventUptimeMillis);

    public abstract Builder setClientInfo(ClientInfo clientInfo);

    public abstract Builder setQosTier(QosTier qosTier);

    public abstract LogEvent build();
  }
}
