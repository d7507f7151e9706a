/*
 * Each constant fixes the code its check reports; getCode returns it, so STORAGE_SPACE gives 60.
 */
package valsadex.BasicHandleRelated.transfer.judgeenum;

/**
 * The checks before a task, in the order they run, with the code each reports when it fails.
 */
public enum JudgeType {
	POWER_STATUS(40), FILE_EXISTS(50), STORAGE_SPACE(60);

	private final int mCode;

	JudgeType(int code) {
		mCode = code;
	}

	public int getCode() {
		return mCode;
	}
}
