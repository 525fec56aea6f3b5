/*
 * Holds one registered person's record as seventeen strings, each with a setter and, for all but
 * rejectreasondist, a getter. Values pass through unchanged: nothing is parsed, validated or
 * derived. Dates, statuses and approval values keep whatever text the caller set.
 */
package com.soltara.Classes;

public class registergeterseter {
    /**
     * Every field is package-private and starts null, so a getter called before its setter returns
     * null rather than an empty string.
     */
    String id;
    String name;
    String phone;
    String email;
    String regdate;
    /**
     * status and stateStatus are independent values; setting one never changes the other.
     */
    String status;
    String stateStatus;
    String useriddd;
    /**
     * admisnapprovestatus, disapprovestatus, distaprove and stateapproval are four separate fields
     * with no link between them. Each must be set on its own, and a change to one is not mirrored
     * in the others.
     */
    String admisnapprovestatus;
    String disapprovestatus;
    /**
     * dateofbirth and agegroup are both stored as given; agegroup is not derived from dateofbirth.
     */
    String dateofbirth;
    String agegroup;
    String teamname;
    /**
     * The two reject reasons are stored separately, and only rejectreasonstate can be read back
     * through a getter.
     */
    String rejectreasondist;
    String rejectreasonstate;
    String distaprove;
    String stateapproval;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStateStatus() {
        return stateStatus;
    }

    public void setStateStatus(String stateStatus) {
        this.stateStatus = stateStatus;
    }

    public String getUseriddd() {
        return useriddd;
    }

    public void setUseriddd(String useriddd) {
        this.useriddd = useriddd;
    }

    public String getAdmisnapprovestatus() {
        return admisnapprovestatus;
    }

    public void setAdmisnapprovestatus(String admisnapprovestatus) {
        this.admisnapprovestatus = admisnapprovestatus;
    }

    public String getDisapprovestatus() {
        return disapprovestatus;
    }

    public void setDisapprovestatus(String disapprovestatus) {
        this.disapprovestatus = disapprovestatus;
    }

    public String getDateofbirth() {
        return dateofbirth;
    }

    public void setDateofbirth(String dateofbirth) {
        this.dateofbirth = dateofbirth;
    }

    public String getAgegroup() {
        return agegroup;
    }

    public void setAgegroup(String agegroup) {
        this.agegroup = agegroup;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public void setRejectreasondist(String rejectreasondist) {
        this.rejectreasondist = rejectreasondist;
    }

    public String getRejectreasonstate() {
        return rejectreasonstate;
    }

    public void setRejectreasonstate(String rejectreasonstate) {
        this.rejectreasonstate = rejectreasonstate;
    }

    public String getDistaprove() {
        return distaprove;
    }

    public void setDistaprove(String distaprove) {
        this.distaprove = distaprove;
    }

    public String getStateapproval() {
        return stateapproval;
    }

    public void setStateapproval(String stateapproval) {
        this.stateapproval = stateapproval;
    }
}
