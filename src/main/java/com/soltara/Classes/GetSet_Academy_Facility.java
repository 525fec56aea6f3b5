/*
 * Mutable holder for six string values of a facility record; each setter stores its argument and
 * the matching getter returns it, with no validation or derived values.
 */
package com.soltara.Classes;

public class GetSet_Academy_Facility {

    /**
     * All six fields default to null. activityname holds text only; this class keeps no reference
     * to any activity object.
     */
    String id,user_id,company_id,activityname,facility_name,facility_status;

    public void setId(String id) {
        this.id = id;
    }

    public void setFacility_name(String facility_name) {
        this.facility_name = facility_name;
    }

    public void setFacility_status(String facility_status) {
        this.facility_status = facility_status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getId() {
        return id;
    }

    public String getFacility_name() {
        return facility_name;
    }

    public String getFacility_status() {
        return facility_status;
    }

    public void setActivityname(String activityname) {
        this.activityname = activityname;
    }

    public String getActivityname() {
        return activityname;
    }
}
