/*
 * Mutable holder for three strings, id, titlename and homeimagesliderbaner, each stored by its
 * setter and returned by its getter.
 */
package com.soltara.Classes;

public class imageitem {

    String id,titlename,homeimagesliderbaner;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    /**
     * The accessors keep the lowercase field spelling: gethomeimagesliderbaner and
     * sethomeimagesliderbaner.
     */
    public String gethomeimagesliderbaner() {
        return homeimagesliderbaner;
    }

    public void sethomeimagesliderbaner(String homeimagesliderbaner) {
        this.homeimagesliderbaner = homeimagesliderbaner;
    }

    public void setTitlename(String titlename) {
        this.titlename = titlename;
    }

    public String getTitlename() {
        return titlename;
    }

}
