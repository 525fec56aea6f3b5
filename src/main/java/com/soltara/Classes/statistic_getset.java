/*
 * Mutable holder for twenty-nine string values, from runs, averages and strike rates to wicket,
 * catch and extras counts, each with one setter and one getter. Averages and rates are stored
 * exactly as supplied, not computed. All values are text, so any arithmetic, sorting or formatting
 * happens in callers.
 */
package com.soltara.Classes;

public class statistic_getset {

    /**
     * All fields are package-private and default to null. ID is the one upper-case name and is
     * reached through setID and getID.
     */
    String match,plaername,teamname,ining,over,runs,sr,highest,six,four,hundreded,avg,no,fifty,ID;
    String most_wicket,dismissal,Total_Wicketst,totalballavg,mostcatches,totaleconomy,mostrunoutt,moststumped,tmedenballer,trunsballer;
    String zeroes,fourw,nb,wd;
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getID() {
        return ID;
    }

    public void setPlaername(String plaername) {
        this.plaername = plaername;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public void setIning(String ining) {
        this.ining = ining;
    }
    public void setRuns(String runs) {
        this.runs = runs;
    }
    /**
     * avg is not derived from runs and innings here. Whatever string the caller sets is returned,
     * so it can disagree with runs and ining.
     */
    public void setAvg(String avg) {
        this.avg = avg;
    }
    /**
     * Like avg, sr is stored as given and is not computed from any other field.
     */
    public void setSr(String sr) {
        this.sr = sr;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setHighest(String highest) {
        this.highest = highest;
    }

    public void setSix(String six) {
        this.six = six;
    }

    public void setFour(String four) {
        this.four = four;
    }

    public void setFifty(String fifty) {
        this.fifty = fifty;
    }

    public void setHundreded(String hundreded) {
        this.hundreded = hundreded;
    }

    public String getPlaername() {
        return plaername;
    }

    public String getMatch() {
        return match;
    }

    public String getAvg() {
        return avg;
    }

    public String getFour() {
        return four;
    }

    public String getHighest() {
        return highest;
    }

    public String getFifty() {
        return fifty;
    }

    public String getHundreded() {
        return hundreded;
    }

    public String getIning() {
        return ining;
    }

    public String getNo() {
        return no;
    }

    public String getRuns() {
        return runs;
    }

    public String getSix() {
        return six;
    }

    public String getSr() {
        return sr;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setMost_wicket(String most_wicket) {
        this.most_wicket = most_wicket;
    }

    public void setDismissal(String dismissal) {
        this.dismissal = dismissal;
    }

    public void setMostcatches(String mostcatches) {
        this.mostcatches = mostcatches;
    }

    public void setMostrunoutt(String mostrunoutt) {
        this.mostrunoutt = mostrunoutt;
    }

    public void setMoststumped(String moststumped) {
        this.moststumped = moststumped;
    }

    /**
     * The parameter total_Wicketst differs in case from the field Total_Wicketst, so the plain
     * assignment targets the field without this.
     */
    public void setTotal_Wicketst(String total_Wicketst) {
        Total_Wicketst = total_Wicketst;
    }

    public void setTotalballavg(String totalballavg) {
        this.totalballavg = totalballavg;
    }

    /**
     * totaleconomy and totalballavg hold whatever text is supplied; no rounding or division
     * happens in this class.
     */
    public void setTotaleconomy(String totaleconomy) {
        this.totaleconomy = totaleconomy;
    }

    public String getMost_wicket() {
        return most_wicket;
    }

    public String getDismissal() {
        return dismissal;
    }

    public String getTotal_Wicketst() {
        return Total_Wicketst;
    }

    public String getTotalballavg() {
        return totalballavg;
    }

    public String getMostcatches() {
        return mostcatches;
    }

    public String getTotaleconomy() {
        return totaleconomy;
    }

    public String getMostrunoutt() {
        return mostrunoutt;
    }

    public String getMoststumped() {
        return moststumped;
    }
    /**
     * tmedenballer and trunsballer are set and read like the rest, and their values are not tied
     * to any other field here.
     */
    public void setTmedenballer(String tmedenballer) {
        this.tmedenballer = tmedenballer;
    }

    public void setTrunsballer(String trunsballer) {
        this.trunsballer = trunsballer;
    }

    public String getTmedenballer() {
        return tmedenballer;
    }

    public String getTrunsballer() {
        return trunsballer;
    }

    /**
     * zeroes is a count kept as a string, so a caller summing it must parse it.
     */
    public void setZeroes(String zeroes) {
        this.zeroes = zeroes;
    }

    public String getZeroes() {
        return zeroes;
    }
    public void setOver(String over) {
        this.over = over;
    }

    public void setFourw(String fourw) {
        this.fourw = fourw;
    }

    /**
     * nb and wd are separate strings, and this class never adds them into any total such as runs.
     */
    public void setNb(String nb) {
        this.nb = nb;
    }

    public void setWd(String wd) {
        this.wd = wd;
    }
    public String getOver() {
        return over;
    }
    public String getWd()
    {
        return wd;
    }

    public String getNb() {
        return nb;
    }

    public String getFourw() {
        return fourw;
    }

}
