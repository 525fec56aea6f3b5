/*
 * Carries one added-stock entry as fourteen text fields, each exposed through a getter that
 * returns it unchanged and a setter that overwrites it. Nothing here parses, validates or links
 * the values, so the bean only moves data between whatever fills it and whatever reads it.
 */
package com.soltara.Classes;

public class GetSetInventoryAddStock {

		/**
		 * All fields are package-private and start as null, so a getter called before its setter
		 * returns null.
		 */
		String id;
		String company_id;
	    String add_stock_vch_no;
	    String add_stock_date;
	    String category;
	    String make;
	    /**
	     * Quantity, price and total are kept as strings, so a caller must parse them before any
	     * arithmetic, and a non-numeric value is stored as given.
	     */
	    String add_stock_qty;
	    String add_stock_type;
	    String add_stock_price;
	    /**
	     * add_stock_total is not derived from quantity and price. For example, setting quantity
	     * "5" and price "20" leaves the total null until setAdd_stock_total is called with its own
	     * value, so whoever fills the bean keeps the three consistent.
	     */
	    String add_stock_total;
	    String add_stock_descr;
	    String add_stock_status;
	    String add_stock_addedby;
	    String add_stock_created_at;
	 
	    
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
		
		
	public String getAdd_stock_vch_no() {
			return add_stock_vch_no;
		}
		public void setAdd_stock_vch_no(String add_stock_vch_no) {
			this.add_stock_vch_no = add_stock_vch_no;
		}


	public String getAdd_stock_date() {
		return add_stock_date;
	}
	public void setAdd_stock_date(String add_stock_date) {
		this.add_stock_date = add_stock_date;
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
	public String getAdd_stock_qty() {
		return add_stock_qty;
	}
	public void setAdd_stock_qty(String add_stock_qty) {
		this.add_stock_qty = add_stock_qty;
	}
	public String getAdd_stock_type() {
		return add_stock_type;
	}
	public void setAdd_stock_type(String add_stock_type) {
		this.add_stock_type = add_stock_type;
	}
	public String getAdd_stock_price() {
		return add_stock_price;
	}
	public void setAdd_stock_price(String add_stock_price) {
		this.add_stock_price = add_stock_price;
	}
	public String getAdd_stock_total() {
		return add_stock_total;
	}
	public void setAdd_stock_total(String add_stock_total) {
		this.add_stock_total = add_stock_total;
	}
	public String getAdd_stock_descr() {
		return add_stock_descr;
	}
	public void setAdd_stock_descr(String add_stock_descr) {
		this.add_stock_descr = add_stock_descr;
	}
	public String getAdd_stock_status() {
		return add_stock_status;
	}
	public void setAdd_stock_status(String add_stock_status) {
		this.add_stock_status = add_stock_status;
	}
	public String getAdd_stock_addedby() {
		return add_stock_addedby;
	}
	public void setAdd_stock_addedby(String add_stock_addedby) {
		this.add_stock_addedby = add_stock_addedby;
	}
	public String getAdd_stock_created_at() {
		return add_stock_created_at;
	}
	public void setAdd_stock_created_at(String add_stock_created_at) {
		this.add_stock_created_at = add_stock_created_at;
	}

}
