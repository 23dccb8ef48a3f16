/*
 * Stores the sales-tracking data in one SQLite file and provides the reads and writes on it. The
 * data covers referral partners, their referrals, awards, reminder tasks, key/value meta per
 * referral and per partner, and weekly scorecard goals. On construction, if no openable file
 * exists yet, it copies a prepared database from the app assets into the app's databases folder.
 * Each CRUD method gets the helper's connection with getWritableDatabase, runs its statements,
 * reads cursor columns by position and closes the connection, so the next call reopens it.
 * Referral lists join referred to referral_partner, so positions 0 to 12 are the referral's own
 * columns and position 14 is the partner's name. Status lives as plain text in referred.category:
 * 'Awarded' together with is_awarded separates paid from unpaid awards, and each award row links a
 * partner and a referral through rp_id and r_id.
 */
package com.project.salestracking.sqlitehelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.project.salestracking.common.Util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Extends SQLiteOpenHelper for its cached connection and its create and upgrade callbacks.
 * onCreate runs on a file at version 0, and onUpgrade runs when the stored version is below
 * DATABASE_VERSION.
 */
public class DBHelper extends SQLiteOpenHelper {
	/**
	 * Kept so copyDataBase can open the bundled asset.
	 */
	private Context mycontext;
	/**
	 * Folder of the database file, ending in "/", so DB_PATH + DATABASE_NAME is the full path used
	 * by checkDataBase, copyDataBase and openDataBase.
	 */
	private String DB_PATH;
	/**
	 * A separate connection that only openDataBase sets and close() closes; the CRUD methods use
	 * the helper's own connection instead.
	 */
	public SQLiteDatabase dba;
	// All Static variables
		// Database Version
		private static final int DATABASE_VERSION = 1;
		// Database Name
		private static final String DATABASE_NAME = "salestrack.sqlite";
		// Contacts table name
		private static final String TABLE_CONTACTS = "referral_partner";
		/**
		 * referred holds referrals, award links a partner to a referral, task holds reminders, and
		 * the two meta tables hold key/value rows per referral and per partner.
		 */
		private static final String TABLE_NEW_REFERRAL = "referred";
		private static final String TABLE_AWARD = "award";
		private static final String TABLE_TASK = "task";
		private static final String TABLE_REFERRED_META = "referred_meta";
		private static final String TABLE_REFERRALPARTNER_META = "referralpartner_meta";
		
		// Contacts Table Columns names
		private static final String KEY_ID = "id";
		/**
		 * KEY_ID and KEY_NAME are the id and name columns that referred and referral_partner
		 * share.
		 */
		private static final String KEY_NAME = "name";
		

	// Constructor
	
	public DBHelper(Context context) {
		// Passing DATABASE_VERSION makes the helper compare it with the version stored in the file
		// each time it opens the file.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.mycontext = context;
		// getDatabasePath gives the path the helper itself uses. Keeping its parent plus "/" means
		// the copy lands on the same file the helper later opens.
		DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
		try {
			// Runs on every construction. Once the file opens, later constructions skip the copy.
			// A failed copy surfaces as an Error, which this IOException catch does not stop, so
			// construction fails.
			createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException {

		// A file that opens is kept as it is, so user data survives later launches; only a missing
		// or unopenable file is replaced from the assets.
		boolean dbExist = checkDataBase();

		if (dbExist) {
			// do nothing - database already exist
		} else {

			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database.
			this.getReadableDatabase();
			// The helper's connection is closed before the copy, so the next one opens the
			// copied file and its schema.
			this.close();

			// The asset overwrites the empty file that was just made, including any tables
			// onCreate added to it.
			try {

				copyDataBase();

			} catch (IOException e) {

				// The IOException becomes an unchecked Error, so callers of createDataBase face a
				// failure they are not forced to catch.
				throw new Error("Error copying database");

			}
		}

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	public boolean checkDataBase() {

		// Stays null when the open throws; the null test below turns that into false.
		SQLiteDatabase checkDB = null;

		try {
			String myPath = DB_PATH + DATABASE_NAME;
			// NO_LOCALIZED_COLLATORS carries no create flag, so a missing file throws here instead
			// of being created. A file that cannot be opened also throws and is treated as
			// missing.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		} catch (Exception e) {

			// database does't exist yet.
			System.out.println("No database found");

		}

		if (checkDB != null) {

			// This probe connection is closed at once; it only tells whether the file opens.
			checkDB.close();

		}

		return checkDB != null ? true : false;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 * */
	public void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = mycontext.getAssets().open(DATABASE_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH + DATABASE_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		// length holds how many bytes the last read filled, and read returns -1 at the end, which
		// ends the loop. For example, a 2500-byte asset is written as 1024, 1024 and 452 bytes.
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			// Only the first length bytes are written, so the last, partly filled buffer adds no
			// stale bytes.
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		// The streams are closed only after the loop has copied everything; the log line below
		// marks the end of a copy.
		myOutput.close();
		myInput.close();
		Log.i("<<CpyDB call finish", "yes");
		

	}

	/**
	 * Opens the same file into dba and creates it if absent. Open failures arrive as an exception,
	 * so a normal return yields true.
	 */
	public 	boolean openDataBase() throws SQLException {

		String myPath = DB_PATH + DATABASE_NAME;
		dba = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.CREATE_IF_NECESSARY);
		if(dba==null)
			return false;
		else
			return true;

	}

	@Override
	public synchronized void close() {

		// dba is closed before the helper's own connection; the two are separate connections to
		// the same file.
		if (dba != null)
			dba.close();

		super.close();

	}

	/**
	 * Every statement uses IF NOT EXISTS, so running this again from onUpgrade leaves the
	 * surviving tables untouched. phn_no and email_id are UNIQUE in both referral_partner and
	 * referred, so a second row with the same phone or email fails to insert, while SQLite still
	 * allows many NULLs there.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String CREATE_CONTACTS_TABLE = "create table if not exists referral_partner(id INTEGER PRIMARY KEY,"
				+ "name TEXT, has_referred NUMERIC,phn_no TEXT UNIQUE,email_id TEXT UNIQUE,notes TEXT,add_tag TEXT,date TEXT,rp_tag TEXT)";
		String CREATE_REFERRED_TABLE = "create table if not exists referred(id INTEGER PRIMARY KEY,"
				+ "name TEXT,phn_no TEXT UNIQUE,email_id TEXT UNIQUE,notes TEXT,add_tag TEXT,date TEXT,rp_id NUMERIC,is_client NUMERIC,is_awarded NUMERIC, category TEXT, projected_amount NUMERIC,r_tag TEXT)";
		String CREATE_AWARD_TABLE="CREATE TABLE IF NOT EXISTS award(id INTEGER PRIMARY KEY,"
				+ "award_status NUMERIC,rp_id NUMERIC,r_id NUMERIC,date_select TEXT,date_given TEXT, award TEXT)";
		String CREATE_REFFERED_META_TABLE="CREATE TABLE IF NOT EXISTS referred_meta(id INTEGER PRIMARY KEY,"
				+ "r_id NUMERIC,metakey TEXT,metavalue TEXT)";
		String CREATE_REFERRAL_PARTNER_META_TABLE="CREATE TABLE IF NOT EXISTS referralpartner_meta(id INTEGER PRIMARY KEY,"
				+ "rp_id NUMERIC,metakey TEXT,metavalue TEXT)";
		String CREATE_TASK_TABLE="create table if not exists task(id integer primary key, title text, location VARCHAR, description text, time text)";
		// scorecard has no table constant. Its row with id 1 is the one updateToScoreCard
		// rewrites.
		String CREATE_SCORECARD_TABLE="create table if not exists scorecard (id integer primary key, goal_event NUMERIC, goal_appiont NUMERIC, goal_sales NUMERIC)";
		// No foreign keys are declared, so the order of these creates has no dependencies.
		db.execSQL(CREATE_CONTACTS_TABLE);
		db.execSQL(CREATE_REFERRED_TABLE);
		db.execSQL(CREATE_AWARD_TABLE);
		db.execSQL(CREATE_TASK_TABLE);
		db.execSQL(CREATE_REFFERED_META_TABLE);
		db.execSQL(CREATE_REFERRAL_PARTNER_META_TABLE);
		db.execSQL(CREATE_SCORECARD_TABLE);
		
		
		
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    // Drop older table if existed
	    db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
	 
	    // Create tables again
	    onCreate(db);
	}
	
	/**
	 * All CRUD(Create, Read, Update, Delete) Operations
	 */
	
	// Adding new Referral Information
		public long createReferral(NewReferrel referral) {
			// Gets the helper's cached writable connection. The close at the end closes it for the
			// whole helper, and the next getWritableDatabase reopens it.
			SQLiteDatabase db = this.getWritableDatabase();

			// is_client, is_awarded and projected_amount are not put, so the new row takes their
			// column defaults. MakeRefferedClient, the award-given methods and
			// updateProjectedAmount change them later.
			ContentValues values = new ContentValues();
	        values.put(KEY_NAME, referral.getName()); // NewReferral Name
	        values.put("phn_no", referral.getPhn_no()); // NewReferral Phone no
	        values.put("email_id", referral.getEmail()); // NewReferral Email
	        values.put("notes", referral.getNotes()); // NewReferral Notes
	        // The card number is stored in add_tag; the read methods map add_tag back through
	        // setCard_no.
	        values.put("add_tag", referral.getCard_no());
	        values.put("date",referral.getDate());
	        // rp_id ties the referral to a partner. The join-based lists below leave out any
	        // referral whose rp_id matches no partner.
	        values.put("rp_id",referral.getRp_id());
	        values.put("category",referral.getCategory());
	        values.put("r_tag", referral.getTag());

	        // Inserting Row
	        long id = db.insert(TABLE_NEW_REFERRAL, null, values);
	        db.close(); // Closing database connection

			// insert returns the new row id, or -1 when the insert fails, for example on a
			// duplicate phn_no or email_id.
			return id;
		}
		
		// Adding new Contact
		public long createReferralPartner(Contact partner) {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
	        values.put(KEY_NAME, partner.getName()); // Contact Name
	        values.put("phn_no", partner.getPhn_no()); // ContactPhone no
	        values.put("email_id", partner.getEmail()); // Contact Email
	        values.put("notes", partner.getNotes()); // Contact Notes
	        values.put("add_tag", partner.getCard_no());
	        values.put("date",partner.getDate());
	        // has_referred is not put here. ActiveRefferelPartner later sets it to 1, and only
	        // then does getHasRefferedPartnerID list the partner.
	        values.put("rp_tag",partner.getRp_tag());

	        // Inserting Row
	        long id = db.insert(TABLE_CONTACTS, null, values);
	        db.close(); // Closing database connection

			// -1 marks a failed insert, such as a phone or email already used by another partner.
			return id;
		}
		
		// Adding new Award Information
		public long createAward(Award award) {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
	        
	        // Only the two ids and the selection date are written. award_status and date_given
	        // take their column defaults until an award-given method writes status 1 and the
	        // handover date.
	        values.put("rp_id",award.getRp_id());
	        values.put("r_id",award.getR_id());
	        values.put("date_select",award.getDate_select());

	        // Inserting Row
	        long id = db.insert(TABLE_AWARD, null, values);
	        db.close(); // Closing database connection

			return id;
		}
		
		// Getting all Referrels sorted by name or date, or only the Contacted-Scheduled-Sent Proposal-Negotiation ones
		public List<NewReferrel> getAllReferred(int order_flag) {
			List<NewReferrel> referredList = new ArrayList<NewReferrel>();
			// Select All Query
			String selectQuery="";
			String order_name="";
			// Flag 0 sorts by referral name, ignoring case. SELECT * over both tables puts
			// referred's 13 columns first (0 to 12) and referral_partner's after them, so index 13
			// is the partner id and 14 the partner name.
			if(order_flag==0){
				order_name="referred.name COLLATE NOCASE";
				// A comma join with this WHERE equality acts as an inner join, so a referral whose
				// partner row is gone is left out.
				selectQuery = "select * from " + TABLE_NEW_REFERRAL +","+ TABLE_CONTACTS + 
	        			" where referred.rp_id=referral_partner.id ORDER BY "+order_name;
			}
			else if(order_flag==1){
				order_name="date";
				selectQuery = "select * from " + TABLE_NEW_REFERRAL +","+ TABLE_CONTACTS + 
	        			" where referred.rp_id=referral_partner.id ORDER BY "+order_name;
			}
			else if(order_flag==2){
				// Flag 2 keeps only the four in-progress categories, the same set used by
				// getActiveReferralRPID and by flag 2 of getAllReferralPartner, and sorts by name.
				order_name="referred.name COLLATE NOCASE";
				selectQuery = "select * from " + TABLE_NEW_REFERRAL +","+ TABLE_CONTACTS + 
	        			" where referred.rp_id=referral_partner.id and referred.category in('Contacted','Scheduled','Sent Proposal','Negotiation')"+
						" ORDER BY "+order_name;
			}
				
			SQLiteDatabase db = this.getWritableDatabase();
			// No bind arguments are needed, because the query text is built only from constants.
			Cursor cursor = db.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					NewReferrel contact = new NewReferrel();
					// id, rp_id, is_client and is_awarded go through Integer.parseInt, so in every
					// row read these columns must hold integer text. The text columns pass through
					// as read.
					contact.setId(Integer.parseInt(cursor.getString(0)));
					contact.setName(cursor.getString(1));
					contact.setPhn_no(cursor.getString(2));
					contact.setEmail(cursor.getString(3));
					contact.setNotes(cursor.getString(4));
					contact.setCard_no(cursor.getString(5));
					contact.setDate(cursor.getString(6));
					contact.setRp_id(Integer.parseInt(cursor.getString(7)));
					contact.setIs_client(Integer.parseInt(cursor.getString(8)));
					contact.setIs_awarded(Integer.parseInt(cursor.getString(9)));
					contact.setCategory(cursor.getString(10));
					contact.setProjectedAmount(cursor.getInt(11));
					contact.setTag(cursor.getString(12));
					// Index 13, the partner id, is skipped; index 14 is referral_partner.name and
					// becomes the referral's partner name.
					contact.setRp_name(cursor.getString(14));
					
					// Adding contact to list
					referredList.add(contact);
				} while (cursor.moveToNext());
			}
			
			// Cursor and connection are closed only after the list is filled; the list outlives
			// both.
			cursor.close();
			db.close();

			// return Referred List
			return referredList;
		}
		
		// Getting Referrels of a Referral Partner by status: active, Awarded or Not Awarded
				public List<NewReferrel> getAllReferredByRP(int order_flag,int rp_id) {
					List<NewReferrel> referredList = new ArrayList<NewReferrel>();
					// Select All Query
					String selectQuery="";
					// Flag 1 lists the partner's in-progress referrals, flag 2 its Awarded ones
					// and flag 3 its Not Awarded ones. The category strings must match exactly,
					// because = and IN compare case-sensitively.
					if(order_flag==1){
						// rp_id is an int spliced into the text, so it adds only digits and an
						// optional minus sign.
						selectQuery = "select * from " + TABLE_NEW_REFERRAL +" inner join "+ TABLE_CONTACTS + 
			        			" on referred.rp_id=referral_partner.id where referred.rp_id="+rp_id+" and referred.category in('Contacted','Scheduled','Sent Proposal','Negotiation')";
					}
					else if(order_flag==2){
						selectQuery = "select * from " + TABLE_NEW_REFERRAL +" inner join "+ TABLE_CONTACTS + 
			        			" on referred.rp_id=referral_partner.id where referred.rp_id="+rp_id+" and referred.category='Awarded'";
					}
					else if(order_flag==3){
						selectQuery = "select * from " + TABLE_NEW_REFERRAL +" inner join "+ TABLE_CONTACTS + 
			        			" on referred.rp_id=referral_partner.id where referred.rp_id="+rp_id+" and referred.category='Not Awarded'";
					}
						
						SQLiteDatabase db = this.getWritableDatabase();
					Cursor cursor = db.rawQuery(selectQuery, null);

					// looping through all rows and adding to list
					if (cursor.moveToFirst()) {
						do {
							NewReferrel contact = new NewReferrel();
							contact.setId(Integer.parseInt(cursor.getString(0)));
							contact.setName(cursor.getString(1));
							contact.setPhn_no(cursor.getString(2));
							contact.setEmail(cursor.getString(3));
							contact.setNotes(cursor.getString(4));
							contact.setCard_no(cursor.getString(5));
							contact.setDate(cursor.getString(6));
							contact.setRp_id(Integer.parseInt(cursor.getString(7)));
							contact.setIs_client(Integer.parseInt(cursor.getString(8)));
							contact.setIs_awarded(Integer.parseInt(cursor.getString(9)));
							contact.setCategory(cursor.getString(10));
							contact.setProjectedAmount(cursor.getInt(11));
							contact.setTag(cursor.getString(12));
							contact.setRp_name(cursor.getString(14));
							// Adding contact to list
							referredList.add(contact);
						} while (cursor.moveToNext());
					}
					
					cursor.close();
					db.close();

					// return Referred List
					return referredList;
				}
		
		// Getting Referrels by search on name, phone no or email
		public List<NewReferrel> getSearchReferred(String find_flag) {
			List<NewReferrel> referredList = new ArrayList<NewReferrel>();
			// Select All Query
			String selectQuery = "SELECT * FROM "+TABLE_NEW_REFERRAL+" inner join "+ TABLE_CONTACTS +
					" on referred.rp_id=referral_partner.id where referred.name LIKE ? OR referred.phn_no LIKE ? OR referred.email_id LIKE ?";
			// A trailing % turns the input into a prefix match: "Sm" finds "Smith", and, since
			// SQLite LIKE ignores ASCII case, "smith" as well. A % or _ typed by the user acts as
			// a wildcard, and an empty input becomes "%", which matches every row with a non-NULL
			// name, phone or email.
			String pattern = find_flag + "%";
					
			SQLiteDatabase db = this.getWritableDatabase();
			// The same pattern is bound to all three placeholders, so a match on name, phone or
			// email qualifies. A referral whose fields match twice still comes back only once.
			Cursor cursor = db.rawQuery(selectQuery, new String[] { pattern, pattern, pattern });

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					NewReferrel contact = new NewReferrel();
					contact.setId(Integer.parseInt(cursor.getString(0)));
					contact.setName(cursor.getString(1));
					contact.setPhn_no(cursor.getString(2));
					contact.setEmail(cursor.getString(3));
					contact.setNotes(cursor.getString(4));
					contact.setCard_no(cursor.getString(5));
					contact.setDate(cursor.getString(6));
					contact.setRp_id(Integer.parseInt(cursor.getString(7)));
					contact.setIs_client(Integer.parseInt(cursor.getString(8)));
					contact.setIs_awarded(Integer.parseInt(cursor.getString(9)));
					contact.setCategory(cursor.getString(10));
					contact.setProjectedAmount(cursor.getInt(11));
					contact.setTag(cursor.getString(12));
					contact.setRp_name(cursor.getString(14));
					// Adding contact to list
					referredList.add(contact);
				} while (cursor.moveToNext());
			}
			
			cursor.close();
			db.close();
			// return referred List
			return referredList;
		}

		//  Referrals received VS Awarded Sorting based on referral partner
	public List<NewReferrel> getAllReferredByPartner(int id) {
		List<NewReferrel> referredList = new ArrayList<NewReferrel>();
		// Select All Query
		String selectQuery = "SELECT  * FROM "+TABLE_NEW_REFERRAL+","+TABLE_CONTACTS+" where rp_id="+id+ 
				" and "+"referral_partner.id="+id;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				NewReferrel contact = new NewReferrel();
				contact.setId(Integer.parseInt(cursor.getString(0)));
				contact.setName(cursor.getString(1));
				contact.setPhn_no(cursor.getString(2));
				contact.setEmail(cursor.getString(3));
				contact.setNotes(cursor.getString(4));
				contact.setCard_no(cursor.getString(5));
				contact.setDate(cursor.getString(6));
				contact.setRp_id(Integer.parseInt(cursor.getString(7)));
				contact.setIs_client(Integer.parseInt(cursor.getString(8)));
				contact.setIs_awarded(Integer.parseInt(cursor.getString(9)));
				contact.setCategory(cursor.getString(10));
				contact.setProjectedAmount(cursor.getInt(11));
				contact.setTag(cursor.getString(12));
				contact.setRp_name(cursor.getString(14));
				// Adding contact to list
				referredList.add(contact);
			} while (cursor.moveToNext());
		}
		// return contact list
		cursor.close();
		db.close();
		return referredList;
	}
	
	/**
	 * Returns all referrals of one partner, whatever their category.
	 * getAwardedReferredByPartnerRcvVsAwd is the Awarded-only companion.
	 */
	public List<NewReferrel> getAllReferredByPartnerRcvVsAwd(int id) {
		List<NewReferrel> referredList = new ArrayList<NewReferrel>();
		// Select All Query
		String selectQuery = "SELECT  * FROM "+TABLE_NEW_REFERRAL+" inner join "+TABLE_CONTACTS+" on referred.rp_id=referral_partner.id where referred.rp_id="+id;
		 

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				NewReferrel contact = new NewReferrel();
				contact.setId(Integer.parseInt(cursor.getString(0)));
				contact.setName(cursor.getString(1));
				contact.setPhn_no(cursor.getString(2));
				contact.setEmail(cursor.getString(3));
				contact.setNotes(cursor.getString(4));
				contact.setCard_no(cursor.getString(5));
				contact.setDate(cursor.getString(6));
				contact.setRp_id(Integer.parseInt(cursor.getString(7)));
				contact.setIs_client(Integer.parseInt(cursor.getString(8)));
				contact.setIs_awarded(Integer.parseInt(cursor.getString(9)));
				contact.setCategory(cursor.getString(10));
				contact.setProjectedAmount(cursor.getInt(11));
				contact.setTag(cursor.getString(12));
				contact.setRp_name(cursor.getString(14));
				// Adding contact to list
				referredList.add(contact);
			} while (cursor.moveToNext());
		}
		
		// return contact list
		cursor.close();
		db.close();
		return referredList;
	}
		
		/**
		 * Paid here means category 'Awarded' with is_awarded 1, the flag the award-given methods
		 * set. A NULL is_awarded matches neither this query nor the not-paid one.
		 */
		public List<NewReferrel> getPaidRefferedByRP(int id) {
		List<NewReferrel> referredList = new ArrayList<NewReferrel>();
		// Select All Query
		String selectQuery = "SELECT  * FROM "+TABLE_NEW_REFERRAL+" inner join "+TABLE_CONTACTS+" on referred.rp_id=referral_partner.id where referred.rp_id="+id+" and referred.category='Awarded' and referred.is_awarded=1";
		 

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				NewReferrel contact = new NewReferrel();
				contact.setId(Integer.parseInt(cursor.getString(0)));
				contact.setName(cursor.getString(1));
				contact.setPhn_no(cursor.getString(2));
				contact.setEmail(cursor.getString(3));
				contact.setNotes(cursor.getString(4));
				contact.setCard_no(cursor.getString(5));
				contact.setDate(cursor.getString(6));
				contact.setRp_id(Integer.parseInt(cursor.getString(7)));
				contact.setIs_client(Integer.parseInt(cursor.getString(8)));
				contact.setIs_awarded(Integer.parseInt(cursor.getString(9)));
				contact.setCategory(cursor.getString(10));
				contact.setProjectedAmount(cursor.getInt(11));
				contact.setTag(cursor.getString(12));
				contact.setRp_name(cursor.getString(14));
				// Adding contact to list
				referredList.add(contact);
			} while (cursor.moveToNext());
		}
		
		// return contact list
		cursor.close();
		db.close();
		return referredList;
	}
	
	
	/**
	 * Awarded but is_awarded still 0: awarded referrals whose award has not been marked as given.
	 */
	public List<NewReferrel> getNotPaidRefferedByRP(int id) {
		List<NewReferrel> referredList = new ArrayList<NewReferrel>();
		// Select All Query
		String selectQuery = "SELECT  * FROM "+TABLE_NEW_REFERRAL+" inner join "+TABLE_CONTACTS+" on referred.rp_id=referral_partner.id where referred.rp_id="+id+" and referred.category='Awarded' and referred.is_awarded=0";
		 

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				NewReferrel contact = new NewReferrel();
				contact.setId(Integer.parseInt(cursor.getString(0)));
				contact.setName(cursor.getString(1));
				contact.setPhn_no(cursor.getString(2));
				contact.setEmail(cursor.getString(3));
				contact.setNotes(cursor.getString(4));
				contact.setCard_no(cursor.getString(5));
				contact.setDate(cursor.getString(6));
				contact.setRp_id(Integer.parseInt(cursor.getString(7)));
				contact.setIs_client(Integer.parseInt(cursor.getString(8)));
				contact.setIs_awarded(Integer.parseInt(cursor.getString(9)));
				contact.setCategory(cursor.getString(10));
				contact.setProjectedAmount(cursor.getInt(11));
				contact.setTag(cursor.getString(12));
				contact.setRp_name(cursor.getString(14));
				// Adding contact to list
				referredList.add(contact);
			} while (cursor.moveToNext());
		}
		
		// return contact list
		cursor.close();
		db.close();
		return referredList;
	}
	
	/**
	 * Returns the paid and not-paid lists for a partner together, plus any Awarded row whose
	 * is_awarded is neither 0 nor 1.
	 */
	public List<NewReferrel> getAwardedReferredByPartnerRcvVsAwd(int id) {
		List<NewReferrel> referredList = new ArrayList<NewReferrel>();
		// Select All Query
		String selectQuery = "SELECT  * FROM "+TABLE_NEW_REFERRAL+" inner join "+TABLE_CONTACTS+" on referred.rp_id=referral_partner.id where referred.rp_id="+id+" and referred.category='Awarded'";
		 

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				NewReferrel contact = new NewReferrel();
				contact.setId(Integer.parseInt(cursor.getString(0)));
				contact.setName(cursor.getString(1));
				contact.setPhn_no(cursor.getString(2));
				contact.setEmail(cursor.getString(3));
				contact.setNotes(cursor.getString(4));
				contact.setCard_no(cursor.getString(5));
				contact.setDate(cursor.getString(6));
				contact.setRp_id(Integer.parseInt(cursor.getString(7)));
				contact.setIs_client(Integer.parseInt(cursor.getString(8)));
				contact.setIs_awarded(Integer.parseInt(cursor.getString(9)));
				contact.setCategory(cursor.getString(10));
				contact.setProjectedAmount(cursor.getInt(11));
				contact.setTag(cursor.getString(12));
				contact.setRp_name(cursor.getString(14));
				// Adding contact to list
				referredList.add(contact);
			} while (cursor.moveToNext());
		}
		// return contact list
		cursor.close();
		db.close();
		return referredList;
	}

	// Referrals received VS Awarded Sorting based on Date
	public List<NewReferrel> getAllReferredByDateRcvVsAwd(String s_date,String e_date) {
		// strftime('%Y-%m-%d', referred.date) cuts a stored date-time to its day, so a referral
		// stamped late on the end day still falls inside. strftime given only s_date or e_date
		// treats it as a format with no % codes and returns it unchanged, so both bounds are
		// compared as YYYY-MM-DD text. BETWEEN includes both ends, and a date SQLite cannot parse
		// gives NULL and drops the row.
		List<NewReferrel> referredList = new ArrayList<NewReferrel>();
		// Select All Query
		String selectQuery = "SELECT  * FROM "+TABLE_NEW_REFERRAL+","+TABLE_CONTACTS+" where "
				+ "strftime('%Y-%m-%d',referred.date) between strftime('"+s_date+"')"
				+ " and strftime('"+e_date+"') and referred.rp_id=referral_partner.id";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				NewReferrel contact = new NewReferrel();
				contact.setId(Integer.parseInt(cursor.getString(0)));
				contact.setName(cursor.getString(1));
				contact.setPhn_no(cursor.getString(2));
				contact.setEmail(cursor.getString(3));
				contact.setNotes(cursor.getString(4));
				contact.setCard_no(cursor.getString(5));
				contact.setDate(cursor.getString(6));
				contact.setRp_id(Integer.parseInt(cursor.getString(7)));
				contact.setIs_client(Integer.parseInt(cursor.getString(8)));
				contact.setIs_awarded(Integer.parseInt(cursor.getString(9)));
				contact.setCategory(cursor.getString(10));
				contact.setProjectedAmount(cursor.getInt(11));
				contact.setTag(cursor.getString(12));
				contact.setRp_name(cursor.getString(14));
				// Adding contact to list
				referredList.add(contact);
			} while (cursor.moveToNext());
		}
		
		// return contact list
		cursor.close();
		db.close();
		return referredList;
	}

	/**
	 * Same day-range filter as getAllReferredByDateRcvVsAwd, narrowed to Awarded referrals already
	 * marked paid.
	 */
	public List<NewReferrel> getPaidReferredByDate(String s_date, String e_date) {
		List<NewReferrel> referredList = new ArrayList<NewReferrel>();
		// Select All Query
		String selectQuery = "SELECT  * FROM "+TABLE_NEW_REFERRAL+","+TABLE_CONTACTS+" where "
				+ "strftime('%Y-%m-%d',referred.date) between strftime('"+s_date+"')"
				+ " and strftime('"+e_date+"') and referred.rp_id=referral_partner.id" +
				" and referred.category='Awarded' and referred.is_awarded=1";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				NewReferrel contact = new NewReferrel();
				contact.setId(Integer.parseInt(cursor.getString(0)));
				contact.setName(cursor.getString(1));
				contact.setPhn_no(cursor.getString(2));
				contact.setEmail(cursor.getString(3));
				contact.setNotes(cursor.getString(4));
				contact.setCard_no(cursor.getString(5));
				contact.setDate(cursor.getString(6));
				contact.setRp_id(Integer.parseInt(cursor.getString(7)));
				contact.setIs_client(Integer.parseInt(cursor.getString(8)));
				contact.setIs_awarded(Integer.parseInt(cursor.getString(9)));
				contact.setCategory(cursor.getString(10));
				contact.setProjectedAmount(cursor.getInt(11));
				contact.setTag(cursor.getString(12));
				contact.setRp_name(cursor.getString(14));
				// Adding contact to list
				referredList.add(contact);
			} while (cursor.moveToNext());
		}
		// return contact list
		cursor.close();
		db.close();
		return referredList;
	}

	/**
	 * Same day-range filter, narrowed to Awarded referrals not yet marked paid.
	 */
	public List<NewReferrel> getNotPaidReferredByDate(String s_date,String e_date) {
		List<NewReferrel> referredList = new ArrayList<NewReferrel>();
		// Select All Query
		String selectQuery = "SELECT  * FROM "+TABLE_NEW_REFERRAL+","+TABLE_CONTACTS+" where "
				+ "strftime('%Y-%m-%d',referred.date) between strftime('"+s_date+"')"
				+ " and strftime('"+e_date+"') and referred.rp_id=referral_partner.id"+
				" and referred.category='Awarded' and referred.is_awarded=0";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				NewReferrel contact = new NewReferrel();
				contact.setId(Integer.parseInt(cursor.getString(0)));
				contact.setName(cursor.getString(1));
				contact.setPhn_no(cursor.getString(2));
				contact.setEmail(cursor.getString(3));
				contact.setNotes(cursor.getString(4));
				contact.setCard_no(cursor.getString(5));
				contact.setDate(cursor.getString(6));
				contact.setRp_id(Integer.parseInt(cursor.getString(7)));
				contact.setIs_client(Integer.parseInt(cursor.getString(8)));
				contact.setIs_awarded(Integer.parseInt(cursor.getString(9)));
				contact.setCategory(cursor.getString(10));
				contact.setProjectedAmount(cursor.getInt(11));
				contact.setTag(cursor.getString(12));
				contact.setRp_name(cursor.getString(14));
				// Adding contact to list
				referredList.add(contact);
			} while (cursor.moveToNext());
		}
		
		// return contact list
		cursor.close();
		db.close();
		return referredList;
	}

	/**
	 * Same day-range filter over all Awarded referrals, paid or not.
	 */
	public List<NewReferrel> getAwardedReferredByDate(String s_date,String e_date) {
		List<NewReferrel> referredList = new ArrayList<NewReferrel>();
		// Select All Query
		String selectQuery = "SELECT  * FROM "+TABLE_NEW_REFERRAL+","+TABLE_CONTACTS+" where "
				+ "strftime('%Y-%m-%d',referred.date) between strftime('"+s_date+"')"
				+ " and strftime('"+e_date+"') and referred.rp_id=referral_partner.id"+
				" and referred.category='Awarded'";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				NewReferrel contact = new NewReferrel();
				contact.setId(Integer.parseInt(cursor.getString(0)));
				contact.setName(cursor.getString(1));
				contact.setPhn_no(cursor.getString(2));
				contact.setEmail(cursor.getString(3));
				contact.setNotes(cursor.getString(4));
				contact.setCard_no(cursor.getString(5));
				contact.setDate(cursor.getString(6));
				contact.setRp_id(Integer.parseInt(cursor.getString(7)));
				contact.setIs_client(Integer.parseInt(cursor.getString(8)));
				contact.setIs_awarded(Integer.parseInt(cursor.getString(9)));
				contact.setCategory(cursor.getString(10));
				contact.setProjectedAmount(cursor.getInt(11));
				contact.setTag(cursor.getString(12));
				contact.setRp_name(cursor.getString(14));
				// Adding contact to list
				referredList.add(contact);
			} while (cursor.moveToNext());
		}
		// return contact list
		cursor.close();
		db.close();
		return referredList;
	}

	
	
	// Getting Referree Refferel List ALl referrals received vs awarded spinner loading
	public List<Contact> getHasRefferedPartnerID() {
		// Only id and name are selected, so each Contact carries just those two fields; there is
		// no ORDER BY.
		List<Contact> referredList = new ArrayList<Contact>();
		// Select All Contact id & name Query
		String selectQuery = "SELECT "+KEY_ID+","+KEY_NAME+" FROM "+TABLE_CONTACTS+" WHERE has_referred=1";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				contact.setID(Integer.parseInt(cursor.getString(0)));
				contact.setName(cursor.getString(1));
				
				// Adding contact to list
				referredList.add(contact);
			} while (cursor.moveToNext());
		}
		// return contact list
		cursor.close();
		db.close();
		return referredList;
	}
	
	// Getting Referree Refferel List ALl referrals received vs awarded spinner loading
		public List<Contact> getHasAwardedRefferedPartnerID() {
			
			// DISTINCT collapses a partner with several Awarded referrals into one entry; a
			// partner with three of them appears once.
			List<Contact> referredList = new ArrayList<Contact>();
			// Select All Contact id & name Query
			String selectQuery = "SELECT distinct referral_partner.id,referral_partner.name FROM "+TABLE_NEW_REFERRAL+" inner join "+
			TABLE_CONTACTS+" on referred.rp_id=referral_partner.id WHERE referred.category='Awarded'";

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					Contact contact = new Contact();
					contact.setID(Integer.parseInt(cursor.getString(0)));
					contact.setName(cursor.getString(1));
					
					// Adding contact to list
					referredList.add(contact);
				} while (cursor.moveToNext());
			}
			// return contact list
			cursor.close();
			db.close();
			return referredList;
		}

		// Getting Referree Refferel List ALl referrals received vs awarded spinner loading
		// Paid Reffereels spinner loading
		public List<Contact> getHasAwardPaidRefferedPartnerID() {
			// Partners with at least one Awarded referral already marked paid.
			List<Contact> referredList = new ArrayList<Contact>();
			// Select All Contact id & name Query
			String selectQuery = "SELECT distinct referral_partner.id,referral_partner.name FROM "+TABLE_NEW_REFERRAL+" inner join "+
			TABLE_CONTACTS+" on referred.rp_id=referral_partner.id WHERE referred.category='Awarded' and referred.is_awarded=1";

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					Contact contact = new Contact();
					contact.setID(Integer.parseInt(cursor.getString(0)));
					contact.setName(cursor.getString(1));
					
					// Adding contact to list
					referredList.add(contact);
				} while (cursor.moveToNext());
			}
			// return contact list
			cursor.close();
			db.close();
			return referredList;
		}
		
		// Unpaid Reffereels spinner loading
		public List<Contact> getHasAwardNotPaidRefferedPartnerID() {
		
			// Partners with at least one Awarded referral not yet marked paid. A partner can
			// appear both here and in the paid list.
			List<Contact> referredList = new ArrayList<Contact>();
			// Select All Contact id & name Query
			String selectQuery = "SELECT distinct referral_partner.id,referral_partner.name FROM "+TABLE_NEW_REFERRAL+" inner join "+
			TABLE_CONTACTS+" on referred.rp_id=referral_partner.id WHERE referred.category='Awarded' and referred.is_awarded=0";

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					Contact contact = new Contact();
					contact.setID(Integer.parseInt(cursor.getString(0)));
					contact.setName(cursor.getString(1));
					
					// Adding contact to list
					referredList.add(contact);
				} while (cursor.moveToNext());
			}
			// return contact list
			cursor.close();
			db.close();
			return referredList;
		}
		
		// Getting Referree Referal List ALl referrals received vs awarded minus color code
		public List<Contact> getActiveReferralRPID() {
			// Selects referred.rp_id rather than the partner id; the inner join makes the two
			// equal, so either one fills setID.
			List<Contact> referredList = new ArrayList<Contact>();
			// Select All Contact id & name Query
			String selectQuery = "SELECT distinct referred.rp_id,referral_partner.name FROM "+TABLE_NEW_REFERRAL+" inner join "+
			TABLE_CONTACTS+" on referred.rp_id=referral_partner.id where referred.category in('Contacted','Scheduled','Sent Proposal','Negotiation')";

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					Contact contact = new Contact();
					contact.setID(Integer.parseInt(cursor.getString(0)));
					contact.setName(cursor.getString(1));
					
					// Adding contact to list
					referredList.add(contact);
				} while (cursor.moveToNext());
			}
			// return contact list
			cursor.close();
			db.close();
			return referredList;
		}
	
	// Getting all referral partner names & ids
	public List<Contact> getAllRefferedPartner() {
	// Names are sorted ignoring case, so "adams" comes before "Baker" instead of uppercase names
	// coming first.
	List<Contact> referredList = new ArrayList<Contact>();
	// Select All Contact id & name Query
	String selectQuery = "select id,name from " + TABLE_CONTACTS +" ORDER BY name COLLATE NOCASE";

	SQLiteDatabase db = this.getWritableDatabase();
	Cursor cursor = db.rawQuery(selectQuery, null);
	// looping through all rows and adding to list
	if (cursor.moveToFirst()) {
		do {
			Contact contact = new Contact();
			contact.setID(Integer.parseInt(cursor.getString(0)));
			contact.setName(cursor.getString(1));
			
			// Adding contact to list
			referredList.add(contact);
		} while (cursor.moveToNext());
	}
	// return contact list
	cursor.close();
	db.close();
	return referredList;
}
		
		// Getting All / MostReferrals / ActiveReferrals / Inactive Referral Partners list
		public List<Contact> getAllReferralPartner(int order_flag) {
			List<Contact> referredList = new ArrayList<Contact>();
			// Select All Query
			String selectQuery="";
			// Flag 0 lists every partner by name, ignoring case. The other flags must return the
			// nine referral_partner columns in table order, because the mapping below reads them
			// by position.
			if(order_flag==0)
				selectQuery = "SELECT  * FROM "+TABLE_CONTACTS+" ORDER BY name COLLATE NOCASE";
			else if(order_flag==1)
				selectQuery = "select referred.rp_id,referral_partner.name,referral_partner.has_referred,referral_partner.phn_no,referral_partner.email_id,referral_partner.notes,referral_partner.add_tag,referral_partner.date,referral_partner.rp_tag from " + TABLE_NEW_REFERRAL +" inner join "+ TABLE_CONTACTS + 
	        			" on referred.rp_id=referral_partner.id group by referred.rp_id order by count(*) desc";
			else if(order_flag==2)
				selectQuery = "SELECT  * FROM "+TABLE_CONTACTS+" WHERE id in(select distinct rp_id from " + TABLE_NEW_REFERRAL + 
	        			" where category in('Contacted','Scheduled','Sent Proposal','Negotiation')) ORDER BY name COLLATE NOCASE";
			else if(order_flag==3)
				selectQuery = "SELECT  * FROM "+TABLE_CONTACTS+" WHERE id in(select distinct rp_id from " + TABLE_NEW_REFERRAL + 
	        			" where category in('Not Awarded','Awarded')) ORDER BY name COLLATE NOCASE";
				
			// Flag 1 groups referrals by partner and orders by their count, highest first: a
			// partner with 5 referrals comes before one with 2, and partners with no referral are
			// absent. Flag 2 keeps partners with an in-progress referral, and flag 3 those with an
			// Awarded or Not Awarded one.
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					Contact contact = new Contact();
					contact.setID(Integer.parseInt(cursor.getString(0)));
					contact.setName(cursor.getString(1));
					// has_referred goes through Integer.parseInt, so each partner row read must
					// hold integer text there.
					contact.setHas_referred(Integer.parseInt(cursor.getString(2)));
					contact.setPhn_no(cursor.getString(3));
					contact.setEmail(cursor.getString(4));
					contact.setNotes(cursor.getString(5));
					contact.setCard_no(cursor.getString(6));
					contact.setDate(cursor.getString(7));
					contact.setRp_tag(cursor.getString(8));
					
					// Adding contact to list
					referredList.add(contact);
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();

			// return Referred List
			return referredList;
		}

				
		// Getting Contact information based on Contact id
		public List<Contact> getExactReferralPartner(int id) {
			// id is the primary key, so the list holds at most one partner and is empty for an
			// unknown id.
			List<Contact> referredList = new ArrayList<Contact>();
			// Select All Query
			String selectQuery = "SELECT  * FROM "+TABLE_CONTACTS+" where id="+id;
			 

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					Contact contact = new Contact();
					contact.setID(Integer.parseInt(cursor.getString(0)));
					contact.setName(cursor.getString(1));
					contact.setHas_referred(Integer.parseInt(cursor.getString(2)));
					contact.setPhn_no(cursor.getString(3));
					contact.setEmail(cursor.getString(4));
					contact.setNotes(cursor.getString(5));
					contact.setCard_no(cursor.getString(6));
					contact.setDate(cursor.getString(7));
					contact.setRp_tag(cursor.getString(8));
					// Adding contact to list
					referredList.add(contact);
				} while (cursor.moveToNext());
			}
			// return contact list
			cursor.close();
			db.close();
			return referredList;
		}
		
		// Move Referred as add to client
		public int MakeRefferedClient(int id)
		{

			
			// Looks for the referral already marked as a client; a match means there is nothing to
			// change.
			String query="Select id from "+TABLE_NEW_REFERRAL+" where id="+id+" and is_client=1";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(query,null);
			int rows=0;
			// is_client is set to 1 only when no such row exists. The result is 1 when the
			// referral became a client just now, and 0 when it already was one or the id does not
			// exist.
			if(cursor.getCount()==0){
				ContentValues values = new ContentValues();
		        values.put("is_client", 1);
			
				rows = db.update(TABLE_NEW_REFERRAL, values, KEY_ID + " = ?",
		                new String[] { String.valueOf(id) });
			}
			
			cursor.close();
			 db.close();
		
			 return rows;
			 
		}
		
		// update Referral Status if they give Proposal->Negotiation->Awarded->Not Awarded...etc'
				public int updateCategoryofReffered(int id, String value) {
					// updating row
					SQLiteDatabase db = this.getWritableDatabase();
					ContentValues values = new ContentValues();
			    	// The category text is stored as given. The queries in this class match exact
			    	// values ('Awarded', 'Not Awarded', 'Received', 'Contacted', 'Scheduled',
			    	// 'Sent Proposal', 'Negotiation'), so spelling and case decide where a
			    	// referral shows up.
			    	values.put("category", value);
			    	
			    	
			    	// Returns the number of rows changed: 1 for a known id, 0 otherwise.
			    	int rows = db.update(TABLE_NEW_REFERRAL, values, KEY_ID + " = ?",
                    new String[] { String.valueOf(id) });
					 db.close();
					 
					
					 
					return rows;
		}
		// update Projected Amount
		public int updateProjectedAmount(int id, int value) {
			// updating row
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
	    	// projected_amount feeds the sums in getProjectedTotal, weeklyScoreData and
	    	// getClientProjectAmount.
	    	values.put("projected_amount", value);
	    	
	    	
	    	int rows = db.update(TABLE_NEW_REFERRAL, values, KEY_ID + " = ?",
        new String[] { String.valueOf(id) });
			 db.close();
			 
			
			 
			return rows;
}
				
		// Getting Contacts Information List by search
	public List<Contact> getSearchReferralPartner(String find_flag) {
		List<Contact> referredList = new ArrayList<Contact>();
		// Select All Query
		String selectQuery = "SELECT  * FROM "+TABLE_CONTACTS+" WHERE name LIKE ? OR phn_no LIKE ? OR email_id LIKE ?";
		// Same prefix pattern as getSearchReferred, applied to the partner's name, phone and
		// email.
		String pattern = find_flag + "%";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { pattern, pattern, pattern });
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				contact.setID(Integer.parseInt(cursor.getString(0)));
				contact.setName(cursor.getString(1));
				contact.setHas_referred(Integer.parseInt(cursor.getString(2)));
				contact.setPhn_no(cursor.getString(3));
				contact.setEmail(cursor.getString(4));
				contact.setNotes(cursor.getString(5));
				contact.setCard_no(cursor.getString(6));
				contact.setDate(cursor.getString(7));
				contact.setRp_tag(cursor.getString(8));
				// Adding contact to list
				referredList.add(contact);
			} while (cursor.moveToNext());
		}
		
		// return contact list
		cursor.close();
		db.close();
		return referredList;
	}
		
		// if referral partner+referral already had an award when a referral category=awarded and 
		//receivedByRP has not yet made date or click okay
		 public List<Award> ifAwardPending(int id){
			// Lists this partner's awards still at award_status 0 whose referral is still Awarded,
			// each with its referral's name. An award whose r_id matches no referral is dropped by
			// the join.
			List<Award> referredList = new ArrayList<Award>();
			// Select All Query
			String selectQuery = "select * from "+TABLE_AWARD+" inner join "+TABLE_NEW_REFERRAL+" on "
					+ "award.r_id=referred.id where award.award_status=0 and referred.category='Awarded' and award.rp_id="+id;
					

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					Award award=new Award();
					
					award.setId(Integer.parseInt(cursor.getString(0)));
					award.setAward_status(Integer.parseInt(cursor.getString(1)));
					award.setRp_id(Integer.parseInt(cursor.getString(2)));
					award.setR_id(Integer.parseInt(cursor.getString(3)));
					award.setDate_select(cursor.getString(4));
					
					// The award table's seven columns take positions 0 to 6 and referred.id takes
					// 7, so position 8 is the referral's name.
					award.setReferred_name(cursor.getString(8));
					// Adding award to list
					referredList.add(award);
				} while (cursor.moveToNext());
			}
			
			// return award list
			cursor.close();
			db.close();
			return referredList;
		}
			
			// Mark Referrel Partner as having referred
	 public int ActiveRefferelPartner(int id)
		{
		 	
		 	SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
	        // Marks the partner so that getHasRefferedPartnerID lists it. Setting it again leaves
	        // the value 1 and still reports one row.
	        values.put("has_referred", 1);
		 	int rows = db.update(TABLE_CONTACTS, values, KEY_ID + " = ?",
	                new String[] { String.valueOf(id) });
			 db.close();
			 return rows;
		}
	 
	 // give award to refferal partner
	 public boolean awardGivenToRP(int award_id,int r_id,String dt) {
			
			
		 	// Stays false unless both updates below change a row.
		 	boolean awarded=false;
		 	SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
	        values.put("award_status",1);
	        values.put("date_given",dt);
		 	// First marks the award row itself with status 1 and the handover date.
		 	int rows = db.update(TABLE_AWARD, values, KEY_ID + " = ?",
	                new String[] { String.valueOf(award_id) });
            // The referral is flagged only when the award row was found. The two updates run
            // without a transaction, so if the award changes but no referral has id r_id, the
            // award stays marked while the method returns false.
            if(rows>0){
		 	ContentValues values1 = new ContentValues();
	        values1.put("is_awarded", 1);
            // is_awarded 1 moves the referral out of the not-paid lists and counts and into the
            // paid ones.
            int rows1 = db.update(TABLE_NEW_REFERRAL, values1, KEY_ID + " = ?",
    		new String[] { String.valueOf(r_id) });
            if(rows1>0)
		 	awarded=true;
            }
			 db.close();
			 
			
			 
			return awarded;
		}
	 
	// give award to refferal 
	 public boolean awardGivenFromDetails(int r_id,String dt) {
			
			
		 	boolean awarded=false;
		 	SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
	        values.put("award_status",1);
	        values.put("date_given",dt);
		 	// Matches awards by r_id rather than by award id, so every award row for this referral
		 	// is marked as given.
		 	int rows = db.update(TABLE_AWARD, values, "r_id = ?",
	                new String[] { String.valueOf(r_id) });
            // rows counts all award rows changed, so two awards for one referral give 2 and still
            // pass this test.
            if(rows>0){
		 	ContentValues values1 = new ContentValues();
	        values1.put("is_awarded", 1);
            int rows1 = db.update(TABLE_NEW_REFERRAL, values1, KEY_ID + " = ?",
    		new String[] { String.valueOf(r_id) });
            if(rows1>0)
		 	awarded=true;
            }
			 db.close();
			 
			
			 
			return awarded;
		}
	
	public ArrayList<String[]> getAllAward() {
		ArrayList<String[]> awardList = new ArrayList<String[]>();
		// Select All Query
		String selectQuery = "select referred.name,referral_partner.name,award.date_select from "+ TABLE_NEW_REFERRAL+","
				+ TABLE_CONTACTS + "," + TABLE_AWARD + " where referred.category='Awarded' and "
						+ "referred.id=award.r_id and referral_partner.id=award.rp_id";

		// The three-table join keeps awards whose referral exists and is still 'Awarded' and whose
		// partner exists. Each entry is a three-element array: referral name, partner name,
		// date_select.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				/*referred_name,referralpartner_name,date_select*/
				String[] dat = { cursor.getString(0), cursor.getString(1), cursor.getString(2) };
				
				awardList.add(dat);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		
		return awardList;
	}

	// sum projected amount
	public long getProjectedTotal(int id) {
		// sum() over zero rows returns NULL, which the null test below leaves at 0. For example,
		// Awarded referrals of 1500 and 2500 give "4000", so the total is 4000.
		long amount = 0;
		String selectQuery = "select sum(projected_amount) from "+ TABLE_NEW_REFERRAL+
				" where category='Awarded' and rp_id="+id;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst() && cursor.getCount()>0) {
			// The aggregate always yields a single row, so this loop runs once.
			do {
				if(cursor.getString(0)!=null && !cursor.getString(0).equals(""))
				amount+=Long.parseLong(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		 cursor.close();
		 db.close();
		
		return amount;
	}
	
	 // Getting all Referrels whose name starts with the given letter
			public List<NewReferrel> getAllReferredByAZ(char order_flag) {
				// The letter is spliced straight into LIKE 'X%'. Since LIKE ignores ASCII case,
				// 'a' and 'A' both list names that start with either case.
				List<NewReferrel> referredList = new ArrayList<NewReferrel>();
				// Select All Query
				String selectQuery = "SELECT * FROM "+TABLE_NEW_REFERRAL+" inner join "+ TABLE_CONTACTS + 
	        			" on referred.rp_id=referral_partner.id where referred.name LIKE '"+order_flag+"%'";
					
				
				SQLiteDatabase db = this.getWritableDatabase();
				Cursor cursor = db.rawQuery(selectQuery, null);

				// looping through all rows and adding to list
				if (cursor.moveToFirst()) {
					do {
						NewReferrel contact = new NewReferrel();
						contact.setId(Integer.parseInt(cursor.getString(0)));
						contact.setName(cursor.getString(1));
						contact.setPhn_no(cursor.getString(2));
						contact.setEmail(cursor.getString(3));
						contact.setNotes(cursor.getString(4));
						contact.setCard_no(cursor.getString(5));
						contact.setDate(cursor.getString(6));
						contact.setRp_id(Integer.parseInt(cursor.getString(7)));
						contact.setIs_client(Integer.parseInt(cursor.getString(8)));
						contact.setIs_awarded(Integer.parseInt(cursor.getString(9)));
						contact.setCategory(cursor.getString(10));
						contact.setProjectedAmount(cursor.getInt(11));
						contact.setTag(cursor.getString(12));
						contact.setRp_name(cursor.getString(14));
						// Adding contact to list
						referredList.add(contact);
					} while (cursor.moveToNext());
				}
				cursor.close();
				db.close();

				// return Referred List
				return referredList;
			}
			
			// Getting paid Awarded Referrels whose name starts with the given letter
			public List<NewReferrel> getpaidReferredByAZ(char order_flag) {
				// Letter filter narrowed to Awarded referrals marked paid.
				List<NewReferrel> referredList = new ArrayList<NewReferrel>();
				// Select All Query
				String selectQuery = "SELECT * FROM "+TABLE_NEW_REFERRAL+" inner join "+ TABLE_CONTACTS + 
	        			" on referred.rp_id=referral_partner.id where referred.name LIKE '"+order_flag+
						"%' and referred.category='Awarded' and referred.is_awarded=1";
					
				
				SQLiteDatabase db = this.getWritableDatabase();
				Cursor cursor = db.rawQuery(selectQuery, null);

				// looping through all rows and adding to list
				if (cursor.moveToFirst()) {
					do {
						NewReferrel contact = new NewReferrel();
						contact.setId(Integer.parseInt(cursor.getString(0)));
						contact.setName(cursor.getString(1));
						contact.setPhn_no(cursor.getString(2));
						contact.setEmail(cursor.getString(3));
						contact.setNotes(cursor.getString(4));
						contact.setCard_no(cursor.getString(5));
						contact.setDate(cursor.getString(6));
						contact.setRp_id(Integer.parseInt(cursor.getString(7)));
						contact.setIs_client(Integer.parseInt(cursor.getString(8)));
						contact.setIs_awarded(Integer.parseInt(cursor.getString(9)));
						contact.setCategory(cursor.getString(10));
						contact.setProjectedAmount(cursor.getInt(11));
						contact.setTag(cursor.getString(12));
						contact.setRp_name(cursor.getString(14));
						// Adding contact to list
						referredList.add(contact);
					} while (cursor.moveToNext());
				}
				cursor.close();
				db.close();

				// return Referred List
				return referredList;
			}
			
			// Getting not paid Awarded Referrels whose name starts with the given letter
			public List<NewReferrel> getNotpaidReferredByAZ(char order_flag) {
				// Letter filter narrowed to Awarded referrals not yet marked paid.
				List<NewReferrel> referredList = new ArrayList<NewReferrel>();
				// Select All Query
				String selectQuery = "SELECT * FROM "+TABLE_NEW_REFERRAL+" inner join "+ TABLE_CONTACTS + 
	        			" on referred.rp_id=referral_partner.id where referred.name LIKE '"+order_flag
						+"%' and referred.category='Awarded' and referred.is_awarded=0";
					
				
				SQLiteDatabase db = this.getWritableDatabase();
				Cursor cursor = db.rawQuery(selectQuery, null);

				// looping through all rows and adding to list
				if (cursor.moveToFirst()) {
					do {
						NewReferrel contact = new NewReferrel();
						contact.setId(Integer.parseInt(cursor.getString(0)));
						contact.setName(cursor.getString(1));
						contact.setPhn_no(cursor.getString(2));
						contact.setEmail(cursor.getString(3));
						contact.setNotes(cursor.getString(4));
						contact.setCard_no(cursor.getString(5));
						contact.setDate(cursor.getString(6));
						contact.setRp_id(Integer.parseInt(cursor.getString(7)));
						contact.setIs_client(Integer.parseInt(cursor.getString(8)));
						contact.setIs_awarded(Integer.parseInt(cursor.getString(9)));
						contact.setCategory(cursor.getString(10));
						contact.setProjectedAmount(cursor.getInt(11));
						contact.setTag(cursor.getString(12));
						contact.setRp_name(cursor.getString(14));
						// Adding contact to list
						referredList.add(contact);
					} while (cursor.moveToNext());
				}
				cursor.close();
				db.close();

				// return Referred List
				return referredList;
			}
			
			public List<NewReferrel> getAwardReferredByAZ(char order_flag) {
				// Letter filter over all Awarded referrals.
				List<NewReferrel> referredList = new ArrayList<NewReferrel>();
				// Select All Query
				String selectQuery = "SELECT * FROM "+TABLE_NEW_REFERRAL+" inner join "+ TABLE_CONTACTS + 
	        			" on referred.rp_id=referral_partner.id where referred.name LIKE '"+order_flag+
						"%' and referred.category='Awarded'";
					
				
				SQLiteDatabase db = this.getWritableDatabase();
				Cursor cursor = db.rawQuery(selectQuery, null);

				// looping through all rows and adding to list
				if (cursor.moveToFirst()) {
					do {
						NewReferrel contact = new NewReferrel();
						contact.setId(Integer.parseInt(cursor.getString(0)));
						contact.setName(cursor.getString(1));
						contact.setPhn_no(cursor.getString(2));
						contact.setEmail(cursor.getString(3));
						contact.setNotes(cursor.getString(4));
						contact.setCard_no(cursor.getString(5));
						contact.setDate(cursor.getString(6));
						contact.setRp_id(Integer.parseInt(cursor.getString(7)));
						contact.setIs_client(Integer.parseInt(cursor.getString(8)));
						contact.setIs_awarded(Integer.parseInt(cursor.getString(9)));
						contact.setCategory(cursor.getString(10));
						contact.setProjectedAmount(cursor.getInt(11));
						contact.setTag(cursor.getString(12));
						contact.setRp_name(cursor.getString(14));
						// Adding contact to list
						referredList.add(contact);
					} while (cursor.moveToNext());
				}
				cursor.close();
				db.close();

				// return Referred List
				return referredList;
			}
					
			// Getting A To Z by each Referral Partner
			public List<NewReferrel> aZReferredByRP(char order_flag,int rp_id) {
				// Letter filter within one partner's referrals.
				List<NewReferrel> referredList = new ArrayList<NewReferrel>();
				// Select All Query
				String selectQuery = "SELECT * FROM "+TABLE_NEW_REFERRAL+" inner join "+ TABLE_CONTACTS + 
	        			" on referred.rp_id=referral_partner.id where referred.rp_id="+rp_id+
						" and referred.name LIKE '"+order_flag+"%'";
					
				
				SQLiteDatabase db = this.getWritableDatabase();
				Cursor cursor = db.rawQuery(selectQuery, null);

				// looping through all rows and adding to list
				if (cursor.moveToFirst()) {
					do {
						NewReferrel contact = new NewReferrel();
						contact.setId(Integer.parseInt(cursor.getString(0)));
						contact.setName(cursor.getString(1));
						contact.setPhn_no(cursor.getString(2));
						contact.setEmail(cursor.getString(3));
						contact.setNotes(cursor.getString(4));
						contact.setCard_no(cursor.getString(5));
						contact.setDate(cursor.getString(6));
						contact.setRp_id(Integer.parseInt(cursor.getString(7)));
						contact.setIs_client(Integer.parseInt(cursor.getString(8)));
						contact.setIs_awarded(Integer.parseInt(cursor.getString(9)));
						contact.setCategory(cursor.getString(10));
						contact.setProjectedAmount(cursor.getInt(11));
						contact.setTag(cursor.getString(12));
						contact.setRp_name(cursor.getString(14));
						// Adding contact to list
						referredList.add(contact);
					} while (cursor.moveToNext());
				}
				cursor.close();
				db.close();

				// return Referred List
				return referredList;
			}
		
	// Getting Contacts Information List by AtoZ
		public List<Contact> getAllReferralPartnerByAZ(char order_flag) {
			// Letter filter over partner names. The rows hold only referral_partner columns, read
			// in table order.
			List<Contact> referredList = new ArrayList<Contact>();
			// Select All Query
			String selectQuery = "SELECT  * FROM "+TABLE_CONTACTS+" WHERE name LIKE '"+
					order_flag+"%'";

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					Contact contact = new Contact();
					contact.setID(Integer.parseInt(cursor.getString(0)));
					contact.setName(cursor.getString(1));
					contact.setHas_referred(Integer.parseInt(cursor.getString(2)));
					contact.setPhn_no(cursor.getString(3));
					contact.setEmail(cursor.getString(4));
					contact.setNotes(cursor.getString(5));
					contact.setCard_no(cursor.getString(6));
					contact.setDate(cursor.getString(7));
					contact.setRp_tag(cursor.getString(8));
					// Adding contact to list
					referredList.add(contact);
				} while (cursor.moveToNext());
			}
			// return contact list
			cursor.close();
			db.close();
			return referredList;
		}
		
		/**
		 * Looks up one referral by id, with its partner's name at index 14. The list is empty when
		 * the id is unknown or the partner row is gone.
		 */
		public List<NewReferrel> getAllReferredById(int id) {
			List<NewReferrel> referredList = new ArrayList<NewReferrel>();
			// Select All Query
			String selectQuery = "SELECT  * FROM "+TABLE_NEW_REFERRAL+" inner join "+ TABLE_CONTACTS + 
	        			" on referral_partner.id=referred.rp_id where referred.id ="+id;
					

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					NewReferrel contact = new NewReferrel();
					contact.setId(Integer.parseInt(cursor.getString(0)));
					contact.setName(cursor.getString(1));
					contact.setPhn_no(cursor.getString(2));
					contact.setEmail(cursor.getString(3));
					contact.setNotes(cursor.getString(4));
					contact.setCard_no(cursor.getString(5));
					contact.setDate(cursor.getString(6));
					contact.setRp_id(Integer.parseInt(cursor.getString(7)));
					contact.setIs_client(Integer.parseInt(cursor.getString(8)));
					contact.setIs_awarded(Integer.parseInt(cursor.getString(9)));
					contact.setCategory(cursor.getString(10));
					contact.setProjectedAmount(cursor.getInt(11));
					contact.setTag(cursor.getString(12));
					contact.setRp_name(cursor.getString(14));
					// Adding contact to list
					referredList.add(contact);
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
			return referredList;
		}
		
		// insert New Referral Tag/ update the Tag
		public int updateReferredTag(String tag,int id){
			
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
	        // Replaces the whole r_tag value; nothing is appended to an earlier tag.
	        values.put("r_tag", tag);
	    	
	    	
	    	int rows = db.update(TABLE_NEW_REFERRAL, values, KEY_ID + " = ?",
                new String[] { String.valueOf(id) });
	    	
	    	 db.close();
	    	return rows;
			
		}
		
		// insert New Referral Partner Tag/ update the Tag
		public int updateReferralPartnerTag(String tag,int id){
			
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
	        // Replaces the whole rp_tag value.
	        values.put("rp_tag", tag);
	    	
	    	
	    	int rows = db.update(TABLE_CONTACTS, values, KEY_ID + " = ?",
                new String[] { String.valueOf(id) });
	    	
	    	 db.close();
	    	return rows;
			
		}
		
		/* Create Task for Reminder*/
		public long createTask(Task task) {
			// time is stored as given. showAllTask and the task counts parse it with strftime, so
			// it must be in a form SQLite reads as a date-time, such as YYYY-MM-DD HH:MM:SS.
			SQLiteDatabase db = this.getWritableDatabase();
			
			ContentValues values = new ContentValues();
	        values.put("title", task.getTitle()); // Task Title
	        values.put("location", task.getLocation());
	        values.put("description", task.getDescription());
	        values.put("time", task.getTime()); // Task Time
	        

	        // Inserting Row
	        long id = db.insert(TABLE_TASK, null, values);
	        db.close(); // Closing database connection
	        

			return id;
		}
		
		
		// Adding ReferredMeta Information
		public long createReferredMeta(ReferredMeta refMeta) {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
	        // Each call adds a new meta row even when the key already exists. The update methods
	        // only rewrite existing rows, so those rows have to be created here first.
	        values.put("r_id", refMeta.getR_id());
	        values.put("metakey", refMeta.getMetakey());
	        values.put("metavalue", refMeta.getMetavalue());
	       
	        // Inserting Row
	        long id = db.insert(TABLE_REFERRED_META, null, values);
	        db.close(); // Closing database connection

			return id;
		}
		
		
		// Adding ReferralpartnerMeta Info
		public long createReferralPartnerMeta(ReferralpartnerMeta refPartnerMeta) {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
	        // Adds one key/value row for a partner. The keys 'DOB' and 'Anniversary' are the ones
	        // updateAllReferralPartner rewrites later.
	        values.put("rp_id", refPartnerMeta.getRp_id());
	        values.put("metakey", refPartnerMeta.getMetakey());
	        values.put("metavalue", refPartnerMeta.getMetavalue());
	       
	        // Inserting Row
	        long id = db.insert(TABLE_REFERRALPARTNER_META, null, values);
	        db.close(); // Closing database connection

			return id;
		}
		
		// get MaxId of  New Referral
		public int getMaxIdReferred(){
			// max(id) over the whole table; the aggregate returns one row even when the table is
			// empty, so moveToFirst always lands on it.
			String selectQuery="select max("+KEY_ID+") from "+TABLE_NEW_REFERRAL;
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			cursor.moveToFirst();
			int r_id=cursor.getInt(0);
		
			cursor.close();
			db.close();
			
			return r_id;
		}
		
		// get MaxId of  New Referral Partner
		public int getMaxIdReferralPartner(){
			// Same as getMaxIdReferred, for the partner table.
			String selectQuery="select max("+KEY_ID+") from "+TABLE_CONTACTS;
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			cursor.moveToFirst();
			int rp_id=cursor.getInt(0);
			
			cursor.close();
			 db.close();
			
			return rp_id;
	}
		
		// getMetalist of each referral partner
		public ArrayList<ReferralpartnerMeta> getReferralPartnerMeta(int id){
			ArrayList<ReferralpartnerMeta> metalist=new ArrayList<ReferralpartnerMeta>();
			// Meta columns are read by position: id, rp_id, metakey, metavalue.
			String selectQuery = "select * from "+TABLE_REFERRALPARTNER_META +" where rp_id="+id;
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery,null);
				
			if(cursor.moveToFirst()){
				do{
					ReferralpartnerMeta rpmeta = new ReferralpartnerMeta();
					rpmeta.setId(cursor.getInt(0));
					rpmeta.setRp_id(cursor.getInt(1));
					rpmeta.setMetakey(cursor.getString(2));
					rpmeta.setMetavalue(cursor.getString(3));
					metalist.add(rpmeta);
				}while(cursor.moveToNext());
			}
			cursor.close();
			 db.close();
			 
				return metalist;
		}
		
		// get Referred Meta list based on r_id
		public ArrayList<ReferredMeta> getReferralMeta(int id){
			ArrayList<ReferredMeta> metalist = new ArrayList<ReferredMeta>();
			// Meta rows for one referral, in the same column layout as the partner meta.
			String selectQuery = "select * from " + TABLE_REFERRED_META + " where r_id=" + id;
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst()) {
				do {
					ReferredMeta rpmeta = new ReferredMeta();
					rpmeta.setId(cursor.getInt(0));
					rpmeta.setR_id(cursor.getInt(1));
					rpmeta.setMetakey(cursor.getString(2));
					rpmeta.setMetavalue(cursor.getString(3));
					metalist.add(rpmeta);
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();

			return metalist;
	}
		// updating referrel source all meta like name,phn,notes,dob,dom
		public int updateAllReferralPartner(int id, String name, String phn, String email,
											String notes, String add_tags, String dob, String anniversary) {

			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
	        values.put(KEY_NAME, name);
	        values.put("phn_no", phn);
	        values.put("email_id", email);
	        values.put("notes", notes);
			values.put("add_tag", add_tags);

            // The method's result counts only this base-row update; the meta updates below add
            // nothing to it.
            int rows = db.update(TABLE_CONTACTS, values, KEY_ID + " = ?",new String[] { String.valueOf(id) });

			// update in referralpartner_meta DOB, Anniversary
			String selectQuery="update "+TABLE_REFERRALPARTNER_META+" set metavalue=?"+" where rp_id="+id+
					" and metakey='DOB'";
			// dob is bound as a parameter while the id is spliced in. UPDATE changes only an
			// existing 'DOB' row for this partner; with none present, the value is not saved.
			db.execSQL(selectQuery, new Object[] { dob });
			String selectQuery2="update "+TABLE_REFERRALPARTNER_META+" set metavalue=?"
					+" where rp_id="+id+" and metakey='Anniversary'";
			// Same for the 'Anniversary' row.
			db.execSQL(selectQuery2, new Object[] { anniversary });
				db.close();

			return rows;
		}

		// updating referrel  all meta like name,phn,notes,dob,dom
		public int updateAllReferral(int id,String name,String phn,String email,String notes,String add_tags,String dob,String anniversary) {

			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
	        values.put("name", name);
	        values.put("phn_no", phn);
	        values.put("email_id", email);
	        values.put("notes", notes);
	        values.put("add_tag", add_tags);

	        // Referral counterpart of updateAllReferralPartner: the base row first, then the 'DOB'
	        // and 'Anniversary' rows in referred_meta, which must already exist to be changed.
	        int rows = db.update(TABLE_NEW_REFERRAL, values, KEY_ID + " = ?",new String[] { String.valueOf(id) });

            // update in referred_meta DOB, Anniversary
			String selectQuery="update "+TABLE_REFERRED_META+" set metavalue=?"+" where r_id="+id+
					" and metakey='DOB'";
			db.execSQL(selectQuery, new Object[] { dob });
			String selectQuery2="update "+TABLE_REFERRED_META+" set metavalue=?"
					+" where r_id="+id+" and metakey='Anniversary'";
			db.execSQL(selectQuery2, new Object[] { anniversary });
			db.close();
			return rows;
		}
		
		// get a ll task based on the date X
		public List<Task> showAllTask(String dt) {
			
			
			List<Task> tasklist = new ArrayList<Task>();
			// strftime with '%Y-%m-%d %H:%M:%S' normalises each stored time, and dt passed alone
			// comes back as its own text, so the test compares two date-time strings. >= keeps a
			// task due exactly at dt in this list, and results are in time order.
			String selectQuery = "select * from task where strftime('%Y-%m-%d %H:%M:%S',time) >= strftime('"+dt+"') order by time";

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					Task task = new Task();
					task.setId(cursor.getInt(0));
					task.setTitle(cursor.getString(1));
					task.setLocation(cursor.getString(2));
					task.setDescription(cursor.getString(3));
					task.setTime(cursor.getString(4));
					
					tasklist.add(task);
				} while (cursor.moveToNext());
			}
			// return task list
			cursor.close();
			db.close();
			return tasklist;
		}
		
		
		// get exact task for notify edit 
		public List<Task> getExactTask(int id){
					
					
					List<Task> tasklist = new ArrayList<Task>();
					// Task rows are read by position: id, title, location, description, time.
					String selectQuery = "select * from task where id="+id;

					SQLiteDatabase db = this.getWritableDatabase();
					Cursor cursor = db.rawQuery(selectQuery, null);
					
					// looping through all rows and adding to list
					if (cursor.moveToFirst()) {
						do {
							Task task = new Task();
							task.setId(cursor.getInt(0));
							task.setTitle(cursor.getString(1));
							task.setLocation(cursor.getString(2));
							task.setDescription(cursor.getString(3));
							task.setTime(cursor.getString(4));
							
							tasklist.add(task);
						} while (cursor.moveToNext());
					}
					// return task list
					cursor.close();
					db.close();
					return tasklist;
		}
		
		
		// get all previous task based on the date X
		public List<Task> showAllPreviousTask(String dt) {

			List<Task> tasklist = new ArrayList<Task>();
			// The < test is the exact complement of showAllTask's >=, so each task whose time
			// parses lands in exactly one of the two lists. A time that does not parse gives NULL
			// and lands in neither.
			String selectQuery = "select * from task where strftime('%Y-%m-%d %H:%M:%S',time) < strftime('"+dt+"') order by time";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					Task task = new Task();
					task.setId(cursor.getInt(0));
					task.setTitle(cursor.getString(1));
					task.setLocation(cursor.getString(2));
					task.setDescription(cursor.getString(3));
					task.setTime(cursor.getString(4));
					
					tasklist.add(task);
				} while (cursor.moveToNext());
			}
			// return task list
			cursor.close();
			db.close();
			return tasklist;
		}
		
		// get all active task count
		public int countActiveTask(String dt) {
			// Counts the rows showAllTask would list, using the cursor's row count instead of
			// reading them.
			String selectQuery = "select * from task where strftime('%Y-%m-%d %H:%M:%S',time) >= strftime('"+dt+"')";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			int count=cursor.getCount();
			
			cursor.close();
			db.close();
			return count;
		}
		
		// get all Previous task count
		public int countPreviousTask(String dt) {
			// Counts the rows showAllPreviousTask would list.
			String selectQuery = "select * from task where strftime('%Y-%m-%d %H:%M:%S',time) < strftime('"+dt+"')";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			int count=cursor.getCount();
			
			cursor.close();
			db.close();
			return count;
		}
		
		
		// All Recievvd
		public ArrayList<Integer> countAllReceived() {
			// "Received" here spans 'Received' plus the four in-progress categories, that is,
			// every referral not yet closed. The method returns the ids, and callers take the
			// count from the list size.
			ArrayList<Integer> idList=new ArrayList<Integer>();
			String selectQuery = "select * from " + TABLE_NEW_REFERRAL +
					" where category in('Received','Contacted','Scheduled','Sent Proposal','Negotiation')";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					idList.add(cursor.getInt(0));
				} while (cursor.moveToNext());
			}
			// return list
			cursor.close();
			db.close();
			return idList;
		}
		
		public ArrayList<Integer> countReceivedByRp(int id) {
			ArrayList<Integer> idList=new ArrayList<Integer>();
			// Open referrals of one partner.
			String selectQuery = "select * from " + TABLE_NEW_REFERRAL +
					" where category in('Received','Contacted','Scheduled','Sent Proposal','Negotiation') and rp_id="+id;
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					idList.add(cursor.getInt(0));
				} while (cursor.moveToNext());
			}
			// return list
			cursor.close();
			db.close();
			return idList;
		}
		
		public ArrayList<Integer> countReceivedByDate(String s_date,String e_date) {
			ArrayList<Integer> idList=new ArrayList<Integer>();
			// Open referrals whose day falls in the inclusive range from s_date to e_date,
			// compared as YYYY-MM-DD text as in getAllReferredByDateRcvVsAwd.
			String selectQuery = "select * from " + TABLE_NEW_REFERRAL +
					" where category in('Received','Contacted','Scheduled','Sent Proposal','Negotiation')"
					+ " and strftime('%Y-%m-%d',referred.date) between strftime('"+s_date+"')"+
					" and strftime('"+e_date+"')";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					idList.add(cursor.getInt(0));
				} while (cursor.moveToNext());
			}
			// return list
			cursor.close();
			db.close();
			return idList;
		}
		
		// All Awarded
		public ArrayList<Integer> countAllAwarded() {
			// Ids of every Awarded referral, paid or not.
			ArrayList<Integer> idList=new ArrayList<Integer>();
			String selectQuery = "select * from " + TABLE_NEW_REFERRAL +
					" where category='Awarded'";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					idList.add(cursor.getInt(0));
				} while (cursor.moveToNext());
			}
			// return list
			cursor.close();
			db.close();
			return idList;
		}
		
		
		public ArrayList<Integer> countAwardedByRp(int id) {
			ArrayList<Integer> idList=new ArrayList<Integer>();
			// Awarded ids for one partner.
			String selectQuery = "select * from " + TABLE_NEW_REFERRAL +
					" where category='Awarded'and rp_id="+id;
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					idList.add(cursor.getInt(0));
				} while (cursor.moveToNext());
			}
			// return list
			cursor.close();
			db.close();
			return idList;
		}
		
		public ArrayList<Integer> countAwardedByDate(String s_date,String e_date) {
			ArrayList<Integer> idList=new ArrayList<Integer>();
			// Awarded ids within the day range.
			String selectQuery = "select * from " + TABLE_NEW_REFERRAL
					+" where category='Awarded' and "+
					" strftime('%Y-%m-%d',referred.date) between strftime('"+
					s_date+"') and strftime('"+e_date+"')";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					idList.add(cursor.getInt(0));
				} while (cursor.moveToNext());
			}
			// return list
			cursor.close();
			db.close();
			return idList;
		}
		
		
		// All Paid
				public ArrayList<Integer> countAllPaid() {
					ArrayList<Integer> idList=new ArrayList<Integer>();
					// Ids of Awarded referrals marked paid.
					String selectQuery = "select * from " + TABLE_NEW_REFERRAL +
							" where category='Awarded' and is_awarded=1";
					SQLiteDatabase db = this.getWritableDatabase();
					Cursor cursor = db.rawQuery(selectQuery, null);
					
					// looping through all rows and adding to list
					if (cursor.moveToFirst()) {
						do {
							idList.add(cursor.getInt(0));
						} while (cursor.moveToNext());
					}
					// return list
					cursor.close();
					db.close();
					return idList;
				}
				
				
				public ArrayList<Integer> countPaidByRp(int id) {
					ArrayList<Integer> idList=new ArrayList<Integer>();
					// Paid ids for one partner.
					String selectQuery = "select * from " + TABLE_NEW_REFERRAL +
							" where category='Awarded' and is_awarded=1 and rp_id="+id;
					SQLiteDatabase db = this.getWritableDatabase();
					Cursor cursor = db.rawQuery(selectQuery, null);
					
					// looping through all rows and adding to list
					if (cursor.moveToFirst()) {
						do {
							idList.add(cursor.getInt(0));
						} while (cursor.moveToNext());
					}
					// return list
					cursor.close();
					db.close();
					return idList;
				}
				
				public ArrayList<Integer> countPaidByDate(String s_date,String e_date) {
					ArrayList<Integer> idList=new ArrayList<Integer>();
					// Paid ids within the day range.
					String selectQuery = "select * from " + TABLE_NEW_REFERRAL +
							" where category='Awarded' and is_awarded=1 and "+
							" strftime('%Y-%m-%d',referred.date) between strftime('"+
					s_date+"') and strftime('"+e_date+"')";
					
					SQLiteDatabase db = this.getWritableDatabase();
					Cursor cursor = db.rawQuery(selectQuery, null);
					
					// looping through all rows and adding to list
					if (cursor.moveToFirst()) {
						do {
							idList.add(cursor.getInt(0));
						} while (cursor.moveToNext());
					}
					// return list
					cursor.close();
					db.close();
					return idList;
				}
				
				// All Not Paid
				public ArrayList<Integer> countNotPaid() {
					ArrayList<Integer> idList=new ArrayList<Integer>();
					// Ids of Awarded referrals not yet marked paid.
					String selectQuery = "select * from " + TABLE_NEW_REFERRAL +
							" where category='Awarded' and is_awarded=0";
					SQLiteDatabase db = this.getWritableDatabase();
					Cursor cursor = db.rawQuery(selectQuery, null);
					
					// looping through all rows and adding to list
					if (cursor.moveToFirst()) {
						do {
							idList.add(cursor.getInt(0));
						} while (cursor.moveToNext());
					}
					// return list
					cursor.close();
					db.close();
					return idList;
				}
				
				
				public ArrayList<Integer> countNotPaidByRp(int id) {
					ArrayList<Integer> idList=new ArrayList<Integer>();
					// Unpaid ids for one partner.
					String selectQuery = "select * from " + TABLE_NEW_REFERRAL +
							" where category='Awarded' and is_awarded=0 and rp_id="+id;
					SQLiteDatabase db = this.getWritableDatabase();
					Cursor cursor = db.rawQuery(selectQuery, null);
					
					// looping through all rows and adding to list
					if (cursor.moveToFirst()) {
						do {
							idList.add(cursor.getInt(0));
						} while (cursor.moveToNext());
					}
					// return list
					cursor.close();
					db.close();
					return idList;
				}
				
				public ArrayList<Integer> countNotPaidByDate(String s_date,String e_date) {
					ArrayList<Integer> idList=new ArrayList<Integer>();
					// Unpaid ids within the day range.
					String selectQuery = "select * from " + TABLE_NEW_REFERRAL +
							" where category='Awarded' and is_awarded=0 and "+
							" strftime('%Y-%m-%d',referred.date) between strftime('"+
					s_date+"') and strftime('"+e_date+"')";
					
					SQLiteDatabase db = this.getWritableDatabase();
					Cursor cursor = db.rawQuery(selectQuery, null);
					
					// looping through all rows and adding to list
					if (cursor.moveToFirst()) {
						do {
							idList.add(cursor.getInt(0));
						} while (cursor.moveToNext());
					}
					// return list
					cursor.close();
					db.close();
					return idList;
				}
				
			
		
		
		public List<Contact> getInactiveReferralPartner(String dt) {
			// Keeps partners with no referral dated from the start of the current month up to now.
			// Both bounds come as YYYY-MM-DD HH:MM:SS text, the first from midnight on the first
			// of the month, so referred.date is compared as text in that form.
			List<Contact> referredList = new ArrayList<Contact>();
			// Select All Query
			String selectQuery = "select referral_partner.id,referral_partner.name from referral_partner where id not in"+
					"(SELECT distinct rp_id FROM referred WHERE date BETWEEN datetime('now', 'start of month') AND datetime('now', 'localtime'))";

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					Contact contact = new Contact();
					contact.setID(Integer.parseInt(cursor.getString(0)));
					contact.setName(cursor.getString(1));
					
					// Adding contact to list
					referredList.add(contact);
				} while (cursor.moveToNext());
			}
			// return contact list
			cursor.close();
			db.close();
			return referredList;
		}

	public List<AllContact> getAllContactList(String key, String find_flag){
		List<AllContact> list = new ArrayList<AllContact>();
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery="";
		Cursor cursor;
		// Any key other than "referrals" reads partners. Both branches return only name, phone and
		// email.
		if(key.equals("referrals")) {

			selectQuery = "select name, phn_no, email_id from " + TABLE_NEW_REFERRAL + " WHERE name LIKE ?";
			// Prefix match on the name only.
			cursor = db.rawQuery(selectQuery, new String[] { find_flag + "%" });
			// On an empty result moveToFirst fails and the cursor is already past the end, so the
			// loop body never runs.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				AllContact referral = new AllContact();
				referral.setName(cursor.getString(0));
				referral.setPhone_number(cursor.getString(1));
				referral.setEmail(cursor.getString(2));
				list.add(referral);
				cursor.moveToNext();
			}
		}
		else{
			selectQuery = "select name, phn_no, email_id from " + TABLE_CONTACTS + " WHERE name LIKE ?";
			cursor = db.rawQuery(selectQuery, new String[] { find_flag + "%" });
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				AllContact referral = new AllContact();
				referral.setName(cursor.getString(0));
				referral.setPhone_number(cursor.getString(1));
				referral.setEmail(cursor.getString(2));
				list.add(referral);
				cursor.moveToNext();
			}
		}
		cursor.close();
		 db.close();
		return list;
	}
	
	/* methods for score card screen*/
	public ArrayList<Integer> weeklyScoreData(){
		
		ArrayList<Integer> week_data = new ArrayList<Integer>();
		int amount=0;
		// All four queries compare the stored text date with DATETIME('now', '-7 day'), the moment
		// seven days back as YYYY-MM-DD HH:MM:SS. Only dates in that form compare correctly, and >
		// leaves out that exact moment.
		String selectQuery = "SELECT * FROM referred WHERE date > (SELECT DATETIME('now', '-7 day')) and category='Awarded'";
		String selectQuery1 = "SELECT sum(projected_amount) FROM referred WHERE date > (SELECT DATETIME('now', '-7 day')) and category='Awarded'";
		// Appointments are Scheduled referrals whose 'statusdate' meta, written by
		// updateStatusDate, is newer than seven days. DISTINCT counts a referral once even when it
		// has several such meta rows.
		String selectQuery2 = "Select distinct referred.id from referred inner join referred_meta on referred.id=referred_meta.r_id WHERE referred.category='Scheduled' and referred_meta.metakey='statusdate' and referred_meta.metavalue > (SELECT DATETIME('now', '-7 day'))";
		String selectQuery3 = "SELECT * FROM referred WHERE date > (SELECT DATETIME('now', '-7 day'))";
		
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// Only the count is needed here, so the rows are never read.
		int referrals_awarded=cursor.getCount();
		cursor.close();
		Cursor cursor1 = db.rawQuery(selectQuery1, null);
		if(cursor1 != null ){
			if  (cursor1.moveToFirst()) {
			 do{
				// A NULL sum, or a sum with a fractional part, ends in the catch or fails the
				// parse, giving 0. For example, Awarded amounts 1200 and 800 give "2000", so
				// amount becomes 2000.
				try {
					if(!cursor1.getString(0).equals(""))
					amount = Integer.parseInt(cursor1.getString(0));
				}
				catch (Exception e){
					amount=0;
				}
			 }while (cursor1.moveToNext());
	     }
		}
		cursor1.close();
		
		Cursor cursor2=db.rawQuery(selectQuery2, null);
		int appoint=cursor2.getCount();
		cursor2.close();
		
		// The total counts every referral dated within the seven days, whatever its category.
		Cursor cursor3=db.rawQuery(selectQuery3, null);
		int referrals_total=cursor3.getCount();
		cursor3.close();
		db.close();
		
		// The returned list holds, in order: awarded count, awarded amount, appointment count,
		// total referral count.
		week_data.add(referrals_awarded);
		week_data.add(amount);
		week_data.add(appoint);
		week_data.add(referrals_total);
	    
		return week_data;
		
	}
	
	
	
	
	// weekly data from ScoreCard Table as week goal data
	public ArrayList<Integer> weeklyGoalData(){
		
		// Each scorecard row adds three numbers, goal_event, goal_appiont and goal_sales, in that
		// order. An empty table gives an empty list, and a second row makes the list six long. A
		// goal saved empty reads as 0.
		ArrayList<Integer> week_data = new ArrayList<Integer>();
		
		// scorecard columns are id, goal_event, goal_appiont, goal_sales, so positions 1 to 3 skip
		// the id.
		String selectQuery = "SELECT * FROM scorecard";
		
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		if (cursor.moveToFirst()) {
			do {
				week_data.add(cursor.getInt(1));
				week_data.add(cursor.getInt(2));
				week_data.add(cursor.getInt(3));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return week_data;
	}
		
	public String getCloseRatio(int id){
		double close_ratio=0.0;
		String ratio="0";
		// The denominator counts every referral of the partner in any category; the numerator
		// counts only the Awarded ones.
		String selectQuery = "SELECT * FROM referred WHERE rp_id="+id;
		String selectQuery1 = "SELECT * FROM referred WHERE rp_id="+id+" and category='Awarded'";
		
		
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		int sales=cursor.getCount();
		cursor.close();
		
		Cursor cursor1=db.rawQuery(selectQuery1, null);
		int close=cursor1.getCount();
		cursor1.close();
		db.close();
		
		// With no referrals the ratio stays "0". Otherwise 3 Awarded out of 8 gives 37.5,
		// formatted with two decimals as "37.50". String.format uses the default locale, so the
		// decimal separator can be a comma.
		if(sales>0){
			close_ratio=((double)close/sales)*100;
			ratio= String.format("%.2f", close_ratio);
		}
	    
		return ratio;
	}
	
	// getting all referral_partners
	public List<Contact> getAllReferralPartner() {
		// There is no ORDER BY, so partners come in whatever order SQLite returns.
		// getAllReferralPartner(int) and getAllRefferedPartner are the sorted variants.
		List<Contact> referredList = new ArrayList<Contact>();
		// Select All Query
		String selectQuery = "SELECT  * FROM "+TABLE_CONTACTS;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				contact.setID(Integer.parseInt(cursor.getString(0)));
				contact.setName(cursor.getString(1));
				contact.setHas_referred(Integer.parseInt(cursor.getString(2)));
				contact.setPhn_no(cursor.getString(3));
				contact.setEmail(cursor.getString(4));
				contact.setNotes(cursor.getString(5));
				contact.setCard_no(cursor.getString(6));
				contact.setDate(cursor.getString(7));
				contact.setRp_tag(cursor.getString(8));
				// Adding contact to list
				referredList.add(contact);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		// return Referred List
		return referredList;
	}

		// get Client Project Amount
				public int getClientProjectAmount(int timegap,int rp_id){
					
					// Both bounds are strings from Util: today is the upper bound and
					// datetimeofPreviousMonths(timegap) the lower one. Both are compared as text
					// with referred.date.
					String today=Util.datetimewithyearoftoday();
					String previousday=Util.datetimeofPreviousMonths(timegap);
					// rp_id and is_client are quoted as text, but their NUMERIC column affinity
					// turns '5' and '1' into numbers before comparing, so they match stored
					// integers. The range leaves out the lower bound and includes today.
					String selectQuery="select sum(projected_amount) from referred where rp_id='"+rp_id+"'"+" and is_client='1' "+"and "+
					"date<='"+today+"'"+" and date>'"+previousday+"'";
					SQLiteDatabase db = this.getWritableDatabase();
					
					Cursor cursor = db.rawQuery(selectQuery,null);
					// sum() returns a single row, so moveToFirst always lands on it.
					cursor.moveToFirst();
					int sum=cursor.getInt(0);
					cursor.close();
					db.close();
					return sum;
				}

	public List<NewReferrel> getReferralByArrayId(int[] id){

		// Arrays.toString gives "[3, 7, 9]", and swapping the brackets yields "(3, 7, 9)", a
		// ready-made IN list. An empty array gives "()", which SQLite accepts as a list that
		// matches nothing.
		String id_in= Arrays.toString(id).replace('[','(').replace(']',')');
		List<NewReferrel> referredList = new ArrayList<NewReferrel>();
		// Select All Query
		String selectQuery = "SELECT  * FROM "+TABLE_NEW_REFERRAL+" where id in"+id_in;

		// There is no join, so only referred's columns 0 to 12 exist and the partner name is not
		// set. Rows do not follow the array order, and a repeated id yields one row.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				NewReferrel contact = new NewReferrel();
				contact.setId(Integer.parseInt(cursor.getString(0)));
				contact.setName(cursor.getString(1));
				contact.setPhn_no(cursor.getString(2));
				contact.setEmail(cursor.getString(3));
				contact.setNotes(cursor.getString(4));
				contact.setCard_no(cursor.getString(5));
				contact.setDate(cursor.getString(6));
				contact.setRp_id(Integer.parseInt(cursor.getString(7)));
				contact.setIs_client(Integer.parseInt(cursor.getString(8)));
				contact.setIs_awarded(Integer.parseInt(cursor.getString(9)));
				contact.setCategory(cursor.getString(10));
				contact.setProjectedAmount(cursor.getInt(11));
				contact.setTag(cursor.getString(12));
				referredList.add(contact);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return referredList;
	}

	// add goals for weekly goal point to ScoreCard Table
	public long addToScoreCard(String goal_event, String goal_appoint, String goal_sales){
		// Goals arrive as strings and go into NUMERIC columns, so numeric text is stored as
		// numbers and weeklyGoalData reads them back with getInt. Each call adds a row.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("goal_event", goal_event);
		values.put("goal_appiont",goal_appoint);
		values.put("goal_sales", goal_sales);

		// Inserting Row
		long id = db.insert("scorecard", null, values);
		db.close(); // Closing database connection
		return id;
	}

	// update goals for weekly goal point to ScoreCard Table
	public void updateToScoreCard(String goal_event, String goal_appoint, String goal_sales){
		// Rewrites only the row with id 1, the id the first insert into an empty table gets.
		// addToScoreCard must therefore have run once; without that row nothing is saved.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("goal_event", goal_event);
		values.put("goal_appiont",goal_appoint);
		values.put("goal_sales", goal_sales);
		db.update("scorecard", values, "id = ?",
				new String[]{String.valueOf(1)});
		db.close(); // Closing database connection

	}

	// Update Status Date for A Referral From a Status Scheduled
	public void updateStatusDate(int id,String newDate){
		SQLiteDatabase db = this.getWritableDatabase();
		// Rewrites the referral's existing 'statusdate' meta row, the value weeklyScoreData counts
		// appointments from. With no such row nothing is written.
		String selectQuery = "update "+TABLE_REFERRED_META+" set metavalue=?"+" where r_id="+id+
				" and metakey='statusdate'";
		db.execSQL(selectQuery, new Object[] { newDate });
		db.close(); // Closing database connection

	}


	// Edit existing reminder
	public int updateTask(String title, String date, int id){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Only title and time change; location and description keep their stored values. Returns 1
		// for a known id and 0 otherwise.
		values.put("title", title); // Task Title
		values.put("time", date); // Task Time

		int rows = db.update(TABLE_TASK, values, KEY_ID + " = ?", new String[] { String.valueOf(id) });
		db.close(); // Closing database connection
		return rows;
	}
// Search Result From Master Search Source
	public List<MasterSearch> getMasterSearchResult(String searchStr){
        List<MasterSearch> list = new ArrayList<MasterSearch>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Prefix pattern used for most fields: "web" becomes "web%".
        String startsWith = searchStr + "%";
        // Contains pattern, used only for notes: "%web%" also finds "call about the website".
        String contains = "%" + searchStr + "%";
        // Five queries run in a fixed order (partner meta, partner fields, referral meta, referral
        // fields, tasks), and their hits are appended in that order. A record that matches in two
        // of the queries appears twice.
        String selectQuery = "SELECT referralpartner_meta.metavalue, referralpartner_meta.metakey, referral_partner.name,referral_partner.id " +
                "from referral_partner inner join referralpartner_meta on referral_partner.id=referralpartner_meta.rp_id where referralpartner_meta.metavalue like ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[] { startsWith });
        // moveToFirst followed by the isAfterLast loop means an empty cursor skips the loop
        // entirely.
        cursor.moveToFirst();
        while(!cursor.isAfterLast()){
            MasterSearch mastersearch = new MasterSearch();
            mastersearch.setName(cursor.getString(2));
            mastersearch.setMetakey(cursor.getString(1));
            mastersearch.setMetavalue(cursor.getString(0));
			mastersearch.setId(cursor.getInt(3)+"");
			// The table name tells the caller which table the id belongs to.
			mastersearch.setTablename(TABLE_CONTACTS); //constant-to identify the correct table
            list.add(mastersearch);
            cursor.moveToNext();
        }
        cursor.close();

        selectQuery = "select name, phn_no, email_id, notes, rp_tag,add_tag,id from referral_partner where name like ? or phn_no like ?"
				+" or email_id like ? or notes like ? or rp_tag like ?"
				+" or add_tag like ?";
        // The six values are bound to the placeholders in order, so the fourth one, for notes, is
        // the contains pattern.
        cursor = db.rawQuery(selectQuery, new String[] { startsWith, startsWith, startsWith, contains, startsWith, startsWith });
        cursor.moveToFirst();
        while(!cursor.isAfterLast()){
            MasterSearch mastersearch = new MasterSearch();
            mastersearch.setName(cursor.getString(0));
            mastersearch.setPhnno(cursor.getString(1));
            mastersearch.setEmail(cursor.getString(2));
            mastersearch.setNotes(cursor.getString(3));
            mastersearch.setTag(cursor.getString(4));
	        mastersearch.setAddtag(cursor.getString(5));
			// The int id is joined to "" so it is passed on as a String.
			mastersearch.setId(cursor.getInt(6)+"");
			mastersearch.setTablename(TABLE_CONTACTS);
            list.add(mastersearch);
            cursor.moveToNext();
        }
        cursor.close();

		selectQuery = "SELECT referred_meta.metavalue, referred_meta.metakey, referred.name,referred.id from referred " +
				"inner join referred_meta on referred.id=referred_meta.r_id where referred_meta.metavalue like ?";
		cursor = db.rawQuery(selectQuery, new String[] { startsWith });
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			MasterSearch mastersearch = new MasterSearch();
			mastersearch.setName(cursor.getString(2));
			mastersearch.setMetakey(cursor.getString(1));
			mastersearch.setMetavalue(cursor.getString(0));
			mastersearch.setId(cursor.getInt(3)+"");
			mastersearch.setTablename(TABLE_NEW_REFERRAL);
			list.add(mastersearch);
			cursor.moveToNext();
		}
		cursor.close();

		selectQuery = "select name, phn_no, email_id, notes, r_tag, add_tag, id from referred where "
				+"name like ? or phn_no like ? or email_id like ?"+" or notes like ?"
				+" or r_tag like ?"+" or add_tag like ?";
		// Same binding as for partners: notes gets the contains pattern.
		cursor = db.rawQuery(selectQuery, new String[] { startsWith, startsWith, startsWith, contains, startsWith, startsWith });
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			MasterSearch mastersearch = new MasterSearch();
			mastersearch.setName(cursor.getString(0));
			mastersearch.setPhnno(cursor.getString(1));
			mastersearch.setEmail(cursor.getString(2));
			mastersearch.setNotes(cursor.getString(3));
			mastersearch.setTag(cursor.getString(4));
			mastersearch.setAddtag(cursor.getString(5));
			mastersearch.setId(cursor.getInt(6)+"");
			mastersearch.setTablename(TABLE_NEW_REFERRAL);
			list.add(mastersearch);
			cursor.moveToNext();
		}
		cursor.close();

        // Tasks match on a prefix of title, time or description. A time prefix such as "YYYY-MM"
        // finds every task in that month. Only title, time and id are returned.
        selectQuery = "select title, time,id from task where title like ? or " +
                "time like ? or description like ?";
        cursor = db.rawQuery(selectQuery, new String[] { startsWith, startsWith, startsWith });
        cursor.moveToFirst();
        while(!cursor.isAfterLast()){
            MasterSearch mastersearch = new MasterSearch();
            mastersearch.setTitle(cursor.getString(0));
            mastersearch.setTime(cursor.getString(1));
			mastersearch.setId(cursor.getInt(2)+"");
			mastersearch.setTablename(TABLE_TASK);
            list.add(mastersearch);
            cursor.moveToNext();
        }
		cursor.close();
		// The connection is closed once, after all five cursors have been closed.
		db.close();
        return list;
    }


}
