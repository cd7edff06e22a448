/*
 * Holds one entry of AppsModel's data list as four public strings, vCover, vLogo, vName and vUrl.
 * They can be read directly or through plain getters and setters, and @Keep stops code shrinking
 * from removing or renaming them.
 */
package com.norbemex.india.election.result.model;

import android.support.annotation.Keep;

@Keep
public class Apps {

    public String vCover, vLogo, vName, vUrl;

    public String getvCover() {
        return vCover;
    }

    public String getvLogo() {
        return vLogo;
    }

    public String getvName() {
        return vName;
    }

    public String getvUrl() {
        return vUrl;
    }

    public void setvCover(String vCover) {
        this.vCover = vCover;
    }

    public void setvLogo(String vLogo) {
        this.vLogo = vLogo;
    }

    public void setvName(String vName) {
        this.vName = vName;
    }

    public void setvUrl(String vUrl) {
        this.vUrl = vUrl;
    }
}
