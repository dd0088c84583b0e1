// Stand-in for the AMap map SDK (not served by the registry): the map's own location type, filled from the location SDK's fixes.
package com.autonavi.amap.mapcore;

import android.location.Location;

/** A position fix as the map layer keeps it: a Location plus the SDK's error and address fields. */
public class Inner_3dMap_location extends Location {
    private int errorCode;
    private String errorInfo = "";
    private int locationType;
    private String locationDetail = "";
    private String province = "", city = "", cityCode = "", country = "", district = "", address = "", adCode = "", road = "";

    public Inner_3dMap_location(String provider) {
        super(provider);
    }

    public int getErrorCode() { return errorCode; }

    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }

    public String getErrorInfo() { return errorInfo; }

    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }

    public int getLocationType() { return locationType; }

    public void setLocationType(int locationType) { this.locationType = locationType; }

    public String getLocationDetail() { return locationDetail; }

    public void setLocationDetail(String locationDetail) { this.locationDetail = locationDetail; }

    public String getProvince() { return province; }

    public void setProvince(String province) { this.province = province; }

    public String getCity() { return city; }

    public void setCity(String city) { this.city = city; }

    public String getCityCode() { return cityCode; }

    public void setCityCode(String cityCode) { this.cityCode = cityCode; }

    public String getCountry() { return country; }

    public void setCountry(String country) { this.country = country; }

    public String getDistrict() { return district; }

    public void setDistrict(String district) { this.district = district; }

    public String getAddress() { return address; }

    public void setAddress(String address) { this.address = address; }

    public String getAdCode() { return adCode; }

    public void setAdCode(String adCode) { this.adCode = adCode; }

    public String getRoad() { return road; }

    public void setRoad(String road) { this.road = road; }
}
