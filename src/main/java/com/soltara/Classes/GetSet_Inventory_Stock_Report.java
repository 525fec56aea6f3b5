/*
 * Carries one report line as five strings set and read through paired accessors, with no parsing
 * or formatting.
 */
package com.soltara.Classes;

/**
 * One stock report row: a category and make with their new, old and total stock, as strings.
 */
public class GetSet_Inventory_Stock_Report {

    String category;
    String make;
    /**
     * The three stock counts are strings with no arithmetic here. total_stock is stored as set,
     * not computed from new_stock and old_stock, so this class does not keep the three consistent.
     */
    String new_stock;
    String old_stock;
    String total_stock;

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

    public String getNew_stock() {
        return new_stock;
    }

    public void setNew_stock(String new_stock) {
        this.new_stock = new_stock;
    }

    public String getOld_stock() {
        return old_stock;
    }

    public void setOld_stock(String old_stock) {
        this.old_stock = old_stock;
    }

    public String getTotal_stock() {
        return total_stock;
    }

    public void setTotal_stock(String total_stock) {
        this.total_stock = total_stock;
    }
}
