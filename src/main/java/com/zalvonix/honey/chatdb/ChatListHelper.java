/*
 * Keeps one shared writable database handle for the chat list and runs reads, updates, inserts and
 * deletes against its chat_list table, mapping each row to a ChatSimpleMsg. Every method first
 * goes through getChatListHelper, which reopens the handle from the application's chat list
 * database helper when it is null or closed. Rows are identified by uid together with owneruid,
 * and several methods treat a conversation as a pair of rows, touching both (uid, owneruid) and
 * the swapped (owneruid, uid). Each database call goes through SQLiteInstrumentation when the
 * handle is an SQLiteDatabase, and through the plain SQLiteDatabase method otherwise.
 */
package com.zalvonix.honey.chatdb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.zalvonix.honey.HoneyApp;

import java.util.ArrayList;
import java.util.List;

public class ChatListHelper {
    /**
     * Shared by all the static methods; it is assigned lazily in getChatListHelper rather than
     * when the class loads.
     */
    private static SQLiteDatabase db;

    /**
     * Returns the cached handle, or fetches a new writable one from HoneyApp when none exists yet
     * or the previous one was closed, for example by closeDB, so callers never open the database
     * themselves.
     */
    public static SQLiteDatabase getChatListHelper() {
        if (db == null || !db.isOpen()) {
            db = HoneyApp.getInstance().getChatListDB().getWritableDatabase();
        }
        return db;
    }

    /**
     * 根据uid查找好友简略信息
     */
    public static List<ChatSimpleMsg> getSimpleMsgByUid(String uid) {
        List<ChatSimpleMsg> simpleMsgList = new ArrayList<ChatSimpleMsg>();
        SQLiteDatabase db = getChatListHelper();
        String sql1 = "select * from chat_list where uid=?";
        String[] sel1 = new String[]{uid};
        Cursor cursor1 = db instanceof SQLiteDatabase
                ? SQLiteInstrumentation.rawQuery(db,sql1,sel1)
                : db.rawQuery(sql1, sel1);
        // An if, not a loop: at most one row is mapped, so a uid that has rows for several owners
        // still yields a single-entry list, and no match yields an empty list.
        if (cursor1 != null && cursor1.moveToFirst()) {
            ChatSimpleMsg chatSimpleMsg = new ChatSimpleMsg();
            chatSimpleMsg.setUid(cursor1.getLong(cursor1
                    .getColumnIndex("uid")));
            chatSimpleMsg.setNickname(cursor1.getString(cursor1
                    .getColumnIndex("nickname")));
            chatSimpleMsg.setFace(cursor1.getInt(cursor1
                    .getColumnIndex("face")));
            chatSimpleMsg.setTime(cursor1.getString(cursor1
                    .getColumnIndex("time")));
            chatSimpleMsg.setType(cursor1.getInt(cursor1
                    .getColumnIndex("type")));
            chatSimpleMsg.setContent(cursor1.getString(cursor1
                    .getColumnIndex("content")));
            // The unread count is kept in the column named uread.
            chatSimpleMsg.setUnread(cursor1.getInt(cursor1
                    .getColumnIndex("uread")));
            chatSimpleMsg.setOwneruid(cursor1.getInt(cursor1
                    .getColumnIndex("owneruid")));
            chatSimpleMsg.setTouid(cursor1.getInt(cursor1
                    .getColumnIndex("touid")));
            simpleMsgList.add(chatSimpleMsg);
            cursor1.moveToNext();
        }
        // The cursor is closed whether or not a row was found; only a null cursor skips this.
        if (cursor1 != null) {
            cursor1.close();
        }
        return simpleMsgList;
    }

    /**
     * Updates every chat_list row with this uid across all owners, because the where clause
     * ignores owneruid; uid itself is not in cv, so it is never rewritten.
     */
    public static void updateSysSimpleMsg(ChatSimpleMsg chatSimpleMsg) {
        ContentValues cv = new ContentValues();
        cv.put("nickname", chatSimpleMsg.getNickname());
        cv.put("face", chatSimpleMsg.getFace());
        cv.put("time", chatSimpleMsg.getTime());
        cv.put("type", chatSimpleMsg.getType());
        cv.put("content", chatSimpleMsg.getContent());
        cv.put("uread", chatSimpleMsg.getUnread());
        cv.put("owneruid", chatSimpleMsg.getOwneruid());
        cv.put("touid", chatSimpleMsg.getTouid());
        SQLiteDatabase db = getChatListHelper();
        String whereClause = "uid=?";
        // The numeric uid becomes a string bind argument, so uid 42 is passed as "42".
        String[] whereArgs = {chatSimpleMsg.getUid() + ""};
        if(db instanceof SQLiteDatabase){
            SQLiteInstrumentation.update(db,"chat_list", cv, whereClause, whereArgs);
        }else {
            db.update("chat_list", cv, whereClause, whereArgs);
        }
    }

    /**
     * Writes the same columns as updateSysSimpleMsg but only to the single row for this uid and
     * owner; owneruid is written back with the value it is matched on, so it stays the same.
     */
    public static void updateByUid(ChatSimpleMsg chatSimpleMsg) {
        ContentValues cv = new ContentValues();
        cv.put("nickname", chatSimpleMsg.getNickname());
        cv.put("face", chatSimpleMsg.getFace());
        cv.put("time", chatSimpleMsg.getTime());
        cv.put("type", chatSimpleMsg.getType());
        cv.put("content", chatSimpleMsg.getContent());
        cv.put("uread", chatSimpleMsg.getUnread());
        cv.put("owneruid", chatSimpleMsg.getOwneruid());
        cv.put("touid", chatSimpleMsg.getTouid());
        SQLiteDatabase db = getChatListHelper();
        String whereClause = "uid=? and owneruid=?";
        String[] whereArgs = {chatSimpleMsg.getUid() + "", chatSimpleMsg.getOwneruid() + ""};
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.update(db, "chat_list", cv, whereClause, whereArgs);
        } else {
            db.update("chat_list", cv, whereClause, whereArgs);
        }
    }

    /**
     * Writes one message summary to both rows of a conversation: first the row where uid is the
     * peer and owneruid the owner, then the mirrored row with the two swapped. Nickname and
     * owneruid are left out of cv, so each row keeps its own nickname and owner. For example, uid
     * "7" and ownerUid "3" update row (7,3) and then row (3,7) with the same face, time, type,
     * content, uread and touid.
     */
    public static void updateSimpeMsg(String uid, String ownerUid, ChatSimpleMsg chatSimpleMsg) {
        ContentValues cv = new ContentValues();
        cv.put("face", chatSimpleMsg.getFace());
        cv.put("time", chatSimpleMsg.getTime());
        cv.put("type", chatSimpleMsg.getType());
        cv.put("content", chatSimpleMsg.getContent());
        cv.put("uread", chatSimpleMsg.getUnread());
        cv.put("touid", chatSimpleMsg.getTouid());
        SQLiteDatabase db = getChatListHelper();
        String whereClause = "uid=? and owneruid=?";
        String[] whereArgs = {uid, ownerUid};
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.update(db, "chat_list", cv, whereClause, whereArgs);
        } else {
            db.update("chat_list", cv, whereClause, whereArgs);
        }

        // getChatListHelper returns the same cached handle here unless it was closed in between.
        SQLiteDatabase newdb = getChatListHelper();
        String newwhereClause = "uid=? and owneruid=?";
        String[] newwhereArgs = {ownerUid, uid};
        if (newdb instanceof SQLiteDatabase) {
            SQLiteInstrumentation.update(newdb, "chat_list", cv, newwhereClause, newwhereArgs);
        } else {
            newdb.update("chat_list", cv, newwhereClause, newwhereArgs);
        }
    }

    /**
     * Reads the whole table with no filter and no ORDER BY, so the list order is whatever SQLite
     * returns. The loop runs getCount times and advances after each mapped row; an empty table
     * gives an empty list.
     */
    public static List<ChatSimpleMsg> getSimpleMsgAll() {
        List<ChatSimpleMsg> chatSimpleMsgList = new ArrayList<ChatSimpleMsg>();
        SQLiteDatabase db = getChatListHelper();
        String sql = "select * from chat_list";
        Cursor cursor;
        if(db instanceof SQLiteDatabase){
            cursor = SQLiteInstrumentation.rawQuery(db,sql,null);
        }else{
            cursor = db.rawQuery(sql, null);
        }
        if (cursor != null && cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                ChatSimpleMsg chatSimpleMsg = new ChatSimpleMsg();
                chatSimpleMsg.setUid(cursor.getLong(cursor
                        .getColumnIndex("uid")));
                chatSimpleMsg
                        .setNickname(cursor.getString(cursor
                                .getColumnIndex("nickname")));
                chatSimpleMsg.setFace(cursor.getInt(cursor
                        .getColumnIndex("face")));
                chatSimpleMsg.setTime(cursor.getString(cursor
                        .getColumnIndex("time")));
                chatSimpleMsg.setType(cursor.getInt(cursor
                        .getColumnIndex("type")));
                chatSimpleMsg.setContent(cursor.getString(cursor
                        .getColumnIndex("content")));
                chatSimpleMsg.setUnread(cursor.getInt(cursor
                        .getColumnIndex("uread")));
                chatSimpleMsg.setOwneruid(cursor.getInt(cursor
                        .getColumnIndex("owneruid")));
                chatSimpleMsg.setTouid(cursor.getInt(cursor
                        .getColumnIndex("touid")));
                chatSimpleMsgList.add(chatSimpleMsg);
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return chatSimpleMsgList;
    }

    /**
     * Collects both directions of a conversation: rows matching (uid, ownerUid) first, then rows
     * matching the swapped pair. If uid equals ownerUid, both queries match the same rows, so each
     * one appears twice; for example, ("5","5") with one stored row yields a list of two.
     */
    public static List<ChatSimpleMsg> getSimpleMsg(String uid, String ownerUid) {
        List<ChatSimpleMsg> chatSimpleMsgList = new ArrayList<ChatSimpleMsg>();
        SQLiteDatabase db = getChatListHelper();
        String sqlnew = "select * from chat_list where uid=? and owneruid=?";
        String[] seladd = new String[]{uid, ownerUid};
        Cursor cursor;
        if(db instanceof SQLiteDatabase){
            cursor = SQLiteInstrumentation.rawQuery(db,sqlnew,seladd);
        }else{
            cursor = db.rawQuery(sqlnew, seladd);
        }
        if (cursor != null && cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                ChatSimpleMsg chatSimpleMsg = new ChatSimpleMsg();
                chatSimpleMsg.setUid(cursor.getLong(cursor
                        .getColumnIndex("uid")));
                chatSimpleMsg
                        .setNickname(cursor.getString(cursor
                                .getColumnIndex("nickname")));
                chatSimpleMsg.setFace(cursor.getInt(cursor
                        .getColumnIndex("face")));
                chatSimpleMsg.setTime(cursor.getString(cursor
                        .getColumnIndex("time")));
                chatSimpleMsg.setType(cursor.getInt(cursor
                        .getColumnIndex("type")));
                chatSimpleMsg.setContent(cursor.getString(cursor
                        .getColumnIndex("content")));
                chatSimpleMsg.setUnread(cursor.getInt(cursor
                        .getColumnIndex("uread")));
                chatSimpleMsg.setOwneruid(cursor.getInt(cursor
                        .getColumnIndex("owneruid")));
                chatSimpleMsg.setTouid(cursor.getInt(cursor
                        .getColumnIndex("touid")));
                chatSimpleMsgList.add(chatSimpleMsg);
                cursor.moveToNext();
            }
        }

        // The same query is run with the two arguments swapped, and its rows are appended after
        // those of the first query.
        SQLiteDatabase db1 = getChatListHelper();
        String sqlnew1 = "select * from chat_list where uid=? and owneruid=?";
        String[] seladd1;
        seladd1 = new String[]{ownerUid, uid};
        Cursor cursor2;
        if(db1 instanceof SQLiteDatabase){
            cursor2 = SQLiteInstrumentation.rawQuery(db1,sqlnew1,seladd1);
        }else{
            cursor2 = db1.rawQuery(sqlnew1, seladd1);
        }
        if (cursor2 != null && cursor2.moveToFirst()) {
            for (int i = 0; i < cursor2.getCount(); i++) {
                ChatSimpleMsg chatSimpleMsg = new ChatSimpleMsg();
                chatSimpleMsg.setUid(cursor2.getLong(cursor2
                        .getColumnIndex("uid")));
                chatSimpleMsg
                        .setNickname(cursor2.getString(cursor2
                                .getColumnIndex("nickname")));
                chatSimpleMsg.setFace(cursor2.getInt(cursor2
                        .getColumnIndex("face")));
                chatSimpleMsg.setTime(cursor2.getString(cursor2
                        .getColumnIndex("time")));
                chatSimpleMsg.setType(cursor2.getInt(cursor2
                        .getColumnIndex("type")));
                chatSimpleMsg.setContent(cursor2.getString(cursor2
                        .getColumnIndex("content")));
                chatSimpleMsg.setUnread(cursor2.getInt(cursor2
                        .getColumnIndex("uread")));
                chatSimpleMsg.setOwneruid(cursor2.getInt(cursor2
                        .getColumnIndex("owneruid")));
                chatSimpleMsg.setTouid(cursor2.getInt(cursor2
                        .getColumnIndex("touid")));
                chatSimpleMsgList.add(chatSimpleMsg);
                cursor2.moveToNext();
            }
        }
        cursor.close();
        cursor2.close();
        return chatSimpleMsgList;
    }

    /**
     * Removes both rows of a conversation, (uid, ownerUid) and (ownerUid, uid); a row that does
     * not exist simply matches nothing and deletes nothing.
     */
    public static void deleteChatList(String uid, String ownerUid) {
        SQLiteDatabase dbone = getChatListHelper();
        String whereClause = "uid=? and owneruid=?";
        String[] whereArgs = new String[]{uid, ownerUid};
        if (dbone instanceof SQLiteDatabase) {
            SQLiteInstrumentation.delete(dbone, "chat_list", whereClause, whereArgs);
        }else {
            dbone.delete("chat_list", whereClause, whereArgs);
        }
        SQLiteDatabase dbtwo = getChatListHelper();
        String whereClause2 = "uid=? and owneruid=?";
        String[] whereArgs2 = new String[]{ownerUid, uid};
        if (dbtwo instanceof SQLiteDatabase) {
            SQLiteInstrumentation.delete(dbtwo, "chat_list", whereClause2, whereArgs2);
        }else {
            dbtwo.delete("chat_list", whereClause2, whereArgs2);
        }

    }

    /**
     * Inserts a new row with all nine columns and does not check for an existing (uid, owneruid)
     * row first. The row id that insert returns is not used.
     */
    public static void insertChatList(ChatSimpleMsg chatSimpleMsg) {
        ContentValues cv = new ContentValues();
        cv.put("uid", chatSimpleMsg.getUid());
        cv.put("nickname", chatSimpleMsg.getNickname());
        cv.put("face", chatSimpleMsg.getFace());
        cv.put("time", chatSimpleMsg.getTime());
        cv.put("type", chatSimpleMsg.getType());
        cv.put("content", chatSimpleMsg.getContent());
        cv.put("uread", chatSimpleMsg.getUnread());
        cv.put("owneruid", chatSimpleMsg.getOwneruid());
        cv.put("touid", chatSimpleMsg.getTouid());
        SQLiteDatabase dbone = getChatListHelper();
        if (dbone instanceof SQLiteDatabase) {
            SQLiteInstrumentation.insert(dbone, "chat_list", null, cv);
        }else {
            dbone.insert("chat_list", null, cv);
        }
    }

    /**
     * Closes the shared handle if it is open; the next call to any method here reopens it through
     * getChatListHelper.
     */
    public static void closeDB() {
        if (getChatListHelper() != null) {
            if (getChatListHelper().isOpen()) {
                getChatListHelper().close();
            }
        }
    }
}
