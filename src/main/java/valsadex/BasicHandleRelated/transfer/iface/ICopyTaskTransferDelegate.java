/*
 * Callbacks a transfer handle is given with its task and keeps as its delegate to report results.
 */
package valsadex.BasicHandleRelated.transfer.iface;

import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

/**
 * Told how a transfer task ended (0 success, 1 failed, 2 delete of the source failed, 3 paused,
 * 4 cancelled) and what a check before it found (0 passed, else the check's code).
 */
public interface ICopyTaskTransferDelegate {
	void finishCopyTaskCommandHandle(int result);

	void checkCopyTaskCommandHandle(JudgeType judgeType, int judgeResult);
}
