/*
 * Opens the app's SQLite database through SQLiteOpenHelper and keeps the readable and writable
 * handles in LifeLiteral's static fields. The no-argument constructor fills those fields once and
 * dbClose closes them, while curClose closes cursors.
 */
package com.dralera.database.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOps extends SQLiteOpenHelper
{
    private static final String databaseName = LifeLiteral.DB_NAME;

    /**
     * Uses LifeLiteral.CONTEXT, so that field must be set first; it opens each shared handle only
     * while its field is null, so later instances reuse the existing ones.
     */
    public DbOps()
    {
        super(LifeLiteral.CONTEXT, databaseName, null, 1);
        if (LifeLiteral.lifeReadableDB == null)
        {
            LifeLiteral.lifeReadableDB = openLifeReadableDatabase();
        }
        if (LifeLiteral.lifeWritableDB == null)
        {
            LifeLiteral.lifeWritableDB = openLifeWritableDatabase();
        }
    }

    public DbOps(Context context)
    {
        super(context, databaseName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    /**
     * Disables write-ahead logging on each connection this helper configures.
     */
    @Override
    public void onConfigure(SQLiteDatabase db)
    {
        super.onConfigure(db);
        db.disableWriteAheadLogging();
    }

    public SQLiteDatabase openLifeReadableDatabase()
    {
        return this.getReadableDatabase();
    }

    public SQLiteDatabase openLifeWritableDatabase()
    {
        return this.getWritableDatabase();
    }

    /**
     * Accepts null or already closed cursors and does nothing for them.
     */
    public static void curClose(Cursor cursor)
    {
        if ((cursor != null) && (!cursor.isClosed()))
        {
            cursor.close();
        }
    }

    /**
     * Closes the shared handles but leaves the fields pointing at them.
     */
    public static void dbClose()
    {
        if (LifeLiteral.lifeReadableDB != null && LifeLiteral.lifeReadableDB.isOpen())
            LifeLiteral.lifeReadableDB.close();
        if (LifeLiteral.lifeWritableDB != null && LifeLiteral.lifeWritableDB.isOpen())
            LifeLiteral.lifeWritableDB.close();
    }
}
