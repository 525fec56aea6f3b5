/*
 * Holds one academy player as strings filled by setters and read by getters. Nothing is parsed, so
 * dob and regdate keep their given text.
 */
package com.soltara.Classes;

/**
 * Plain holder for one row of the academy player list.
 */
public class acplayer_class {
    /**
     * All nine fields are package-private and null until set. uid and email have setters but no
     * getters in this class.
     */
    String id, uid, name, mob, email, regdate, agegroup, team, dob;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getMob() {
        return mob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setAgegroup(String agegroup) {
        this.agegroup = agegroup;
    }

    public String getAgegroup() {
        return agegroup;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getTeam() {
        return team;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getDob() {
        return dob;
    }
}
