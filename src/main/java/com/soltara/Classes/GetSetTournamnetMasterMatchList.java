/*
 * Holds one tournament match row as seventeen text fields: Matchid, MatchName, matchdate and
 * Groundname, six role fields (Scorer, Analyst, Referee, umpire1, umpire2, selector), and seven
 * fields ending in app. Every field has a getter that returns it unchanged and a setter that
 * overwrites it, with no checks between fields.
 */
package com.soltara.Classes;

public class GetSetTournamnetMasterMatchList {
	String Matchid;
	String MatchName;
	 String matchdate;
	 String Groundname;
	 
	 /**
	  * Scorer, Analyst, Referee, umpire1, umpire2 and selector each have a getter and setter.
	  * Analyst has no matching field ending in app, while moffapp and vidapp have no matching role
	  * field.
	  */
	 String Scorer;
	 String Analyst;
	 String Referee;
	 String umpire1;
	 String umpire2;
	 
	 String selector;
	 /**
	  * The fields ending in app are independent strings. Setting umpire1 does not change
	  * umpire1app, so each pair is filled separately.
	  */
	 String moffapp;
	 String refreapp;
	 String scorerapp;
	 String umpire1app;
	 String vidapp;
	 String umpire2app;
	 String selectorapp;
		 
	 public String getMatchid() {
		return Matchid;
	}

	public void setMatchid(String matchid) {
		Matchid = matchid;
	}

	public String getMatchName() {
		return MatchName;
	}

	public void setMatchName(String matchName) {
		MatchName = matchName;
	}

	
	public String getMatchdate() {
		return matchdate;
	}
	public void setMatchdate(String matchdate) {
		this.matchdate = matchdate;
	}
	
	 
	public String getGroundname() {
		return Groundname;
	}

	public void setGroundname(String groundname) {
		Groundname = groundname;
	}

public String getScorer() {
	return Scorer;
	
}
public void setScorer(String scorer) {
	Scorer = scorer;
}
	

public String getAnalyst() {
	return Analyst;
}

public void setAnalyst(String analyst) {
	Analyst = analyst;
}

public String getReferee() {
	return Referee;
}

public void setReferee(String referee) {
	Referee = referee;
}

public String getUmpire1() {
	return umpire1;
}
public void setUmpire1(String umpire1) {
	this.umpire1 = umpire1;
}

public String getUmpire2() {
	return umpire2;
}

public void setUmpire2(String umpire2) {
	this.umpire2 = umpire2;
}

public void setSelector(String selector) {
	this.selector = selector;
}
public String getSelector() {
	return selector;
}

public void setMoffapp(String moffapp) {
	this.moffapp = moffapp;
}
public String getMoffapp() {
	return moffapp;
	
}

/**
 * Setters for the app fields are grouped here and their getters further down, so each field's
 * accessor pair is split across the class rather than kept together.
 */
public void setRefreapp(String refreapp) {
	this.refreapp = refreapp;
}

public void setScorerapp(String scorerapp) {
	this.scorerapp = scorerapp;
}

public void setSelectorapp(String selectorapp) {
	this.selectorapp = selectorapp;
}

public void setVidapp(String vidapp) {
	this.vidapp = vidapp;
}
 
public void setUmpire1app(String umpire1app) {
	this.umpire1app = umpire1app;
}



	public void setUmpire2app(String umpire2app) {
	this.umpire2app = umpire2app;
}

	   public String getScorerapp() {
		return scorerapp;
	}
	public String getUmpire1app() {
		return umpire1app;
	}

	public String getRefreapp() {
		return refreapp;
	}
	public String getUmpire2app() {
		return umpire2app;
	}

	
	 	
	
 	public String getVidapp() {
		return vidapp;
	}

	public String getSelectorapp() {
		return selectorapp;
	}
}
