/*
 * Mutable holder for ten string values of a batch record, with one setter and one getter per field
 * and no other logic. Dates and timestamps are kept as plain strings, so parsing, format checks
 * and any start-before-end rule fall to the code that fills or reads it.
 */
package com.soltara.Classes;

public class GetSet_Academy_Batch {
    /**
     * All ten fields default to null, so a getter called before its setter returns null.
     */
    String id,company_id,batch_name,batch_status,batch_end_date,batch_start_date,batch_descr,batch_created_at,batch_addedby,batchfor;


    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setBatch_addedby(String batch_addedby) {
        this.batch_addedby = batch_addedby;
    }

    public String getBatch_addedby() {
        return batch_addedby;
    }

    public void setBatch_created_at(String batch_created_at) {
        this.batch_created_at = batch_created_at;
    }

    public String getBatch_created_at() {
        return batch_created_at;
    }

    public void setBatch_descr(String batch_descr) {
        this.batch_descr = batch_descr;
    }

    public String getBatch_descr() {
        return batch_descr;
    }

    /**
     * batch_end_date is never compared with batch_start_date here, so an end earlier than the
     * start is stored as given.
     */
    public void setBatch_end_date(String batch_end_date) {
        this.batch_end_date = batch_end_date;
    }

    public String getBatch_end_date() {
        return batch_end_date;
    }

    public void setBatch_name(String batch_name) {
        this.batch_name = batch_name;
    }

    public String getBatch_name() {
        return batch_name;
    }

    public void setBatch_start_date(String batch_start_date) {
        this.batch_start_date = batch_start_date;
    }

    public String getBatch_start_date() {
        return batch_start_date;
    }

    public void setBatch_status(String batch_status) {
        this.batch_status = batch_status;
    }

    public String getBatch_status() {
        return batch_status;
    }

    /**
     * This class has no fixed set of values for batchfor; whatever string is set is returned
     * unchanged.
     */
    public void setBatchfor(String batchfor) {
        this.batchfor = batchfor;
    }

    public String getBatchfor() {
        return batchfor;
    }
}
