// Stand-in for the AMap search SDK: the error a search request throws on bad arguments.
package com.amap.api.services.core;

public class AMapException extends Exception {

	private static final long serialVersionUID = 1L;

	public AMapException(String message) {
		super(message);
	}
}
