/* Stand-in for Baidu's location SDK (a GPS device): the options of a request, accepted and kept. */
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;
    String serviceName;
    String addrType;
    int priority;
    boolean cacheDisabled;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void disableCache(boolean cacheDisabled) {
        this.cacheDisabled = cacheDisabled;
    }
}
