/*
 * Shows one contact's total project amount for a chosen period. The contact's id and name arrive
 * as intent extras and stay in fields. onCreate and the menu handler each call
 * DBHelper.getClientProjectAmount with a month count (1, 6 or 12) and that id, then rewrite a
 * single TextView with the formatted total.
 */
package com.project.salestracking.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.project.salestracking.R;
import com.project.salestracking.sqlitehelper.DBHelper;

import java.text.DecimalFormat;

public class ProjectAmountSortActivity extends SherlockFragmentActivity{
	
	/**
	 * The database helper, id and name are kept in fields so that each menu choice can query again
	 * without rereading the intent.
	 */
	private DBHelper db;
	private int id;
	private String name = "";
	private TextView projectamount;
	
	/**
	 * Two decimals with grouping, e.g. 1234567 is shown as "1,234,567.00" and 0 as "0.00".
	 */
	DecimalFormat formatter = new DecimalFormat("#,##0.00");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_projectamountsort);
		
		ActionBar action = getSupportActionBar();
		action.show();
		action.setDisplayHomeAsUpEnabled(true);
		action.setTitle("Referrals");
		action.setIcon(R.drawable.ic_launcher);
		
		db = new DBHelper(this);
		
		// getExtras() must not be empty here; ProjectAmountActivity supplies the "id" and "name"
		// keys.
		id = getIntent().getExtras().getInt("id");
		name = getIntent().getExtras().getString("name");
		
		// The first argument is the month count: 1 matches the "current month" text below.
		int amount = db.getClientProjectAmount(1, id);
		
		projectamount = (TextView) findViewById(R.id.projectamount);
		// For example, an amount of 1500 shows as "$1,500.00 in the current month."
		projectamount.setText(name+" has totaled $" + formatter.format(amount) + " in the current month.");
		
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getSupportMenuInflater().inflate(R.menu.projectamountaction, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			return true;
		// Each period item queries again and replaces the whole sentence; unknown items return
		// false.
		case R.id.currentmonth:
			int amount = db.getClientProjectAmount(1, id);
			projectamount.setText(name+" has totaled $" + formatter.format(amount) + " in the current month.");
			return true;
		case R.id.pastsixmonth:
			amount = db.getClientProjectAmount(6, id);
			projectamount.setText(name+" has totaled $" + formatter.format(amount) + " in the last six months.");
			return true;
		case R.id.pasttwelvemonth:
			amount = db.getClientProjectAmount(12, id);
			projectamount.setText(name+" has totaled $" + formatter.format(amount) + " in the last twelve months.");
			return true;
		default:
			
			return false;
		}
	}
}
