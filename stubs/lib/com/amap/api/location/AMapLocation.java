// Stand-in for the AMap location SDK (com.amap.api:location, not served by the registry): a device that reports the positions a host hands it (AMapLocationClient.deliverLocation).
package com.amap.api.location;

import android.location.Location;

/** A position fix with the SDK's error code and address fields; error code 0 means success. */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private int locationType;
    private String locationDetail = "";
    private String province = "", city = "", cityCode = "", country = "", district = "", address = "", adCode = "", road = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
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
