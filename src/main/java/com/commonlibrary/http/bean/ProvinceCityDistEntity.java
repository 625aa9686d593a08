/*
 * Gson target for the bundled area JSON: a province holds its cities, and each city holds its
 * districts. There are no setters or annotations, so field names must match the JSON keys exactly.
 * Callers only get getters, so instances are read-only to them.
 */
package com.commonlibrary.http.bean;

import java.util.List;

/**
 * One province of the bundled area data (assets/province.json), with its cities and their
 * districts. toString() is the picker text.
 */
public class ProvinceCityDistEntity {

    private String province;
    private String provinceid;
    private List<CitiesBean> cities;

    /**
     * The name shown by the picker. toString returns the same value, so adapters that call
     * toString also show the province name.
     */
    public String getPickerViewText() {
        return province;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public List<CitiesBean> getCities() {
        return cities;
    }

    @Override
    public String toString() {
        return getPickerViewText();
    }

    public static class CitiesBean {

        private String city;
        private String cityid;
        private List<DistrictBean> district;

        public String getCity() {
            return city;
        }

        public String getCityid() {
            return cityid;
        }

        /**
         * Null for a city without districts.
         */
        public List<DistrictBean> getDistrict() {
            return district;
        }

        public static class DistrictBean {

            private String area;
            private String areaid;

            public String getArea() {
                return area;
            }

            public String getAreaid() {
                return areaid;
            }
        }
    }
}
