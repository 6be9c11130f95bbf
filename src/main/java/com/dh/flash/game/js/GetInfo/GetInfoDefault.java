/*
 * Plain holder pairing an integer callback id with an arbitrary argument object, read and written
 * only through its accessors.
 */
package com.dh.flash.game.js.GetInfo;

public class GetInfoDefault
{
	private int callbackId;
	private Object args;
	
	public int getCallbackId()
	{
		return callbackId;
	}
	public void setCallbackId(int callbackId)
	{
		this.callbackId = callbackId;
	}

	public Object getArgs() {
		return args;
	}
	public void setArgs(Object args) {
		this.args = args;
	}
}
