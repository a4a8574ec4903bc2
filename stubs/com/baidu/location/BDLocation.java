/* Stand-in for Baidu's location SDK (a GPS device): one reported location, only its city. */
package com.baidu.location;

public class BDLocation {

    private final String city;

    public BDLocation(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
