/*
 * Wraps a list of folder paths; getDirList returns the list itself, so it is filled in place and
 * may be empty.
 */
package com.wd.jnibean.receivestruct.receivesecuritystruct;

import java.util.ArrayList;
import java.util.List;

// The user's folders on the device, such as "/SD_card"
public class AclDirList {
	private List<String> mDirList = new ArrayList<String>();

	public List<String> getDirList() {
		return mDirList;
	}
}
