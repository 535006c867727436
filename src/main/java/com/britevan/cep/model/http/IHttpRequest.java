/*
 * Declares a POST call returning a response parsed into a given generic type, plus the address
 * parts that implementations join into URLs.
 */
package com.britevan.cep.model.http;

import com.britevan.cep.R;
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.exception.ConvenientEnergyHomeException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

public interface IHttpRequest {

	/**
	 * Interface fields are static and final, so these resource strings are read only once.
	 */
	String SERVER_IP = HomeEnergyApplication
			.getRequestString(R.string.server_ip);
	String SERVER_PORT = HomeEnergyApplication
			.getRequestString(R.string.server_port);
	String MASTER_STATION_NAME = HomeEnergyApplication
			.getRequestString(R.string.master_station_name);

	Object sendPostRequest(ParameterizedType model)
			throws ConvenientEnergyHomeException, IOException;

}
