package com.soltara.Classes;

/**
 * Player row of a match squad for the referee lists: name, id and the state and district
 * approval labels as sent by the server.
 */
public class GetSetPlayername {

    String playername;
    String playerId;
    String stateap;
    String distap;

    public String getPlayername() {
        return playername;
    }

    public void setPlayername(String playername) {
        this.playername = playername;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getStateap() {
        return stateap;
    }

    public void setStateap(String stateap) {
        this.stateap = stateap;
    }

    public String getDistap() {
        return distap;
    }

    public void setDistap(String distap) {
        this.distap = distap;
    }
}
