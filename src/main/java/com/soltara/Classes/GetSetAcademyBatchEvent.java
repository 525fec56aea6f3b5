/*
 * Holds one batch event as plain strings: a caller fills it through the setters, one per field,
 * and the list code reads it back through the getters. No value is checked, parsed or converted on
 * the way.
 */
package com.soltara.Classes;

/**
 * Plain holder for one batch event row of the event list. The three *_spinner values are the
 * names shown in the row.
 */
public class GetSetAcademyBatchEvent {
    /**
     * Every field is a package-private String left null until its setter runs, so a getter called
     * first returns null. The start and end dates are kept exactly as given, with no check that
     * the start comes before the end.
     */
    String id, comapny_id, batchEvent_spinner, activityEvent_spinner, facilityEvent_spinner, bevent_start_date, bevent_end_date, bevent_descr;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setComapny_id(String comapny_id) {
        this.comapny_id = comapny_id;
    }

    public void setBatchEvent_spinner(String batchEvent_spinner) {
        this.batchEvent_spinner = batchEvent_spinner;
    }

    public String getBatchEvent_spinner() {
        return batchEvent_spinner;
    }

    public void setActivityEvent_spinner(String activityEvent_spinner) {
        this.activityEvent_spinner = activityEvent_spinner;
    }

    public String getActivityEvent_spinner() {
        return activityEvent_spinner;
    }

    public void setFacilityEvent_spinner(String facilityEvent_spinner) {
        this.facilityEvent_spinner = facilityEvent_spinner;
    }

    public String getFacilityEvent_spinner() {
        return facilityEvent_spinner;
    }

    public void setBevent_start_date(String bevent_start_date) {
        this.bevent_start_date = bevent_start_date;
    }

    public String getBevent_start_date() {
        return bevent_start_date;
    }

    public void setBevent_end_date(String bevent_end_date) {
        this.bevent_end_date = bevent_end_date;
    }

    public String getBevent_end_date() {
        return bevent_end_date;
    }

    public void setBevent_descr(String bevent_descr) {
        this.bevent_descr = bevent_descr;
    }
}
