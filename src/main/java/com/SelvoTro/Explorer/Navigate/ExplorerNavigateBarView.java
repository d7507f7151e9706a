/*
 * Adds nothing to NavigateBarView; only the constructor is passed through.
 */
package com.SelvoTro.Explorer.Navigate;

import android.content.Context;

import com.SelvoTro.basicframe.navigate.NavigateBarView;

public class ExplorerNavigateBarView extends NavigateBarView
{
	public ExplorerNavigateBarView(Context context)
	{
		super(context);
	}
}
