/*
 * Carries one stock-issue entry as thirteen text fields behind getter and setter pairs that pass
 * values through unchanged. Its fields parallel those of GetSetInventoryAddStock, with
 * issue_stock_to in place of the price and total fields. The two classes share no type, so code
 * handling both must copy field by field.
 */
package com.soltara.Classes;

public class GetSetInventoryStockIssue {

			/**
			 * Every field is package-private and null until set, and other classes in
			 * com.soltara.Classes may assign them directly, bypassing the setters.
			 */
			String id;
			String company_id;
		    String issue_stock_vch_no;
		    String issue_stock_date;
		    String category;
		    String make;
		    /**
		     * issue_stock_qty is a string, so no range or sign is enforced here. A value such as
		     * "-3" or "abc" is stored and returned as given, and parsing is left to the caller.
		     */
		    String issue_stock_qty;
		    String issue_stock_type;
		    /**
		     * issue_stock_to is free text with no link to any other field in this class.
		     */
		    String issue_stock_to;
		    String issue_stock_descr;
		    String issue_stock_status;
		    String issue_stock_addedby;
		    String issue_stock_created_at;
		 

		    public String getId() {
				return id;
			}
			public void setId(String id) {
				this.id = id;
			}
			public String getCompany_id() {
				return company_id;
			}
			public void setCompany_id(String company_id) {
				this.company_id = company_id;
			}				

		public String getIssue_stock_vch_no() {
			return issue_stock_vch_no;
		}

		public void setIssue_stock_vch_no(String issue_stock_vch_no) {
			this.issue_stock_vch_no = issue_stock_vch_no;
		}

		public String getIssue_stock_date() {
			return issue_stock_date;
		}

		public void setIssue_stock_date(String issue_stock_date) {
			this.issue_stock_date = issue_stock_date;
		}

		public String getCategory() {
			return category;
		}

		public void setCategory(String category) {
			this.category = category;
		}

		public String getMake() {
			return make;
		}

		public void setMake(String make) {
			this.make = make;
		}

		public String getIssue_stock_qty() {
			return issue_stock_qty;
		}

		public void setIssue_stock_qty(String issue_stock_qty) {
			this.issue_stock_qty = issue_stock_qty;
		}

		public String getIssue_stock_type() {
			return issue_stock_type;
		}

		public void setIssue_stock_type(String issue_stock_type) {
			this.issue_stock_type = issue_stock_type;
		}

		public String getIssue_stock_to() {
			return issue_stock_to;
		}

		public void setIssue_stock_to(String issue_stock_to) {
			this.issue_stock_to = issue_stock_to;
		}

		public String getIssue_stock_descr() {
			return issue_stock_descr;
		}

		public void setIssue_stock_descr(String issue_stock_descr) {
			this.issue_stock_descr = issue_stock_descr;
		}

		public String getIssue_stock_status() {
			return issue_stock_status;
		}

		public void setIssue_stock_status(String issue_stock_status) {
			this.issue_stock_status = issue_stock_status;
		}

		public String getIssue_stock_addedby() {
			return issue_stock_addedby;
		}

		public void setIssue_stock_addedby(String issue_stock_addedby) {
			this.issue_stock_addedby = issue_stock_addedby;
		}

		public String getIssue_stock_created_at() {
			return issue_stock_created_at;
		}

		public void setIssue_stock_created_at(String issue_stock_created_at) {
			this.issue_stock_created_at = issue_stock_created_at;
		}
}
