/*
 * Receives the outcome of a WiFi device command; WifiDeviceHandle calls exactly one of these
 * methods per answer and passes the sent task type ID.
 */
package valsadex.BasicHandleRelated.setting.iface;

/**
 * Answers to the WiFi device commands, called on the worker thread with the command id.
 */
public interface WiFiCmdRecallHandle {
	void successRecall(int commandSendID);

	void errorRecall(int commandSendID);
}
