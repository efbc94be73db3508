/*
 * SQLite helper for ChatMsgDB.db holding the chatMessage table at schema version 1; an upgrade
 * recreates it empty.
 */
package com.zalvonix.honey.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChatMsgDB extends SQLiteOpenHelper{
	
	public ChatMsgDB(Context context){
		super(context, "ChatMsgDB.db",null,1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column owneruid is text here while fromuid and touid are int, so queries on it must
		// match that type.
		db.execSQL("create table chatMessage(id Integer,fromuid int,touid int,type int,content text,time text,name text,face int,intimate int ,owneruid text ,primary key(id))");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS chatMessage");
		
		onCreate(db);
		
	}
}
