/*
 * Abstract value type for one logged event, with a builder. Subclasses supply the storage. Callers
 * set the code, payload, clock times, timezone offset, product id and network info, then call
 * build.
 */
package common;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;

public abstract class LogEvent
{
    public static abstract class Builder
    {
        public abstract Builder setCode(String code);
        
        /**
         * Called after the setters. The concrete subclass decides how unset fields are handled.
         */
        public abstract LogEvent build();
        
        public abstract Builder setPayload(byte[] payload);
        
        public abstract Builder setNetworkConnectionInfo(NetworkConnectionInfo networkConnectionInfo);
        
        public abstract Builder setEventMillis(long eventMillis);
        
        /**
         * This is a boxed Integer, unlike the long fields, so the type allows null.
         */
        public abstract Builder setProductId(Integer productId);

        public abstract Builder setUptimeMillis(long uptimeMillis);
        
        public abstract Builder setTimezoneOffsetSeconds(long timezoneOffsetSeconds);
    }
    
    public abstract String getCode();
    
    public abstract byte[] getPayload();
    
    public abstract long getUptimeMillis();
    
    public abstract long getTimezoneOffsetSeconds();
    
    public abstract NetworkConnectionInfo getNetworkConnectionInfo();
    
    public abstract long getEventMillis();
    
    public abstract Integer getProductId();
}
