/*
 * Builds a start screen whose layout and buttons are looked up by string name through
 * ResourcesManager, then sets up the JediPlatform singleton. Its buttons start a login, log out
 * and log in again, or send a pay-success report to PlatformAnalyse. The activity's resume and
 * pause events go to that same singleton, so every JediPlatform call here uses the one
 * getInstance() object.
 */
package com.almevia.platform;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
        	JSONObject json = new JSONObject("{\"a\":100,\"b\":\"100\"}");
        	json.getString("a");
        } catch (JSONException e) {
			e.printStackTrace();
		}
        // The layout and view ids are resolved by name at runtime, not through generated R
        // constants.
        setContentView(ResourcesManager.getLayoutId(this, "jd_activity_start"));
        
        Button btnStart     = (Button)ResourcesManager.getView(this, "btnStart");
        
        // Runs once per creation, before any button listener can fire, so doLogin and doLogout run
        // after init.
        JediPlatform.getInstance().init(this, "1", "YOUR_APP_KEY");
        
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	doLogin();
            }
        });

        Button btnLogout    = (Button)ResourcesManager.getView(this, "btnLogout");
        
        btnLogout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JediPlatform.getInstance().doLogout();
				// After logging out, doLogin starts a fresh login at once.
				doLogin();
			}
		});

        Button btnPay 		= (Button)ResourcesManager.getView(this, "btnPay");
        btnPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
		        	JSONObject json = new JSONObject("{'name'=>'aaabbb'}");
		        	json.getString("name");
		        } catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
        
        // If this activity is not the root of its task, it closes here. The start, logout and pay
        // buttons are already wired by then, but the buttons below are not.
        if (!isTaskRoot()) {    
            finish();    
            return;    
        }
        
        Button btnEnterGame = (Button)ResourcesManager.getView(this, "btnEnterGame");
        btnEnterGame.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View v) {
			}
        });
        Button btnPaySuccess = (Button)ResourcesManager.getView(this, "btnPaySuccess");
        btnPaySuccess.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View v) {
        		// Sends fixed sample values as the payment report.
        		PlatformAnalyse.paySuccess("123456", "2服 开天辟地");
			}
        });
        
        Button btnAddLink = (Button)ResourcesManager.getView(this, "btnAddLink");
        btnAddLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
        });
    }
    
    public void doLogin() {
        // The result arrives as a code, a message and a data string, but the callback body is
        // empty, so it has no effect here.
        JediPlatform.getInstance().doLogin(new IJediCallback() {
			
			@Override
			public void callback(int code, String msg, String data) {
			}
		});
    }

	@Override
	public void onResume() {
		// Each lifecycle hook calls the framework first, then forwards the event to the platform.
		super.onResume();
		JediPlatform.getInstance().onResume();	
	}
	
	@Override
	public void onPause() {
		super.onPause();
		JediPlatform.getInstance().onPause();	
	}
    
}
