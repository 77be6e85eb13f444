/*
 * Keeps amount and description private behind getters, with time public.
 */
package com.elvalio.itelmobiledialer.model;

public class ReportObj {

    private String amount;
    private String description;
    public long time;

    public String getAmount() {
        return (amount);
    }

    public String getDescription() {
        return (description);
    }
}
