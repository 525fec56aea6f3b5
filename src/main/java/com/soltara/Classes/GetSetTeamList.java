/*
 * Holds one team listing row as five text fields, each with a getter that returns it unchanged and
 * a setter that overwrites it.
 */
package com.soltara.Classes;

public class GetSetTeamList {

		String TeamName;
		String Clubname;
		String TeamGroup;
		String teamid;
		/**
		 * tstatus is the status field in this class, reached through getTstatus and setTstatus
		 * rather than getStatus.
		 */
		String tstatus;
		
		public String getTeamName() {
			return TeamName;
		}
		
		public void setTeamName(String teamName)
		{
			TeamName = teamName;
		}
		
		public String getClubname() {
			return Clubname;
		}
		public void setClubname(String clubname) {
			Clubname = clubname;
		}
		
		 
		public String getTeamGroup() {
			return TeamGroup;
		}
		public void setTeamGroup(String teamGroup) {
			TeamGroup = teamGroup;
		}
		
		public String getTeamid() {
			return teamid;
		}

		public void setTeamid(String teamid) {
			this.teamid = teamid;
		}

		public void setTstatus(String tstatus) {
			this.tstatus = tstatus;
		}
		public String getTstatus() {
			return tstatus;
		}
}
