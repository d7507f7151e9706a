/*
 * Reuses the dialog it extends unchanged and only puts the delete title on it.
 */
package com.SelvoTro.Explorer.FileOperation.Popview;

import android.content.Context;

import macally2.wd.activities.R;

/**
 * Asks before a delete outside the Dropbox root; OK sends message 221 with argument 7.
 */
public class DeleteFileDialog extends DeleteDropboxFileDialog
{
	public DeleteFileDialog(Context context, int selectCount, boolean isFolder)
	{
		super(context, selectCount, isFolder);
		setTitleInfo(R.string.Explorer_Title_Delete);
	}
}
