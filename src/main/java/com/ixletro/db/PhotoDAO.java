/*
 * Maps Photo beans to and from the Photo table of the database BaseDAO opens, giving BaseDAO the
 * table name, column list, create statement and row conversion its generic insert, update, fetch
 * and delete methods use. getDao hands out one shared instance.
 */
package com.ixletro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixletro.bean.Photo;

public class PhotoDAO extends BaseDAO<Photo> {

    private static PhotoDAO photoDao = null;

    /**
     * BaseDAO selects these in this order, so each name's array position is also its cursor
     * position.
     */
    private static final String[] TABLE_COLUMNS = { "id",  "photoNum",  "localImageName",  "serverPhotoId",  "pubDate",  "isgallery"};
    
    static final String CREATE_SQL = "create table if not exists Photo ("
            + TABLE_COLUMNS[0] + " integer primary key autoincrement,  "

            + TABLE_COLUMNS[1]+ " integer , "
            + TABLE_COLUMNS[2]+ " text , "
            + TABLE_COLUMNS[3]+ " text , "
            + TABLE_COLUMNS[4]+ " text , "
            + TABLE_COLUMNS[5]+ " integer "+ "); ";
    
    private static int index = 0;

    /**
     * PHOTO_NUM is 1 up through IS_GALLERY at 5, matching TABLE_COLUMNS; the shared index counter
     * must be declared first for this to hold.
     */
    private static final int PHOTO_NUM = ++index;
    private static final int LOCAL_IMG = ++index;
    private static final int SERVER_ID = ++index;
    private static final int PUB_DATE = ++index;
    private static final int IS_GALLERY = ++index;

    /**
     * The first call creates the DAO with its context; later calls reuse it.
     */
    public static PhotoDAO getDao( Context ctx ) {
        if ( photoDao == null ){
        	photoDao = new PhotoDAO(ctx);
        }
        return photoDao;
    }

    private PhotoDAO(Context ctx) {
        super(ctx);
    }

    @Override
    protected void createTable( SQLiteDatabase db ) {
    	db.execSQL(CREATE_SQL);
    }

    @Override
    protected  String[] getColumnNames() {
        return TABLE_COLUMNS;
    }
    
    @Override
    protected String getTableName() {
        return "Photo";
    }

    @Override
    protected Photo mapResultsToBean( Cursor c ) {
    	Photo photoBean = new Photo();
        // Column 0 is id, the key BaseDAO's update, delete and updateServerId match against.
        photoBean.setId(c.getInt(0));
        photoBean.setPhotoNum(c.getInt(PHOTO_NUM));
        // The bean's link is kept in the localImageName column, both here and in populateValues.
        photoBean.setLink(c.getString(LOCAL_IMG));
        photoBean.setServerPhotoId(c.getString(SERVER_ID));
        photoBean.setPubDate(c.getString(PUB_DATE));
        photoBean.setIsGallery(c.getInt(IS_GALLERY));

        return photoBean;
    }

    @Override
    protected ContentValues populateValues( Photo t ) {
        ContentValues values = new ContentValues();
        
        // id is omitted so SQLite assigns it through autoincrement.
        values.put(TABLE_COLUMNS[PHOTO_NUM], t.getPhotoNum());
        values.put(TABLE_COLUMNS[LOCAL_IMG], t.getLink());
        values.put(TABLE_COLUMNS[SERVER_ID], t.getServerPhotoId());
        values.put(TABLE_COLUMNS[PUB_DATE], t.getPubDate());
        values.put(TABLE_COLUMNS[IS_GALLERY], t.getIsGallery());

        return values;
    }
}
