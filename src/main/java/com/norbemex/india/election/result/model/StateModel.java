/*
 * Wraps a response holding a Status code, a lowercase message field and a list of State entries.
 */
package com.norbemex.india.election.result.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class StateModel {

    public int Status;
    public String message;
    public List<State> data;

}
