/*
 * Holds one match payment entry as nine text fields, each behind a getter and setter that store
 * and return values unchanged.
 */
package com.soltara.Classes;

public class GetSetTournamentMatchPayment {

		String paymentfor;
		String matchname;
		String paydate;
		String payout_id;
		/**
		 * payout_outstanding and payout_amount are strings not derived from each other. Setting an
		 * amount of "500" does not lower the outstanding value, so the filler must set both.
		 */
		String payout_outstanding;
		String payout_amount;
		String payout_remark;
		String match_id;
		
		/**
		 * tournament is read and written through getTurnament and setTurnament. No accessor here
		 * carries the field's own spelling, so callers must use those two names.
		 */
		String tournament;
		 

		public String getMatch_id() {
			return match_id;
		}
		public void setMatch_id(String match_id) {
			this.match_id = match_id;
		}

		public String getPaymentfor() {
			return paymentfor;
		}
		public void setPaymentfor(String paymentfor) {
			this.paymentfor = paymentfor;
		}
		 

		public String getMatchname() {
			return matchname;
		}

		public void setMatchname(String matchname) {
			this.matchname = matchname;
		}

		
		public String getPaydate() {
			return paydate;
		}
		public void setPaydate(String paydate) {
			this.paydate = paydate;
		}
		

		public String getPayout_id() {
			return payout_id;
		}

		public void setPayout_id(String payout_id) {
			this.payout_id = payout_id;
		}

		public String getPayout_outstanding() {
			return payout_outstanding;
		}
		public void setPayout_outstanding(String payout_outstanding) {
			this.payout_outstanding = payout_outstanding;
		}
		public String getPayout_amount() {
			return payout_amount;
		}

		public void setPayout_amount(String payout_amount) {
			this.payout_amount = payout_amount;
		}

		public String getPayout_remark() {
			return payout_remark;
		}
		public void setPayout_remark(String payout_remark) {
			this.payout_remark = payout_remark;
		}
		
		public String getTurnament() {
			return tournament;
		}
		
		public void setTurnament(String tournament) {
			this.tournament = tournament;
		}
		 
}
