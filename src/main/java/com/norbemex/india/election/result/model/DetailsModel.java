/*
 * Wraps a response with a Status code, Message and vNews strings, and a list of Data rows, each
 * holding seven strings.
 */
package com.norbemex.india.election.result.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class DetailsModel {

    public int Status;
    public String Message, vNews;
    public List<Data> data;

    @Keep
    public class Data {
        public String vPartyName, iAhead, iWin, iTotal, iLastResult, vLast, vUrl;
    }

}
