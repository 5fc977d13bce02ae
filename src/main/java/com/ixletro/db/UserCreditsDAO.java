/*
 * Maps UserCredits beans to and from the UserCredits table of the database BaseDAO opens,
 * providing the table name, columns, create statement and cursor conversion that BaseDAO's generic
 * methods use. BaseDAO's credit and share-count updates name these columns in raw SQL with no
 * where clause, so they change every row of this table. getDao returns one shared instance.
 */
package com.ixletro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixletro.bean.UserCredits;

/**
 * This class is used for inserting and fetching the credit information from database and it returns the list of fetched information to the respective holding classes
 */
public class UserCreditsDAO extends BaseDAO<UserCredits> {

    private static UserCreditsDAO userCreditDAO = null;

    /**
     * Renaming a column here also requires matching the literal names in BaseDAO's update
     * statements and decreaseCreditsToEarn.
     */
    private static final String[] TABLE_COLUMNS = { "id",  "userCredit",  "creditToearn",  "emailShare",  "facebookCount",  "twitterCount"};
    
    static final String CREATE_SQL = "create table if not exists UserCredits ("
            + TABLE_COLUMNS[0] + " integer primary key autoincrement,  "

            + TABLE_COLUMNS[1]+ " integer , "
            + TABLE_COLUMNS[2]+ " integer , "
            + TABLE_COLUMNS[3]+ " text , "
            + TABLE_COLUMNS[4]+ " integer , "
            + TABLE_COLUMNS[5]+ " integer "+ "); ";
    
    private static int index = 0;

    /**
     * USER_CREDIT is 1, CREDIT_EARN 2, EMAIL_SHARE 3, FACEBOOK_COUNT 4 and TWITTER_COUNT 5, the
     * same as the TABLE_COLUMNS positions and the cursor columns BaseDAO selects.
     */
    private static final int USER_CREDIT = ++index;
    private static final int CREDIT_EARN = ++index;
    private static final int EMAIL_SHARE = ++index;
    private static final int FACEBOOK_COUNT = ++index;
    private static final int TWITTER_COUNT = ++index;
       

    /**
     * Builds the DAO on the first call, which also opens the database and creates the table; later
     * calls ignore their context.
     */
    public static UserCreditsDAO getDao( Context ctx ) {
        if ( userCreditDAO == null ){
        	userCreditDAO = new UserCreditsDAO(ctx);
        }
        return userCreditDAO;
    }

    private UserCreditsDAO(Context ctx) {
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
        return "UserCredits";
    }

    @Override
    protected UserCredits mapResultsToBean( Cursor c ) {
    	UserCredits userCreditBean = new UserCredits();
    	
    	// Column 0 is id, which autoincrement assigns.
    	userCreditBean.setId(c.getInt(0));
    	userCreditBean.setUserCredit(c.getInt(USER_CREDIT));
    	userCreditBean.setCreditToearn(c.getInt(CREDIT_EARN));
    	userCreditBean.setEmailShare(c.getString(EMAIL_SHARE));
    	userCreditBean.setFacebookCount(c.getInt(FACEBOOK_COUNT));
    	userCreditBean.setTwitterCount(c.getInt(TWITTER_COUNT));

        return userCreditBean;
    }

    @Override
    protected ContentValues populateValues( UserCredits t ) {
        ContentValues values = new ContentValues();
        
        // Only the five data columns are written; the autoincrement key fills id.
        values.put(TABLE_COLUMNS[USER_CREDIT], t.getUserCredit());
        values.put(TABLE_COLUMNS[CREDIT_EARN], t.getCreditToearn());
        values.put(TABLE_COLUMNS[EMAIL_SHARE], t.getEmailShare());
        values.put(TABLE_COLUMNS[FACEBOOK_COUNT], t.getFacebookCount());
        values.put(TABLE_COLUMNS[TWITTER_COUNT], t.getTwitterCount());

        return values;
    }
}
