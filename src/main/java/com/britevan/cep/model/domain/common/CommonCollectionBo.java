/*
 * Wraps a list result with version, error number and status fields for a response. Until setters
 * run it reads as a failure: error number 22, status FAILURE and a null list.
 */
package com.britevan.cep.model.domain.common;

import java.io.Serializable;
import java.util.List;

public class CommonCollectionBo<T> implements Serializable{

    private String Version = "";
    /**
     * Stored as an Integer but set from a String and returned as an int, so the parsing happens in
     * the setter.
     */
    private Integer ErrNum = 22;
    private String Status = "FAILURE";
    private String EventStatus = "";
    private List<T> result = null;

    public String getVersion() {
        return Version;
    }
    public void setVersion(String version) {
        Version = version;
    }
    public int getErrNum() {
        return ErrNum;
    }
    /**
     * Parses the text, so "22" becomes 22, while null or non-numeric input such as "abc" throws
     * NumberFormatException and leaves the old value.
     */
    public void setErrNum(String errNum) {
        ErrNum = Integer.parseInt(errNum);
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
	public List<T> getResult() {
		return result;
	}
	public void setResult(List<T> result) {
		this.result = result;
	}

}
