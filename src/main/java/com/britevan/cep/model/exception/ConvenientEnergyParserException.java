/*
 * Narrows the home exception to parse failures and offers only the message constructor, so its
 * extra value is always null.
 */
package com.britevan.cep.model.exception;

public class ConvenientEnergyParserException extends ConvenientEnergyHomeException {

	public ConvenientEnergyParserException(String detailMessage) {
		super(detailMessage);
	}

}
