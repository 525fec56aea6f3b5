/*
 * Holds one tournament row of five text fields with plain getter and setter pairs.
 */
package com.soltara.Classes;

public class GetSetTournamnetMasterList
{

	String tourn_id;
	String tourname;
	public String getTourname() {
		return tourname;
	}

	public void setTourname(String tourname) {
		this.tourname = tourname;
	}

/**
 * Field declarations sit between accessors, which Java allows. Startdate and Enddate are strings,
 * so no ordering between them is checked, and a blank or malformed date is stored as given.
 */
String Startdate;
	 
	String Enddate;
	
	String Matchformat;
	 
	public String getStartdate() {
		return Startdate;
	}

	public void setStartdate(String startdate) {
		Startdate = startdate;
	}

	public String getEnddate() {
		return Enddate;
	}
	public void setEnddate(String enddate) {
		Enddate = enddate;
	}

	public String getMatchformat() {
		return Matchformat;
	}

	public void setMatchformat(String matchformat) {
		Matchformat = matchformat;
	}

	public String getTourn_id() {
		return tourn_id;
	}

	public void setTourn_id(String tourn_id) {
		this.tourn_id = tourn_id;
	}
}
