/*
 * Mutable holder for twenty-eight string values describing a match, its tournament, teams, players
 * and status flags, each with one setter and one getter and no logic beyond storing and returning.
 * Every value, counts and flags included, is kept as text, so parsing and comparison are left to
 * callers.
 */
package com.soltara.Classes;

public class getsetModel {

    /**
     * These fields are package-private and start null, so a getter called before its setter
     * returns null.
     */
    String matchId,tournName,Team1Name,Team2Name,playerTypeName,playerId2,PlayerName2;
    String playerName,matchName,matchDateTime,matchTime,playerId,groundName,matchFormatName,domesTypeName,matchOfficeId;
    /**
     * The accessors for these three fields keep the lowercase p, as getpBatStyle and setpRole, so
     * callers must use those exact spellings.
     */
    String pBatStyle,pBollStyle,pRole;
    /**
     * isOut, colorflag, approveFlag, paymentflag and match_offic_approve are flags held as
     * strings. No set of values is enforced here, so any string, including null, is stored.
     */
    String isOut,colorflag,approveFlag,report_cnt,resulttype,paymentflag,match_offic_approve;
/**
 * matchidcount and report_cnt are counts kept as text; callers that need numbers must parse them
 * and handle non-numeric values themselves.
 */
String matchidcount,playerRole2;

    public String getMatchidcount() {
        return matchidcount;
    }

    public void setMatchidcount(String matchidcount) {
        this.matchidcount = matchidcount;
    }

    public String getPaymentflag() {
        return paymentflag;
    }

    public void setPaymentflag(String paymentflag) {
        this.paymentflag = paymentflag;
    }

    public String getMatch_offic_approve() {
        return match_offic_approve;
    }

    public void setMatch_offic_approve(String match_offic_approve) {
        this.match_offic_approve = match_offic_approve;
    }
    public String getTeam1Name() {
        return Team1Name;
    }

    /**
     * The parameter team1Name differs in case from the field Team1Name, so the assignment needs no
     * this. prefix. The same holds for setTeam2Name and setPlayerName2.
     */
    public void setTeam1Name(String team1Name) {
        Team1Name = team1Name;
    }

    public String getTeam2Name() {
        return Team2Name;
    }

    public void setTeam2Name(String team2Name) {
        Team2Name = team2Name;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public String getMatchDateTime() {
        return matchDateTime;
    }

    /**
     * matchDateTime and matchTime are stored separately and never checked against each other.
     */
    public void setMatchDateTime(String matchDateTime) {
        this.matchDateTime = matchDateTime;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getTournName() {
        return tournName;
    }

    public void setTournName(String tournName) {
        this.tournName = tournName;
    }

    public String getApproveFlag() {
        return approveFlag;
    }

    public void setApproveFlag(String approveFlag) {
        this.approveFlag = approveFlag;
    }

    public String getGroundName() {
        return groundName;
    }

    public void setGroundName(String groundName) {
        this.groundName = groundName;
    }

    public String getMatchFormatName() {
        return matchFormatName;
    }

    public void setMatchFormatName(String matchFormatName) {
        this.matchFormatName = matchFormatName;
    }

    public String getDomesTypeName() {
        return domesTypeName;
    }

    public void setDomesTypeName(String domesTypeName) {
        this.domesTypeName = domesTypeName;
    }

    public String getMatchOfficeId() {
        return matchOfficeId;
    }

    public void setMatchOfficeId(String matchOfficeId) {
        this.matchOfficeId = matchOfficeId;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerTypeName() {
        return playerTypeName;
    }

    public void setPlayerTypeName(String playerTypeName) {
        this.playerTypeName = playerTypeName;
    }

    public String getpBatStyle() {
        return pBatStyle;
    }

    public void setpBatStyle(String pBatStyle) {
        this.pBatStyle = pBatStyle;
    }

    public String getpBollStyle() {
        return pBollStyle;
    }

    public void setpBollStyle(String pBollStyle) {
        this.pBollStyle = pBollStyle;
    }

    public String getpRole() {
        return pRole;
    }

    public void setpRole(String pRole) {
        this.pRole = pRole;
    }

    public String getPlayerName2() {
        return PlayerName2;
    }

    public void setPlayerName2(String playerName2) {
        PlayerName2 = playerName2;
    }

    public String getPlayerId2() {
        return playerId2;
    }

    /**
     * The second-player fields playerId2, PlayerName2 and playerRole2 are independent of playerId,
     * playerName and pRole, so setting one group leaves the other untouched.
     */
    public void setPlayerId2(String playerId2) {
        this.playerId2 = playerId2;
    }

    public String getPlayerRole2() {
        return playerRole2;
    }

    public void setPlayerRole2(String playerRole2) {
        this.playerRole2 = playerRole2;
    }

    public String getIsOut() {
        return isOut;
    }

    public void setIsOut(String isOut) {
        this.isOut = isOut;
    }

    /**
     * The accessors for colorflag are spelled getcolorflag and setcolorflag in lowercase, unlike
     * the camel-case accessors around them.
     */
    public String getcolorflag() {
        return colorflag;
    }

    public void setcolorflag(String colorflag) {
        this.colorflag = colorflag;
    }
    public void setReport_cnt(String report_cnt) {
        this.report_cnt = report_cnt;
    }
    public String getReport_cnt() {
        return report_cnt;
    }
    /**
     * resulttype is stored as given; no mapping to a result happens here.
     */
    public void setResulttype(String resulttype) {
        this.resulttype = resulttype;
    }

    public String getResulttype() {
        return resulttype;
    }

}
