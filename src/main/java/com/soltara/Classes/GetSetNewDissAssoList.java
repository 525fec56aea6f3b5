/*
 * Holds one record of six text values (DisAssoName, offInName, Mobno, Email, club_id and status),
 * each behind a getter and setter that store and return it unchanged.
 */
package com.soltara.Classes;

public class GetSetNewDissAssoList {
	
	String DisAssoName;
	String offInName;
	/**
	 * Mobno and Email are not checked for format, so any string, empty or null, is stored as
	 * given.
	 */
	String Mobno;
	String Email;
	String club_id;
	String status;

	public String getDisAssoName() {
		return DisAssoName;
	}
	public void setDisAssoName(String disAssoName) {
		DisAssoName = disAssoName;
	}
	public String getOffInName() {
		return offInName;
	}
	public void setOffInName(String offInName) {
		this.offInName = offInName;
	}

	
	public String getMobno() {
		return Mobno;
	}

	public void setMobno(String mobno) {
		Mobno = mobno;
	}

	
	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	
	public String getClub_id() {
		return club_id;
	}

	public void setClub_id(String club_id) {
		this.club_id = club_id;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus() {
		return status;
	}
}
