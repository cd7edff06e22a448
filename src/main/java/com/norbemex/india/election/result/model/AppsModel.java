/*
 * Wraps a response holding a Status code, a Message and a list of Apps.
 */
package com.norbemex.india.election.result.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class AppsModel {

    public int Status;
    public String Message;
    public List<Apps> data;

}
