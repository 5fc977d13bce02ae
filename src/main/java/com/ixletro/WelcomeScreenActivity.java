/*
 * Shows a splash screen while the news parser runs, then opens TabBarControllerActivity. Its three
 * ways out depend on the stored "loadingVideoOnOff" flag. With the video on, a four-second timer
 * either starts the intro video, whose completion opens the tabs, or opens the tabs at once on an
 * emulator build. With the video off, videoFin is set immediately and afterParsing opens the tabs.
 * afterParsing also records the parsed membership flag in the preferences that
 * TabBarControllerActivity reads.
 */
package com.ixletro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.ixletro.parser.NewsParser;
import com.flurry.android.FlurryAgent;

/**
 * Splash screen that starts the news parse and, if enabled, the intro video. The tabs open on
 * video completion, from afterParsing when the video is off, or at once on emulators.
 */
public class WelcomeScreenActivity extends Activity {

    VideoView 	welcomeVideoView;
    LinearLayout welcomeImageLayout;
    boolean 	videoFin = false;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences myPrefs;
    boolean		videoLoad 	= true;
    /**
     * Public and static so it can be set from outside this activity before afterParsing runs. Only
     * a case-insensitive "TRUE" counts as a membership.
     */
    public static String SIGN_PARSE	= "";
    
    
    protected void onStart()
	{
		super.onStart();
		// The analytics session starts here and ends in onStop, pairing with each visible period
		// of the screen.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	
	protected void onStop()
	{	super.onStop();
		FlurryAgent.onEndSession(this);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.welcome_layout);
	        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	      
	        welcomeImageLayout = (LinearLayout)findViewById(R.id.thumbnail);
	      
	        welcomeImageLayout.setBackgroundResource(R.drawable.white);
	        NewsParser newsParser = new NewsParser(this);
	        // The payload carries this activity.
	        newsParser.execute(new NewsParser.Payload(new Object[] { this }));

			myPrefs 			= getSharedPreferences("MY_PREFRENCES", MODE_PRIVATE);
			prefsEditor 		= myPrefs.edit();
			videoLoad			= myPrefs.getBoolean("loadingVideoOnOff", true);
			int tmpTimezone		= myPrefs.getInt("timezone", 0);
			// A missing timezone also reads as 0, so first runs store 12. The commit always runs,
			// even when nothing changed.
			if(tmpTimezone == 0)
				prefsEditor.putInt("timezone", 12);
			prefsEditor.commit();
			
			if(videoLoad)
			{
				welcomeVideoView = (VideoView) findViewById(R.id.title);
				   
		        welcomeVideoView.setVideoURI(Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/launchscreenvideo"));
		        welcomeVideoView.requestFocus();
		        welcomeVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	
					public void onCompletion(MediaPlayer mp) {
						videoFin = true;
						startActivity(new Intent(WelcomeScreenActivity.this,TabBarControllerActivity.class));
						finish();
					}
				});
		        
		        
				// Writes the flag back as true, which persists the default when the key was
				// absent.
				prefsEditor.putBoolean("loadingVideoOnOff", true);	
				prefsEditor.commit();
			}
			else
			{
				videoFin = true;
			}
	        Thread timer = new Thread() 
	        {
				private int wait = 0;

				public void run() 
				{
					try 
					{
						super.run();
						// Forty 100 ms sleeps make about 4000 ms before Timer_Tick_New is posted
						// to the UI thread, which is where view calls must run.
						while (wait < 4000) 
						{
							sleep(100);
							wait += 100;
						}
						runOnUiThread(Timer_Tick_New);
					} 
					catch (Exception e) 
					{
						System.out.println("EXc=" + e);
					}
				}
			};
			
			
			
			timer.start();
	}
	
	/**
	 * Stores the parsed membership flag, warns when no SD card is mounted
	 * and opens the tabs if the intro video is off
	 */
	public void afterParsing()
	{
		if(SIGN_PARSE.equalsIgnoreCase("TRUE"))
			prefsEditor.putBoolean("membershipSign", true);	
		else
			prefsEditor.putBoolean("membershipSign", false);	
		prefsEditor.commit();
		
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
			Toast.makeText(getApplicationContext(), "Please insert SD Card to use all the function.",Toast.LENGTH_SHORT).show();
		
		// With the video on, its completion listener opens the tabs instead.
		if(videoFin && !videoLoad)
		{
			startActivity(new Intent(this, TabBarControllerActivity.class));
			finish();
		}
	}
	
	private Runnable Timer_Tick_New = new Runnable() 
	{

		public void run()
		{
			// With the video off this does nothing, leaving afterParsing to open the tabs.
			if(videoLoad)
			{
				// Build.PRODUCT equals "google_sdk" or "sdk" on emulator images, which skip
				// playback and go straight to the tabs.
				if (!("google_sdk".equals( Build.PRODUCT ))&&!("sdk".equals( Build.PRODUCT )))
					{
						welcomeImageLayout.setBackgroundColor(Color.BLACK);
						welcomeVideoView.setVisibility(View.VISIBLE);
						welcomeVideoView.start();
					}
				else
					{
						startActivity(new Intent(WelcomeScreenActivity.this,TabBarControllerActivity.class));
						finish();
					}
			}
		}
	};
    
		/**
		 * Back is consumed by returning true without calling super, so the splash cannot be
		 * dismissed. Every other key goes to the default handling.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event) {

			boolean bRetVal = true;

			switch (keyCode) {
			
			case KeyEvent.KEYCODE_BACK:
				break;
				
			default:
				bRetVal = super.onKeyDown(keyCode, event);
				break;
			}

			return bRetVal;
		}

}
