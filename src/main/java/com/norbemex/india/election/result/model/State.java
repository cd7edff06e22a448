/*
 * Holds one entry of StateModel's data list as four public strings, reachable directly or through
 * getters and setters.
 */
package com.norbemex.india.election.result.model;

import android.support.annotation.Keep;

@Keep
public class State {

    /**
     * Even iID and vTotalSeats are text, so a caller that needs a number must parse it; the
     * setters store any value, null included, without checks.
     */
    public String iID, vName, vImage, vTotalSeats;

    public String getiID() {
        return iID;
    }

    public String getvName() {
        return vName;
    }

    public String getvImage() {
        return vImage;
    }

    public String getvTotalSeats() {
        return vTotalSeats;
    }

    public void setiID(String iID) {
        this.iID = iID;
    }

    public void setvName(String vName) {
        this.vName = vName;
    }

    public void setvImage(String vImage) {
        this.vImage = vImage;
    }

    public void setvTotalSeats(String vTotalSeats) {
        this.vTotalSeats = vTotalSeats;
    }
}
