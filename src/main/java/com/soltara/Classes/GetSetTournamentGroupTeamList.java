/*
 * Holds one row of five text values (tgroup_team_id, tournament, groupname, tournament_group_id
 * and teamname), each behind a getter and setter with no checks.
 */
package com.soltara.Classes;

public class GetSetTournamentGroupTeamList {

	
		/**
		 * tgroup_team_id and tournament_group_id are separate strings, so setting one leaves the
		 * other untouched. Nothing here checks that groupname matches either id.
		 */
		String tgroup_team_id;
		String tournament;
		String groupname;
		String tournament_group_id;
		String teamname;

		public String getTgroup_team_id() {
			return tgroup_team_id;
		}
		public void setTgroup_team_id(String tgroup_team_id) {
			this.tgroup_team_id = tgroup_team_id;
		}
		  

		public String getTournament() {
			return tournament;
		}
		public void setTournament(String tournament) {
			this.tournament = tournament;
		}
		

		public String getGroupname() {
			return groupname;
		}

		public void setGroupname(String groupname) {
			this.groupname = groupname;
		}

		
		public void setTournament_group_id(String tournament_group_id) {
			this.tournament_group_id = tournament_group_id;
		}
		public String getTournament_group_id() {
			return tournament_group_id;
		}
		
		public void setTeamname(String teamname) {
			this.teamname = teamname;
		}
		public String getTeamname() {
			return teamname;
		}
}
