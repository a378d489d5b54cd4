/*
 * Names of the stereo remote's operations, sent as text through HandleData.ibtn_Execution;
 * TurnOorF has the same text as the set-top box's constant.
 */
package com.welvaza.command;

/**
 * 音响的操作名称，值与常量名相同
 * */
public class Stereo_Deviceproperties {
	public static final String TurnOorF = "TurnOorF";
	/**
	 * Sent by the ibtn_stereo_over button.
	 */
	public static final String Suspend = "Suspend";
	public static final String TurnUp = "TurnUp";
	public static final String CD = "CD";
	public static final String AUX = "AUX";
	public static final String TurnDown = "TurnDown";
	public static final String DVD = "DVD";
	public static final String OPT = "OPT";
	public static final String Mute = "Mute";
	public static final String A51 = "A51";
	public static final String CO = "CO";
}
