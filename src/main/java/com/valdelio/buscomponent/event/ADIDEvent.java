/*
 * Event carrying one ADID string, which is set only in the constructor and read back through its
 * getter.
 */
package com.valdelio.buscomponent.event;

public class ADIDEvent {
    private String ADID;

    public ADIDEvent(String ADID) {
        this.ADID = ADID;
    }

    public String getADID() {
        return this.ADID;
    }

}
