package com.calvero.wzhshq.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Opens the app's one database, the file wzhshq.db in the app's databases folder. The first open
 * creates that file and runs the schema and seed rows of assets/db.sql in one transaction; later
 * opens use the same file, so rows written by the app stay. Each call returns a new connection.
 */
public class SQLdm {

    private static final String DB_NAME = "wzhshq.db";
    private static final String SQL_ASSET = "db.sql";

    public SQLiteDatabase openDatabase(Context context) {
        // Checked before opening, because openOrCreateDatabase creates the file and the check
        // would then always be true.
        boolean fresh = !context.getDatabasePath(DB_NAME).exists();
        SQLiteDatabase db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        if (fresh) {
            // If a statement throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back every statement.
            db.beginTransaction();
            try {
                runScript(context, db);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        return db;
    }

    /**
     * Runs the asset's statements in order. Blank lines and lines starting with "--" are skipped;
     * a statement may span several lines and ends at a line whose last character is ';'.
     */
    private void runScript(Context context, SQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(SQL_ASSET), "UTF-8"))) {
            StringBuilder sql = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("--")) {
                    continue;
                }
                // A newline between joined lines keeps words at line ends from running together.
                sql.append(line).append('\n');
                // Only a ';' at the end of a line ends a statement; trailing text with no final
                // ';' is never executed.
                if (line.endsWith(";")) {
                    db.execSQL(sql.toString());
                    sql.setLength(0);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("cannot read assets/" + SQL_ASSET, e);
        }
    }
}
