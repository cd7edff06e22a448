/*
 * Holds one error text that ErrorMapper fills and ApiClient hands to onFailure.
 */
package com.norbemex.india.election.result.f.b;

public class ErrorMessage {
    // User message
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
