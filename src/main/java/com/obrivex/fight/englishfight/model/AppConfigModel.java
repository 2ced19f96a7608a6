/*
 * Carries app configuration: three base URL strings (api, resource and mp) and an int upkeep
 * value. It has a no-argument constructor for filling fields one by one and an all-fields
 * constructor for building it in one call.
 */
package com.obrivex.fight.englishfight.model;

public class AppConfigModel {
    private String api_url_base;
    private String resource_url_base;
    private String mp_url_base;
    private int upkeep;

    /**
     * Leaves the three strings null and upkeep at zero until the setters run.
     */
    public AppConfigModel() {
    }

    /**
     * Stores the arguments as passed, with no null or format checks on the URL strings.
     */
    public AppConfigModel(String api_url_base, String resource_url_base, String mp_url_base, int upkeep) {
        this.api_url_base = api_url_base;
        this.resource_url_base = resource_url_base;
        this.mp_url_base = mp_url_base;
        this.upkeep = upkeep;
    }

    public int getUpkeep() {
        return upkeep;
    }

    public void setUpkeep(int upkeep) {
        this.upkeep = upkeep;
    }

    public String getMp_url_base() {
        return mp_url_base;
    }

    public void setMp_url_base(String mp_url_base) {
        this.mp_url_base = mp_url_base;
    }

    public String getApi_url_base() {
        return api_url_base;
    }

    public void setApi_url_base(String api_url_base) {
        this.api_url_base = api_url_base;
    }

    public String getResource_url_base() {
        return resource_url_base;
    }

    public void setResource_url_base(String resource_url_base) {
        this.resource_url_base = resource_url_base;
    }
}
