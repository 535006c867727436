/*
 * Checked exception carrying a message and an optional extra string that is fixed at construction
 * and read back through getExtra.
 */
package com.britevan.cep.model.exception;

@SuppressWarnings("serial")
public class ConvenientEnergyHomeException extends Exception {

	/**
	 * Set only by the two-argument constructor; null otherwise, since there is no setter.
	 */
	private String mExtra;

	public ConvenientEnergyHomeException(String detailMessage) {
		super(detailMessage);
	}

	public ConvenientEnergyHomeException(String detailMessage, String extra) {
		super(detailMessage);
		mExtra = extra;
	}
	
	public String getExtra() {
		return mExtra;
	}
}
