/*
 * Keeps a small on-device SQLite store with two tables: user, whose rows pair an alias with a
 * name, and ccode, with a single text column. Each method opens its own readable or writable
 * handle and closes it before returning, so no connection is shared between calls. The getters
 * read whichever row the query returns first, while the add methods append rows. Clearing a table
 * with its reset method before adding keeps it at one row.
 */
package com.bradavo.gamegetmoney.app.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bradavo.gamegetmoney.app.entity.Member;

public class Database extends SQLiteOpenHelper {
	 /**
	  * Raising this number makes onUpgrade run on existing installs, which drops both tables and
	  * loses their rows.
	  */
	 private static final int DATABASE_VERSION = 1;
	 private static final String DATABASE_NAME = "anhdroid_appbap";
	 private static final String TABLE_USER = "user";
	 private static final String TABLE_CCODE = "ccode";
	 private static final String KEY_NAME = "USER_NAME";
	 private static final String KEY_ID = "USER_ID";
	 private static final String OFFER_ID = "OFFER_ID";
	 private static final String OFFER_NAME = "OFFER_NAME";
	 private static final String OFFER_LINK = "OFFER_LINK";
	 private static final String OFFER_RATE = "OFFER_RATE";
	 private static final String OFFER_COUNTRY = "OFFER_COUNTRY";
	 private static final String OFFER_REVIEW = "OFFER_REVIEW";
	 private static final String OFFER_IMAGE = "OFFER_IMAGE";
	 private static final String OFFER_NET = "NET_ID";
	 private static final String TAG_CCODE = "ccode";
	 
	 public Database(Context context) {
		 super(context, DATABASE_NAME, null, DATABASE_VERSION);
		 }

	 @Override
	 public void onCreate(SQLiteDatabase db) {
		 // USER_ID is declared first, so column 0 holds the alias and column 1 the name; getUser
		 // reads the columns by these positions.
		 String CREATE_LOGIN_TABLE = "CREATE TABLE " + TABLE_USER + "(" + KEY_ID+ " TEXT," + KEY_NAME + " TEXT)";
		 String CREATE_NET_TABLE = "CREATE TABLE " + TABLE_CCODE + "(" + TAG_CCODE + " TEXT)";
		 db.execSQL(CREATE_LOGIN_TABLE);
		 db.execSQL(CREATE_NET_TABLE);
		 }

	 @Override
	 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		 // Upgrading does no migration: both tables are dropped and rebuilt empty by onCreate.
		 db.execSQL("DROP TABLE IF EXISTS " + TABLE_CCODE);
		 db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
		 // Create tables again
		 onCreate(db);
		 }

	 public void addUser(Member User) {
		 SQLiteDatabase db = this.getWritableDatabase();
		 ContentValues values = new ContentValues();

		 values.put(KEY_NAME, User.getName());
		 // The alias goes into USER_ID; the member's other fields are not stored.
		 values.put(KEY_ID, User.getAlias());
		 
		 // Inserting Row
		 db.insert(TABLE_USER, null, values);
		 // Closing here means every later call opens a new handle through the helper.
		 db.close();
		 // Closing database connection
		 }
	 
	 public void addCcode(String CCODE) {
		 SQLiteDatabase db = this.getWritableDatabase();
		 ContentValues values = new ContentValues();
		
		 values.put(TAG_CCODE, CCODE);
		 
		 // Inserting Row
		 db.insert(TABLE_CCODE, null, values);
		 db.close();
		 // Closing database connection
		 }

	 public Member getUser() {
		 Member User = new Member();
		 String selectQuery = "SELECT  * FROM " + TABLE_USER;
		 SQLiteDatabase db = this.getReadableDatabase();
		 Cursor cursor = db.rawQuery(selectQuery, null);
		 // With an empty table moveToFirst returns false and the getString calls below throw, so a
		 // row must exist before this is called.
		 cursor.moveToFirst();
			
		 User.setName(cursor.getString(1));
		 // Column 0 is USER_ID, the alias, because of the column order in onCreate.
		 User.setAlias(cursor.getString(0));
		 cursor.close();
		 db.close();
		 // return user
		 return User;
	 }
	 
	 public String getCcode() {
		 SQLiteDatabase database = this.getReadableDatabase();
		 String selectQuerry = "SELECT * FROM " + TABLE_CCODE;
		 Cursor c = database.rawQuery(selectQuerry, null);
		 c.moveToFirst();
		 // Reads the single text column of the first row; an empty table makes this throw.
		 String Ccode = c.getString(0);
		 c.close();
		 database.close();
		 return Ccode;
		 }
	 
	 public int getRowCountUser() {
		 String countQuery = "SELECT  * FROM " + TABLE_USER;
		 SQLiteDatabase db = this.getReadableDatabase();
		 Cursor cursor = db.rawQuery(countQuery, null);
		 // getCount runs the full query and counts every row; the count is taken before the cursor
		 // and database are closed.
		 int rowCount = cursor.getCount();
		 db.close();
		 cursor.close();
		 return rowCount;
	 }

	 public int getRowCountCcode() {
		 String countQuery = "SELECT  * FROM " + TABLE_CCODE;
		 SQLiteDatabase db = this.getReadableDatabase();
		 Cursor cursor = db.rawQuery(countQuery, null);
		 int rowCount = cursor.getCount();
		 db.close();
		 cursor.close();
		 return rowCount;
	 }
		 
	 public void resetTablesUser(){
		 SQLiteDatabase db = this.getWritableDatabase();
		 // A null where-clause deletes every row but keeps the table, so later adds still work.
		 db.delete(TABLE_USER, null, null);
		 db.close();
		 }	   
	 
	 public void resetTablesCcode(){
		 SQLiteDatabase db = this.getWritableDatabase();
		 db.delete(TABLE_CCODE, null, null);
		 db.close();
		 }	 
	 
}
