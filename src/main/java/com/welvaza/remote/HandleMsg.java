/*
 * Single-method callback that takes a message code as an int.
 */
package com.welvaza.remote;

/**
 * 接收Cae_CmdProcess发来的消息
 * */
public interface HandleMsg {
	void handleMsg(int what);
}
