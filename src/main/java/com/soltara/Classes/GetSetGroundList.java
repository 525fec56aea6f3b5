/*
 * Holds one ground record as seven text values (GroundName, GroundDescription, GroundAdd,
 * GroundId, GroundMob, GroundCharge and status). Each value is read and written through a plain
 * getter and setter pair, with no checks or conversion.
 */
package com.soltara.Classes;

public class GetSetGroundList 
{       
		/**
		 * Every field starts as null and stays null until its setter runs. The fields are
		 * package-private, so classes in the same package can also set them directly without the
		 * setters.
		 */
		String GroundName;
		String GroundDescription;
		String GroundAdd;
		String GroundId;
		String GroundMob;
		String GroundCharge;
		String status;
		
		public String getGroundName() {
			return GroundName;
		}
		public void setGroundName(String groundName) {
			GroundName = groundName;
		}

		public String getGroundDescription() {
			return GroundDescription;
		}
		public void setGroundDescription(String groundDescription) {
			GroundDescription = groundDescription;
		}
		
		public String getGroundAdd() {
			return GroundAdd;
		}
		public void setGroundAdd(String groundAdd) {
			GroundAdd = groundAdd;
		}
		
		public String getGroundId() {
			return GroundId;
		}
		public void setGroundId(String groundId) {
			GroundId = groundId;
		}	

		public String getGroundMob() {
			return GroundMob;
		}
		public void setGroundMob(String groundMob) {
			GroundMob = groundMob;
		}	

		public String getGroundCharge() {
			return GroundCharge;
		}
		public void setGroundCharge(String groundCharge) {
			GroundCharge = groundCharge;
		}	

		public void setStatus(String status) {
			this.status = status;
		}
		public String getStatus() {
			return status;
		}
		
}
