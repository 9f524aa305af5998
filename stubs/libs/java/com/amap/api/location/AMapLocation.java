// Stand-in for AMap location's AMapLocation (com.amap.api.location): a fix, an android Location
// with the address parts and an error code (0 = located).
package com.amap.api.location;

import android.location.Location;

/**
 * Holds a fix as an android Location with address strings, all empty by default, and an error code
 * that stays 0 with the info "success" in this stub, since only code in this package sets these
 * fields.
 */
public class AMapLocation extends Location {

    String province = "";
    String city = "";
    String district = "";
    String cityCode = "";
    String adCode = "";
    String street = "";
    String streetNum = "";
    String aoiName = "";
    String address = "";
    int errorCode;
    String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getAddress() {
        return address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
