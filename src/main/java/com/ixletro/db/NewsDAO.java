/*
 * Maps News beans to and from the News table of the database BaseDAO opens, supplying the table
 * name, columns, create statement and row conversion that BaseDAO's generic insert and fetch
 * methods call. Callers share one instance through getDao.
 */
package com.ixletro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixletro.bean.News;

/**
 * This class is used for inserting and fetching the News information from database and it returns the list of fetched information to the respective holding classes
 */
public class NewsDAO extends BaseDAO<News> {

    private static NewsDAO newsDao = null;

    /**
     * BaseDAO queries with this array, so cursor position i holds column i, which the index
     * constants below rely on.
     */
    private static final String[] TABLE_COLUMNS = { "id",  "title",  "link",  "description",  "pubDate"};
    
    static final String CREATE_SQL = "create table if not exists News ("
            + TABLE_COLUMNS[0] + " integer primary key autoincrement,  "

            + TABLE_COLUMNS[1]+ " text , "
            + TABLE_COLUMNS[2]+ " text , "
            + TABLE_COLUMNS[3]+ " text , "
            + TABLE_COLUMNS[4]+ " text "+ "); ";
    
    private static int index = 0;

    /**
     * Counting up from index gives TITLE 1, LINK 2, DESCRIPTION 3 and PUB_DATE 4, matching
     * TABLE_COLUMNS; index must stay declared above, since static fields initialize in textual
     * order.
     */
    private static final int TITLE = ++index;
    private static final int LINK = ++index;
    private static final int DESCRIPTION = ++index;
    private static final int PUB_DATE = ++index;
       

    /**
     * The first call builds the DAO with its context; later calls return that instance and ignore
     * their context.
     */
    public static NewsDAO getDao( Context ctx ) {
        if ( newsDao == null ){
        	newsDao = new NewsDAO(ctx);
        }
        return newsDao;
    }

    private NewsDAO(Context ctx) {
        super(ctx);
    }

    @Override
    protected void createTable( SQLiteDatabase db ) {
    	// Runs from BaseDAO's constructor; "if not exists" makes it harmless when the table
    	// already exists.
    	db.execSQL(CREATE_SQL);
    }

    @Override
    protected  String[] getColumnNames() {
        return TABLE_COLUMNS;
    }
    
    @Override
    protected String getTableName() {
        return "News";
    }

    @Override
    protected News mapResultsToBean( Cursor c ) {
    	News newsBean = new News();
        
    	newsBean.setTitle(c.getString(TITLE));
    	newsBean.setLink(c.getString(LINK));
    	newsBean.setDescription(c.getString(DESCRIPTION));
    	newsBean.setPubDate(c.getString(PUB_DATE));

        return newsBean;
    }

    @Override
    protected ContentValues populateValues( News t ) {
        // id is left out so the autoincrement key assigns it on insert.
        ContentValues values = new ContentValues();
        
        values.put(TABLE_COLUMNS[TITLE], t.getTitle());
        values.put(TABLE_COLUMNS[LINK], t.getLink());
        values.put(TABLE_COLUMNS[DESCRIPTION], t.getDescription());
        values.put(TABLE_COLUMNS[PUB_DATE], t.getPubDate());

        return values;
    }
}
