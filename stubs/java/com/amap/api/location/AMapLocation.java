/*
 * One location fix with its coordinates and address parts, built only inside its package; toString
 * returns the same text as toStr.
 */
package com.amap.api.location;

/**
 * Stand-in for AMap location (the phone's position service, not to be had here): one fix with its
 * address. Error code 0 is a good fix.
 */
public class AMapLocation {
    private final int errorCode;
    private final double latitude, longitude;
    private final String country, province, city, district, street, aoiName;

    AMapLocation(int errorCode, double latitude, double longitude, String country, String province, String city,
                 String district, String street, String aoiName) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.aoiName = aoiName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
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

    public String getStreet() {
        return street;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String toStr() {
        return "AMapLocation{errorCode=" + errorCode + ", latitude=" + latitude + ", longitude=" + longitude + ", "
                + country + province + city + district + street + aoiName + "}";
    }

    @Override
    public String toString() {
        return toStr();
    }
}
