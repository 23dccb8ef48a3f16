/*
 * Opens a fixed web page in an embedded WebView with zoom controls and JavaScript turned on. The
 * WebView client cancels any load that hits an SSL error. The up button closes the activity.
 */
package com.project.salestracking.activity;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.project.salestracking.R;

public class SendCardActivity extends SherlockActivity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_sendgiftcard);

		ActionBar action = getSupportActionBar();
		action.show();
		action.setDisplayHomeAsUpEnabled(true);

		// No title is set here, so the action bar shows the activity's default label.
		action.setIcon(R.drawable.ic_launcher);

		WebView wv = (WebView)findViewById(R.id.sendcardweb);  
		wv.loadUrl("https://www.sendoutcards.com/demouser");
		 wv.setWebViewClient(new WebViewClient() {  
			   @Override
			   public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)	    {  
			       // Refuse pages whose certificate fails validation
			       handler.cancel();
			   }
			}); 
		WebSettings webSettings = wv.getSettings();  
		webSettings.setBuiltInZoomControls(true);  
		 webSettings.setJavaScriptEnabled(true);
		
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the up item returns true. Other items return false and are left to default
		// handling.
		boolean ret = false;
		switch(item.getItemId()){
		case android.R.id.home:
			ret = true;
			finish();
			break;
		}
		return ret;
	}
	
}
