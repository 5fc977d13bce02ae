package com.ixletro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixletro.bean.BaseBean;

import java.util.ArrayList;

/**
 * Base for the table DAOs. Each instance opens its own connection to countdown_db and serialises
 * its methods on itself.
 */
public abstract class BaseDAO<T extends BaseBean> {
    
	/** The DATABASE NAME */
	private static final String DATABASE_NAME = "countdown_db";
	/** The DATABASE CURRENT VERSION */
	public static final int DATABASE_VERSION = 1;
	
	/** The database instance */
	protected SQLiteDatabase db;
	
	/** Synchronization lock. */
	private final Object lock = new Object();
	
	
	
	/**
	 * Protected use only, to be instantiated by child classes
	 */
	protected BaseDAO(Context ctx) {
		// createTable runs from this constructor, before the subclass constructor body, so it must
		// not rely on subclass instance fields.
		openDatabase(ctx);
	}
	
	/**
	 * Closes the database connection if open
	 */
	public synchronized void close() {
		// Once db is null nothing in this class reopens it; later inserts and updates throw, fetch
		// returns null and fetchAll an empty list.
		synchronized (lock) {
			if ( db != null ) {
				db.close();
				db = null;
			}
		}
	}
	
	/**
	 * Closes first so the file is not held open while it is deleted; the name matches the one
	 * opened.
	 */
	public synchronized void deleteDatabase( Context ctx ) {
		synchronized (lock) {
			// Close the database.
			close();
			
			// Remove DB file
			ctx.deleteDatabase(DATABASE_NAME);
		}
	}
	
	public synchronized long insert( T t ) {
		ContentValues v = populateValues(t);
		return this.db.insert(getTableName(), null, v);
	}
	
	public synchronized int tableSize() {
		// count(*) always yields exactly one row, so moveToFirst needs no check; an empty table
		// gives 0.
		Cursor c = this.db.rawQuery("select count(*) from " + getTableName(), null);
		c.moveToFirst();
		int size=Integer.parseInt(c.getString(0));
		c.close();
		return size;
	}

	public synchronized void update(T t, int photoId) {
		ContentValues v = populateValues(t);
		// photoId is matched against the id column, so only that row changes; an unknown id
		// changes nothing.
		db.update(getTableName(), v, "id =" + photoId, null);
	}
	
	public synchronized void updateServerId(int photoId, String serverId) {
        db.execSQL("update " + getTableName() + " SET serverPhotoId =? where id=" + photoId, new Object[] { serverId });
    }

	/**
	 * No WHERE clause: this and the other credit and count updates change every row, so the table
	 * must hold these columns and is expected to have one row.
	 */
	public synchronized void updateUserEmail(String email, int currentCredits, int creditsToEarn) {
		
	    db.execSQL("update " + getTableName() + " SET emailShare=?, userCredit='" + currentCredits + "', creditToearn='" + creditsToEarn + "'", new Object[] { email });
	}

	public synchronized void updateUserCredits(int currentCredits) {
		
	    db.execSQL("update " + getTableName() + " SET  userCredit='" + currentCredits + "'");
	}

	public synchronized void decreaseCreditsToEarn() {
	    //Get the current credits to earn
	    Cursor c = this.db.rawQuery("SELECT creditToearn FROM "+getTableName()+" LIMIT 1", null);
	    // Only the first row is checked; at 0 or below it returns, so that count never goes
	    // negative, e.g. 1 becomes 0 and the next call stops. With no rows, the update matches
	    // nothing.
	    if(c.moveToFirst()){
	        int currentCreditsToEarn = c.getInt(c.getColumnIndex("creditToearn"));
	        if(currentCreditsToEarn<=0){
	            c.close();
	            return;
	        }
	    }
	    c.close();
	    System.out.print("Decreasing the credits to earn count");
	    db.execSQL("update " + getTableName() + " SET  creditToearn=creditToearn-1");
	}

	public synchronized void updateFBcount(int currentFBcount) {
		db.execSQL("update " + getTableName() + " SET  facebookCount='" + currentFBcount + "'");
	}

	public synchronized void updateTWcount(int currentTWcount) {
		db.execSQL("update " + getTableName() + " SET  twitterCount='" + currentTWcount + "'");
	}

	
	public synchronized T fetch( String selection ) {
		Cursor c = null;
		
		try{
			// A distinct query; returns the first matching row, or null when nothing matches or
			// any error is thrown.
			c = db.query(true, getTableName(), 
					getColumnNames(), 
					selection, null, null, null, null, null);
			
			if ( c.getCount() > 0 ) {
				c.moveToFirst();
				return mapResultsToBean(c);
			}
		}catch (Throwable e) {
			Log.e( "Problem in fetching " + getTableName(), e.toString());
		} finally {
			if ( c != null ) {
				c.close();
			}
		}
		return null;
	}
	
	
	public synchronized ArrayList<T> fetchAll() {
		return fetchAllWithCriteria(null, null, null, null);
	}
	
	
	public synchronized ArrayList<T> fetchAllWithCriteria( String selection, String groupBy,
			String having, String orderBy ) {
		return fetchAllWithCriteria(selection, groupBy, having, orderBy, Integer.MAX_VALUE);
	}
	
	
	public synchronized ArrayList<T> fetchAllWithCriteria( String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy ) {
		return fetchAllWithCriteria(selection, selectionArgs, groupBy, having, orderBy, Integer.MAX_VALUE);
	}
	
	
	public synchronized ArrayList<T> fetchAllWithCriteria( String selection, String groupBy,
			String having, String orderBy, int limit ) {
		return fetchAllWithCriteria(selection,null,groupBy,having,orderBy,limit );
	}
	
	public synchronized ArrayList<T> fetchAllWithCriteria( String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, int limit ) {
		ArrayList<T> ret = new ArrayList<T>();
		Cursor c = null;
		
		try {
			c = db.query(getTableName(), 
					getColumnNames(), 
					selection, selectionArgs, groupBy, having, orderBy); 
			
			int numRows = c.getCount();
			c.moveToFirst();
			
			// limit is applied here, after the query has run; Integer.MAX_VALUE means no limit,
			// and 0 or less returns an empty list.
			for ( int i = 0; i < numRows && i < limit; ++i ) {
				T t = mapResultsToBean(c);
				ret.add(t);
				c.moveToNext();
			}
			c.close();
	    } catch ( Throwable e ) {
	    	Log.e( "Problem in fetching " + getTableName(), e.toString());
	    	e.printStackTrace();
	    } finally {
	    	if (c != null)
	    		c.close();
	    }
	    return ret;
	}
	
	
	public synchronized T fetchOneWithCriteria( String selection, String groupBy, String having,  String orderBy ) {
		// Fetches at most one row; null when nothing matches.
		ArrayList<T> results = fetchAllWithCriteria(selection, groupBy, having, orderBy, 1);
		return (results != null && results.size() == 1) ? results.get(0) : null;
	}
	
	public synchronized void delete( int photoId) {
		// photoId is quoted, but the integer column's affinity still compares it as a number.
		this.db.execSQL("delete from " + getTableName()+ " where id='" + photoId + "';");
	}
	
	public synchronized void deleteAll() {
		this.db.delete(getTableName(), null, null);
		// Clearing this table's sqlite_sequence entry restarts AUTOINCREMENT, so the next insert
		// gets id 1 again.
		this.db.execSQL("delete from sqlite_sequence where name='" + getTableName() + "';");
	}
	
	/**
	 * Opens the database
	 * @param ctx application context
	 */
	private synchronized void openDatabase(Context ctx) {
		if ( db == null ) {
			synchronized (lock) {
				// Check again
				if ( db == null ) {
					try {
						db = ctx.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
					} catch (Exception e) {
						 
						System.out.println("DB Creation Exception=" +e);
					}
					// createTable runs on every open, so its SQL must tolerate an existing table,
					// as the "if not exists" statements do.
					createTable(db);
				}
			}
		}
	}
	
	protected final synchronized SQLiteDatabase getDB() {
		return db;
	}
	
	/**
	 * Subclasses should create the appropriate table on the database. 
	 * This method gets invoked by the constructor after the database has been opened.
	 */
	protected abstract void createTable( SQLiteDatabase db );

	/**
	 * Method gets the name of the table for this DAO. This method needs to be 
	 * overridden by subclasses
	 */
	protected abstract String getTableName();
	
	/**
	 * This method should be used by child classes to 
	 * map database result cursors to corresponding java beans
	 * @param c
	 * @return T
	 */
	protected abstract T mapResultsToBean( Cursor c );
	
	/**
	 * This method should be used by child classes to 
	 * populate results to corresponding value pairs for insert.
	 * @param t
	 * @return ContentValues
	 */
	protected abstract ContentValues populateValues( T t );
	
	/**
	 * Should be provided by implementations. These column names will be used during Select and Insert operations.
	 */
	protected abstract String[] getColumnNames();
	
}
