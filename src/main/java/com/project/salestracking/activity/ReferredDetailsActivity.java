/*
 * Shows one referral, loaded by the "id" extra, and lets the user change its stored data in place.
 * onCreate reads the record and its DOB and anniversary meta entries into fields, fills the text
 * views, and shows a reminder dialog for a birthday or anniversary due within a week. It then
 * wires the category and tag spinners, the projected amount button and the pay reward button
 * straight to DBHelper writes. The same fields feed the edit screen opened from the menu, so they
 * must hold the values as loaded.
 */
package com.project.salestracking.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.project.salestracking.R;
import com.project.salestracking.common.CustomizeDialog;
import com.project.salestracking.common.Util;
import com.project.salestracking.sqlitehelper.Award;
import com.project.salestracking.sqlitehelper.DBHelper;
import com.project.salestracking.sqlitehelper.NewReferrel;
import com.project.salestracking.sqlitehelper.ReferredMeta;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReferredDetailsActivity extends SherlockActivity {
	
	/**
	 * Copies of the loaded record; sameCategory holds the last category shown or stored, so the
	 * spinner can skip repeat selections.
	 */
	String name,phn,email,notes,add_tags,join_date,sameCategory="",dob,anniversary;
	int id;
	/**
	 * Only the first record returned for the id is read.
	 */
	List<NewReferrel> templist=new ArrayList<NewReferrel>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_referreddetails);
		final ActionBar action=getSupportActionBar();
		action.show();
		action.setDisplayHomeAsUpEnabled(true);
		action.setTitle("Referral Details");
		action.setIcon(R.drawable.ic_launcher);
		
		final DBHelper db=new DBHelper(this);
		
		
		//get the new refer intent
		Intent in=getIntent();
		// A missing extra gives id 0, which is then used for every read and write.
		id=in.getIntExtra("id",0);
		
		//All refferel list
		templist=db.getAllReferredById(id);

		name=templist.get(0).getName();
		phn=templist.get(0).getPhn_no();
		email=templist.get(0).getEmail();
		notes=templist.get(0).getNotes();
		add_tags=templist.get(0).getCard_no();
		join_date=templist.get(0).getDate();
		templist.get(0).getIs_client();
		final int rp_id=templist.get(0).getRp_id();
		final String rp_name=templist.get(0).getRp_name();
		
		String category=templist.get(0).getCategory();
		int projected_amount=templist.get(0).getProjectedAmount();
		String tag=templist.get(0).getTag();
		final int is_awarded=templist.get(0).getIs_awarded();
		
		//Referral meta
		List<ReferredMeta> temp_refmeta=db.getReferralMeta(id);
		// Only the "DOB" and "Anniversary" keys are kept, and a later entry with the same key
		// overwrites an earlier one; when a key is absent its field stays null.
		for (ReferredMeta referredMeta : temp_refmeta) {
			if(referredMeta.getMetakey().equals("DOB")){
				dob=referredMeta.getMetavalue();
			}		
			else if(referredMeta.getMetakey().equals("Anniversary")){
				anniversary=referredMeta.getMetavalue();
			}
			
		}
		
	
		TextView r_name=(TextView)findViewById(R.id.r_name);
		TextView r_phn=(TextView)findViewById(R.id.r_phn);
		TextView r_email=(TextView)findViewById(R.id.r_email);
		TextView r_notes=(TextView)findViewById(R.id.r_notes);
		TextView r_addtags=(TextView)findViewById(R.id.r_addtags);
		TextView r_joindate=(TextView)findViewById(R.id.r_joindate);
		TextView r_dob=(TextView)findViewById(R.id.r_dob);
		TextView r_anniversary=(TextView)findViewById(R.id.r_anniversary);
		TextView r_rpname=(TextView)findViewById(R.id.r_rpname);
		
		final Spinner cat_spin=(Spinner)findViewById(R.id.category_list);
		final Spinner tag_spin=(Spinner)findViewById(R.id.tag_list);
		final EditText prototaledtxt=(EditText)findViewById(R.id.prototaledtxt);
		prototaledtxt.setText(projected_amount+"");
		RelativeLayout submit_btn=(RelativeLayout)findViewById(R.id.submit_btn);
		LinearLayout ll_payreward=(LinearLayout)findViewById(R.id.ll_payreward);
		
		ll_payreward.setVisibility(View.GONE);
		Button payreward_btn=(Button)findViewById(R.id.payreward_btn);
		
		// The pay reward row shows only for an awarded referral whose reward is not yet marked as
		// given (is_awarded 0).
		if (category.equals("Awarded")&&is_awarded==0){
			ll_payreward.setVisibility(View.VISIBLE);
		}
		
		payreward_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SimpleDateFormat	df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
				Date date = Calendar.getInstance().getTime();
				String dt=df.format(date);
				
				DBHelper db=new DBHelper(getApplicationContext());
				
				// After a successful write this screen is relaunched with the same id and
				// finished, so every view is rebuilt from the database.
				boolean chk=db.awardGivenFromDetails(id, dt);
				
				if(chk){
					Intent in=new Intent(ReferredDetailsActivity.this,ReferredDetailsActivity.class);
					in.putExtra("id", id);
					startActivity(in);
					finish();
				}
			}
		});
		
		ImageView anniversary_img=(ImageView)findViewById(R.id.anniversary_img);
		ImageView dob_img=(ImageView)findViewById(R.id.dob_img);
		
		Drawable draw1 = getResources().getDrawable(R.drawable.birthday);
		Drawable draw2 = getResources().getDrawable(R.drawable.anniversary);
	
		
		// Month and day only, so birthdays, anniversaries and today all parse into the same
		// default year, and comparisons ignore the real year.
		SimpleDateFormat sdf=new SimpleDateFormat("MM/dd");
		
		Date date1=null,date2=null,date3=null;
		int bdaydiff=-1,anidiff=-1;
		// A DOB or anniversary that does not parse is left null without throwing, so the other
		// date and today are still parsed.
		try {
			
			if(dob!=null&&!dob.equals("")){
				date1=sdf.parse(dob, new ParsePosition(0));
			}
			if(anniversary!=null&&!anniversary.equals("")){
				date3=sdf.parse(anniversary, new ParsePosition(0));
			}
			date2=sdf.parse(Util.datetimeoftoday());
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
		// Equal parsed dates mean the birthday is today, so the icon is set.
		if(date1!=null&&date2!=null){
			if(date1.compareTo(date2)==0){
				dob_img.setBackgroundDrawable(draw1);
			}
			
			long bdaymili=date1.getTime();
			long currentmilli=date2.getTime();
				
			// Whole days from today to the birthday, truncated; for example "03/10" against today
			// "03/05" gives 5, and "03/01" gives -4.
			bdaydiff=(int)((bdaymili-currentmilli)/(1000 * 60 * 60 * 24));
			
			Log.i("DIFF", bdaydiff+"--");
		}
		// The anniversary gets the same today check and day count as the birthday.
		if(date3!=null&&date2!=null){
			if(date3.compareTo(date2)==0){
				anniversary_img.setBackgroundDrawable(draw2);
			}
		
			long animilli=date3.getTime();
			long currentmilli=date2.getTime();
				
			anidiff=(int)((animilli-currentmilli)/(1000 * 60 * 60 * 24));
		
		}
		
		// The window is 0 to 7 days ahead; a date already passed this year, or a missing one left
		// at -1, shows no reminder.
		if(bdaydiff>-1&&bdaydiff<8){
			// Formats the reminder date as, for example, "Mar 10".
			SimpleDateFormat mntfor=new SimpleDateFormat("MMM dd");
			String bdstr=mntfor.format(date1);
			
			final CustomizeDialog cDialog=new CustomizeDialog(this);
			RelativeLayout BtnCancel=(RelativeLayout)cDialog.findViewById(R.id.rl_cancel);
			RelativeLayout BtnOk=(RelativeLayout)cDialog.findViewById(R.id.rl_ok);
			TextView tv_alertbody=(TextView)cDialog.findViewById(R.id.tv_alertbody);
			TextView tv_alertok=(TextView)cDialog.findViewById(R.id.tv_alertok);
			
			tv_alertbody.setText("Reminder: "+name+"'s birthday is "+bdstr);
			tv_alertok.setText("Send Card/Gift");
			
			// OK dismisses the dialog and opens the card website in a browser; Cancel only
			// dismisses it.
			BtnOk.setOnClickListener(new View.OnClickListener(){
	            @Override
	            public void onClick(View arg0) {
	            	
	            	cDialog.dismiss();
	            	
	            	Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.sendoutcards.com/exampleuser"));
	        		startActivity(i);
	        		
	            }
	        });
			BtnCancel.setOnClickListener(new View.OnClickListener(){
	            @Override
	            public void onClick(View arg0) {
	            	
	            	cDialog.dismiss();
	            }
	        });
		
					
			// Both reminder dialogs can be shown if both dates fall in the window.
			cDialog.show();
		}
		
		if(anidiff>-1&&anidiff<8){
			SimpleDateFormat mntfor=new SimpleDateFormat("MMM dd");
			String bdstr=mntfor.format(date3);
			
			final CustomizeDialog cDialog=new CustomizeDialog(this);
			RelativeLayout BtnCancel=(RelativeLayout)cDialog.findViewById(R.id.rl_cancel);
			RelativeLayout BtnOk=(RelativeLayout)cDialog.findViewById(R.id.rl_ok);
			TextView tv_alertbody=(TextView)cDialog.findViewById(R.id.tv_alertbody);
			TextView tv_alertok=(TextView)cDialog.findViewById(R.id.tv_alertok);
			
			tv_alertbody.setText("Reminder: "+name+"'s anniversary is "+bdstr);
			tv_alertok.setText("Send Card/Gift");
			
			BtnOk.setOnClickListener(new View.OnClickListener(){
	            @Override
	            public void onClick(View arg0) {
	            	
	            	cDialog.dismiss();
	            	
	            	Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.sendoutcards.com/exampleuser"));
	        		startActivity(i);
	        		
	            }
	        });
			BtnCancel.setOnClickListener(new View.OnClickListener(){
	            @Override
	            public void onClick(View arg0) {
	            	
	            	cDialog.dismiss();
	            }
	        });
			
					
			cDialog.show();
		}
		
		
		r_name.setText(name);
		r_phn.setText(phn);
		r_email.setText(email);
		r_notes.setText(notes);
		r_addtags.setText(add_tags);
		r_joindate.setText(join_date);
		r_dob.setText(dob);
		r_anniversary.setText(anniversary);
		r_rpname.setText(rp_name);
		// Makes the email text tappable as an address link.
		Linkify.addLinks(r_email, Linkify.EMAIL_ADDRESSES);
		
		Button sendcard_btn=(Button)findViewById(R.id.sendcard_btn);
		
		sendcard_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
            	
            	Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.sendoutcards.com/exampleuser"));
        		startActivity(i);
        		
            }
        });
		
		
		//spinner for category
		final String[] cat_array = {"Received","Not Awarded","Contacted","Scheduled","Sent Proposal","Negotiation","Awarded",};
		ArrayAdapter<String> cat_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cat_array);
		cat_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		cat_spin.setAdapter(cat_adapter);
		
		// If the stored category is not in cat_array, no entry is selected here and the spinner
		// stays on "Received".
		for (int position = 0; position < cat_adapter.getCount(); position++){
	        if(cat_adapter.getItem(position).equals(category)){
	        	cat_spin.setSelection(position);
	        }
	    }
		
		// Android also calls this for the initial selection; the category already shown is
		// skipped, so opening the screen stores nothing.
		sameCategory=category;
		cat_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// In that unmatched case the first callback finds "Received" differs from
				// sameCategory and stores it.
				if(cat_array[arg2].equals(sameCategory)){
					return;
				}
				sameCategory=cat_array[arg2];
				
				//current date for the status update
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
				Date date = Calendar.getInstance().getTime();
				String newDate = df.format(date);

				// Category and status date are both written on every real change.
				db.updateCategoryofReffered(id, cat_array[arg2]);
				
				//For status date
				db.updateStatusDate(id,newDate);
				
				//if awarded
				if(cat_array[arg2].equals("Awarded")){
					// An award row for the RP and this referral is created only when
					// MakeRefferedClient returns 1; choosing "Awarded" again later repeats these
					// calls.
					if(db.MakeRefferedClient(id)==1){
						
						//Create an award
						DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
						Calendar cal = Calendar.getInstance();
						String award_date=dateFormat.format(cal.getTime());
						long award_chk=db.createAward(new Award(rp_id, id, award_date));
										
						Log.i("awrd_chk",award_chk+"");
					}
					
				}
					
			}
		});
		
		//spinner for tag
		final String[] tag_array = {"","A","B","C"};
		ArrayAdapter<String> tag_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tag_array);
		tag_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		tag_spin.setAdapter(tag_adapter);
		
		// A stored "na" selects the blank first entry; a tag not in tag_array selects nothing,
		// leaving position 0.
		for (int position = 0; position < tag_adapter.getCount(); position++){
			
			if(tag.equals("na")){
				tag_spin.setSelection(0);
				break;
			}
			else if(tag_adapter.getItem(position).equals(tag)){
				tag_spin.setSelection(position);
				break;
			}
		}
		
		tag_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// This listener has no same-value guard, so the initial selection callback writes
				// the shown tag back to the database.
				String strQty= tag_spin.getItemAtPosition(arg2).toString(); 
				
				// The blank entry is stored as "na", the same value that selects it when the
				// screen loads.
				if(strQty.equals("")){
					strQty="na";
				}
				Log.i("---TagSPi---",strQty);
				db.updateReferredTag(strQty,id);
			}
		});
		
		//for Projected Amount
		submit_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast toast;
				// An empty field gives a prompt instead of a write; for example "1500" updates the
				// amount to 1500 and reports saved when at least one row changed.
				if(!prototaledtxt.getText().toString().equals("")){
					DBHelper db=new DBHelper(ReferredDetailsActivity.this);
					int rows_updated;
					// An amount that is no whole number in the int range is reported as not saved.
					try {
						rows_updated=db.updateProjectedAmount(id, Integer.parseInt(prototaledtxt.getText().toString()));
					} catch (NumberFormatException e) {
						rows_updated=0;
					}
					if(rows_updated>0){
						 toast = Toast.makeText(ReferredDetailsActivity.this, "Info saved",
							      Toast.LENGTH_LONG);
					}
					else{
						toast = Toast.makeText(ReferredDetailsActivity.this, "Info not saved",
						      Toast.LENGTH_LONG);
					}
				}
				else{
					toast=Toast.makeText(ReferredDetailsActivity.this, "Please enter amount.",Toast.LENGTH_LONG);
				}
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
		
		
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Adds the edit action to the action bar.
		getSupportMenuInflater().inflate(R.menu.referraldetailsactivityaction, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result;

		switch (item.getItemId())
		{
		case android.R.id.home:
			finish();
			result = true;
			break;

		// Passes the loaded field values to the edit screen, then finishes this one so it is not
		// left on the back stack.
		case R.id.action_edit:
			
			//open the edit screen with the current values
			Intent in=new Intent(ReferredDetailsActivity.this,ReferralEditActivity.class);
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
			result = true;
			break;
		default:
			result = false;
		}

		return result;
	}
}
