/*
 * Looks up bus lines and bus stops in a local SQLite file named jjbus.sqlite, serving both DAO
 * interfaces from one SQLiteOpenHelper. Every query method follows the same steps. It opens the
 * helper's readable database and runs a DISTINCT query, binding arguments where it filters. It
 * copies cursor columns by position into new model objects, then closes the cursor and the
 * database. Because each call closes the database, no connection stays open between calls; the
 * next call opens it again. Single-item lookups return null when nothing matches, and list lookups
 * return an empty list, never null.
 */
package com.valdelio.jjbus.dbaccess;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.valdelio.buscomponent.util.Convert;
import com.valdelio.jjbus.model.AroundBusStopData;
import com.valdelio.jjbus.model.BusLineData;
import com.valdelio.jjbus.model.BusLineSearchData;
import com.valdelio.jjbus.model.BusStopData;

import java.util.ArrayList;
import java.util.List;

public class AppDB extends SQLiteOpenHelper implements BusLineDAO, BusStopDAO {

    private Context mContext;
    /**
     * Schema version passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade on the
     * next open.
     */
    private static final int mCurrentDBVersion = 1;

    /**
     * Binds the helper to jjbus.sqlite at mCurrentDBVersion; the file is not opened until the
     * first getReadableDatabase call.
     */
    public AppDB(Context context){
        super(context,"jjbus.sqlite",null,mCurrentDBVersion);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    @Override
    public BusLineData getBusLineInfo(int brtSubId, int subId) {
        SQLiteDatabase db = getReadableDatabase();

        // The busNo key is the text of brtSubId, with "-" and subId appended only when subId is
        // positive. For example, subId 2 appends "-2", while 0 or a negative subId leaves the bare
        // number.
        String tmpBusNo = Convert.toString(brtSubId);

        if(subId > 0){
            tmpBusNo += "-" + subId;
        }

        // The projection is one comma-separated string, which SQLite places into the select list
        // as written. Cursor index 0 is therefore rowid, 1 is no, and so on through 13 for
        // brtSubId.
        Cursor cursor = db.query(true, BusLineDAO.tableName, new String[]{"rowid, no, busNo, type, start_stop, end_stop, first_time, end_time, run, term, distance, through_no, through_name, brtSubId"},
                "busNo=?", new String[]{tmpBusNo}, null,null,null,null);

        BusLineData result = null;
        // Only the first matching row is read; with no match, the method returns null.
        if(cursor.moveToNext()){
            result = new BusLineData();
            result.setRowid(cursor.getLong(0));
            result.setNo(cursor.getInt(1));
            result.setBusNo(cursor.getString(2));
            result.setType(cursor.getInt(3));
            result.setStart_stop(cursor.getString(4));
            result.setEnd_stop(cursor.getString(5));
            result.setFirst_time(cursor.getString(6));
            result.setEnd_time(cursor.getString(7));
            result.setRun(cursor.getString(8));
            result.setTerm(cursor.getString(9));
            result.setThrough_no(cursor.getString(11));
            result.setThrough_name(cursor.getString(12));
            result.setBrtSubId(cursor.getString(13));
        }
        cursor.close();
        // Closing here means the next call reopens the file through getReadableDatabase.
        db.close();

        return result;
    }

    @Override
    public BusLineData getBusLineInfo(int no) {
        SQLiteDatabase db = getReadableDatabase();

        String tmpNo = Convert.toString(no);

        // Uses the same projection and column positions as the busNo lookup, but filters by the no
        // column, with the int passed as text.
        Cursor cursor = db.query(true, BusLineDAO.tableName, new String[]{"rowid, no, busNo, type, start_stop, end_stop, first_time, end_time, run, term, distance, through_no, through_name, brtSubId"},
                "no=?", new String[]{tmpNo}, null,null,null,null);

        BusLineData result = null;
        if(cursor.moveToNext()){
            result = new BusLineData();
            result.setRowid(cursor.getLong(0));
            result.setNo(cursor.getInt(1));
            result.setBusNo(cursor.getString(2));
            result.setType(cursor.getInt(3));
            result.setStart_stop(cursor.getString(4));
            result.setEnd_stop(cursor.getString(5));
            result.setFirst_time(cursor.getString(6));
            result.setEnd_time(cursor.getString(7));
            result.setRun(cursor.getString(8));
            result.setTerm(cursor.getString(9));
            result.setThrough_no(cursor.getString(11));
            result.setThrough_name(cursor.getString(12));
            result.setBrtSubId(cursor.getString(13));
        }
        cursor.close();
        db.close();

        return result;
    }
    @Override
    public String getBusLineName(String busLineStdId) {
        SQLiteDatabase db = getReadableDatabase();

        // Looks up busNo by the no column, taking the id as text; returns null when no row
        // matches.
        Cursor cursor = db.query(true, BusLineDAO.tableName, new String[]{"busNo"},
                "no=?", new String[]{busLineStdId}, null,null,null,null);

        String result = null;
        if(cursor.moveToNext()){
            result = cursor.getString(0);
        }
        cursor.close();
        db.close();
        return result;
    }

    @Override
    public String getBrtStdId(String busNo) {
        SQLiteDatabase db = getReadableDatabase();

        // Restricted to rows whose type is 1. Returns the no value of the first match as text, or
        // null.
        Cursor cursor = db.query(true, BusLineDAO.tableName, new String[]{"no"}, "busNo=? and type=1", new String[]{busNo}, null, null, null, null);

        String result = null;
        if(cursor.moveToNext()){
            result = cursor.getString(0);
        }
        cursor.close();
        db.close();
        return result;
    }

    @Override
    public List<BusLineSearchData> getBusLineSearchList(String value) {
        SQLiteDatabase db = getReadableDatabase();

        String column[] = {"no", "busNo", "type", "start_stop", "end_stop"};

        String filter = null;
        String filterArgs[] = null;

        // A null or empty value drops the WHERE clause, so every line is returned.
        if(!TextUtils.isEmpty(value)) {
            filter = "busNo like ?";
            // Substring match: value "10" matches busNo "100" or "510". Any % or _ inside value
            // keeps its LIKE meaning.
            filterArgs = new String[]{"%" + value + "%"};
        }

        List<BusLineSearchData> result = new ArrayList<>();

        Cursor cursor = db.query(true, BusLineDAO.tableName, column, filter, filterArgs,null,null,"rowid ASC",null);
        if(cursor.moveToNext()){
            do{
                BusLineSearchData busLineInfo = new  BusLineSearchData();
                // Positions follow the column array: 0 no, 1 busNo, 2 type, 3 start_stop, 4
                // end_stop.
                busLineInfo.setNo(cursor.getInt(0));
                busLineInfo.setBusNo(cursor.getString(1));
                busLineInfo.setType(cursor.getInt(2));
                busLineInfo.setStart_stop(cursor.getString(3));
                busLineInfo.setEnd_stop(cursor.getString(4));
                result.add(busLineInfo);
            }while(cursor.moveToNext());
        }
        db.close();
        cursor.close();
        return result;
    }

    @Override
    public List<BusLineSearchData> getBusLineSearchMatchedList(String value) {
        SQLiteDatabase db = getReadableDatabase();

        String column[] = {"no", "busNo", "type", "start_stop", "end_stop"};

        // Exact equality on busNo, unlike the LIKE search above; it uses the same columns and
        // rowid ordering.
        String filter = "busNo=?";


        String queries[] = new String[1];
        queries[0]=value;

        List<BusLineSearchData> result = new ArrayList<>();

        Cursor cursor = db.query(true, BusLineDAO.tableName, column, filter, queries,null,null,"rowid ASC",null);
        if(cursor.moveToNext()){
            do{
                BusLineSearchData busLineInfo = new  BusLineSearchData();
                busLineInfo.setNo(cursor.getInt(0));
                busLineInfo.setBusNo(cursor.getString(1));
                busLineInfo.setType(cursor.getInt(2));
                busLineInfo.setStart_stop(cursor.getString(3));
                busLineInfo.setEnd_stop(cursor.getString(4));
                result.add(busLineInfo);
            }while(cursor.moveToNext());
        }
        db.close();
        cursor.close();
        return result;
    }

    @Override
    public BusStopData getBusStopInfo(int no) {
        SQLiteDatabase db = getReadableDatabase();
        String busStopCol[] = {"no", "stopNo", "stopName", "direction", "lon", "lat"};

        // stopNo is read as a string and converted by Convert.toInt, while the list methods read
        // it with getInt.
        Cursor cursor = db.query(true, BusStopDAO.tableName, busStopCol, "no=?", new String[]{Convert.toString(no)}, null, null, null, null);

        BusStopData result = null;
        if(cursor.moveToNext()) {
            result = new BusStopData();
            result.setStopStdId(cursor.getInt(0));
            result.setStopId(Convert.toInt(cursor.getString(1)));
            result.setStopName(cursor.getString(2));
            result.setDirection(cursor.getString(3));
            result.setLat(cursor.getDouble(4));
            result.setLon(cursor.getDouble(5));
        }
        cursor.close();
        db.close();
        return result;
    }

    @Override
    public List<BusStopData> getBusStopList(String busStopName) {
        SQLiteDatabase db = getReadableDatabase();

        // These lower-case names reach the same columns as stopNo and stopName, since SQLite
        // identifiers are case-insensitive.
        String column[] = {"no", "stopno", "stopname", "direction", "lon", "lat"};

        String filter = null;
        String filterArgs[] = null;

        // A null or empty name returns all stops; otherwise the query is a substring match on
        // stopname.
        if(!TextUtils.isEmpty(busStopName)) {
            filter = "stopname like ?";
            filterArgs = new String[]{"%" + busStopName + "%"};
        }

        List<BusStopData> result = new ArrayList<>();

        // Results are sorted by stop number, ascending.
        Cursor cursor = db.query(true, BusStopDAO.tableName, column, filter, filterArgs, null,null,"stopno asc",null);

        if(cursor.moveToNext()){
            do{
                BusStopData item = new  BusStopData();
                item.setStopStdId(cursor.getInt(0));
                item.setStopId(cursor.getInt(1));
                item.setStopName(cursor.getString(2));
                item.setDirection(cursor.getString(3));
                item.setLat(cursor.getDouble(4));
                item.setLon(cursor.getDouble(5));
                result.add(item);
            }while(cursor.moveToNext());
        }
        db.close();
        cursor.close();
        return result;
    }

    @Override
    public List<BusStopData> getBusStopListAll() {
        SQLiteDatabase db = getReadableDatabase();

        String column[] = {"no", "stopno", "stopname", "direction", "lon", "lat"};

        List<BusStopData> result = new ArrayList<>();

        // With no filter and no ORDER BY, rows come in whatever order SQLite returns. DISTINCT
        // drops rows that are identical in all six columns.
        Cursor cursor = db.query(true, BusStopDAO.tableName, column, null, null, null,null,null,null);

        if(cursor.moveToNext()){
            do{
                BusStopData item = new  BusStopData();
                item.setStopStdId(cursor.getInt(0));
                item.setStopId(cursor.getInt(1));
                item.setStopName(cursor.getString(2));
                item.setDirection(cursor.getString(3));
                item.setLat(cursor.getDouble(4));
                item.setLon(cursor.getDouble(5));
                result.add(item);
            }while(cursor.moveToNext());
        }
        db.close();
        cursor.close();
        return result;
    }

    @Override
    public List<AroundBusStopData> getAroundBusStopList(double lat, double lon) {
        SQLiteDatabase db = getReadableDatabase();

        // Half-width of the search box in degrees on each axis, so the box is 0.04 degrees wide
        // and 0.04 degrees tall.
        double bound = 0.02D;

        String column[] = {"no", "stopno", "stopname", "direction", "lon", "lat"};

        // Example: lat 35.0 and lon 127.0 keep stops with lon strictly between 126.98 and 127.02
        // and lat strictly between 34.98 and 35.02. Points exactly on an edge are excluded, and
        // results are not sorted by distance.
        List<AroundBusStopData> result = new ArrayList<>();

        // stops inside a square box around the given position
        Cursor cursor = db.query(true, BusStopDAO.tableName, column,
                "lon < ? and lon > ? and lat < ? and lat > ?",
                new String[]{Convert.toString(lon+bound), Convert.toString(lon-bound), Convert.toString(lat+bound), Convert.toString(lat-bound)},
                null,null,null,null);

        // Each row becomes an AroundBusStopData, read with the same column positions as the stop
        // lists.
        if(cursor.moveToNext()){
            do{
                AroundBusStopData item = new  AroundBusStopData();
                item.setNo(cursor.getInt(0));
                item.setStopNo(cursor.getInt(1));
                item.setStopName(cursor.getString(2));
                item.setDirection(cursor.getString(3));
                item.setLat(cursor.getDouble(4));
                item.setLon(cursor.getDouble(5));
                result.add(item);
            }while(cursor.moveToNext());
        }
        db.close();
        cursor.close();
        return result;
    }
}
