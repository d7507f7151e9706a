/*
 * Keeps two SQLite tables of the same shape holding FileNode records, and uses insertion order
 * (the rowid) as the recency order. addMediaRecord writes with INSERT OR REPLACE, so a re-added
 * file gets a new rowid and becomes the newest. For top 25 it then trims each type and side to the
 * 25 newest. getMediaRecords reads by descending rowid and rebuilds FileNodes, with the flags set
 * by the table.
 */
package valsadex.BasicHandleRelated.dbmanage.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public class WdSQLite extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	/**
	 * Media records: the 25 most recently opened files of each type and side, and the favourites.
	 */
	public static final String TABLE_TOP25 = "top25";
	public static final String TABLE_FAVORITE = "favorite";

	public WdSQLite(Context context, String name) {
		super(context, name, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String table : new String[] {TABLE_TOP25, TABLE_FAVORITE}) {
			// The key is the path plus the side, so one path may appear once for the phone and
			// once for the device.
			db.execSQL("CREATE TABLE " + table + " (path TEXT, local INTEGER, name TEXT, size TEXT,"
					+ " time TEXT, type INTEGER, PRIMARY KEY (path, local))");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Adds the file as the newest record of the table; top 25 then drops all but the 25 newest of
	 * the file's type and side.
	 */
	public void addMediaRecord(String table, FileNode node) {
		SQLiteDatabase db = getWritableDatabase();
		// Bound as the text '1' or '0'. The column's INTEGER affinity stores it as a number, and
		// the WHERE clauses convert the bound text the same way.
		String local = node.isFileIsLocal() ? "1" : "0";
		db.execSQL("INSERT OR REPLACE INTO " + table + " VALUES (?, ?, ?, ?, ?, ?)", new Object[] {
				node.getFileDevPath(), local, node.getFileName(), node.getFileSize(),
				node.getFileCreateTime(), node.getFileTypeMarked()});
		if (TABLE_TOP25.equals(table)) {
			String type = String.valueOf(node.getFileTypeMarked());
			// Keeps the 25 highest rowids of this type and side. Adding a 26th phone picture
			// deletes the oldest phone picture and leaves other types and sides untouched.
			db.execSQL("DELETE FROM " + table + " WHERE type = ? AND local = ? AND rowid NOT IN (SELECT rowid FROM "
					+ table + " WHERE type = ? AND local = ? ORDER BY rowid DESC LIMIT 25)",
					new Object[] {type, local, type, local});
		}
	}

	public void delMediaRecord(String table, FileNode node) {
		// Removes only the record on the node's own side.
		getWritableDatabase().execSQL("DELETE FROM " + table + " WHERE path = ? AND local = ?",
				new Object[] {node.getFileDevPath(), node.isFileIsLocal() ? "1" : "0"});
	}

	/**
	 * The records of one type and side, newest first; top 25 nodes take origin type 1,
	 * favourites origin type 0 and the favourite flag.
	 */
	public ArrayList<FileNode> getMediaRecords(String table, int type, boolean local) {
		ArrayList<FileNode> nodes = new ArrayList<FileNode>();
		Cursor cursor = getReadableDatabase().rawQuery("SELECT path, name, size, time FROM " + table
				+ " WHERE type = ? AND local = ? ORDER BY rowid DESC",
				new String[] {String.valueOf(type), local ? "1" : "0"});
		while (cursor.moveToNext()) {
			FileNode node = new FileNode();
			node.setFileDevPath(cursor.getString(0));
			node.setFileName(cursor.getString(1));
			node.setFileSize(cursor.getString(2));
			node.setFileCreateTime(cursor.getString(3));
			// The type column is not read; every node takes the requested type, which the WHERE
			// clause already matched.
			node.setFileTypeMarked(type);
			node.setFileIsLocal(local);
			node.setfileOriginType(TABLE_TOP25.equals(table) ? 1 : 0);
			node.setFileIsFavorite(TABLE_FAVORITE.equals(table));
			nodes.add(node);
		}
		// Closed after the loop, which frees the cursor's window.
		cursor.close();
		return nodes;
	}
}
