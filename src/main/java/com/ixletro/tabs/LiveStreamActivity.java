package com.ixletro.tabs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.ixletro.R;
import com.ixletro.TabBarControllerActivity;
import com.ixletro.adapter.LiveStreamClipsAdapter;
import com.ixletro.bean.Channel;
import com.ixletro.bean.Item;
import com.ixletro.facebook.FacebookShare;
import com.ixletro.runtime.GlobalConstant;
import com.ixletro.twitter.OAuthForTwitter;
import com.ixletro.util.UIButton;
import com.ixletro.util.Util;
import com.ixletro.xmlhandler.LSVideoXML;
import com.ixletro.xmlhandler.LSXMLHandler;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.InputStream;
import java.net.URL;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import twitter4j.TwitterException;

/**
 * Tab for one livestream channel: loads the live stream URL and the clip list in the background,
 * switches between the about and videos panels, and offers a share drawer for Facebook, email and
 * Twitter.
 */
public class LiveStreamActivity  extends Activity implements View.OnClickListener
{
	private Button aboutBtn;
	private Button videoBtn;
	private UIButton homeBtn;
	private UIButton shareBtn;
	private SlidingDrawer msgShareDrawer;
	private Button shareFacebookButton;
	private Button shareTwitpicButton;
	private ImageView videoimage;
	private ScrollView shareScroll;
	private ListView liveStreamVideoList;
	private TextView toshibaAdvView;
	private ProgressDialog mDialog;
	private Button shareEmailButton;
	private Button shareCancelButton;
	private String liveUrl;
    private GoogleAnalyticsTracker tracker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.livestream_layout);

		/**
		 * Initialize the Progress Dialog
		 */
		mDialog = new ProgressDialog(this);
		mDialog.setMessage("Loading...");

		// The advertisement view starts visible, and every click in onClick hides it before
		// handling the click.
		toshibaAdvView = (TextView)findViewById(R.id.msgShareCancelBtn1);
		toshibaAdvView.setVisibility(View.VISIBLE);
		homeBtn = (UIButton)findViewById(R.id.homeBtn);
		homeBtn.setOnClickListener(this);
		shareBtn = (UIButton)findViewById(R.id.RelativeLayout01);
		shareBtn.setOnClickListener(this);

		// Field names and view ids do not match here. onClick dispatches by field, so swapping any
		// of these lookups changes which action an on-screen button triggers.
		msgShareDrawer = (SlidingDrawer)findViewById(R.id.LinearLayout10);
		shareFacebookButton = (Button)findViewById(R.id.msgShareEmailBtn);
		shareTwitpicButton = (Button)findViewById(R.id.msgShareFacebookBtn);

		shareFacebookButton.setOnClickListener(this);
		shareTwitpicButton.setOnClickListener(this);

		shareScroll = (ScrollView)findViewById(R.id.msgShareSlidingContent);
		shareScroll.setVisibility(View.GONE);

		shareEmailButton = (Button)findViewById(R.id.msgShareLayout);
		shareEmailButton.setOnClickListener(this);

		shareCancelButton = (Button)findViewById(R.id.msgShareTwitpicBtn);
		shareCancelButton.setOnClickListener(this);
		
		// The page view is recorded once per onCreate. In this class, queued events are dispatched
		// only when the home button is pressed.
		tracker = GoogleAnalyticsTracker.getInstance();
	    tracker.start("UA-XXXXXXXX-X", this);
	    tracker.trackPageView("/livestream");
		aboutBtn = (Button)findViewById(R.id.videotext);
		aboutBtn.setOnClickListener(this);

		videoBtn = (Button)findViewById(R.id.about);
		videoBtn.setOnClickListener(this);

		videoimage = (ImageView)findViewById(R.id.RelativeLayout02);
		videoimage.setOnClickListener(this);

		liveStreamVideoList=(ListView)findViewById(R.id.videoslayout);
		liveStreamVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) 
			{
				// arg2 indexes Item.getItemList(), so the list adapter must be built from that
				// same list in the same order. The stream is requested at a target bitrate of 200
				// in the background, and videoUrl is filled by parsing the response; an answer
				// without one plays nothing.
				String id = (Item.getItemList().get(arg2).getGuid());
				final LSVideoXML iHandle = new LSVideoXML();
				final String urlStr = "http://x2011mobilex.api.channel.livestream.com/2.0/getstream?id=" + id + "&platform=android&targetBitrate=200";
				new AsyncTask<Void, Void, Void>()
				{
					@Override
					protected Void doInBackground(Void... params) {
						Util.parseXML(urlStr, iHandle);
						return null;
					}
					@Override
					protected void onPostExecute(Void result) {
						if (iHandle.videoUrl == null)
							return;
						Intent i = new Intent();
						i.setAction(Intent.ACTION_VIEW);
						i.setData(Uri.parse(iHandle.videoUrl));
						startActivity(i);
					}
				}.execute();
			}
		});

		/**
		 * This code is to display the advertisement for 8 seconds.
		 */
		handler.postDelayed(null, 8000);

		new LiveStreamLoader().execute();
	}

	/* To close Advertisement after 8 seconds */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			toshibaAdvView.setVisibility(View.GONE);
		}
	};
	private class LiveStreamLoader extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute() {
			/**
			 * Show the Progress Dialog when the Async Process starts
			 */
			mDialog.show();
		}
		@Override
		protected Void doInBackground(Void... arg0) {

			try
			{
				// parseLive runs first and sets liveUrl. Any exception is only printed, and one
				// thrown there also skips parseDocument. onPostExecute judges success only from
				// the channel list.
				parseLive();
				parseDocument("2011mobile");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
			// A null or empty channel list is reported as a connection problem. The dialog is
			// dismissed on both paths.
			if(Channel.getChannelList()== null || Channel.getChannelList().size() == 0)
			{
				Toast.makeText(LiveStreamActivity.this, "Problems getting Livestream. " +
						"Check your Internet connection", 
						Toast.LENGTH_LONG).show();
				mDialog.dismiss();//Dismiss the Progress Dialog
			}
			else
			{

				setAboutView();
				videoBtn.setText("Videos(" + Item.ItemList.size() + ")");

				liveStreamVideoList.setAdapter(new LiveStreamClipsAdapter(LiveStreamActivity.this));
				mDialog.dismiss();//Dismiss the Progress Dialog
			}
		}

	}
	/**
	 * Reads only the first channel, so callers must guarantee the channel list is non-empty.
	 */
	private void setAboutView() 
	{
		TextView aboutview = (TextView)findViewById(R.id.aboutlayout);
		aboutview.setText(Channel.getChannelList().get(0).getTitle());

		TextView channeltitleview = (TextView)findViewById(R.id.channeltitle);
		channeltitleview.setText(Channel.getChannelList().get(0).getLink());

		TextView categoryvalue = (TextView)findViewById(R.id.channelcategory);
		categoryvalue.setText(Channel.getChannelList().get(0).getCategory());

		TextView languagevalue = (TextView)findViewById(R.id.channellanguage);
		languagevalue.setText(Channel.getChannelList().get(0).getLanguage());

		TextView descriptionvalue = (TextView)findViewById(R.id.channellanguagetemp);
		descriptionvalue.setText(Channel.getChannelList().get(0).getDescription());

		Drawable img = Util.loadImageFromWeb("http://thumbnail.api.livestream.com/thumbnail?name=2011mobile");		
		videoimage.setBackgroundDrawable(img);
		// With no channel URL, a text view replaces the thumbnail, which also removes the tap
		// target that launches liveUrl.
		if(Channel.getChannelList().get(0).getUrl()==null)
		{
			TextView textview=(TextView)findViewById(R.id.currentvideoid);
			textview.setVisibility(View.VISIBLE);
			videoimage.setVisibility(View.GONE);
		}
	}


	/**
	 * Parse Metadata about the Livestream channel from the XML
	 * @param channelId
	 */
	private void parseDocument(String channelId)
	{
		LSXMLHandler handler = new LSXMLHandler(LiveStreamActivity.this);
		// For example, channelId "2011mobile" gives host x2011mobilex.api.channel.livestream.com.
		String urlStr = "http://x" + channelId + "x.api.channel.livestream.com/2.0/latestclips.xml";
		Util.parseXML(urlStr, handler);
	}
	
	private void parseLive()
	{
		String urlStr = "http://x2011mobilex.channel-api.livestream-api.com/2.0/getstream?platform=android";
		Util.parseXML(urlStr, liveUrlHandler);
	}
	/**
	 * tempVal collects the text since the last start tag, however many characters() calls deliver
	 * it. endElement copies it only for an element whose local name is androidUrl, ignoring case.
	 */
	private DefaultHandler liveUrlHandler = new DefaultHandler() 
	{
		private String tempVal;
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			tempVal = "";
		}
		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			tempVal += new String(ch,start,length);
		}
		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			if (localName.equalsIgnoreCase("androidUrl")) 					
				liveUrl = tempVal;
		}
	};

	@Override
	public void onClick(View v) 
	{

		if(toshibaAdvView != null)
		{
			toshibaAdvView.setVisibility(View.GONE);
		}
		// Views are matched by identity against the fields bound in onCreate.
		if (v == homeBtn)
		{
			tracker.dispatch();
			TabBarControllerActivity.navMenuTabHost.setCurrentTab(TabBarControllerActivity.HOME_POS);
		}
		else if(v == aboutBtn)
		{
			// Each tab branch sets both button backgrounds and shows one panel while hiding the
			// other, so exactly one panel is visible.
			videoBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.xml_live_stream_tabbar));
			aboutBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.about_btn_active));
			findViewById(R.id.channeldescription).setVisibility(View.GONE);
			findViewById(R.id.video).setVisibility(View.VISIBLE);
		}
		else if(v == videoBtn)
		{
			videoBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.xml_kiss_tabbar));
			aboutBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.about_btn_bg));
			findViewById(R.id.channeldescription).setVisibility(View.VISIBLE);
			findViewById(R.id.video).setVisibility(View.GONE);
		}
		else if(v == videoimage && liveUrl != null)
		{
			Intent i = new Intent();
			i.setAction(Intent.ACTION_VIEW);
			// liveUrl is set only after parseLive has seen an androidUrl element; until then a tap
			// plays nothing.
			i.setData(Uri.parse(liveUrl));
			startActivity(i);
		}
		else if(v == shareBtn)
		{
			// The drawer is sized to half the screen height before opening, for example 400px on
			// an 800px display. The hidden scroll content is made visible first so it shows during
			// the animation.
			DisplayMetrics displaymetrics1 = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics1);

			msgShareDrawer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, displaymetrics1.heightPixels / 2));
			shareScroll.setVisibility(View.VISIBLE);

			msgShareDrawer.animateOpen();
		}
		else if(v == shareFacebookButton)
		{
			msgShareDrawer.animateClose();
			tracker.trackEvent(
		            "Share",  // Category
		            "facebook",  // Action
		            "livestream",  // Label
		             2);           // Value
			
			// FacebookShare reads these static fields, so they must be set before the activity
			// starts.
			FacebookShare.isphoto = 0;
			FacebookShare.wallMsg = "I'm watching the New Year's Eve 2011 Livestream Channel http://www.livestream.com/2011";
			startActivity(new Intent(LiveStreamActivity.this,FacebookShare.class));
		}
		else if(v == shareCancelButton)
		{
			msgShareDrawer.animateClose();
		}
		else if(v == shareEmailButton)
		{
			msgShareDrawer.animateClose();
			// The event values 1, 2 and 3 tell the email, Facebook and Twitter shares apart.
			tracker.trackEvent(
		            "Share",  // Category
		            "email",  // Action
		            "livestream",  // Label
		             1);           // Value
			sendMailLink();
		}
		else if(v == shareTwitpicButton)
		{
			tracker.trackEvent(
		            "Share",  // Category
		            "twitter",  // Action
		            "livestream",  // Label
		             3);           // Value
			// The post text is stored before the client check, so it holds the message on both
			// paths.
			GlobalConstant.WallPostText = "I'm watching the New Year's Eve 2011 Livestream Channel http://www.livestream.com/2011";
			if(OAuthForTwitter.twitter != null)
			{
				// At most two attempts. The first success shows a toast and stops. If both
				// attempts fail, a toast says the tweet was not posted.
				for(int i=0;i<2;i++)
					{
					try 
				    {
					OAuthForTwitter.twitter.updateStatus(GlobalConstant.WallPostText);
					Toast.makeText(LiveStreamActivity.this, 
							"Tweet Posted Successfully", Toast.LENGTH_LONG).show();
					break;
				    }
				catch (TwitterException e)
				    {
					e.printStackTrace();
					if (i == 1)
						Toast.makeText(LiveStreamActivity.this, 
								"Tweet could not be posted", Toast.LENGTH_LONG).show();
				    }
				}
			}
			else
			{
				startActivity(new Intent(LiveStreamActivity.this,OAuthForTwitter.class));
			}
		}
	}
	/**
	 * The single empty recipient leaves the address for the user to fill in. createChooser shows
	 * the app picker every time.
	 */
	private void sendMailLink()
	{
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Watch the Ball Drop Live Online");
		sendIntent.putExtra(
				Intent.EXTRA_TEXT,
				Html.fromHtml("<br><br>I'm watching the New Year's Eve <a href='http://www.livestream.com/2011'>" +
						"New Year's Eve 2011 Livestream Channel.</a><br><br><br><br>Brought to you by the Official Times Square New Year'sEve " +
						"Ball App - <a href='http://get.nyecountdown.example'>Download the free app here.</a>"));
		startActivity(Intent.createChooser(sendIntent, "Email:"));
	}
	/**
	 * Rows come from the static Item.ItemList, so getCount and getView must see the same list.
	 */
	private static class EfficientAdapter extends BaseAdapter 
	{

		private LayoutInflater mInflater;

		public EfficientAdapter(Context context) 
		{
			// Cache the LayoutInflate to avoid asking for a new one each time
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() 
		{
			return Item.ItemList.size();
		}

		/**
		 * getItem in a BaseAdapter is meant to return the Object not position
		 */
		public Object getItem(int position) 
		{
			// Returns the position, not the Item, so callers must look the item up in
			// Item.getItemList() themselves.
			return position;
		}

		public long getItemId(int position) 
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// A ViewHolder keeps references to Views for future reference to 
			//local view variables
			ViewHolder holder;

			/**
			 * When convertView is not null, we can reuse it directly, there 
			 * is no need to reinflate it. We only inflate a new View when the 
			 * convertView supplied by ListView is null.
			 * 
			 */
			if (convertView == null) 
			{
				convertView = mInflater.inflate(R.layout.videolistview, null);

				/**
				 * Here we initialize the View holder pattern which is a star 
				 * in Lists. We have to cache all the Views that are returned 
				 * from findViewById(), so that we always execute this 
				 * expensive code only once
				 */
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.welcomeVideoView);
				holder.duration = (TextView) convertView.findViewById(R.id.shareButton);
				holder.imgView = ((ImageView) convertView.findViewById(R.id.welcomeImageLayout));

				convertView.setTag(holder);
			} 
			else 
			{
				/**
				 * Get the ViewHolder back to get fast access to the 
				 * TextView and the ImageView.
				 */
				holder = (ViewHolder) convertView.getTag();
			}

			/**
			 * Bind the data corresponding to this row of the ListView efficiently
			 */


			holder.title.setText(Item.getItemList().get(position).getTitle());

			/* Get the Image from web */
			Drawable img = LoadImageFromWebOperations(Item.getItemList().get(position).getThumbnailLow());

			// A failed load gives null, which clears the image so a recycled row does not keep the
			// previous row's thumbnail.
			holder.imgView.setImageDrawable(img);

			holder.duration.setText(Item.getItemList().get(position).getMediaContentDuration());
			

			return convertView;
		}
		/**
		 * Returns null on any failure, including a bad URL or an undecodable stream.
		 */
		private Drawable LoadImageFromWebOperations(String url) 
		{
			Drawable d = null;
			try
			{
				InputStream is = (InputStream) new URL(url).getContent();
				d = Drawable.createFromStream(is, "src name");
			}
			catch (Exception e)
			{
				System.out.println("Exc="+e);
				return null;
			}
			return d;
		}
		/**
		 * We use this class to store the reference
		 */
		static class ViewHolder 
		{
			TextView title;
			TextView duration;
			ImageView imgView;
		}
	}//End of   EfficientAdapter  Class

}
