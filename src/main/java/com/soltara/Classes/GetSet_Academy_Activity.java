/*
 * Mutable holder for five string values (id, activity_status, activity_name, company_id, user_id),
 * each written by its own setter and read back unchanged by its getter, with nothing validated or
 * parsed.
 */
package com.soltara.Classes;

public class GetSet_Academy_Activity {
    /**
     * These fields are package-private, so other classes in com.soltara.Classes can bypass the
     * setters. Each starts null, and its getter returns null until its setter has been called.
     */
    String id,activity_status,activity_name,company_id,user_id;

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setActivity_status(String activity_status) {
        this.activity_status = activity_status;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getId() {
        return id;
    }

    public String getActivity_status() {
        return activity_status;
    }

    public String getActivity_name() {
        return activity_name;
    }
    public String getCompany_id() {
        return company_id;
    }
    public String getUser_id() {
        return user_id;
    }
}
