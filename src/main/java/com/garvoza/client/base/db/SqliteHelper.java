/*
 * Opens and builds the app's local SQLite database through one shared helper, which init must
 * create before getInstance is used. onCreate builds seven tables: each create method appends one
 * CREATE TABLE statement to a shared buffer, and execCreateTableSQL runs that statement and then
 * clears the buffer. onUpgrade runs a chain of version steps that drop and rebuild chosen tables.
 * openSqliteDatabase opens a readable handle lazily and keeps returning the same one.
 */
package com.garvoza.client.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SqliteHelper extends SQLiteOpenHelper{
	
	public static final String DB_NAME = "data.db";
	public static final String DB_DIR = "databases";
	
	private static SqliteHelper instance;
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases, passing the
	 * stored version as oldVersion; the steps there cover stored versions 11 through 17.
	 */
	private static final int VERSION = 18;
	
	private SQLiteDatabase sqlDatabase;
	/**
	 * The create methods share this buffer, so only one statement may be built at a time, and it
	 * is emptied only after execSQL succeeds.
	 */
	private StringBuffer sqlBuf = new StringBuffer();
	
	public static final String BLANK = " ";
	public static final String COMMA = ",";
	
	private SqliteHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}
	
	/**
	 * Only the first call creates the helper; later calls keep the existing one and ignore their
	 * context.
	 */
	public static void init(Context context){
		if(instance == null){
			instance = new SqliteHelper(context);
		}
	}
	
	/**
	 * Throws NullPointerException with a message if init has not run yet.
	 */
	public static SqliteHelper getInstance(){
		if(instance == null){
			throw new NullPointerException("SqliteHelper init function not call");
		}
		
		return instance;
	}

	/**
	 * The first call opens the database through getReadableDatabase and caches the handle; every
	 * later call returns that handle. When the current thread already holds the database lock, it
	 * first sleeps 10 ms. synchronized keeps two threads from opening the handle at the same time.
	 */
	public synchronized SQLiteDatabase openSqliteDatabase() throws SQLiteException {
            if (sqlDatabase != null) {
            	if (sqlDatabase.isDbLockedByCurrentThread()) {
            		try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
                    return sqlDatabase;
            	}
            	return sqlDatabase;
            }
            sqlDatabase = instance.getReadableDatabase();
            return sqlDatabase;
    }
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		createMemberInfoTable(db);
		createCarTypeTable(db);
		createAppTelsTable(db);
		createFreightTypeTable(db);
		createPaotuiTypeTable(db);
		createSiteTable(db);
		createContactsTable(db);
		Log.e("SqliteHelper", "数据库被创建");
	}
	
	/**
	 * Runs whatever the buffer holds, then resets its length to 0 so the next create method starts
	 * empty; if execSQL throws, the statement text stays in the buffer.
	 */
	private void execCreateTableSQL(SQLiteDatabase db){
		db.execSQL(sqlBuf.toString());
		sqlBuf.setLength(0);
	}
	
	/**
	 * 乘客信息表
	 */
	private void createMemberInfoTable(SQLiteDatabase db){
		// memberID is the declared integer primary key, so inserting a row with an existing
		// memberID conflicts instead of adding a second row.
		sqlBuf.append("CREATE TABLE ").append("t_memberinfo")
		.append(" (").append("memberID").append(" INTEGER PRIMARY KEY, ")
		.append("memberHead").append(BLANK).append("TEXT").append(COMMA)
		.append("memberCompanyId").append(BLANK).append("LONG").append(COMMA)		
		.append("memberName").append(BLANK).append("TEXT").append(COMMA)	
		.append("memberGender").append(BLANK).append("TEXT").append(COMMA)
		.append("memberBalance").append(BLANK).append("TEXT").append(COMMA)
		.append("memberCoupon").append(BLANK).append("TEXT").append(COMMA)
		.append("memberType").append(BLANK).append("TEXT").append(COMMA)			
		.append("memberAccount").append(BLANK).append("TEXT").append(COMMA)
		.append("memberCarId").append(BLANK).append("TEXT").append(COMMA)						
		.append("memberEcn").append(BLANK).append("TEXT").append(COMMA)
		.append("memberEcp").append(BLANK).append("INTEGER").append(COMMA)
		.append("memberUsual").append(BLANK).append("TEXT").append(COMMA)	
		.append("memberCanSign").append(BLANK).append("INTEGER").append(COMMA)	
		.append("memberMileage").append(BLANK).append("TEXT").append(COMMA)
		.append("memberCompanyName").append(BLANK).append("TEXT")
		.append(");");
		execCreateTableSQL(db);
	}
	
	/**
	 * 车型表
	 */
	private void createCarTypeTable(SQLiteDatabase db){
		// AUTOINCREMENT makes SQLite never reuse the id of a deleted row. LONG is not a SQLite
		// keyword, and under SQLite's affinity rules it gives these columns NUMERIC affinity.
		sqlBuf.append("CREATE TABLE ").append("t_cartypeinfo")
		.append(" (").append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
		.append("name").append(BLANK).append("TEXT").append(COMMA)
		.append("areaId").append(BLANK).append("LONG").append(COMMA)
		.append("carTypeCompanyId").append(BLANK).append("LONG").append(COMMA)
		.append("carTypeCompanyName").append(BLANK).append("TEXT").append(COMMA)
		.append("carTypeId").append(BLANK).append("LONG")
		.append(");");
		execCreateTableSQL(db);
	}
	
	/**
	 * 当地电话联系方式
	 */
	private void createAppTelsTable(SQLiteDatabase db){
		sqlBuf.append("CREATE TABLE ").append("t_apptelsinfo")
		.append(" (").append("companyID").append(" INTEGER PRIMARY KEY, ")
		.append("city").append(BLANK).append("TEXT").append(COMMA)
		.append("tel").append(BLANK).append("TEXT").append(COMMA)
		.append("emergencyPhone").append(BLANK).append("TEXT").append(COMMA)
		.append("isMain").append(BLANK).append("TEXT")
		.append(");");
		execCreateTableSQL(db);
	}
	
	/**
	 * 货运类型
	 */
	private void createFreightTypeTable(SQLiteDatabase db){
		// Under SQLite's affinity rules the DOUBLE columns get REAL affinity.
		sqlBuf.append("CREATE TABLE ").append("t_freighttable")
		.append(" (").append("id").append(" INTEGER PRIMARY KEY, ")
		.append("areaId").append(BLANK).append("LONG").append(COMMA)
		.append("companyId").append(BLANK).append("LONG").append(COMMA)
		.append("cangointotown").append(BLANK).append("INTEGER").append(COMMA)
		.append("carryingCapacity").append(BLANK).append("DOUBLE").append(COMMA)
		.append("height").append(BLANK).append("DOUBLE").append(COMMA)
		.append("len").append(BLANK).append("DOUBLE").append(COMMA)
		.append("typeName").append(BLANK).append("TEXT").append(COMMA)
		.append("sequence").append(BLANK).append("INTEGER").append(COMMA)
		.append("width").append(BLANK).append("DOUBLE")
		.append(");");
		execCreateTableSQL(db);
	}
	
	/**
	 * 跑腿类型
	 */
	private void createPaotuiTypeTable(SQLiteDatabase db){
		sqlBuf.append("CREATE TABLE ").append("t_paotuitable")
		.append(" (").append("id").append(" INTEGER PRIMARY KEY, ")
		.append("areaId").append(BLANK).append("LONG").append(COMMA)
		.append("companyId").append(BLANK).append("LONG").append(COMMA)
		.append("endAddress").append(BLANK).append("INTEGER").append(COMMA)
		.append("startHint").append(BLANK).append("TEXT").append(COMMA)
		.append("endHint").append(BLANK).append("TEXT").append(COMMA)
		.append("companyName").append(BLANK).append("TEXT").append(COMMA)
		.append("typeName").append(BLANK).append("TEXT")
		.append(");");
		execCreateTableSQL(db);
	}
	
	/**
	 * 搜索历史
	 */
	private void createSiteTable(SQLiteDatabase db){
		// No primary key is declared, so rows are told apart only by SQLite's hidden rowid, and
		// the same address can be stored more than once.
		sqlBuf.append("CREATE TABLE ").append("t_sitetable")
		.append(" (").append("address").append(BLANK).append("TEXT").append(COMMA)
		.append("detailAddress").append(BLANK).append("TEXT").append(COMMA)
		.append("latitude").append(BLANK).append("DOUBLE").append(COMMA)
		.append("longitude").append(BLANK).append("DOUBLE").append(COMMA)
		.append("rate").append(BLANK).append("INTEGER")
		.append(");");
		execCreateTableSQL(db);
	}
	
	/**
	 * 常用联系人
	 */
	private void createContactsTable(SQLiteDatabase db){
		// Like the site table, it has no key, so duplicate name and phone pairs are allowed.
		sqlBuf.append("CREATE TABLE ").append("t_contacts")
		.append(" (").append("name").append(BLANK).append("TEXT").append(COMMA)
		.append("phone").append(BLANK).append("TEXT")
		.append(");");
		execCreateTableSQL(db);
	}

	/**
	 * Each step matches one stored version, rebuilds its tables and raises oldVersion, so every
	 * later step runs too. For example, a database at 14 drops and recreates t_sitetable (15),
	 * then t_cartypeinfo (16), then t_contacts and t_apptelsinfo (17), then t_freighttable.
	 * Dropping a table deletes its rows. A stored version below 11 matches no step.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		if (oldVersion == 11) {
			// This step only creates the table and drops nothing first, so it needs t_paotuitable
			// to be absent; CREATE TABLE fails on an existing table.
			createPaotuiTypeTable(db);
			oldVersion++;
		}
		if (oldVersion == 12) {
			db.execSQL("DROP TABLE IF EXISTS t_cartypeinfo");
			createCarTypeTable(db);
			oldVersion++;
		}
		if (oldVersion == 13) {
			db.execSQL("DROP TABLE IF EXISTS t_cartypeinfo");
			createCarTypeTable(db);
			oldVersion++;
		}
		if (oldVersion == 14) {
			db.execSQL("DROP TABLE IF EXISTS t_sitetable");
			createSiteTable(db);
			oldVersion++;
		}
		if (oldVersion == 15) {
			db.execSQL("DROP TABLE IF EXISTS t_cartypeinfo");
			createCarTypeTable(db);
			oldVersion++;
		}
		if (oldVersion == 16) {
			db.execSQL("DROP TABLE IF EXISTS t_contacts");
			db.execSQL("DROP TABLE IF EXISTS t_apptelsinfo");
			createAppTelsTable(db);
			createContactsTable(db);
			oldVersion++;
		}
		if (oldVersion == 17) {
			db.execSQL("DROP TABLE IF EXISTS t_freighttable");
			// This is the last step, so oldVersion is not raised here.
			createFreightTypeTable(db);
		}
	}
}
