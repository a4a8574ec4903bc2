/* Stand-in for Baidu's location SDK (a GPS device): the listener a LocationClient reports to. */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
