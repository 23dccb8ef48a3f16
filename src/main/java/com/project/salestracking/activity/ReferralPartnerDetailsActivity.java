/*
 * Shows one referral partner chosen by the "id" extra, reading its record, meta rows, pending
 * awards, projected total and close ratio from DBHelper. onCreate compares the stored month/day
 * birthday and anniversary with today and shows a reminder dialog for each one due within the next
 * seven days. The tag spinner both displays and writes the partner's tag, storing "na" for its
 * blank entry. The edit menu item passes the loaded fields to ReferralPartnerEditActivity. Each
 * award row's button marks that award given and then restarts this screen so the pending list is
 * queried again.
 */
package com.project.salestracking.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.project.salestracking.R;
import com.project.salestracking.common.CustomizeDialog;
import com.project.salestracking.common.Util;
import com.project.salestracking.sqlitehelper.Award;
import com.project.salestracking.sqlitehelper.Contact;
import com.project.salestracking.sqlitehelper.DBHelper;
import com.project.salestracking.sqlitehelper.ReferralpartnerMeta;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/* This class is responsible to display details of the selected referral partner	 */
 

public class ReferralPartnerDetailsActivity extends SherlockActivity {
	// DB Class to perform DB related operations
	DBHelper db;
	/**
	 * Kept as fields because the edit menu item passes them on after onCreate has filled them.
	 */
	String name, phn, email, notes, add_tags, join_date, dob, anniversary, tag;
	int id;

	// Array lists
	List<Contact> referredList;
	ArrayList<Award> awardlist;
	long bdaymili, currentmilli;
	@SuppressWarnings("unchecked")
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_referralpartnerdetails);
		db = new DBHelper(getApplicationContext());
		ActionBar action = getSupportActionBar();
		action.show();
		action.setDisplayHomeAsUpEnabled(true);
		action.setTitle("Referral Partner Details");
		action.setIcon(R.drawable.ic_launcher);		
		
		Intent in = getIntent();
		id = in.getIntExtra("id", 0);
		
		// The partner is read from index 0, so this id must match at least one record; if several
		// match, only the first is shown.
		List<Contact>  referredList = db.getExactReferralPartner(id);
		
			name = referredList.get(0).getName();
			phn = referredList.get(0).getPhn_no();
			email = referredList.get(0).getEmail();
			notes = referredList.get(0).getNotes();
			// add_tags is passed on to the edit screen under "add_tags".
			add_tags = referredList.get(0).getCard_no();
			join_date = referredList.get(0).getDate();
			tag = referredList.get(0).getRp_tag();
			
			
			ArrayList<ReferralpartnerMeta> rpmetalist = db.getReferralPartnerMeta(id);
		// Only the exact keys "DOB" and "Anniversary" are used and other keys are ignored; if a
		// key repeats, its last row wins, and a missing key leaves the value null.
		for (ReferralpartnerMeta meta : rpmetalist) {
			if (meta.getMetakey().equals("DOB")) {
				dob = meta.getMetavalue();
			} else if (meta.getMetakey().equals("Anniversary")) {
				anniversary = meta.getMetavalue();
			}
		}
		
		// Backs the award adapter: its size is the row count, and each entry supplies the referred
		// name and the ids the award button needs.
		awardlist = (ArrayList<Award>) db.ifAwardPending(id);
		
		TextView r_name = (TextView) findViewById(R.id.r_name);
		TextView r_phn = (TextView) findViewById(R.id.r_phn);
		TextView r_email = (TextView) findViewById(R.id.r_email);
		TextView r_notes = (TextView) findViewById(R.id.r_notes);
		TextView r_closeratio = (TextView) findViewById(R.id.r_closeratio);
		TextView r_addtags = (TextView) findViewById(R.id.r_addtags);
		TextView r_joindate = (TextView) findViewById(R.id.r_joindate);
		TextView r_dob = (TextView) findViewById(R.id.r_dob);
		TextView r_anniversary = (TextView) findViewById(R.id.r_anniversary);
		TextView r_projectedTotal = (TextView) findViewById(R.id.r_projectedTotal);
		RelativeLayout btn_showreferral = (RelativeLayout) findViewById(R.id.btn_showreferral);
		Spinner tag_spin = (Spinner) findViewById(R.id.tag_list);
		ImageView anniversary_img = (ImageView) findViewById(R.id.anniversary_img);
		ImageView dob_img = (ImageView) findViewById(R.id.dob_img);
		Drawable draw1 = getResources().getDrawable(R.drawable.birthday);
		Drawable draw2 = getResources().getDrawable(R.drawable.anniversary);

		// The pattern has no year, so every parsed date lands in the same default year, and the
		// stored day and today compare by month and day alone.
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
		Date date1 = null;
		Date date2 = null;
		Date date3 = null;
		int bdaydiff = -1;
		int anidiff = -1;
		// A birthday or anniversary that does not parse is left null without throwing, so the other
		// date and today are still parsed.
		try {
			if (dob != null && !dob.equals("")) {
				// The ParsePosition overload returns null instead of throwing on text it can't
				// read, so a malformed date only skips its own reminder.
				date1 = sdf.parse(dob, new ParsePosition(0));
			}
			if (anniversary != null && !anniversary.equals("")) {
				date3 = sdf.parse(anniversary, new ParsePosition(0));
			} 
			// Today's string goes through the throwing overload; if it fails, date2 stays null and
			// neither difference is computed.
			date2 = sdf.parse(Util.datetimeoftoday());
		} catch (ParseException e) {
			
			e.printStackTrace();
		}

		if (date1 != null && date2 != null) {
			// A birthday falling on today also gets the birthday image.
			if (date1.compareTo(date2) == 0) {
				dob_img.setBackgroundDrawable(draw1);
			}
			long bdaymili = date1.getTime();
			long currentmilli = date2.getTime();
			// Difference in whole days: a birthday of 03/10 seen on 03/05 gives 5, while a day
			// earlier in the year than today gives a negative number.
			bdaydiff = (int) ((bdaymili - currentmilli) / (1000 * 60 * 60 * 24));
		}
		
		if (date3 != null && date2 != null) {
		    if (date3.compareTo(date2) == 0) {
		    	anniversary_img.setBackgroundDrawable(draw2);
			}
		    long animilli = date3.getTime();
		    long currentmilli = date2.getTime();
		    anidiff = (int) ((animilli - currentmilli) / (1000 * 60 * 60 * 24));
		}		

		// Only days 0 through 7 ahead trigger the reminder: a difference of 7 shows it, 8 does
		// not, and the initial -1 (date missing or unreadable) never does.
		if (bdaydiff > -1 && bdaydiff < 8) {
		    SimpleDateFormat mntfor = new SimpleDateFormat("MMM dd");
			// The reminder names the day in short form, such as "Mar 10", using the default
			// locale's month names.
			String bdstr = mntfor.format(date1);
			final CustomizeDialog cDialog = new CustomizeDialog(ReferralPartnerDetailsActivity.this);
			RelativeLayout BtnCancel = (RelativeLayout) cDialog.findViewById(R.id.rl_cancel);
			RelativeLayout BtnOk = (RelativeLayout) cDialog.findViewById(R.id.rl_ok);
			TextView tv_alertbody = (TextView) cDialog.findViewById(R.id.tv_alertbody);
			TextView tv_alertok = (TextView) cDialog.findViewById(R.id.tv_alertok);
			tv_alertbody.setText("Reminder: " + name + "'s birthday is "+ bdstr);
			// OK is relabelled as the card action: it dismisses the dialog and opens a
			// card-sending web page in the browser via ACTION_VIEW, while Cancel only closes.
			tv_alertok.setText("Send Card/Gift");
			BtnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cDialog.dismiss();
					Intent i = new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://www.sendoutcards.com/sampleuser"));
					startActivity(i);
				}
			});
			BtnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cDialog.dismiss();
				}
			});
			 cDialog.show();
		}
		
		// The same check for the anniversary; when both dates are due, two dialogs are shown one
		// over the other.
		if (anidiff > -1 && anidiff < 8) {
		    SimpleDateFormat mntfor = new SimpleDateFormat("MMM dd");
			String bdstr = mntfor.format(date3);
			final CustomizeDialog cDialog = new CustomizeDialog(ReferralPartnerDetailsActivity.this);
			RelativeLayout BtnCancel = (RelativeLayout) cDialog.findViewById(R.id.rl_cancel);
			RelativeLayout BtnOk = (RelativeLayout) cDialog.findViewById(R.id.rl_ok);
			TextView tv_alertbody = (TextView) cDialog.findViewById(R.id.tv_alertbody);
			TextView tv_alertok = (TextView) cDialog.findViewById(R.id.tv_alertok);
			tv_alertbody.setText("Reminder: " + name + "'s anniversary is "+ bdstr);
			tv_alertok.setText("Send Card/Gift");
			BtnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cDialog.dismiss();
					Intent i = new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://www.sendoutcards.com/sampleuser"));
					startActivity(i);
				}
			});
			BtnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cDialog.dismiss();
				}
			});
			 cDialog.show();
		}			
		
		// This final local shadows the field, and it is the instance the spinner listener below
		// captures.
		final DBHelper db = new DBHelper(this);
		long pro_val = db.getProjectedTotal(id);
		// The result always has two decimals: 1234 shows as "1,234.00" and 0 as "0.00".
		DecimalFormat formatter = new DecimalFormat("#,##0.00");
		r_projectedTotal.setText("$ " + formatter.format(pro_val));
		r_name.setText(name);
		r_phn.setText(phn);
		r_email.setText(email);
		r_notes.setText(notes);
		// The value from getCloseRatio is shown with a "%" appended.
		r_closeratio.setText(db.getCloseRatio(id) + "%");	
		r_joindate.setText(join_date);
		r_addtags.setText(add_tags);
		r_dob.setText(dob);
		r_anniversary.setText(anniversary);
		// Turns the email text into a tappable address link.
		Linkify.addLinks(r_email, Linkify.EMAIL_ADDRESSES);

		ListView lv_award = (ListView) findViewById(R.id.lv_award);
		ReferralPartnerAwardAdapter rpadapter = new ReferralPartnerAwardAdapter();
		lv_award.setAdapter(rpadapter);
		

		Button sendcard_btn = (Button) findViewById(R.id.sendcard_btn);
		sendcard_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://www.sendoutcards.com/sampleuser"));
				startActivity(i);
			}
		});

		btn_showreferral.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(ReferralPartnerDetailsActivity.this,ReferralByParticularRpActivity.class);
				in.putExtra("rp_id", id);
				startActivity(in);
			}
		});

		// Display choices for the tag; the blank entry at index 0 stands for the stored value
		// "na".
		String[] tag_array = { "", "R1", "R2", "R3" };

		ArrayAdapter<String> tag_adapter = new ArrayAdapter<String>(
				ReferralPartnerDetailsActivity.this, android.R.layout.simple_spinner_item,
				tag_array);
		tag_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		tag_spin.setAdapter(tag_adapter);
		
		// A stored "na" selects the blank entry on the first pass; otherwise the first matching
		// label is selected, and a tag matching none leaves the spinner on its default first
		// entry.
		for(int position = 0; position < tag_adapter.getCount(); position++){
			if(tag.equals("na")){
				tag_spin.setSelection(0);
				break;
			}else if(tag_adapter.getItem(position).equals(tag)){
				tag_spin.setSelection(position);
				break;
			}
		}
		
		tag_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// Each selection is saved at once; choosing the blank entry stores "na", so it
				// maps back to the blank entry on the next load.
				String strQty = tag_spin.getItemAtPosition(arg2).toString();
				if(strQty.equals("")){
					strQty = "na";
				}
				db.updateReferralPartnerTag(strQty, id);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
	}

	// Specify events on selecting the android action bar items here
	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		this.getSupportMenuInflater().inflate(R.menu.referralspartnerdetailsactivityaction, menu);
		return true;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.action_edit:
			// All loaded values go to the edit screen, and finish closes this one, so it is not
			// left on the back stack underneath.
			Intent in = new Intent(this, ReferralPartnerEditActivity.class);
			in.putExtra("id", id);
			in.putExtra("name", name);
			in.putExtra("phn", phn);
			in.putExtra("email", email);
			in.putExtra("notes", notes);
			in.putExtra("add_tags", add_tags);
			in.putExtra("join_date", join_date);
			in.putExtra("dob", dob);
			in.putExtra("anniversary", anniversary);
			startActivity(in);
			finish();
			return true;
		case android.R.id.home:
			// To perform action on navigating back to the parent activity
			Intent dtl_in = new Intent(this, ReferralPartnersActivity.class);
			startActivity(dtl_in);
			finish();
			return true;
		}
		return false;
	}

	// Custom adapter listing the referrals whose award is still pending
	private class ReferralPartnerAwardAdapter extends BaseAdapter {

		/**
		 * Created from the activity's layout inflater service and used to build new row views.
		 */
		private LayoutInflater inflater = null;

		public ReferralPartnerAwardAdapter() {
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return awardlist.size();
			
		}

		@Override
		public Object getItem(int position) {

			// Returns the position, not the Award, so code needing row data reads awardlist
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View vi = convertView;

			// Rows are reused through convertView; the name and the click listener are set again
			// every time, so a reused row acts on its current position.
			if (vi == null)
				vi = inflater.inflate(R.layout.rpawardadapter_item, parent,
						false);

			TextView tv_awardee_name = (TextView) vi.findViewById(R.id.tv_referral_name);
			tv_awardee_name.setText(awardlist.get(position).getReferred_name());			
			RelativeLayout btn_award = (RelativeLayout) vi.findViewById(R.id.btn_award);

			btn_award.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// Award time is recorded as "yyyy-MM-dd HH:mm:ss" in the default locale.
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
					Date date = Calendar.getInstance().getTime();
					String dt = df.format(date);
					DBHelper db = new DBHelper(getApplicationContext());
					// Passes this row's award id and r_id. On true, the activity starts itself
					// again with the same id and finishes, so the pending list is queried again;
					// on false, nothing changes and no message is shown.
					boolean chk = db.awardGivenToRP(awardlist.get(position).getId(), awardlist.get(position).getR_id(),dt);
					if(chk){
						Intent in = new Intent(ReferralPartnerDetailsActivity.this,  ReferralPartnerDetailsActivity.class);
						in.putExtra("id", id);
						startActivity(in);
						finish();
					}	
				}
			});		

			return vi;
		}
	}
}
