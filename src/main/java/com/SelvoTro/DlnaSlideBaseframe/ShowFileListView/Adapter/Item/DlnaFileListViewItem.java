/*
 * Binds one FileNode into a list row. iniChildValue looks up the row's views once.
 * showItemViewInfo then sets which icons are visible, tags both icons with the row position and
 * the shared listener, and fills the name, time, size and images. updateItemValue refreshes the
 * content without touching clicks or visibility, and updateItemFavorite redraws only the checkbox
 * icon. The checkbox image is chosen from the origin type and the favorite flag. The
 * FunctionSwitch vendor string decides whether the second icon acts as a selection box.
 */
package com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.Adapter.Item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.basicframe.filelist.adapter.item.FileListViewItem;

import valsadex.BasicHandleRelated.application.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import macally2.wd.activities.R;

/**
 * File List 显示的每个item的显示，提供filenode的显示同时，
 * 开放显示的View或者TextView接口，以支持更多的定制开发（支持 设置/取消收藏）
 */
public class DlnaFileListViewItem extends FileListViewItem {

	public static final int ID_COMMAND_FAVORITE_ADD = 1;
	public static final int ID_COMMAND_FAVORITE_DEL = 2;
	public static final int ID_COMMAND_TOP25_DEL = 3;

	/**
	 * Second icon on the row: a selection box under EMTEC, otherwise shown only for some non-local
	 * files. It stays null until iniChildValue assigns it.
	 */
	protected ImageView mChormeOrDlna;
	@Override
	protected void iniChildValue(View mParentView) {
		mThumbImage = (ImageView) mParentView.findViewById(R.id.item_thumb);
		mIsCheckBox = (ImageView) mParentView.findViewById(R.id.item_ischeckbox);
		mNameText = (TextView) mParentView.findViewById(R.id.item_name);
		mSizeText = (TextView) mParentView.findViewById(R.id.item_size);
		mTimeText = (TextView) mParentView.findViewById(R.id.item_time);
		mChormeOrDlna = (ImageView) mParentView.findViewById(R.id.item_chromeOrDlnaSelect);

	}

	@Override
	public void showItemViewInfo(FileNode fileNode,View.OnClickListener onclick,int position) {
		// Visibility and click binding come first; updateItemValue repeats only the last four
		// steps, so a new position or visibility needs this full call.
		initDlnaLayoutShow(fileNode);
		bindClick(onclick,position);
		setTextValue(fileNode);
		setFileSize(fileNode);
		updateItemImage(fileNode);
		setExpandImage(fileNode);
	}

	/**
	 * 在展示左侧图标的时候，若是dlna文件，就需要显示复选框。
	 */
	protected void initDlnaLayoutShow(FileNode mFileNode) {
		// Origin types 9 and 5 hide the checkbox and any other origin shows it; both states are
		// set explicitly so a recycled row never keeps the previous row's visibility.
		if(mFileNode.getfileOriginType() == 9 ||
				mFileNode.getfileOriginType() == 5) {
			mIsCheckBox.setVisibility(View.GONE);
		} else {
			mIsCheckBox.setVisibility(View.VISIBLE);
		}

		// EMTEC shows a select box; every other vendor takes the else branch.
		if (FunctionSwitch.App_Vendor_Info.equals("EMTEC")) {
			// Visibility is only set when needed; the image then follows isFileIsSelected.
			if (mChormeOrDlna.getVisibility() != View.VISIBLE){
				mChormeOrDlna.setVisibility(View.VISIBLE);
			}
			if (mFileNode.isFileIsSelected()) {
				mChormeOrDlna.setImageResource(R.drawable.phone_explorer_select_box);
			} else {
				mChormeOrDlna.setImageResource(R.drawable.phone_explorer_select_box_unfouce);
			}
		} else {
			// Only marked types 2 to 7 can show the icon, and only when the origin is neither 1
			// nor 2 and the file is not local; e.g. marked 3 with origin 4 and not local shows it,
			// marked 1 always hides it.
			if(mFileNode.getFileTypeMarked() == 2 ||
					mFileNode.getFileTypeMarked() == 3 ||
					mFileNode.getFileTypeMarked() == 4 ||
					mFileNode.getFileTypeMarked() == 5 ||
					mFileNode.getFileTypeMarked() == 6 ||
					mFileNode.getFileTypeMarked() == 7){
				if(mFileNode.getfileOriginType() == 2 ||
						mFileNode.getfileOriginType() == 1 ||
						mFileNode.isFileIsLocal()){
					mChormeOrDlna.setVisibility(View.GONE);
				}else{
					mChormeOrDlna.setVisibility(View.VISIBLE);
				}
			}else{
				mChormeOrDlna.setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected void bindClick(View.OnClickListener onclick, int position) {
		// Both icons carry the same position tag and listener, so the clicked view itself is what
		// tells them apart.
		mIsCheckBox.setTag(position);
		mIsCheckBox.setOnClickListener(onclick);

		mChormeOrDlna.setTag(position);
		mChormeOrDlna.setOnClickListener(onclick);

	}

	@Override
	public void updateItemValue(int itemIndex, FileNode mfileNode) {
		setTextValue(mfileNode);
		setFileSize(mfileNode);
		updateItemImage(mfileNode);
		setExpandImage(mfileNode);
	}

	@Override
	public void setTextValue(FileNode fileNode) {
		mNameText.setText(UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileName()));
		// Every "T" in the create time is replaced, not just a date/time separator; the value must
		// be non-null.
		String createTime = fileNode.getFileCreateTime().replace("T", " ");
		mTimeText.setText(createTime);
	}

	@Override
	public void setFileSize(FileNode fileNode) {

		// getFileSize must not return null; an empty string hides the size view instead of
		// formatting it, and a size shows it again on a recycled row.
		if(!fileNode.getFileSize().equals("")) {
			mSizeText.setVisibility(View.VISIBLE);
			mSizeText.setText(UtilTools.FormetFileSize(fileNode.getFileSize()));
		} else {
			mSizeText.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setExpandImage(FileNode fileNode){

		// Origin type 1 always gets the top-25 delete icon whatever the favorite flag; otherwise a
		// favorite shows the unfavorite icon and a non-favorite the faverited icon.
		if(fileNode.getfileOriginType() == 1) {
			mIsCheckBox.setImageResource(R.drawable.phone_dlna_delete_top25_icon);
		}else {
			if(fileNode.isFileIsFavorite()) {
				mIsCheckBox.setImageResource(R.drawable.phone_dlna_unfaverite_icon);
			} else {
				mIsCheckBox.setImageResource(R.drawable.phone_dlna_faverited_icon);
			}
		}
		// Repeats the EMTEC selection image from initDlnaLayoutShow, so updateItemValue, which
		// skips that method, still refreshes the selection state.
		if(FunctionSwitch.App_Vendor_Info.equals("EMTEC")) {
			if (fileNode.isFileIsSelected()) {
				mChormeOrDlna.setImageResource(R.drawable.phone_explorer_select_box);
			} else {
				mChormeOrDlna.setImageResource(R.drawable.phone_explorer_select_box_unfouce);
			}
		}
	}

	@Override
	public void updateItemFavorite(FileNode fileNode) {
        // Same choice as the first half of setExpandImage without the selection box, so a favorite
        // change can redraw just this icon.
        if(fileNode.getfileOriginType() == 1) {
            mIsCheckBox.setImageResource(R.drawable.phone_dlna_delete_top25_icon);
        }else {
            if(fileNode.isFileIsFavorite()) {
                mIsCheckBox.setImageResource(R.drawable.phone_dlna_unfaverite_icon);
            } else {
                mIsCheckBox.setImageResource(R.drawable.phone_dlna_faverited_icon);
            }
        }
	}

	protected void loadThumb(FileNode fileNode) {

	}

	public ImageView getmChormeOrDlna() {
		return mChormeOrDlna;
	}

}
