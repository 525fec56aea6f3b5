/*
 * Holds one payout summary row as four text values with plain getter and setter pairs.
 */
package com.soltara.Classes;

public class GetSetPayoutReport
{

	String Official;
	/**
	 * Paid, Outstanding and Pending are not summed or reconciled here, and each keeps whatever
	 * string is set.
	 */
	String Paid;
	String Outstanding;
	String Pending;
	public String getOfficial() {
		return Official;
	}
	public void setOfficial(String official) {
		Official = official;
	}
	
	
	public String getOutstanding() {
		return Outstanding;
	}
	public void setOutstanding(String outstanding) {
		Outstanding = outstanding;
	}


	public String getPaid() {
		return Paid;
	}
	public void setPaid(String paid) {
		Paid = paid;
	}

	public String getPending() {
		return Pending;
	}
	public void setPending(String pending) {
		Pending = pending;
	}
}
