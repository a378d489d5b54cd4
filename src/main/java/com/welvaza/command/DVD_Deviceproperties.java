/*
 * Names of the DVD remote's operations, given to HandleData.ibtn_Execution and sent as text in the
 * operation field at offset 112 of a 24011 packet.
 */
package com.welvaza.command;

/**
 * DVD的操作名称，值与常量名相同
 * */
public class DVD_Deviceproperties {
	public static final String DVD_TurnOorF = "DVD_TurnOorF";
	public static final String TurnUp = "TurnUp";
	public static final String TurnDown = "TurnDown";
	public static final String Eject = "Eject";
	/**
	 * RemoteScreensTest expects ibtn_stop to send Pause, while ibtn_over sends DVD_Stop.
	 */
	public static final String Pause = "Pause";
	public static final String Backward = "Backward";
	public static final String Play = "Play";
	public static final String Forward = "Forward";
	public static final String DVD_Stop = "DVD_Stop";
	public static final String DVD_Mute = "DVD_Mute";
	public static final String Next = "Next";
	public static final String Pre = "Pre";
}
