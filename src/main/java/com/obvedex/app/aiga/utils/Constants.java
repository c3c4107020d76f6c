package com.obvedex.app.aiga.utils;

public class Constants {
	
	/** Key for get shared preference **/
	public static final String PREFERNCES = "AiGaPreference";
	
	public static String KEY_IS_EXIT = "KeyIsExit";
	
	/** Max time for a test */
	public static int MAX_TIME = 100;
	
	public static int MAX_QUESTION = 10;
	
	public static String NUM_RIGHT_ANSWERS = "NumRightAnswers";
}
