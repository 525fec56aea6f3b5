/*
 * Mutable holder for nineteen string values that mix tournament details (name, dates, id) with
 * match details (teams, logos, result, timing), each with one setter and one getter. Nothing is
 * parsed or validated, so dates, times and flags such as isonline stay as text for callers to
 * interpret.
 */
package com.soltara.Classes;

public class tournament_getset {
    /**
     * The seven fields on this line cover the tournament and the twelve below cover one match.
     * Both groups default to null and are set independently.
     */
    String tournamenyname, mtyname, dtyname, opening, fromdate, todate, tournamentid;
    String matchid, logo1, logo2, team1, team2, resultdec, matchtime, isonline, resulttype,
            groundname, ininginterupt, interval;

    public String getTournamentid() {
        return tournamentid;
    }

    public void setTournamentid(String tournamentid) {
        this.tournamentid = tournamentid;
    }

    public String getTournamenyname() {
        return tournamenyname;
    }

    public void setTournamenyname(String tournamenyname) {
        this.tournamenyname = tournamenyname;
    }

    public String getOpening() {
        return opening;
    }

    public void setOpening(String opening) {
        this.opening = opening;
    }

    public String getFromdate() {
        return fromdate;
    }

    /**
     * fromdate and todate are never compared, so any order or format is stored as given.
     */
    public void setFromdate(String fromdate) {
        this.fromdate = fromdate;
    }

    public String getTodate() {
        return todate;
    }

    public void setTodate(String todate) {
        this.todate = todate;
    }

    public String getMtyname() {
        return mtyname;
    }

    public void setMtyname(String mtyname) {
        this.mtyname = mtyname;
    }

    public String getDtyname() {
        return dtyname;
    }

    public void setDtyname(String dtyname) {
        this.dtyname = dtyname;
    }

    /**
     * Match-level accessors are lowercase after get or set, as in getmatchid and setlogo1. The one
     * exception is getTeam1, whose setter is still setteam1.
     */
    public String getmatchid() { return matchid; }

    public void setmatchid(String matchid) {
        this.matchid = matchid;
    }


    public String getlogo1() {
        return logo1;
    }

    public void setlogo1(String logo1) {
        this.logo1 = logo1;
    }

    public String getlogo2() {
        return logo2;
    }

    public void setlogo2(String logo2) {
        this.logo2 = logo2;
    }

    /**
     * getTeam1 pairs with setteam1 in the next method; there is no setTeam1.
     */
    public String getTeam1() {
        return team1;
    }

    public void setteam1(String team1) {
        this.team1 = team1;
    }

    public String getteam2() {
        return team2;
    }

    public void setteam2(String team2) {
        this.team2 = team2;
    }

    public String getresultdec() {
        return resultdec;
    }

    public void setresultdec(String resultdec) {
        this.resultdec = resultdec;
    }

    public String getmatchtime() {
        return matchtime;
    }

    public void setmatchtime(String matchtime) {
        this.matchtime = matchtime;
    }
    public String getisonline() {
        return isonline;
    }

    public void setisonline(String isonline) {
        this.isonline = isonline;
    }
    public String getresulttype() {
        return resulttype;
    }

    public void setresulttype(String resulttype) {
        this.resulttype = resulttype;
    }
    public String getgroundname() {
        return groundname;
    }

    public void setgroundname(String groundname) {
        this.groundname = groundname;
    }
    public String getininginterupt() {
        return ininginterupt;
    }

    /**
     * ininginterupt and interval are stored as plain strings, and no time arithmetic is done on
     * them.
     */
    public void setininginterupt(String ininginterupt) {
        this.ininginterupt = ininginterupt;
    }
    public String getinterval() {
        return interval;
    }

    public void setinterval(String interval) {
        this.interval = interval;
    }

}
