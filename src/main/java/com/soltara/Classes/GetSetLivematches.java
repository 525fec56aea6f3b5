/*
 * Gathers one live match's display data into thirty-seven text fields. These cover identifiers,
 * tournament and team details, four innings slots, format, ground, result and interruption text,
 * overs, run and wicket totals for the batting and bowling sides, and a target. Each field has one
 * getter and one setter that pass the value through unchanged, with no parsing or cross-field
 * checks. A filler can therefore set fields in any order, and a reader gets back exactly the
 * strings stored, or null for fields never set.
 */
package com.soltara.Classes;

public class GetSetLivematches 
{
		/**
		 * mid and match_id are separate fields with separate accessors, so setting one does not
		 * touch the other.
		 */
		String mid;
		String match_id;
		String tourn_name;
		String match_date_time;
		String team1_logo;
		String team1_name;
		String team2_logo;
		String team2_name;
		/**
		 * Inn1 to Inn4 are four fixed slots rather than a list. A fifth innings has nowhere to go,
		 * and unused slots stay null.
		 */
		String Inn1;
		String Inn2;
		String Inn3;
		String Inn4;
		String match_format_name; 
		String domes_type_name;
		String ground_name;
		/**
		 * matchtime is held apart from match_date_time, and the class keeps no rule tying the two
		 * together.
		 */
		String matchtime;
		String resultdec;
		String resulttype;
		String ininginterupt;
		String iningday;
		String inningsession;
		String inningdescription;
		String interval;
		String youtubeset;
		
		String match_overstext;
		
		    /**
		     * Batting-side totals are strings, so a score such as "150" with "4" wickets must be
		     * parsed before any comparison. Nothing here checks that wickets stay within a range
		     * or that overs text is well formed.
		     */
		    String tot_over;
		    String bat_inn_team_tot_run;
		    String bat_inn_tot_over;
		    String bat_inn_team_wickets;
		    String batting_team_wickets;
		    
		    /**
		     * Bowling-side values mirror the batting ones in separate fields. Setting
		     * bat_inn_team_tot_run to "150" leaves bowl_inn_team_tot_run unchanged, so each side
		     * is filled independently.
		     */
		    String bowl_team_tot_run;
		    String bowl_team_wickets;
		    String bowl_tot_over;
		    String bowl_inn_team_tot_run;
		    String bowl_inn_team_wickets;
		    String bowl_inn_tot_over;
		    
		/**
		 * targetover is stored as given and is not computed from the run or over fields here.
		 */
		String targetover;
		    
		/**
		 * getmid and setmid keep the lower-case spelling after get and set, as do getmatchtime,
		 * getresultdec and other accessors below, so callers must use these exact method names.
		 */
		public String getmid() {
			return mid;
		}
		public void setmid(String mid) {
			this.mid = mid;
		}  
		// -----------Set Get Method For Bowliing And Batting Team Data  
		
		public String getBowl_team_tot_run() {
			return bowl_team_tot_run;
		}
		public void setBowl_team_tot_run(String bowl_team_tot_run) {
			this.bowl_team_tot_run = bowl_team_tot_run;
		}
		
		
		public String getBowl_team_wickets() {
			return bowl_team_wickets;
		}
		public void setBowl_team_wickets(String bowl_team_wickets) {
			this.bowl_team_wickets = bowl_team_wickets;
		}		
		 
		
		public String getBowl_tot_over() {
			return bowl_tot_over;
		}
		public void setBowl_tot_over(String bowl_tot_over) {
			this.bowl_tot_over = bowl_tot_over;
		}			

		public String getBowl_inn_team_tot_run() {
			return bowl_inn_team_tot_run;
		}
		public void setBowl_inn_team_tot_run(String bowl_inn_team_tot_run) {
			this.bowl_inn_team_tot_run = bowl_inn_team_tot_run;
		}
		
		public String getBowl_inn_team_wickets() {
			return bowl_inn_team_wickets;
		}
		public void setBowl_inn_team_wickets(String bowl_inn_team_wickets) {
			this.bowl_inn_team_wickets = bowl_inn_team_wickets;
		}
		
		public String getBowl_inn_tot_over() {
			return bowl_inn_tot_over;
		}
		public void setBowl_inn_tot_over(String bowl_inn_tot_over) {
			this.bowl_inn_tot_over = bowl_inn_tot_over;
		}
		
		public String getBat_inn_tot_over() {
			return bat_inn_tot_over;
		}
		public void setBat_inn_tot_over(String bat_inn_tot_over) {
			this.bat_inn_tot_over = bat_inn_tot_over;
		}
		
		public String getBat_inn_team_wickets() {
			return bat_inn_team_wickets;
		}
		public void setBat_inn_team_wickets(String bat_inn_team_wickets) {
			this.bat_inn_team_wickets = bat_inn_team_wickets;
		}
		
		    /**
		     * tot_over sits apart from bat_inn_tot_over and bowl_inn_tot_over. The three are set
		     * independently and not kept in step by this class.
		     */
		    public String getTot_over() {
				return tot_over;
			}
			public void setTot_over(String tot_over) {
				this.tot_over = tot_over;
			}
			
			public String getBat_inn_team_tot_run() {
				return bat_inn_team_tot_run;
			}
			public void setBat_inn_team_tot_run(String bat_inn_team_tot_run) {
				this.bat_inn_team_tot_run = bat_inn_team_tot_run;
			}
			  
			public String getBatting_team_wickets() {
				return batting_team_wickets;
			}
			public void setBatting_team_wickets(String batting_team_wickets) {
				this.batting_team_wickets = batting_team_wickets;
			}
		
		public String getMatch_id() {
			return match_id;
		}
		public void setMatch_id(String match_id) {
			this.match_id = match_id;
		}
		public String getTourn_name() {
			return tourn_name;
		}
		public void setTourn_name(String tourn_name) {
			this.tourn_name = tourn_name;
		}
		public String getMatch_date_time() {
			return match_date_time;
		}
		public void setMatch_date_time(String match_date_time) {
			this.match_date_time = match_date_time;
		}
		public String getTeam1_logo() {
			return team1_logo;
		}
		public void setTeam1_logo(String team1_logo) {
			this.team1_logo = team1_logo;
		}
		public String getTeam1_name() {
			return team1_name;
		}
		public void setTeam1_name(String team1_name) {
			this.team1_name = team1_name;
		}
		public String getInn1() {
			return Inn1;
		}
		public void setInn1(String inn1) {
			Inn1 = inn1;
		}
		public String getInn2() {
			return Inn2;
		}
		public void setInn2(String inn2) {
			Inn2 = inn2;
		}
		public String getTeam2_logo() {
			return team2_logo;
		}
		public void setTeam2_logo(String team2_logo) {
			this.team2_logo = team2_logo;
		}
		public String getTeam2_name() {
			return team2_name;
		}
		public void setTeam2_name(String team2_name) {
			this.team2_name = team2_name;
		}
		public String getInn3() {
			return Inn3;
		}
		public void setInn3(String inn3) {
			Inn3 = inn3;
		}
		public String getInn4() {
			return Inn4;
		}
		public void setInn4(String inn4) {
			Inn4 = inn4;
		}
		public String getMatch_format_name() {
			return match_format_name;
		}
		public void setMatch_format_name(String match_format_name) {
			this.match_format_name = match_format_name;
		}
		public String getDomes_type_name() {
			return domes_type_name;
		}
		public void setDomes_type_name(String domes_type_name) {
			this.domes_type_name = domes_type_name;
		}
		public String getGround_name() {
			return ground_name;
		}
		public void setGround_name(String ground_name) {
			this.ground_name = ground_name;
		}
		 
		public String getmatchtime() {
			return matchtime;
		}
		public void setmatchtime(String matchtime) {
			this.matchtime = matchtime;
		}
		public String getresultdec() {
			return resultdec;
		}
		public void setresultdec(String resultdec) {
			this.resultdec = resultdec;
		}
		
		public String getresulttype() {
			return resulttype;
		}
		
		public void setresulttype(String resulttype) {
			this.resulttype = resulttype;
		}
		
		/**
		 * ininginterupt, iningday, inningsession and inningdescription are reached by accessors
		 * spelled exactly as the fields are, for example getininginterupt, and any caller must
		 * match that spelling.
		 */
		public String getininginterupt() {
			return ininginterupt;
		} 
		public void setininginterupt(String ininginterupt) {
			this.ininginterupt = ininginterupt;
		}
		public String getiningday() {
			return iningday;
		}
		
		public void setiningday(String iningday) {
			this.iningday = iningday;
		}
		
		public String getinningsession() {
			return inningsession;
		} 
		public void setinningsession(String inningsession) {
			this.inningsession = inningsession;
		}
		
		   public String getinningdescription() {
			return inningdescription;
		}
		public void setinningdescription(String inningdescription) {
			this.inningdescription = inningdescription;
		}
		
		public String getinterval() {
			return interval;
		}
		public void setinterval(String interval) {
			this.interval = interval;
		}
		public void setYoutubeset(String youtubeset) {
			this.youtubeset = youtubeset;
			
		}				
		public String getYoutubeset() {
			return youtubeset;
		}						

		/**
		 * match_overstext holds overs as text separate from the other over fields, and nothing
		 * here derives one from the other.
		 */
		public String getMatch_overstext() {
			return match_overstext;
		}
		public void setMatch_overstext(String match_overstext) {
			this.match_overstext = match_overstext;
		}						

		public String getTargetover() {
			return targetover;
		}
		public void setTargetover(String targetover) {
			this.targetover = targetover;
		}						
}
