/*
 * A NavigateView with no changes of its own: the centre view, navigation bar and show view go
 * straight to the base constructor.
 */
package com.SelvoTro.Explorer.Navigate;

import android.view.ViewGroup;

import com.SelvoTro.basicframe.filelist.FileListShowView;
import com.SelvoTro.basicframe.navigate.NavigateBarView;
import com.SelvoTro.basicframe.navigate.NavigateView;

public class ExplorerNavigateView extends NavigateView
{
	public ExplorerNavigateView(ViewGroup centerShowView, NavigateBarView navigateBarView, FileListShowView showView)
	{
		super(centerShowView, navigateBarView, showView);
	}
}
