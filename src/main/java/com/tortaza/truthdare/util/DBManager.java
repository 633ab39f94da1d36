/*
 * Keeps questions and dares as plain strings in a SQLite database made of two one-column text
 * tables. The insert methods each add one row to their table. The get methods read every row of a
 * table into a new list. Both table names and both column names come from the shared Meta
 * constants.
 */
package com.tortaza.truthdare.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBManager extends SQLiteOpenHelper {

    /**
     * Holds the database file name and both table names; each table name is also used as the name
     * of its only column.
     */
    class Meta {
        static final String DBName = "db";
        static final String QTable = "qtable";
        static final String DTable = "dtable";
    }

    public DBManager(Context context) {
        // The database is at version 1 and uses the default cursor factory.
        super(context, Meta.DBName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Each table has one text column named after the table itself, so inserts and reads use
        // one constant for both.
        db.execSQL("create table " + Meta.QTable + "(" +
                Meta.QTable + " text)");
        db.execSQL("create table " + Meta.DTable + "(" +
                Meta.DTable + " text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }




    public void insertQuestion(String question) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(Meta.QTable, question);

        // A null nullColumnHack only matters for empty ContentValues; here one value is always
        // put, even if it is null.
        db.insert(Meta.QTable, null, contentValues);
    }

    public void insertDare(String dare) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(Meta.DTable, dare);

        db.insert(Meta.DTable, null, contentValues);
    }

    public ArrayList<String> getAllQuestions(){

        ArrayList<String> array = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        // select * yields just the one column, so index 0 below is the stored text.
        Cursor cursor = db.rawQuery("select * from " + Meta.QTable, null);

        cursor.moveToFirst();

        // On an empty table moveToFirst returns false, so the method returns an empty list.
        if(cursor.moveToFirst()){
            do{
                array.add(cursor.getString(0));
            }while(cursor.moveToNext());
        }

        cursor.close();
        return array;

    }

    public ArrayList<String> getAllDares(){

        ArrayList<String> array = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from " + Meta.DTable, null);

        cursor.moveToFirst();

        // Rows are collected in cursor order; with no rows the returned list is empty.
        if(cursor.moveToFirst()){
            do{
                array.add(cursor.getString(0));
            }while(cursor.moveToNext());
        }

        cursor.close();
        return array;

    }
}
