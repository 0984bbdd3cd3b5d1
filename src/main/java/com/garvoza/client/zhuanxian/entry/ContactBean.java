/*
 * A name/phone pair stored as a row of table t_contacts in the database opened through
 * SqliteHelper. findAllContacts loads every row, save inserts this pair, and updateName renames
 * the rows whose phone matches, so phone works as the lookup key.
 */
package com.garvoza.client.zhuanxian.entry;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvoza.client.base.db.SqliteHelper;

import java.util.LinkedList;
import java.util.List;

public class ContactBean {
    public String name;
    public String phone;

    /**
     * Returns an empty list when the table has no rows. The cursor is closed in finally, even if
     * reading a row throws.
     */
    public static List<ContactBean> findAllContacts() {
        List<ContactBean> contactBeanList = new LinkedList<>();
        SQLiteDatabase database = SqliteHelper.getInstance().openSqliteDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from t_contacts", null);
            ContactBean contactBean;
            while (cursor.moveToNext()) {
                contactBean = new ContactBean();
                contactBean.name = cursor.getString(cursor.getColumnIndex("name"));
                contactBean.phone = cursor.getString(cursor.getColumnIndex("phone"));
                contactBeanList.add(contactBean);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactBeanList;
    }

    public boolean save() {
        SQLiteDatabase database = SqliteHelper.getInstance().openSqliteDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("phone", phone);
        long rowId = database.insert("t_contacts", null, values);
        // SQLiteDatabase.insert returns -1 on failure, so false means nothing was stored.
        return rowId != -1;
    }

    public boolean updateName(String newName) {
        SQLiteDatabase database = SqliteHelper.getInstance().openSqliteDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", newName);
        // Returns true only when exactly one row matched. With no match, or with two rows sharing
        // this phone, it returns false, although in the second case both rows have already been
        // renamed.
        int updatedRows = database.update("t_contacts", contentValues, "phone = ?", new String[]{phone});
        return updatedRows == 1;
    }
}
