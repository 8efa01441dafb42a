/*
 * Three-level location tree: a ProvinceData carries a cityName and a list of CityListBean entries.
 * Each CityListBean has a city code, a name and a list of BarListBean entries, and each
 * BarListBean gives one bar's id, name, logo and address. Every list is null until its setter
 * runs, so callers walking the tree must guard each level. All lists are kept by reference, not
 * copied.
 */
package com.norviza.clubprogram.entiy.club;

import java.util.List;

public class ProvinceData {
    private List<CityListBean> cityList;
    private String cityName;

    public List<CityListBean> getCityList() {
        return cityList;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityList(List<CityListBean> cityList) {
        this.cityList = cityList;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public static class CityListBean {
        private List<BarListBean> barList;
        /**
         * A String code, so compare it with equals rather than ==.
         */
        private String cityCode;
        private String cityName;

        public List<BarListBean> getBarList() {
            return barList;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setBarList(List<BarListBean> barList) {
            this.barList = barList;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        /**
         * Static nested two levels deep, so it can be built with no enclosing CityListBean or
         * ProvinceData instance.
         */
        public static class BarListBean {
            private String address;
            /**
             * An int id, while the bar's name, logo and address are Strings.
             */
            private int barId;
            private String logo;
            private String name;

            public String getAddress() {
                return address;
            }

            public int getBarId() {
                return barId;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setBarId(int barId) {
                this.barId = barId;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
