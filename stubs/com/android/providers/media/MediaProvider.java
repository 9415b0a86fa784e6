package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for Android's media store provider (a part of the OS, authority "media"): image rows
 * kept in memory. It answers inserts, and queries of all rows or of one row by id, sorted by one
 * column ("column ASC" or "column DESC"). The host registers it, as the OS would have it.
 */
public class MediaProvider extends ContentProvider {
    private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.MIME_TYPE};

    private final List<Object[]> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Object[] row = new Object[COLUMNS.length];
        long id = rows.size() + 1;
        row[0] = id;
        for (int i = 1; i < COLUMNS.length; i++) {
            row[i] = values.get(COLUMNS[i]);
        }
        rows.add(row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : COLUMNS;
        List<Object[]> found = new ArrayList<>();
        String last = uri.getLastPathSegment();
        for (Object[] row : rows) {
            // Selection and selectionArgs are ignored, so every row or the single row with that id
            // comes back; the real media store filters by them.
            if (!last.matches("\\d+") || row[0].toString().equals(last)) {
                found.add(row);
            }
        }
        if (sortOrder != null) {
            String[] order = sortOrder.trim().split("\\s+");
            final int column = indexOf(order[0]);
            Comparator<Object[]> comparator = new Comparator<Object[]>() {
                @Override
                public int compare(Object[] a, Object[] b) {
                    // Values are compared as numbers, so only numeric columns sort here; a path
                    // column would throw NumberFormatException, where the real provider sorts any
                    // column.
                    return Double.compare(number(a[column]), number(b[column]));
                }
            };
            Collections.sort(found, order.length > 1 && order[1].equalsIgnoreCase("DESC")
                    ? Collections.reverseOrder(comparator) : comparator);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : found) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row[indexOf(columns[i])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static int indexOf(String column) {
        for (int i = 0; i < COLUMNS.length; i++) {
            if (COLUMNS[i].equals(column)) return i;
        }
        throw new IllegalArgumentException("No column " + column);
    }

    private static double number(Object value) {
        return value == null ? 0 : Double.parseDouble(value.toString());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Removes nothing and returns 0, and update likewise; the real provider changes matching rows.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
