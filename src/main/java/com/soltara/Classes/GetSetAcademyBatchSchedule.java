/*
 * Holds one batch schedule as plain strings set and read one field at a time through paired
 * accessors. Values pass through unchanged, with no parsing or validation.
 */
package com.soltara.Classes;

/**
 * Plain holder for one batch schedule row of the schedule list. The three *_spinner values are
 * the names shown in the row.
 */
public class GetSetAcademyBatchSchedule {
    /**
     * All eight fields are package-private and null until set, so a getter called before its
     * setter returns null rather than an empty string. The start and end dates stay in whatever
     * text form the caller supplied.
     */
    String id, company_id, batchSchedule_spinner, activitySchedule_spinner, facilitySchedule_spinner, bschedule_start_date, bschedule_end_date, bschedule_descr;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * This holder names the field company_id, while the batch event holder uses comapny_id, so the
     * setter names differ between the two classes.
     */
    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setBatchSchedule_spinner(String batchSchedule_spinner) {
        this.batchSchedule_spinner = batchSchedule_spinner;
    }

    public String getBatchSchedule_spinner() {
        return batchSchedule_spinner;
    }

    public void setActivitySchedule_spinner(String activitySchedule_spinner) {
        this.activitySchedule_spinner = activitySchedule_spinner;
    }

    public String getActivitySchedule_spinner() {
        return activitySchedule_spinner;
    }

    public void setFacilitySchedule_spinner(String facilitySchedule_spinner) {
        this.facilitySchedule_spinner = facilitySchedule_spinner;
    }

    public String getFacilitySchedule_spinner() {
        return facilitySchedule_spinner;
    }

    /**
     * The start and end dates are independent strings; nothing here orders or compares them.
     */
    public void setBschedule_start_date(String bschedule_start_date) {
        this.bschedule_start_date = bschedule_start_date;
    }

    public String getBschedule_start_date() {
        return bschedule_start_date;
    }

    public void setBschedule_end_date(String bschedule_end_date) {
        this.bschedule_end_date = bschedule_end_date;
    }

    public String getBschedule_end_date() {
        return bschedule_end_date;
    }

    public void setBschedule_descr(String bschedule_descr) {
        this.bschedule_descr = bschedule_descr;
    }
}
