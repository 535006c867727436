/*
 * Wraps one result object with version, error number and status fields, and defaults to a failure
 * state until filled.
 */
package com.britevan.cep.model.domain.common;

import java.io.Serializable;

public class CommonSingleObjectBo<T> implements Serializable{

    private String Version = "";
    /**
     * Kept as a String "22" here, unlike the Integer in CommonCollectionBo, so any text is
     * accepted and nothing is parsed.
     */
    private String ErrNum = "22";
    private String Status = "FAILURE";
    private String EventStatus = "";
    /**
     * Null until setResult is called, so a default envelope carries FAILURE and no payload.
     */
    private T   result;

    public String getVersion() {
        return Version;
    }
    public void setVersion(String version) {
        Version = version;
    }
    public String getErrNum() {
        return ErrNum;
    }
    public void setErrNum(String errNum) {
        ErrNum = errNum;
    }
    public String getStatus() {
        return Status;
    }
    public void setStatus(String status) {
        Status = status;
    }
    public String getEventStatus() {
        return EventStatus;
    }
    public void setEventStatus(String eventStatus) {
        EventStatus = eventStatus;
    }
    public T getResult() {
        return result;
    }
    public void setResult(T result) {
        this.result = result;
    }
}
