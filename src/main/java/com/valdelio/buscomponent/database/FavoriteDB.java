package com.valdelio.buscomponent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valdelio.buscomponent.model.FavoriteData;
import com.valdelio.buscomponent.util.Convert;

import java.util.ArrayList;
import java.util.List;

/**
 * 즐겨찾기 데이터 베이스를 취급하는 클래스.
 */
public class FavoriteDB extends SQLiteOpenHelper {
	
	/**
	 * VersionDB opens this same file directly; both read and write its INFO table.
	 */
	public static final String FAVORITE_DB_FILE_NAME = "customer_info.sqlite";
    private static final int currentDBVersion = 1;
    
    // table name
    private final String TABLE_FAVORITE = "FAVORITE2";
    private final String TABLE_INFO = "INFO";
    
	private Context context;
	
	public FavoriteDB(Context context) {
        super(context, FAVORITE_DB_FILE_NAME, null, currentDBVersion);
        this.context = context;
	}
	
	/**
	 * Creates no tables: FAVORITE2 and INFO must already exist in the file, or the queries below
	 * throw.
	 */
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int
			newVersion) {

	}
	
	
	/** 
	 * DB Schema의 버전값을 리턴한다. 버전은 INFO테이블의 dbVersion column에 기록된다.
	 */
	public String getDatabaseVersion() {
		String version = null;
		
		SQLiteDatabase db = getReadableDatabase();
        // Takes the first column of the first INFO row; returns null when the table is empty.
        Cursor cursor = db.query(true, TABLE_INFO, null, null, null, null, null, null, null);
       
        if(cursor.moveToNext()) {
            version = cursor.getString(0);
        }
        cursor.close();
        db.close();

        return version;
	}
	
	public boolean updateDatabaseVersion(String newDBVersion) {
		boolean result = true;
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("dbVersion", newDBVersion);

		// No WHERE clause, so every INFO row is set; false when INFO has no row, since nothing is
		// inserted.
		result = db.update(TABLE_INFO,values,null,null) > 0;
		
		db.close();
		
		return result; 
	}
	
	/** 
	 * 즐겨찾기를 검색한다. type=0 인경우, 모든 즐겨찾기 목록이 리턴되며, 그렇지 않은 경우, 해당 type의 즐겨찾기만 검색된다.
	 * @param type 0:모든 즐겨찾기, 그 외:해당 타입의 즐겨찾기
	 * @return 주어진 타입에 해당하는 즐겨찾기 목록 (seq 오름차순)
	 */
	
	public ArrayList<FavoriteData> selectFavorite(int type) {
		
    	ArrayList<FavoriteData> FavoriteList = new ArrayList<>();

    	SQLiteDatabase db = getReadableDatabase();
   
    	String selection = null, order = null;
    	String[] columns = { "rowid", "type", "title", "subtitle", "id", "seq" };
    	String[] selectionArgs = null;
    	
    	// type 0 applies no filter and returns every favourite.
    	if(type != 0) {
    		selectionArgs = new String[] {Integer.toString(type)};
    		selection = "type=?";
    	}
    	
    	order = "seq ASC";
    	
    	// distinct is true, but rowid is in the columns, so no rows are merged.
    	Cursor cursor = db.query(true, TABLE_FAVORITE, columns, selection, selectionArgs, null, null, order, null);
    	
		if(cursor.moveToNext()) {
			do {
				FavoriteData FavoriteListData = new FavoriteData();
				FavoriteListData.setRowid(cursor.getInt(0));
				FavoriteListData.setType(cursor.getInt(1));
				FavoriteListData.setTitle(cursor.getString(2));
				FavoriteListData.setSubtitle(cursor.getString(3));
				FavoriteListData.setId(cursor.getString(4));
				FavoriteListData.setSeq(cursor.getInt(5));

				FavoriteList.add(FavoriteListData);
			} while(cursor.moveToNext());
		}
    	
    	cursor.close();
    	db.close();

    	return FavoriteList;
	}
	
	/**
	 * FavoriteData를 데이터베이스에 INSERT한다.
	 * 
	 * @param item FavoriteData 객체
	 * @return INSERT 성공 여부
	 */
	public boolean insertFavorite(FavoriteData item) {
		SQLiteDatabase db = getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("type", item.getType());
		values.put("title", item.getTitle());
		values.put("subtitle", item.getSubtitle());
		values.put("id", item.getId());
		values.put("seq", item.getSeq());

		// insert returns -1 on failure, and rowids start at 1, so a value above 0 means the row
		// was added.
		boolean result_of_insert = db.insert(TABLE_FAVORITE,null, values) > 0;
		db.close();
		
		return result_of_insert;
	}
	
	/** 
	 * Favorite 테이블의 Rowid로 즐겨찾기 name을 갱신한다. 
	 * @param rowid  db rowid
	 * @param name   변경할 즐겨찾기name
	 */
	public boolean updateFavorite(int rowid, String name) {
		SQLiteDatabase db = getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("title", name);
		String w_whereClause = "rowid=?";
		
		// False when no row has this rowid.
		boolean result=	db.update(TABLE_FAVORITE, values, w_whereClause , new String[] { Convert.toString(rowid)}) > 0;		
		db.close();
		
		return result;
	}
	
	/**
	 * Favorite 테이블에서 rowid 를 가진 행을 제거한다.
	 *
	 * @param rowid 제거하고자 하는 즐겨찾기의 테이블내 인덱스(ROWID)
	 */
	public boolean deleteFavorite(int rowid) {
		SQLiteDatabase db = getWritableDatabase();
		
		String whereClause = "rowid=?" ;
		boolean result = db.delete(TABLE_FAVORITE, whereClause, new String[] { Convert.toString(rowid)}) > 0;
		db.close();
	
		return result;
	}
	
	/**
	 * FAVORITE DB 전체 삭제
	 * @return 삭제 결과
	 */
	public boolean deleteAllFavorite() {
		boolean result = false;
		SQLiteDatabase db = getWritableDatabase();
		
		// Also false when the table was already empty, not only on failure.
		result = db.delete(TABLE_FAVORITE, null,null) > 0;
		db.close();
		
		return result;
	}
	
	/**
	 * 즐겨찾기 목록 순서를 변경한후 호출한다. seq 값은 1,2,3,4,5,6...으로 순차적 순서를 유지한다. 
	 * 
	 * @param itemList 변경된 순서를 가진 즐겨찾기 리스트 배열
	 */
	public boolean updateFavoriteSeq(List<FavoriteData> itemList) {
		
    	// seq follows list position: the item at index 0 gets 1, index 2 gets 3. Rows not in the
    	// list keep their old seq. A null list is caught below and returns false.
    	SQLiteDatabase db = getWritableDatabase();
		
		try {
			// All seq updates share one transaction, so a failure part way leaves no
			// half-renumbered list committed.
			db.beginTransaction();
			
			int start = 0;
			
			while(start < itemList.size()) {
			    ContentValues values = new ContentValues();
			    // seq is 1-based; list index 0 is stored as 1.
			    values.put("seq", Convert.toString((start+1)));
			    
			    String w_whereClause = "rowid=?";
			    // A rowid with no matching row changes nothing; the update count is not checked.
			    db.update(TABLE_FAVORITE, values, w_whereClause, new String[] {Convert.toString(itemList.get(start).getRowid())});
			    start++;
			}
			// Marked successful only after every row is updated; endTransaction then commits.
			db.setTransactionSuccessful();
			db.endTransaction();
			
		} catch(Exception e) {
			// Ends the open transaction without marking it successful, so nothing is committed
			// and the lock is released.
			if (db.inTransaction()) db.endTransaction();
			db.close();
			return false;
		}
		
		db.close();
		
		return true;
	}
}
