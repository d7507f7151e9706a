package com.SelvoTro.basicframe.filelist.adapter.item;

/**
 * A cell of a file grid; its thumbnail is an ImageViewLayout.
 */
public abstract class GridListViewItem extends FileListViewItem
{
}
