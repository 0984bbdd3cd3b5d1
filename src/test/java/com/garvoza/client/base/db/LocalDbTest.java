/*
 * Robolectric tests of the app's SQLite helper. Each test clears SqliteHelper's static instance by
 * reflection, initialises the helper for the test application and opens data.db. One test checks
 * that a fresh database reaches version 18 with the seven named tables and reads back an inserted
 * contact. The other writes a version-16 database by hand, reopens it, and checks that the upgrade
 * to 18 emptied t_contacts and added columns to two tables. setUp calls AppRunner.grantAll, and
 * tearDown calls AppRunner.resetRouter between tests.
 */
package com.garvoza.client.base.db;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvoza.host.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocalDbTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppRunner.grantAll();
    }

    @After
    public void tearDown() {
        AppRunner.resetRouter();
    }

    /** The helper is one per process; each test's application gets its own, as EMApplication makes it. */
    private static SQLiteDatabase reopen(Application app) throws Exception {
        Field f = SqliteHelper.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // init runs with this test's application only after the static field has been cleared.
        SqliteHelper.init(app);
        return SqliteHelper.getInstance().openSqliteDatabase();
    }

    private static List<String> rows(SQLiteDatabase db, String sql, String... args) {
        List<String> out = new ArrayList<>();
        // Only the first column of each row is collected.
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }

    private static List<String> cols(SQLiteDatabase db, String table) {
        List<String> out = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) out.add(c.getString(1));
        }
        return out;
    }

    // The app's data.db holds the seven tables; a contact saved the way ContactBean does reads back.
    @Test
    public void appDatabaseHasTablesAndKeepsContacts() throws Exception {
        SQLiteDatabase db = reopen(app);
        // 18 is the version both tests expect, whether the file is created fresh or upgraded.
        assertEquals(18, db.getVersion());
        assertTrue(rows(db, "select name from sqlite_master where type = ?", "table").containsAll(Arrays.asList(
                "t_memberinfo", "t_cartypeinfo", "t_apptelsinfo", "t_freighttable", "t_paotuitable", "t_sitetable", "t_contacts")));
        ContentValues v = new ContentValues();
        v.put("name", "张三");
        v.put("phone", "13900000000");
        // insert returns -1 on failure, so this checks that the row was written.
        assertTrue(db.insert("t_contacts", null, v) != -1);
        assertEquals(Arrays.asList("张三"), rows(db, "select name from t_contacts where phone = ?", "13900000000"));
        // An identity check: a second call hands back the same open database object instead of
        // reopening it.
        assertTrue(db == SqliteHelper.getInstance().openSqliteDatabase());
    }

    @Test
    public void version16DatabaseIsUpgraded() throws Exception {
        // Created directly at the app's database path, so reopen finds an existing file and takes
        // the upgrade path rather than creating a fresh database.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("data.db"), null);
        old.execSQL("CREATE TABLE t_contacts (name TEXT, phone TEXT)");
        old.execSQL("CREATE TABLE t_apptelsinfo (companyID INTEGER PRIMARY KEY, tel TEXT)");
        old.execSQL("CREATE TABLE t_freighttable (id INTEGER PRIMARY KEY, typeName TEXT)");
        old.execSQL("INSERT INTO t_contacts VALUES (?, ?)", new Object[]{"李四", "13700000000"});
        old.setVersion(16);
        old.close();
        // reopen triggers the helper's upgrade from 16 to 18. The assertions then compare the
        // result with the three seeded tables: the one contact row is gone, while the freight and
        // tels tables have gained columns.
        SQLiteDatabase db = reopen(app);
        assertEquals(18, db.getVersion());
        assertEquals("contacts dropped by step 16", 0, rows(db, "select name from t_contacts").size());
        assertTrue(cols(db, "t_freighttable").containsAll(Arrays.asList("carryingCapacity", "width", "sequence")));
        assertTrue(cols(db, "t_apptelsinfo").contains("emergencyPhone"));
    }
}
