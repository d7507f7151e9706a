/*
 * Stacks a NavigateBarView over a FileListShowView and links both back to itself. It keeps
 * mFolderStack, whose top entry is the folder shown. A push adds a path and shows it. A pop
 * removes the top entry, unless the show view is in search; then it only reshows the top folder.
 * showPathInfo sets the bar title and passes the converted path to the hosting TabBarActivity, so
 * the context must be that activity.
 */
package com.SelvoTro.basicframe.navigate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.TabBarActivity;
import com.SelvoTro.basicframe.filelist.FileListShowView;

import valsadex.BasicHandleRelated.common.utils.UtilTools;

import macally2.wd.activities.R;

import java.util.ArrayList;

/**
 * A navigate bar over a show view, with the stack of folders opened on that side; the first is
 * the side's root. Back goes up one folder (or leaves search results), and at the root leaves the
 * screen.
 */
public class NavigateView extends LinearLayout
{
	protected NavigateBarView mNavigateBarView;
	protected FileListShowView mShowView;
	/**
	 * Holds paths as the data source gives them; they are converted only for display in
	 * showPathInfo.
	 */
	protected ArrayList<String> mFolderStack = new ArrayList<String>();

	public NavigateView(ViewGroup centerShowView, NavigateBarView navigateBarView, FileListShowView showView)
	{
		super(centerShowView.getContext());
		setOrientation(VERTICAL);
		mNavigateBarView = navigateBarView;
		mShowView = showView;
		// Links both children back to this view, so the bar's clicks and the list's folder opens
		// reach it.
		navigateBarView.mNavigateView = this;
		showView.setNavigateView(this);
		addView(navigateBarView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Height 0 with weight 1 lets the show view fill all the space left under the bar.
		addView(showView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public void setNeedSearch(boolean needSearch)
	{
		mNavigateBarView.mSearchLayout.setVisibility(needSearch ? View.VISIBLE : View.GONE);
	}

	/**
	 * Called when its side is shown: lists the root the first time.
	 */
	public void showNavigateView()
	{
		// Empty only on first show: the root is pushed, which also lists it; later shows only
		// refresh the title and path and leave the list as it was.
		if(mFolderStack.isEmpty())
			pushToNavigateView(mShowView.getFilelistDataSourceOptHandle().getRootPath());
		else
			showPathInfo();
	}

	public void pushToNavigateView(String path)
	{
		mFolderStack.add(path);
		showTopFolder();
	}

	public void popFromNavigateView()
	{
		// In search the stack is kept, so back reshows the top folder and leaves the search
		// results without going up a level.
		if(!mShowView.getFilelistDataSourceOptHandle().isSearch())
		{
			// A stack of one is the root: with [root, root/a], back shows root, and a second back
			// finishes the activity.
			if(mFolderStack.size() <= 1)
			{
				((Activity)getContext()).finish();
				return;
			}
			mFolderStack.remove(mFolderStack.size() - 1);
		}
		showTopFolder();
	}

	public void searchFromNavigateView(String keyword)
	{
		mShowView.searchFile(keyword);
	}

	private void showTopFolder()
	{
		mShowView.showFolder(mFolderStack.get(mFolderStack.size() - 1));
		showPathInfo();
	}

	private void showPathInfo()
	{
		// For the top entry "/SD_card/Photos" the title is "Photos"; a stack of one shows the
		// Phone or Device tab name instead.
		String path = UtilTools.getUTF8CodeInfoFromURL(mFolderStack.get(mFolderStack.size() - 1));
		if(mFolderStack.size() == 1)
			mNavigateBarView.setTitle(Strings.getString(mShowView.isLocal() ? R.string.Explorer_Tab_Phone : R.string.Explorer_Tab_Device, getContext()));
		else
			mNavigateBarView.setTitle(path.substring(path.lastIndexOf('/') + 1));
		((TabBarActivity)getContext()).showFolderPath(mShowView.isLocal(), path);
	}
}
