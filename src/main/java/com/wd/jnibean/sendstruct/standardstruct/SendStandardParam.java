/*
 * Holds the six parts that address one device request, all fixed at construction. Every request
 * bean here builds one on page protocol.csp.
 */
package com.wd.jnibean.sendstruct.standardstruct;

// Address of one device request: IP, port, page and the method "main:sub:action"
public class SendStandardParam {
	private String mIP;
	private int mPort;
	private String mPage;
	private String mMethodMain;
	private String mMethodSub;
	private String mMethodAction;

	public SendStandardParam(String IP, int port, String page, String methodMain, String methodSub, String methodAction)
	{
		mIP = IP;
		mPort = port;
		mPage = page;
		mMethodMain = methodMain;
		mMethodSub = methodSub;
		mMethodAction = methodAction;
	}
}
