/*
 * Names of the TV remote's operations, sent as text through HandleData.ibtn_Execution; power
 * carries a TV_ prefix, unlike the set-top box's and the stereo's.
 */
package com.welvaza.command;

/**
 * 电视的操作名称，值与常量名相同
 * */
public class TV_Deviceproperties {
	public static final String TV_TurnOorF = "TV_TurnOorF";
	public static final String TurnUp = "TurnUp";
	public static final String TurnDown = "TurnDown";
	/**
	 * Sent by the ibtn_abc button.
	 */
	public static final String SignalSource = "SignalSource";
	public static final String Up = "Up";
	public static final String Left = "Left";
	public static final String Menu = "Menu";
	public static final String Right = "Right";
	public static final String Down = "Down";
	public static final String Mute = "Mute";
	public static final String ChannalPlus = "ChannalPlus";
	public static final String ChannalMinus = "ChannalMinus";
}
