/*
 * Helpers for posting commands to Android Handlers, plus one shared placeholder object.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.os.Handler;
import android.os.Message;

public class App {
	public static final Object DEFAULT_Obj = new Object();

	/**
	 * Sends nothing when the handler is null.
	 */
	public static void sendCommandHandlerMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
		if (handler == null) {
			return;
		}
		// obtainMessage takes a Message from the shared pool and sets this handler as its target.
		Message msg = handler.obtainMessage(what, arg1, arg2, obj);
		handler.sendMessage(msg);
	}
}
