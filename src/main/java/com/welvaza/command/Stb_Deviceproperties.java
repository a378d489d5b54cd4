/*
 * Names of the set-top box remote's operations, each sent as text through
 * HandleData.ibtn_Execution; TurnUp and TurnDown have the same text as the other devices'
 * constants.
 */
package com.welvaza.command;

/**
 * 机顶盒的操作名称，值与常量名相同
 * */
public class Stb_Deviceproperties {
	public static final String TurnOorF = "TurnOorF";
	public static final String TVTurnOn = "TVTurnOn";
	public static final String TurnUp = "TurnUp";
	public static final String TurnDown = "TurnDown";
	public static final String Up = "Up";
	public static final String Left = "Left";
	public static final String Menu = "Menu";
	public static final String Right = "Right";
	public static final String Down = "Down";
	public static final String Mute = "Mute";
	/**
	 * RemoteScreensTest expects the channel add and minus buttons to send PageUp and PageDown.
	 */
	public static final String PageUp = "PageUp";
	public static final String PageDown = "PageDown";
	public static final String Return = "Return";
	public static final String Confirm = "Confirm";
	public static final String Exit = "Exit";
}
