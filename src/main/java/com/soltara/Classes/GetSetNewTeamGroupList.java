/*
 * Holds one team-group record as five text fields with plain getter and setter pairs.
 */
package com.soltara.Classes;

public class GetSetNewTeamGroupList
{

	String TeamGroupName;
	/**
	 * MaxAge and MinAge are strings set independently, so nothing stops MinAge "18" with MaxAge
	 * "15". Callers must parse and compare them if the order matters.
	 */
	String MaxAge;
	String MinAge;
	String teamid;
	String status;

	public String getTeamGroupName() {
		return TeamGroupName;
	}

	public void setTeamGroupName(String teamGroupName) {
		TeamGroupName = teamGroupName;
	}

	
	public String getMaxAge() {
		return MaxAge;
	}

	public void setMaxAge(String maxAge) {
		MaxAge = maxAge;
	}

	
	public String getMinAge() {
		return MinAge;
	}

	public void setMinAge(String minAge) {
		MinAge = minAge;
	}
	
	public String getTeamid() {
		return teamid;
	}

	public void setTeamid(String teamid) {
		this.teamid = teamid;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus() {
		return status;
	}
	
}
