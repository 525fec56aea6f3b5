/*
 * Holds one equipment make as plain strings set and read through accessors. Nothing is parsed or
 * validated.
 */
package com.soltara.Classes;

/**
 * One equipment make row of the make list, held as strings.
 */
public class GetSet_Inventory_Equipment_Make {

    /**
     * equ_make_id is this holder's own id field, named differently from the id field of the
     * category holder. All fields stay null until set.
     */
    String equ_make_id;
    String equ_make_name;
    String equ_make_status;
    String company_id;
    String user_id;

    public String getEqu_make_id() {
        return equ_make_id;
    }

    public void setEqu_make_id(String equ_make_id) {
        this.equ_make_id = equ_make_id;
    }

    public String getEqu_make_name() {
        return equ_make_name;
    }

    public void setEqu_make_name(String equ_make_name) {
        this.equ_make_name = equ_make_name;
    }

    public String getEqu_make_status() {
        return equ_make_status;
    }

    public void setEqu_make_status(String equ_make_status) {
        this.equ_make_status = equ_make_status;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
