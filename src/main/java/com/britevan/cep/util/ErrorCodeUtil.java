/*
 * Defines integer error codes E0 to E26, each equal to its suffix number. There is no E23.
 */
package com.britevan.cep.util;

public class ErrorCodeUtil {
	public final static int E0 = 0;
	public final static int E2 = 2;
	public final static int E3 = 3;
	public final static int E5 = 5;
	public final static int E6= 6;
	public final static int E7 = 7;
	public final static int E8 = 8;
	public final static int E9 = 9;
	public final static int E10 = 10;
	public final static int E12 = 12;
	public final static int E13 = 13;
	public final static int E14  = 14;
	/**
	 * E4 and E1 here, and E11 further on, break the ascending declaration order, but each value
	 * still matches its name.
	 */
	public final static int E4  = 4;
	public final static int E1 = 1;
	public final static int E15 = 15;
	public final static int E16= 16;
	public final static int E17 = 17;
	public final static int E11 = 11;
	public final static int E18 = 18;
	public final static int E19 = 19;
	public final static int E20 = 20;
	public final static int E21 = 21;
	public final static int E22 = 22;
	public final static int E24 = 24;
	public final static int E25 = 25;
	public final static int E26 = 26;

	
	
}
