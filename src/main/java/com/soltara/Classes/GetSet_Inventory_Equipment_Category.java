/*
 * Holds one equipment category as strings set and read one field at a time. Nothing is validated,
 * so the status keeps whatever value the caller supplied.
 */
package com.soltara.Classes;

/**
 * One equipment category row of the category list, held as strings.
 */
public class GetSet_Inventory_Equipment_Category {

    /**
     * Fields stay null until set. company_id and user_id can be written here, but this class
     * offers no getter for them.
     */
    String id;
    String equ_category_name;
    String equ_category_status;
    String company_id;
    String user_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEqu_category_name() {
        return equ_category_name;
    }

    public void setEqu_category_name(String equ_category_name) {
        this.equ_category_name = equ_category_name;
    }

    public String getEqu_category_status() {
        return equ_category_status;
    }

    public void setEqu_category_status(String equ_category_status) {
        this.equ_category_status = equ_category_status;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
