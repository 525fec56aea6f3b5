package com.soltara.Classes;

/**
 * One pickable row of a checkbox list: a team (or an academy member) id with its name. Mobile and
 * email are kept for the academy member lists.
 */
public class GetSetTgroupTeamList {

    String team_id;
    String teamnames;
    String mobile;
    String email;

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getTeamnames() {
        return teamnames;
    }

    public void setTeamnames(String teamnames) {
        this.teamnames = teamnames;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
