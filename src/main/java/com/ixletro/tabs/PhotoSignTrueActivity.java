/*
 * Runs one photo screen that picks a picture from the gallery or camera, saves a row for it in
 * PhotoDAO, shows it scaled and hands uploads and shares to other classes. onCreate chooses one of
 * four layouts from the saved membershipSign and numPhoto values. onActivityResult stores each new
 * picture and updates numPhoto so the next start lists it. Uploads start from uploadpic or
 * uploadFromListView and end in afterPhotoUploadImage or afterListUploadImage, which need the
 * dialog fields set first. Credits live in row 0 of UserCreditsDAO, seeded by onCreate, and static
 * fields share paths, server id and the credit label with other classes.
 */
package com.ixletro.tabs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.admob.android.ads.AdView;
import com.ixletro.R;
import com.ixletro.TabBarControllerActivity;
import com.ixletro.WelcomeScreenActivity;
import com.ixletro.adapter.PhotoConditionthreeAdapter;
import com.ixletro.bean.Photo;
import com.ixletro.bean.UserCredits;
import com.ixletro.db.PhotoDAO;
import com.ixletro.db.UserCreditsDAO;
import com.ixletro.facebook.FacebookShare;
import com.ixletro.parser.TestUploadParser;
import com.ixletro.twitter.OAuthForTwitter;
import com.ixletro.util.UIButton;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.harrison.lee.twitpic4j.TwitPic;
import com.harrison.lee.twitpic4j.TwitPicResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class PhotoSignTrueActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Paths of the picture on screen: Uploadfilename holds a gallery path and CameraUploadName a
	 * camera path. listImageClick sets one and nulls the other, and attachMail picks between them
	 * by currentOption.
	 */
	public static String Uploadfilename = "", CameraUploadName = null,
			FBphotoCaption = "";

	/**
	 * Read from the preferences in onCreate with true as the default; together with numPhoto it
	 * selects conditionNum 0 to 3, and it decides whether the member buttons show.
	 */
	private boolean membershipSign;
	private Long numPhoto;

	private ListView photoListview;
	/**
	 * JPEG bytes of the shown picture at quality 50, refilled by every fbShare call and sent as
	 * the FacebookImage extra.
	 */
	public static byte[] bitmapdata;
	private BitmapFactory.Options bitmapOptions;
	private Bitmap bitmap;
	private TextView uploadHeaderimg, statusTextView;
	private Button photosHeaderBtn, donebutton, shareFacebookButton,
			shareTwitpicButton, shareCancelButton, shareEmailButton,
			shareLink, termsclose, termsncond, uploadpic;
	private UIButton galleryButton, cameraButton, shareButton, homebutton,
			eulaButton;
	private ProgressDialog dialog;
	private AlertDialog.Builder sharePicAlert;
	private LinearLayout conditionone, conditionthree, topbartitlelayout;
	private RelativeLayout conditiontwo, photoMainButtonLayout;
	private ScrollView shareScroll, termsncondScroll,
			conditiononetwoscrollview;
	private ImageView photoSecondCond, condImg;
	private SlidingDrawer msgShareDrawer;
	/**
	 * Stays -1 until onCreate runs. Then it is 0 for basic with no photos, 1 for member with no
	 * photos, 2 for basic with photos and 3 for member with photos. deleteImageFromList resets it
	 * to 0 or 1 when the last photo goes.
	 */
	public static int conditionNum = -1;
	private File wallpaperDirectory;
	/**
	 * Which picker is active, GALLERY or TAKEPHOTO; onActivityResult uses it to tell a gallery
	 * result from a camera one, and attachMail uses it to choose the path.
	 */
	public static String currentOption = "TAKEPHOTO";
	/**
	 * The four-letter string "null", not a Java null, marks no saved email and no server id; every
	 * check compares with equalsIgnoreCase("null").
	 */
	public static String userEmailId = "null";
	public static String serverFileId = "null";
	private Photo photo;
	/**
	 * Set by openShare; while it is non-null the email button mails this file instead of the
	 * current picture, and attachMailfromListview clears it.
	 */
	private String ListViewClickImageLink = null;
	/**
	 * currentId is the PhotoDAO row that afterPhotoUploadImage tags with the server id; emailType
	 * 0 mails the picture file and 1 mails the vote link.
	 */
	private int currentId, emailType = 0;
	private GoogleAnalyticsTracker tracker;
	/**
	 * Static so TwitterPostListener can refresh the credit count after a tweet.
	 */
	public static TextView creditTextView;
	private AdView adView;
	private SharedPreferences myPrefs;
	/**
	 * Package-private so the dialog listeners in this package write TwitPic details through the
	 * same editor.
	 */
	SharedPreferences.Editor prefsEditor;
	private UserCredits userCreditsBean;
	private ArrayList<UserCredits> userDB;
	/**
	 * Created by emailChk; afterPhotoUploadImage calls isShowing on it, so that method expects
	 * emailChk to have run first.
	 */
	private EmailDialog emailDialog;
	private InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photos_layout);
		// The ad view is hidden again by the intro layouts and shown by listImageClick.
		adView = (AdView) findViewById(R.id.InfoListView);
		adView.requestFreshAd();


		tracker = GoogleAnalyticsTracker.getInstance();

		// Start the tracker, dispatching every 60 seconds
		tracker.start("UA-00000000-1", 60, this);

		tracker.trackPageView("/photos");

		bitmapOptions = new BitmapFactory.Options();
		// Decodes every picture at half width and half height, a quarter of the pixels; a
		// 2048x1536 file loads as 1024x768.
		bitmapOptions.inSampleSize = 2;
		
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// Keep the soft keyboard shown
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		// Set Status Text
		statusTextView = (TextView) findViewById(R.id.conditiontwo);
		// Must come after statusTextView is found, since it writes the status text into that view.
		updateStatusBar();
		creditTextView = (TextView) findViewById(R.id.statusText);

		// Only warns; onCreate goes on, and wallpaperDirectory stays null when no card is mounted.
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getApplicationContext(),
					"Please insert or unmount SD card to view the images",
					Toast.LENGTH_SHORT).show();
		}

		// Create folder for saving file
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			wallpaperDirectory = new File(Environment
					.getExternalStorageDirectory().toString()
					+ "/CountDown/");
			// mkdirs ignores a folder that already exists, so this can run on every start.
			wallpaperDirectory.mkdirs();
		}

		/* Updating Share Details in the DB */
		if (UserCreditsDAO.getDao(getApplicationContext()).tableSize() == 0) {
			userCreditsBean = new UserCredits();
			userCreditsBean.setEmailShare("null");
			userCreditsBean.setCreditToearn(5);
			userCreditsBean.setUserCredit(0);
			userCreditsBean.setFacebookCount(0);
			userCreditsBean.setTwitterCount(0);
			UserCreditsDAO.getDao(getApplicationContext()).insert(
					userCreditsBean);
		}
		// Row 0 gives the saved email and the credit count shown in creditTextView.
		userDB = UserCreditsDAO.getDao(getApplicationContext()).fetchAll();

		/* sliding message shared initialization */
		msgShareDrawer = (SlidingDrawer) findViewById(R.id.LinearLayout10);
		userEmailId = userDB.get(0).getEmailShare();
		creditTextView.setText("Credit " + userDB.get(0).getUserCredit());

		// Prepares a prompt whose Ok button opens the share drawer at half the screen height with
		// the share list shown and the email button hidden.
		sharePicAlert = new AlertDialog.Builder(this);
		LinearLayout boxLayout = new LinearLayout(this);
		boxLayout.setOrientation(LinearLayout.VERTICAL);
		boxLayout.setGravity(Gravity.CENTER);

		// dynamically adding elements

		// heading
		TextView showTextView = new TextView(this);
		showTextView.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		showTextView.setText("Share your pic with friends");
		showTextView.setTextColor(Color.WHITE);
		showTextView.setTextSize(16);
		showTextView.setTypeface(Typeface.DEFAULT_BOLD);

		TextView showTextView1 = new TextView(this);

		// Reads the table again so the second line shows credit and credit-to-earn from row 0, for
		// example 2 out of 5.
		userDB = UserCreditsDAO.getDao(getApplicationContext()).fetchAll();
		showTextView1.setText("You have earned "
				+ userDB.get(0).getUserCredit() + " out of "
				+ userDB.get(0).getCreditToearn() + "credits");
		showTextView1.setTextColor(Color.WHITE);
		showTextView1.setTextSize(14);
		showTextView1.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		TextView showTextView2 = new TextView(this);
		showTextView2.setText("When your friends vote");
		showTextView2.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		showTextView2.setTextColor(Color.WHITE);
		showTextView2.setTextSize(14);

		TextView showTextView3 = new TextView(this);
		showTextView3.setText("you move up the queue");
		showTextView3.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		showTextView3.setTextColor(Color.WHITE);
		showTextView3.setTextSize(14);

		boxLayout.addView(showTextView);
		boxLayout.addView(showTextView1);
		boxLayout.addView(showTextView2);
		boxLayout.addView(showTextView3);

		sharePicAlert.setView(boxLayout);

		sharePicAlert.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int whichButton) {
						DisplayMetrics displaymetrics1 = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(
								displaymetrics1);

						// Half the screen height in pixels, for example 400 on an 800-pixel-tall
						// display; the other drawer openers use the same height.
						msgShareDrawer.setLayoutParams(new LinearLayout.LayoutParams(
								android.view.ViewGroup.LayoutParams.FILL_PARENT,
								displaymetrics1.heightPixels / 2));
						shareScroll.setVisibility(View.VISIBLE);
						termsncondScroll.setVisibility(View.GONE);
						shareEmailButton.setVisibility(View.GONE);
						msgShareDrawer.animateOpen();
						_dialog.cancel();
					}
				});
		sharePicAlert.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface _dialog, int whichButton) {
						// Canceled.
						_dialog.cancel();
					}
				});

		// Adding event listner to button
		eulaButton = (UIButton) findViewById(R.id.buttonhome);
		// Field names do not match their view ids; onClick compares clicked views against the
		// fields, so those are what matter.
		eulaButton.setOnClickListener(this);

		homebutton = (UIButton) findViewById(R.id.photosHeaderBtn);
		homebutton.setOnClickListener(this);

		donebutton = (Button) findViewById(R.id.topbartitlelayout);
		donebutton.setOnClickListener(this);
		// The done and back-to-list buttons start hidden; termsncond and the picture views reveal
		// them later.
		donebutton.setVisibility(View.GONE);

		uploadHeaderimg = (TextView) findViewById(R.id.conditionTrueFalseLayout);

		photosHeaderBtn = (Button) findViewById(R.id.donebutton);
		photosHeaderBtn.setOnClickListener(this);
		photosHeaderBtn.setVisibility(View.GONE);

		shareFacebookButton = (Button) findViewById(R.id.msgShareEmailBtn);
		shareTwitpicButton = (Button) findViewById(R.id.msgShareFacebookBtn);
		topbartitlelayout = (LinearLayout) findViewById(R.id.termscontent);
		termsncondScroll = (ScrollView) findViewById(R.id.PhotoAdvLayout);
		// Both drawer panels start hidden; each drawer opener shows one panel and hides the other.
		termsncondScroll.setVisibility(ScrollView.GONE);

		shareFacebookButton.setOnClickListener(this);
		shareTwitpicButton.setOnClickListener(this);

		shareScroll = (ScrollView) findViewById(R.id.msgShareSlidingContent);
		shareScroll.setVisibility(ScrollView.GONE);

		shareEmailButton = (Button) findViewById(R.id.msgShareLayout);
		shareEmailButton.setOnClickListener(this);

		shareLink = (Button) findViewById(R.id.findoutmore);
		shareLink.setVisibility(View.GONE);
		shareLink.setOnClickListener(this);

		shareCancelButton = (Button) findViewById(R.id.msgShareTwitpicBtn);
		shareCancelButton.setOnClickListener(this);

		// Preferences shared with the listener classes through prefsEditor; keys used here are
		// membershipSign, numPhoto, bgLocation and the twitter keys.
		myPrefs = getSharedPreferences("MY_PREFRENCES", MODE_PRIVATE);
		prefsEditor = myPrefs.edit();
		photoMainButtonLayout = (RelativeLayout) findViewById(R.id.userCreditText);
		membershipSign = myPrefs.getBoolean("membershipSign", true);
		numPhoto = myPrefs.getLong("numPhoto", 0);

		System.out.println("membership status-" + membershipSign
				+ "Num photos");
		// Implements on gallery button listner
		galleryButton = (UIButton) findViewById(R.id.Eula);
		uploadpic = (Button) findViewById(R.id.LinearLayout051);
		uploadpic.setOnClickListener(this);
		galleryButton.setOnClickListener(this);

		// Implments on camera button listner
		cameraButton = (UIButton) findViewById(R.id.photoGalleryButton);
		cameraButton.setOnClickListener(this);

		// Implements on Terms and condition button listner
		termsncond = (Button) findViewById(R.id.Photos);
		termsncond.setOnClickListener(this);

		termsclose = (Button) findViewById(R.id.wishesCustomTextView);
		termsclose.setOnClickListener(this);

		shareButton = (UIButton) findViewById(R.id.PhotomainButtonLayout);
		shareButton.setOnClickListener(this);

		photoSecondCond = (ImageView) findViewById(R.id.photoShareButton);
		condImg = (ImageView) findViewById(R.id.uploadHeaderBanner);

		// The intro panel doubles as a camera trigger in onClick.
		conditionone = (LinearLayout) findViewById(R.id.conditiononetwoscroll);
		conditionone.setOnClickListener(this);

		conditiontwo = (RelativeLayout) findViewById(R.id.condimg);

		conditionthree = (LinearLayout) findViewById(R.id.uploadpic);

		conditiononetwoscrollview = (ScrollView) findViewById(R.id.photoCameraButton);

		photoListview = (ListView) findViewById(R.id.ShareLink);
		// Item taps are registered here, though onItemClick has an empty body; list entries reach
		// listImageClick through the adapter, which gets this activity.
		photoListview.setOnItemClickListener(this);
		topbartitlelayout.setBackgroundResource(R.drawable.videos_btn_bg);
		topbartitlelayout.setVisibility(View.VISIBLE);

		// Picks one of four layouts. Conditions 0 and 1 show the intro panel with only the
		// pickers, 0 with the basic image and 1 with the pin image and header. Conditions 2 and 3
		// hide the intro scroll and list the saved photos; the adapter gets membershipSign to tell
		// the two apart.
		if (membershipSign == false && numPhoto == 0) {
			tracker.trackPageView("/photos/about-basic");
			conditionNum = 0;
			System.out.println("Condition 1");
			// Basic User and no photo taken in the app
			conditionone.setVisibility(View.VISIBLE);
			condImg.setImageResource(R.drawable.photobcond);
			topbartitlelayout.setBackgroundResource(R.drawable.videos_btn_bg);
			uploadHeaderimg.setVisibility(View.GONE);
			conditiontwo.setVisibility(View.GONE);
			galleryButton.setVisibility(View.VISIBLE);
			cameraButton.setVisibility(View.VISIBLE);
			photosHeaderBtn.setVisibility(View.GONE);
			photoMainButtonLayout.setVisibility(View.GONE);
			adView.setVisibility(View.GONE);

		} else if (membershipSign == true && numPhoto == 0) {
			tracker.trackPageView("/photos/about-upload");
			System.out.println("Condition 2");
			conditionNum = 1;
			// Upload User and no photo taken in the app
			conditionone.setVisibility(View.VISIBLE);
			condImg.setImageResource(R.drawable.purplepin);
			topbartitlelayout.setBackgroundColor(Color.BLACK);
			uploadHeaderimg.setVisibility(View.VISIBLE);
			conditiontwo.setVisibility(View.GONE);
			galleryButton.setVisibility(View.VISIBLE);
			cameraButton.setVisibility(View.VISIBLE);
			photosHeaderBtn.setVisibility(View.GONE);
			photoMainButtonLayout.setVisibility(View.GONE);
			adView.setVisibility(View.GONE);

		} else if (membershipSign == false && numPhoto > 0) {
			tracker.trackPageView("/photos/detail-basic");
			conditionNum = 2;
			System.out.println("Condition 3");
			// Basic User with photo taken in the app
			conditiononetwoscrollview.setVisibility(ScrollView.GONE);
			topbartitlelayout.setBackgroundResource(R.drawable.videos_btn_bg);
			conditionthree.setVisibility(View.VISIBLE);
			galleryButton.setVisibility(View.VISIBLE);
			cameraButton.setVisibility(View.VISIBLE);

			ArrayList<Photo> photosList = PhotoDAO.getDao(
					getApplicationContext()).fetchAll();
			photoListview.setAdapter(new PhotoConditionthreeAdapter(photosList,
					this, membershipSign));

		} else if (membershipSign == true && numPhoto > 0) {

			tracker.trackPageView("/photos/detail-upload");
			conditionNum = 3;
			System.out.println("Condition 4");
			// Upload User with photo taken in the app
			conditiononetwoscrollview.setVisibility(ScrollView.GONE);
			topbartitlelayout.setBackgroundResource(R.drawable.videos_btn_bg);
			conditionthree.setVisibility(View.VISIBLE);
			galleryButton.setVisibility(View.VISIBLE);
			cameraButton.setVisibility(View.VISIBLE);

			ArrayList<Photo> photosList = PhotoDAO.getDao(this).fetchAll();
			photoListview.setAdapter(new PhotoConditionthreeAdapter(photosList,
					this, membershipSign));
		}

		// A SIGN_PARSE of FALSE from the welcome screen hides this layout block; null or any other
		// value leaves it shown.
		if (WelcomeScreenActivity.SIGN_PARSE != null
				&& WelcomeScreenActivity.SIGN_PARSE.equals("FALSE")) {

			findViewById(R.id.LinearLayout02).setVisibility(View.GONE);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK
					&& currentOption.equalsIgnoreCase("GALLERY")) {
				// Asks the media provider for the file path behind the content Uri through the
				// DATA column.
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				/* filePathColumn is an array */
				if (cursor == null || !cursor.moveToFirst()
						|| cursor.getColumnIndex(filePathColumn[0]) < 0) {
					// Reached when there is no cursor, no row or no DATA column; the pick is
					// treated as cancelled and the cursor is closed if it exists.
					if (cursor != null)
						cursor.close();
					Toast.makeText(getApplicationContext(), "Image Cancelled",
							Toast.LENGTH_SHORT).show();
					break;
				}
				// The cursor is managed only while the path is read, then released and closed
				// here.
				startManagingCursor(cursor);
				cursor.moveToFirst();
				/* cursor is valid */

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String filePath = cursor.getString(columnIndex);
				PhotoSignTrueActivity.Uploadfilename = filePath;
				stopManagingCursor(cursor);
				cursor.close();

				// Reuses the half-size options; a file the decoder cannot read gives null and ends
				// the gallery branch with a toast.
				bitmap = BitmapFactory.decodeFile(filePath, bitmapOptions);
				if (bitmap == null) {
					Toast.makeText(getApplicationContext(), "Image Cancelled",
							Toast.LENGTH_SHORT).show();
					break;
				}
				FileOutputStream out;
				try {

					// Copies the picture to welcome.jpg at full JPEG quality; a write failure is
					// only logged and the screen still switches.
					out = new FileOutputStream(Environment
							.getExternalStorageDirectory().toString()
							+ "/CountDown/welcome.jpg");
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.close();
				} catch (Exception e) {
					System.out.println("Gallery Exc=" + e);
					e.printStackTrace();
				}

				// Switches to the single-picture layout; members also get the upload, terms and
				// share buttons, basic users get none of them.
				conditionone.setVisibility(View.GONE);
				conditionthree.setVisibility(View.GONE);
				galleryButton.setVisibility(View.GONE);
				cameraButton.setVisibility(View.GONE);
				conditiononetwoscrollview.setVisibility(ScrollView.VISIBLE);
				conditiontwo.setVisibility(View.VISIBLE);
				homebutton.setVisibility(Button.GONE);
				eulaButton.setVisibility(Button.GONE);
				if (membershipSign == false) {
					photoMainButtonLayout.setVisibility(View.GONE);
				} else {
					photoMainButtonLayout.setVisibility(View.VISIBLE);
					termsncond.setVisibility(View.VISIBLE);
					shareButton.setVisibility(View.VISIBLE);
					uploadpic.setVisibility(View.VISIBLE);
					shareLink.setVisibility(View.GONE);
				}
				photoSecondCond.setBackgroundColor(Color.BLACK);
				photosHeaderBtn.setVisibility(View.VISIBLE);
				photoSecondCond.setImageDrawable(resizeBitmap(bitmap));
				// bgLocation keeps the source file path, not the welcome.jpg copy.
				prefsEditor.putString("bgLocation", Uploadfilename);
				prefsEditor.commit();
				// New row with no server id yet ("null") and IsGallery 0; the camera branch stores
				// 1, the same 0/1 split as the option argument of listImageClick.
				photo = new Photo();
				photo.setPhotoNum(0);
				photo.setLink(Uploadfilename);
				photo.setServerPhotoId("null");
				Date today = new Date();
				String date = new Timestamp(today.getTime()).toString();
				photo.setPubDate(date);
				photo.setIsGallery(0);
				PhotoDAO.getDao(getApplicationContext()).insert(photo);

				// Finds the new row by its timestamp string to learn its id for
				// afterPhotoUploadImage; this finds the right row only while no other row has the
				// same pubDate.
				currentId = PhotoDAO.getDao(getApplicationContext()).fetch(
						"pubDate='" + date + "'").getId();

				// Saving the table size makes the next onCreate choose condition 2 or 3.
				prefsEditor.putLong("numPhoto", PhotoDAO.getDao(
						getApplicationContext()).tableSize());
				prefsEditor.commit();
				
				

			}

		default:
			switch (resultCode) {

			case (Activity.RESULT_OK):
				if (currentOption.equalsIgnoreCase("TAKEPHOTO")) {

					// Seconds since the epoch name the camera copy; 1234567 ms gives
					// countdown_camera_1234.jpg.
					final long UNIX_TIME = System.currentTimeMillis() / 1000L;
					// takePhoto asked the camera to write countdown.jpg in wallpaperDirectory, so
					// the shot is read back from there.
					bitmap = BitmapFactory.decodeFile(wallpaperDirectory
							+ "/countdown.jpg", bitmapOptions);

					conditionone.setVisibility(View.GONE);
					conditiononetwoscrollview.setVisibility(ScrollView.VISIBLE);
					conditionthree.setVisibility(View.GONE);
					conditiontwo.setVisibility(View.VISIBLE);
					photosHeaderBtn.setVisibility(View.VISIBLE);
					photoSecondCond.setBackgroundColor(Color.BLACK);
					cameraButton.setVisibility(View.GONE);
					galleryButton.setVisibility(View.GONE);
					homebutton.setVisibility(Button.GONE);
					eulaButton.setVisibility(Button.GONE);
					if (membershipSign == false) {
						photoMainButtonLayout.setVisibility(View.GONE);
					} else {
						photoMainButtonLayout.setVisibility(View.VISIBLE);
						termsncond.setVisibility(View.VISIBLE);
						shareButton.setVisibility(View.VISIBLE);
						uploadpic.setVisibility(View.VISIBLE);
						shareLink.setVisibility(View.GONE);
					}
					photoSecondCond.setImageDrawable(resizeBitmap(bitmap));
					// bgLocation keeps the fixed countdown.jpg path, which the next camera shot
					// overwrites.
					prefsEditor.putString("bgLocation", wallpaperDirectory
							+ "/countdown.jpg");
					prefsEditor.commit();
					// Decodes the file a second time to write the two copies below.
					bitmap = BitmapFactory.decodeFile(wallpaperDirectory
							+ "/countdown.jpg", bitmapOptions);

					FileOutputStream out;
					try {
						// Writes the timestamped copy at quality 50, which becomes
						// CameraUploadName and the row link, then welcome.jpg at quality 100. If
						// the first file cannot be opened, CameraUploadName keeps its previous
						// value.
						out = new FileOutputStream(Environment
								.getExternalStorageDirectory().toString()
								+ "/CountDown/countdown_camera_"
								+ UNIX_TIME
								+ ".jpg");
						CameraUploadName = Environment
								.getExternalStorageDirectory().toString()
								+ "/CountDown/countdown_camera_"
								+ UNIX_TIME + ".jpg";
						bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
						out.close();
						out = new FileOutputStream(Environment
								.getExternalStorageDirectory().toString()
								+ "/CountDown/welcome.jpg");
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

					photo = new Photo();
					photo.setPhotoNum(0);
					photo.setLink(CameraUploadName);
					photo.setServerPhotoId("null");
					Date today = new Date();
					String date = new Timestamp(today.getTime()).toString();
					photo.setPubDate(date);
					photo.setIsGallery(1);
					PhotoDAO.getDao(getApplicationContext()).insert(photo);

					// Same timestamp lookup as the gallery branch, so the new row's id lands in
					// currentId.
					currentId = PhotoDAO.getDao(getApplicationContext()).fetch(
							"pubDate='" + date + "'").getId();
					prefsEditor.putLong("numPhoto", PhotoDAO.getDao(
							getApplicationContext()).tableSize());
					prefsEditor.commit();

				}
				break;
			// Reached by a cancelled camera shot and, through the fall-through, by a cancelled
			// gallery pick.
			case (Activity.RESULT_CANCELED):
				Toast.makeText(getApplicationContext(), "Image Cancelled",
						Toast.LENGTH_SHORT).show();
				break;
			}
			break;
		}
	}

	/* Assign condition of listview item after clicking on it */
	public void listImageClick(String sdPath, String serverPhotoId,
			int option, int id) {
		// Shows a tapped list entry in the single-picture layout with the ad, then sets the
		// buttons by its upload state. sdPath is the file, option is 0 for gallery or 1 for
		// camera, and id is the PhotoDAO row.
		conditionthree.setVisibility(LinearLayout.GONE);
		conditiontwo.setVisibility(RelativeLayout.VISIBLE);
		adView.setVisibility(View.VISIBLE);
		topbartitlelayout.setBackgroundResource(R.drawable.videos_btn_bg);
		topbartitlelayout.setVisibility(LinearLayout.VISIBLE);
		galleryButton.setVisibility(UIButton.GONE);
		cameraButton.setVisibility(UIButton.GONE);
		homebutton.setVisibility(UIButton.GONE);
		eulaButton.setVisibility(UIButton.GONE);
		photosHeaderBtn.setVisibility(View.VISIBLE);

		// Re-reads row 0 so the label reflects credits changed since onCreate.
		userDB = UserCreditsDAO.getDao(getApplicationContext()).fetchAll();
		creditTextView.setText("Credit " + userDB.get(0).getUserCredit());

		conditiononetwoscrollview.setVisibility(ScrollView.VISIBLE);
		if (membershipSign == true) {
			photoMainButtonLayout.setVisibility(View.VISIBLE);
		} else {
			photoMainButtonLayout.setVisibility(View.GONE);
		}
		conditionone.setVisibility(View.GONE);

		// Decodes with the half-size options; resizeBitmap then fits the result to the 475/375
		// box.
		bitmap = BitmapFactory.decodeFile(sdPath, bitmapOptions);
		photoSecondCond.setImageDrawable(resizeBitmap(bitmap));
		// A server id other than "null" means the photo is already uploaded: upload and share
		// buttons give way to shareLink, and serverFileId takes the id for link emails and tweets.
		if (!serverPhotoId.equalsIgnoreCase("null")) {

			uploadpic.setVisibility(Button.GONE);
			shareButton.setVisibility(View.GONE);
			termsncond.setVisibility(Button.GONE);
			shareLink.setVisibility(View.VISIBLE);
			PhotoSignTrueActivity.serverFileId = serverPhotoId;
			// Clears any pending list email so the email button falls back to this picture.
			ListViewClickImageLink = null;
			// The same option split is repeated in both branches so attachMail finds the path
			// under currentOption.
			if (option == 0) {
				currentOption = "GALLERY";
				Uploadfilename = sdPath;
				CameraUploadName = null;
			} else {
				currentOption = "TAKEPHOTO";
				Uploadfilename = null;
				CameraUploadName = sdPath;
			}

		} else {
			PhotoSignTrueActivity.serverFileId = "null";
			// Not uploaded yet: keeps the row id so afterPhotoUploadImage can attach the server id
			// to it.
			currentId = id;
			shareButton.setVisibility(UIButton.VISIBLE);
			termsncond.setVisibility(Button.VISIBLE);
			shareLink.setVisibility(Button.GONE);
			uploadpic.setVisibility(Button.VISIBLE);
			if (option == 0) {
				currentOption = "GALLERY";
				Uploadfilename = sdPath;
				CameraUploadName = null;
			} else {
				currentOption = "TAKEPHOTO";
				Uploadfilename = null;
				CameraUploadName = sdPath;
			}
		}
	}

	/* Delete images in ListView */
	public void deleteImageFromList(int id) {
		// Deletes the row, rebuilds the list, and stores the new count in numPhoto so the next
		// onCreate matches it.
		PhotoDAO.getDao(this).delete(id);
		ArrayList<Photo> photosList = PhotoDAO.getDao(this).fetchAll();
		photoListview.setAdapter(new PhotoConditionthreeAdapter(photosList,
				this, membershipSign));
		System.out.println("ts="
				+ PhotoDAO.getDao(getApplicationContext()).tableSize());
		prefsEditor.putLong("numPhoto", PhotoDAO.getDao(getApplicationContext())
				.tableSize());
		prefsEditor.commit();
		/* Checking how many files are left */
		Toast.makeText(PhotoSignTrueActivity.this, "Deleted", Toast.LENGTH_SHORT)
				.show();
		// With rows left the list is rebuilt again; with none the screen returns to the intro
		// layout of condition 0 or 1, chosen by membershipSign.
		if (PhotoDAO.getDao(getApplicationContext()).tableSize() != 0) {
			photosList = PhotoDAO.getDao(this).fetchAll();
			photoListview.setAdapter(new PhotoConditionthreeAdapter(photosList,
					this, membershipSign));
		} else {
			conditiononetwoscrollview.setVisibility(ScrollView.VISIBLE);
			conditionthree.setVisibility(LinearLayout.GONE);
			if (membershipSign == false) {
				// display oncondition1
				conditionNum = 0;
				conditionone.setVisibility(LinearLayout.VISIBLE);
				condImg.setImageResource(R.drawable.photobcond);
				topbartitlelayout
						.setBackgroundResource(R.drawable.videos_btn_bg);
				uploadHeaderimg.setVisibility(TextView.GONE);
				conditiontwo.setVisibility(RelativeLayout.GONE);
				galleryButton.setVisibility(UIButton.VISIBLE);
				cameraButton.setVisibility(UIButton.VISIBLE);
				photosHeaderBtn.setVisibility(View.GONE);
				photoMainButtonLayout.setVisibility(View.GONE);
				adView.setVisibility(View.GONE);
			} else if (membershipSign == true) {
				// display on condition 2
				conditionNum = 1;
				conditionone.setVisibility(LinearLayout.VISIBLE);
				condImg.setImageResource(R.drawable.purplepin);
				topbartitlelayout.setBackgroundColor(Color.BLACK);
				uploadHeaderimg.setVisibility(TextView.VISIBLE);
				conditiontwo.setVisibility(RelativeLayout.GONE);
				galleryButton.setVisibility(UIButton.VISIBLE);
				cameraButton.setVisibility(UIButton.VISIBLE);
				photosHeaderBtn.setVisibility(View.GONE);
				photoMainButtonLayout.setVisibility(View.GONE);
				adView.setVisibility(View.GONE);
			}
		}
	}

	/* Take photo using camera */
	private void takePhoto() {
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getApplicationContext(),
					"Please insert SD Card before using the camera.",
					Toast.LENGTH_SHORT).show();
		} else {
			// The camera writes straight to this fixed file, overwriting the last shot; request
			// code 0 sends the result to the default branch of onActivityResult.
			File file = new File(wallpaperDirectory + "/countdown.jpg");
			Uri outputFileUri = Uri.fromFile(file);
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
			startActivityForResult(intent, 0);
		}

	}

	/* Called once the Gallery/Camera photo has been uploaded */
	public void afterPhotoUploadImage(String returnValue) {
		// Runs once an upload of the shown picture returns its server id. It stores the id on row
		// currentId, swaps the upload buttons for shareLink, closes both dialogs and opens the
		// share drawer.
		serverFileId = returnValue;
		uploadpic.setVisibility(Button.GONE);
		shareButton.setVisibility(View.GONE);
		termsncond.setVisibility(Button.GONE);
		shareLink.setVisibility(View.VISIBLE);
		PhotoDAO.getDao(getApplicationContext()).updateServerId(currentId,
				serverFileId);
		if (dialog.isShowing())
			dialog.dismiss();
		if (emailDialog.isShowing())
			emailDialog.dismiss();
		Toast.makeText(getApplicationContext(), "Photo Upload Successfully",
				Toast.LENGTH_SHORT).show();
		// Updating credits count
		userDB = UserCreditsDAO.getDao(getApplicationContext()).fetchAll();
		// Charges one credit, so 3 becomes 2; the table is read again so the label shows the
		// stored value.
		UserCreditsDAO.getDao(getApplicationContext()).updateUserCredits(
				userDB.get(0).getUserCredit() - 1);

		userDB = UserCreditsDAO.getDao(getApplicationContext()).fetchAll();
		creditTextView.setText("Credit " + userDB.get(0).getUserCredit());

		Toast.makeText(PhotoSignTrueActivity.this,
				"Share your pic with friends in", Toast.LENGTH_SHORT).show();

		DisplayMetrics displaymetrics1 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics1);

		msgShareDrawer.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				displaymetrics1.heightPixels / 2));
		shareScroll.setVisibility(View.VISIBLE);
		termsncondScroll.setVisibility(View.GONE);
		shareEmailButton.setVisibility(View.GONE);
		// isphoto 0 makes the next Facebook share from this drawer take the link dialog branch of
		// fbShare.
		FacebookShare.isphoto = 0;
		msgShareDrawer.animateOpen();
	}

	public void afterListUploadImage(String returnValue, int id) {
		// Works like afterPhotoUploadImage for a list entry: it tags row id rather than currentId,
		// charges no credit, and rebuilds the list so the entry shows its new state. dialog must
		// have been set by uploadFromListView.
		serverFileId = returnValue;
		PhotoDAO.getDao(getApplicationContext()).updateServerId(id,
				serverFileId);
		dialog.dismiss();
		Toast.makeText(getApplicationContext(), "Photo Upload Successfully",
				Toast.LENGTH_SHORT).show();
		// reload the list
		ArrayList<Photo> photosList = PhotoDAO.getDao(this).fetchAll();
		photoListview.setAdapter(new PhotoConditionthreeAdapter(photosList,
				this, membershipSign));

	}

	/*
	 * upload from given imagLink path
	 * 
	 * @option = 0 for gallery
	 * 
	 * @option = 1 for take photo from camera
	 */

	public void uploadFromListView(String sdCardImageLink, int option, int id) {
		// The progress dialog stays open until afterListUploadImage dismisses it. The payload also
		// carries this activity in slot 0, the option name in slot 1 and the row id in slot 4.
		dialog = ProgressDialog.show(PhotoSignTrueActivity.this, "",
				"Please wait for few seconds...", false);

		// Gallery paths go in slot 2, camera paths in slot 3
		if (option == 0) {
			new TestUploadParser(getApplicationContext())
					.execute(new TestUploadParser.Payload(
							TestUploadParser.UploadTaskType.ListViewUpload,
							new Object[] { this, "GALLERY", sdCardImageLink, null, id }));
		} else {
			new TestUploadParser(getApplicationContext())
					.execute(new TestUploadParser.Payload(
							TestUploadParser.UploadTaskType.ListViewUpload,
							new Object[] { this, "TAKEPHOTO", null, sdCardImageLink, id }));
		}

	}

	/* Statustextview */
	void updateStatusBar() {

		Calendar calendar1 = Calendar.getInstance();
		// Takes the first zone ID for the offset in HomeActivity.gmtTimeZonesInMilliSeconds[11],
		// or the device default when none matches. getTimeInMillis counts from the epoch, so the
		// zone set here does not change the stamp compared below.
		String[] ids = TimeZone
				.getAvailableIDs(HomeActivity.gmtTimeZonesInMilliSeconds[11]);
		TimeZone timezone;
		if (ids.length > 0)
			timezone = TimeZone.getTimeZone(ids[0]);
		else
			timezone = TimeZone.getDefault();
		calendar1.setTimeZone(timezone);

		long lcurrentTimeZoneStamp = calendar1.getTimeInMillis() / 1000;
		long mSecondsInHour = 60 * 60;
		long mSecondsInMin = 60;
		long mTimeSquareTime = 1293858000L;// jan1st -5 //nyc-refrence
		// Windows before the reference time: more than 12 h early, then up to 315 min (5 h 15
		// min), 285, 225, 165 and 105 min early. Each lower bound equals the previous upper bound,
		// so exactly one message applies; a stamp 300 min early falls in the 315 to 285 window.
		// From 105 min early on, including every later time, the final line shows.
		if (lcurrentTimeZoneStamp < mTimeSquareTime - (mSecondsInHour * 12)) {
			statusTextView
					.setText("Pre-show submission until Dec 31st. Upload and get votes! We'll show the top 20 on NYE.");
		}

		else if (lcurrentTimeZoneStamp >= mTimeSquareTime
				- (mSecondsInHour * 12)
				&& lcurrentTimeZoneStamp < mTimeSquareTime
						- (315 * mSecondsInMin)) {
			statusTextView
					.setText("Upload before 6:45 for possible inclusion at 7PM on the Livestream & Toshiba sign.");
		} else if (lcurrentTimeZoneStamp >= mTimeSquareTime
				- (315 * mSecondsInMin)
				&& lcurrentTimeZoneStamp < mTimeSquareTime
						- (285 * mSecondsInMin)) {
			statusTextView
					.setText("Upload before 7:45 for possible inclusion at 8PM on the Livestream & Toshiba sign.");
		} else if (lcurrentTimeZoneStamp >= mTimeSquareTime
				- (285 * mSecondsInMin)
				&& lcurrentTimeZoneStamp < mTimeSquareTime
						- (225 * mSecondsInMin)) {
			statusTextView
					.setText("Upload before 8:45 for possible inclusion at 9PM on the Livestream & Toshiba sign.");
		} else if (lcurrentTimeZoneStamp >= mTimeSquareTime
				- (225 * mSecondsInMin)
				&& lcurrentTimeZoneStamp < mTimeSquareTime
						- (165 * mSecondsInMin)) {
			statusTextView
					.setText("Upload before 9:45 for possible inclusion at 10PM on the Livestream & Toshiba sign.");
		} else if (lcurrentTimeZoneStamp >= mTimeSquareTime
				- (165 * mSecondsInMin)
				&& lcurrentTimeZoneStamp < mTimeSquareTime
						- (105 * mSecondsInMin)) {
			statusTextView
					.setText("Upload before 10:45 possible inclusion at 11PM on the Livestream & Toshiba sign.");
		} else {
			statusTextView
					.setText("Thank you for helping to make history with Toshiba & the Times Square Ball App!");
		}

	}

	private void emailChk() {
		// Shows the email dialog and keeps it in emailDialog for afterPhotoUploadImage to dismiss;
		// the re-read of row 0 only logs the saved email.
		emailDialog = new EmailDialog(this);
		emailDialog.setTitle("Photo Upload Process");
		emailDialog.show();
		userDB = UserCreditsDAO.getDao(getApplicationContext()).fetchAll();
		System.out.println("Email Update " + userDB.get(0).getEmailShare());
	}

	/* Facebook share */
	private void fbShare() {
		// Closes the drawer and compresses the shown picture to JPEG at quality 50 into
		// bitmapdata; the drawable must be a BitmapDrawable, as resizeBitmap returns.
		msgShareDrawer.animateClose();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		Drawable d = photoSecondCond.getDrawable();
		bitmap = ((BitmapDrawable) d).getBitmap();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
		bitmapdata = bos.toByteArray();
		Intent intent = new Intent(PhotoSignTrueActivity.this,
				FacebookShare.class);

		// FacebookShare.isphoto picks the path: -1 with shareButton visible sends the image and
		// sets it to 1. A value of 0 opens the link dialog. Any other value resets it to 0 and
		// sends the vote link as the wall message through the same intent without the image extra.
		if (shareButton.getVisibility() == View.VISIBLE
				&& FacebookShare.isphoto == -1 ) {

			FacebookShare.isphoto = 1;
			intent.putExtra("FacebookImage", bitmapdata); 

			startActivity(intent);
			Log.d("fbShare", "1st");
		} else if (FacebookShare.isphoto == 0) {
			SharePictureDialog sharepicdgl = new SharePictureDialog(
					PhotoSignTrueActivity.this);
			sharepicdgl.setTitle("Facebook Share Link");
			sharepicdgl.show();
			Log.d("fbShare", "2nd");
		} else {
			FacebookShare.isphoto = 0;
			System.out.println("FB link"
					+ getResources().getString(R.string.uploadfilelink) + "/"
					+ serverFileId);
			FacebookShare.wallMsg = getResources().getString(
					R.string.uploadfilelink)
					+ "/" + serverFileId;
				
			startActivity(intent);
			Log.d("fbShare", "3rd");
		}
	
	}

	public void openshareLink() {
		// Opens the share drawer
		FacebookShare.isphoto = 0;
		DisplayMetrics displaymetrics1 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics1);

		msgShareDrawer.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				displaymetrics1.heightPixels / 2));
		shareScroll.setVisibility(View.VISIBLE);
		termsncondScroll.setVisibility(View.GONE);
		shareEmailButton.setVisibility(View.GONE);
		msgShareDrawer.animateOpen();
	}

	public void openShare(String photoObject) {
		// Opens the share drawer for a photo picked from the list

		DisplayMetrics displaymetrics1 = new DisplayMetrics();
		// Stores photoObject so the email button mails that file; isphoto and emailType are left
		// as they are.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics1);

		msgShareDrawer.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				displaymetrics1.heightPixels / 2));
		termsncondScroll.setVisibility(View.GONE);
		shareScroll.setVisibility(View.VISIBLE);
		ListViewClickImageLink = photoObject;
		msgShareDrawer.animateOpen();
	}

	/* All related OnClick */
	public void onClick(View v) {
		
		
		// Every handled view gets its own if rather than else-if, and the title bar is shown first
		// for any click.
		topbartitlelayout.setVisibility(LinearLayout.VISIBLE);
		if (v == galleryButton) {
			tracker.trackEvent("import", "photo", "gallery", 1);
			// A gallery pick needs the card mounted; the chooser result arrives as request code 1.
			if (!Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				Toast.makeText(
						getApplicationContext(),
						"Please unmount or insert SD Card before using the gallery.",
						Toast.LENGTH_SHORT).show();
				return;
			}

			currentOption = "GALLERY";
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(Intent.createChooser(intent, "Select Picture"),
					1);

		}
		// Tapping the intro panel starts the camera just like cameraButton.
		if (v == cameraButton || v == conditionone) {
			tracker.trackEvent("import", "photo", "camera", 0);
			currentOption = "TAKEPHOTO";
			takePhoto();
		}
		if (v == termsncond) {
			// With the intro panel visible the terms slide open in the drawer. Otherwise the intro
			// panel replaces the picture and donebutton leads back to the list.
			if (conditionone.getVisibility() == LinearLayout.VISIBLE) {
				DisplayMetrics displaymetrics1 = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(
						displaymetrics1);

				topbartitlelayout.setVisibility(LinearLayout.GONE);
				msgShareDrawer.setLayoutParams(new LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.FILL_PARENT,
						displaymetrics1.heightPixels / 2));
				shareScroll.setVisibility(View.GONE);
				termsncondScroll.setVisibility(View.VISIBLE);
				msgShareDrawer.animateOpen();

			} else {
				tracker.trackPageView("/photos/about-basic");
				conditionone.setVisibility(LinearLayout.VISIBLE);
				conditiontwo.setVisibility(RelativeLayout.GONE);
				galleryButton.setVisibility(UIButton.GONE);
				cameraButton.setVisibility(UIButton.GONE);
				homebutton.setVisibility(UIButton.GONE);
				eulaButton.setVisibility(UIButton.GONE);

				topbartitlelayout.setBackgroundColor(Color.BLACK);
				uploadHeaderimg.setVisibility(TextView.VISIBLE);

				photoMainButtonLayout.setVisibility(View.GONE);
				adView.setVisibility(View.GONE);
				photosHeaderBtn.setVisibility(View.GONE);
				donebutton.setVisibility(Button.VISIBLE);
			}
		}
		// Returns to the photo list, as photosHeaderBtn does, rebuilding it from PhotoDAO.
		if (v == donebutton) {
			donebutton.setVisibility(Button.GONE);
			conditionthree.setVisibility(LinearLayout.VISIBLE);
			galleryButton.setVisibility(UIButton.VISIBLE);
			cameraButton.setVisibility(UIButton.VISIBLE);
			photosHeaderBtn.setVisibility(View.GONE);
			topbartitlelayout.setBackgroundResource(R.drawable.videos_btn_bg);
			conditiononetwoscrollview.setVisibility(ScrollView.GONE);
			homebutton.setVisibility(UIButton.VISIBLE);
			eulaButton.setVisibility(UIButton.VISIBLE);
			ArrayList<Photo> photosList = PhotoDAO.getDao(this).fetchAll();
			photoListview.setAdapter(new PhotoConditionthreeAdapter(photosList,
					this, membershipSign));
		}

		if (v == termsclose)
			msgShareDrawer.animateClose();

		if (v == shareCancelButton)
			msgShareDrawer.animateClose();

		if (v == uploadpic) {

			// Assigns dialog so afterPhotoUploadImage finds a non-null field; it is dismissed
			// again at once.
			dialog = ProgressDialog.show(PhotoSignTrueActivity.this, "",
					"Please wait for few seconds...", false);
			dialog.dismiss();

			userDB = UserCreditsDAO.getDao(getApplicationContext()).fetchAll();
			userEmailId = userDB.get(0).getEmailShare();
			// The choice depends on the saved email and row 0. No email asks for one with a free
			// credit offer, and an email with credits goes to the email dialog. Zero credits with
			// fewer than 2 Facebook or Twitter shares open the share dialog, and zero credits with
			// both counts at 2 offer an invite. Other cases, such as a count above 2, show
			// nothing.
			if (userEmailId.equalsIgnoreCase("null")) {
				tracker.trackEvent("upload", "photo",
						"photo-" + userDB.get(0).getUserCredit(),
						userDB.get(0).getUserCredit());

				AlertDialog.Builder emailAlert = new AlertDialog.Builder(this);
				emailAlert.setTitle("Upload Takes 1 Credit");
				emailAlert
						.setMessage(
								"You have "
										+ userDB.get(0).getUserCredit()
										+ " credits. Enter a valid email for a free credit.")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0,
											int arg1) {
										emailChk();
									}
								})
						.setNegativeButton("Cancel",
								new NoUploadCancelListener(this));
				emailAlert.show();
				// show() returns without waiting for the buttons, so this reads the email before
				// the user answers.
				userDB = UserCreditsDAO.getDao(getApplicationContext())
						.fetchAll();
				userEmailId = userDB.get(0).getEmailShare();
			} else if (!userEmailId.equalsIgnoreCase("null")
					&& userDB.get(0).getUserCredit() > 0) {
				emailChk();

			} else if (!userEmailId.equalsIgnoreCase("null")
					&& userDB.get(0).getUserCredit() == 0
					&& (userDB.get(0).getFacebookCount() < 2 || userDB.get(0)
							.getTwitterCount() < 2)) {

				/* Invite friends yet to invite 2 people on fb & tw */
				FacebookShare.callfromActivity = "photo";
				SharePictureDialog sharepicdgl = new SharePictureDialog(this);
				sharepicdgl.setTitle("Share Link ");
				sharepicdgl.show();

			} else if (!userEmailId.equalsIgnoreCase("null")
					&& userDB.get(0).getUserCredit() == 0
					&& userDB.get(0).getFacebookCount() == 2
					&& userDB.get(0).getTwitterCount() == 2) {

				AlertDialog.Builder noPhotouploadAlert = new AlertDialog.Builder(
						this);
				noPhotouploadAlert.setTitle("Photo Upload Process");
				noPhotouploadAlert
						.setMessage(
								"Upload Takes 1 Credit. You have "
										+ userDB.get(0).getUserCredit()
										+ " credits. You have earned 5 of 5 credits. You may still have your friends vote to move you up the queue.")
						.setCancelable(false)
						.setPositiveButton("Invite",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0,
											int arg1) {
										msgShareDrawer.animateOpen();
									}

								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface aDialog,
											int id) {
										aDialog.cancel();
									}
								});
				noPhotouploadAlert.show();

			}

		}
		// Opens the share list only while a single picture is shown; emailType 0 makes the email
		// button mail the picture file.
		if (v == shareButton && conditiontwo.getVisibility() == View.VISIBLE) {
			// Opens the share drawer
			emailType = 0;
			DisplayMetrics displaymetrics1 = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics1);

			msgShareDrawer.setLayoutParams(new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					displaymetrics1.heightPixels / 2));
			termsncondScroll.setVisibility(View.GONE);
			shareScroll.setVisibility(View.VISIBLE);
			msgShareDrawer.animateOpen();
		}

		if (v == shareFacebookButton) {
			// Facebook share
			FacebookShare.callfromActivity = "photo";

			// A hidden terms button, as after an upload, sets isphoto to 0 and steers fbShare to
			// the link branches.
			if (termsncond.getVisibility() != View.VISIBLE)
				FacebookShare.isphoto = 0;
			fbShare();
		}

		if (v == shareTwitpicButton) {
			msgShareDrawer.animateClose();

			// A visible shareButton, as for a picture with no server id, sends the image itself to
			// TwitPic; otherwise a tweet with the vote link is offered.
			if (shareButton.getVisibility() == View.VISIBLE) {

				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				Drawable d = photoSecondCond.getDrawable();
				bitmap = ((BitmapDrawable) d).getBitmap();

				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
				// This local hides the static bitmapdata, and the background task below captures
				// it.
				byte[] bitmapdata = bos.toByteArray();

				/* If TwitPic has already been authenticated */
				int twitterFlag = myPrefs.getInt("twitterFlag", 0);
				// A twitterFlag of 1 means TwitpicLoginListener saved a name and password, which
				// are reused here without asking.
				if (twitterFlag == 1) {

					String twitterusenameString = myPrefs.getString(
							"twitterUsername", "");
					String twitterpassword = myPrefs.getString(
							"twitterPassword", "");

					final TwitPic tpRequest = new TwitPic(
							twitterusenameString.trim(),
							twitterpassword.trim());
					prefsEditor.putInt("twitterFlag", 1);
					// The upload runs off the UI thread; its result shows after it.
					new AsyncTask<Void, Void, Exception>() {
						TwitPicResponse tpResponse = null;

						@Override
						protected Exception doInBackground(Void... params) {
							try {
								tpResponse = tpRequest.uploadAndPost(bitmapdata, "");
								return null;
							} catch (Exception e) {
								return e;
							}
						}

						@Override
						protected void onPostExecute(Exception e) {
							if (e == null) {
								Toast.makeText(PhotoSignTrueActivity.this,
										"Twitpic posted successfully!!",
										Toast.LENGTH_LONG).show();
								// Adds one credit and one Twitter share from the row 0 values read
								// before the click, so credit 2 becomes 3, and lowers the credits
								// left to earn.
								UserCreditsDAO
										.getDao(getApplicationContext())
										.updateUserCredits(
												userDB.get(0).getUserCredit() + 1);
								UserCreditsDAO.getDao(getApplicationContext())
										.updateTWcount(
												userDB.get(0).getTwitterCount() + 1);

								UserCreditsDAO.getDao(getApplicationContext())
										.decreaseCreditsToEarn();
							} else if (e.getCause() != null) {
								// The upload itself failed; TwitPic did not refuse the login
								Toast.makeText(getApplicationContext(),
										"Twitpic upload failed: " + e.getMessage(),
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(
										getApplicationContext(),
										"Username / Password is invalid.",
										Toast.LENGTH_SHORT).show();
							}
							// dumpVars runs only when a response object came back.
							if (tpResponse != null) {
								tpResponse.dumpVars();
							}
						}
					}.execute();
				} else {

					// If TwitPic has not been authenticated yet

					AlertDialog.Builder alert = new AlertDialog.Builder(this);

					// With no saved login, a dialog asks for name and password, and
					// TwitpicLoginListener uploads the same bytes.
					LinearLayout boxLayout = new LinearLayout(this);
					boxLayout.setOrientation(LinearLayout.VERTICAL);

					final EditText username = new EditText(this);
					final EditText password = new EditText(this);

					alert.setTitle("Twitter");

					username.setHint("Username");
					password.setHint("Password");
					password.setTransformationMethod(PasswordTransformationMethod
							.getInstance());

					boxLayout.addView(username);
					boxLayout.addView(password);

					alert.setView(boxLayout);

					alert.setPositiveButton("Login",
							new TwitpicLoginListener(PhotoSignTrueActivity.this,
									username, password, bitmapdata));
					alert.setNegativeButton("Cancel",
							new TwitpicCancelListener(PhotoSignTrueActivity.this));

					alert.show();
					// Forces the soft keyboard open so the fields can be typed into at once.
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
							InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
			} else {
				// Share twitter post configuration
				OAuthForTwitter.callfromActivityTwitter = "photo";
				// Marks the caller for the Twitter sign-in screen; TwitterPostListener adds the
				// vote link to the typed message.
				AlertDialog.Builder twittAlert = new AlertDialog.Builder(this);

				LinearLayout twitoutLayout = new LinearLayout(this);
				twitoutLayout.setOrientation(LinearLayout.VERTICAL);
				twitoutLayout.setGravity(Gravity.CENTER);

				// TextView
				TextView twitusertextView = new TextView(this);
				twitusertextView.setText("Ask your friends to vote your photo!");
				twitusertextView.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				twitusertextView.setTextColor(Color.WHITE);
				twitusertextView.setTextSize(14);

				final EditText twiteditTextMsg = new EditText(this);
				twiteditTextMsg.setHint("Post your Message");
				twiteditTextMsg.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

				twitoutLayout.addView(twitusertextView);

				twitoutLayout.addView(twiteditTextMsg);

				twittAlert.setTitle("Twitter Message");
				twittAlert.setView(twitoutLayout);

				twittAlert.setPositiveButton("Post",
						new TwitterPostListener(this, twiteditTextMsg));
				twittAlert.setNegativeButton("Cancel",
						new TwitterMessageCancelListener(
								PhotoSignTrueActivity.this));
				twittAlert.show();
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_IMPLICIT_ONLY);

			}

		}

		// Only for an uploaded picture. emailType 1 makes the email button send the vote link, and
		// this opener alone shows that button.
		if (v == shareLink && !serverFileId.equalsIgnoreCase("null")) {
			// Opens the share drawer for the uploaded link
			emailType = 1;
			if (conditiontwo.getVisibility() == View.VISIBLE) {

				DisplayMetrics displaymetrics1 = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(
						displaymetrics1);

				msgShareDrawer.setLayoutParams(new LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.FILL_PARENT,
						displaymetrics1.heightPixels / 2));
				termsncondScroll.setVisibility(View.GONE);
				shareScroll.setVisibility(View.VISIBLE);
				shareEmailButton.setVisibility(View.VISIBLE);
				msgShareDrawer.animateOpen();
			}
		}

		if (v == shareEmailButton) {
			// Email the photo or its link

			msgShareDrawer.animateClose();
			// A pending list file from openShare wins over emailType; otherwise 0 attaches the
			// picture and 1 mails the link.
			if (ListViewClickImageLink == null) {

				if (emailType == 0) {
					attachMail();
				} else if (emailType == 1) {
					sendMailLink(serverFileId);
				}
			} else if (ListViewClickImageLink != null) {
				attachMailfromListview(ListViewClickImageLink);
			}
		}
		if (v == photosHeaderBtn) {

			conditionthree.setVisibility(LinearLayout.VISIBLE);
			galleryButton.setVisibility(UIButton.VISIBLE);
			cameraButton.setVisibility(UIButton.VISIBLE);
			photosHeaderBtn.setVisibility(View.GONE);
			topbartitlelayout.setBackgroundResource(R.drawable.videos_btn_bg);
			conditiononetwoscrollview.setVisibility(ScrollView.GONE);
			homebutton.setVisibility(UIButton.VISIBLE);
			eulaButton.setVisibility(UIButton.VISIBLE);
			ArrayList<Photo> photosList = PhotoDAO.getDao(this).fetchAll();

			photoListview.setAdapter(new PhotoConditionthreeAdapter(photosList,
					this, membershipSign));
		}
		// Shows the raw eula text in a scrolling alert with one Ok button.
		if (v == eulaButton) {
			String eulaText = readTxt();
			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			LinearLayout boxLayout = new LinearLayout(this);
			boxLayout.setOrientation(LinearLayout.VERTICAL);
			final TextView eula = new TextView(this);
			eula.setText(eulaText);
			ScrollView scrollView = new ScrollView(this);
			scrollView.addView(eula);
			boxLayout.addView(scrollView);
			alert.setView(boxLayout);
			alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface _dialog, int whichButton) {
					_dialog.cancel();
				}
			});
			alert.show();
		}
		// Switches the shared tab host to the home tab.
		if (v == homebutton)
			TabBarControllerActivity.navMenuTabHost.setCurrentTab(TabBarControllerActivity.HOME_POS);
	}

	private String readTxt() {
		// Copies the raw resource byte by byte and turns it into a String with the platform
		// default charset; on a read error the bytes read so far are returned.
		InputStream inputStream = getResources().openRawResource(R.raw.eula);
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		int i;
		try {
			i = inputStream.read();
			while (i != -1) {
				byteArrayOutputStream.write(i);
				i = inputStream.read();
			}
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return byteArrayOutputStream.toString();
	}

	/* Email attachments */
	private void attachMailfromListview(String ImageLoc) {
		final Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("image/jpeg");
		sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Happy New Year!");

		sendIntent.putExtra(Intent.EXTRA_STREAM,
				Uri.parse("file://" + ImageLoc));

		sendIntent.setType("text/html");

		sendIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						Html.fromHtml("<html><br><br>Sent by the Times Square New Year's Eve Ball App - <a href=\"http://app.countdown-app.example\">Download the Official Free App Here.</a>"));

		// Clearing the link makes the next email use the current picture again.
		ListViewClickImageLink = null;
		startActivity(Intent.createChooser(sendIntent, "Email:"));
	}

	private void attachMail() {

		final Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("image/jpeg");
		sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Photo");

		// currentOption picks the path: TAKEPHOTO uses CameraUploadName, anything else uses
		// Uploadfilename.
		if (currentOption.equalsIgnoreCase("TAKEPHOTO")) {
			// From Camera specific
			sendIntent.putExtra(Intent.EXTRA_STREAM,
					Uri.parse("file://" + CameraUploadName));
		} else {
			sendIntent.putExtra(Intent.EXTRA_STREAM,
					Uri.parse("file://" + Uploadfilename));
		}

		sendIntent.setType("text/html");
		sendIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						Html.fromHtml("<html><br><br>Sent by the Times Square New Year's Eve Ball App - <a href=\"http://app.countdown-app.example\">Download the Official Free App Here.</a>"));

		startActivity(Intent.createChooser(sendIntent, "Email:"));
	}

	private void sendMailLink(String linkString) {
		final Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Vote for Photo");
		// The link is the uploadfilelink resource, then "/", then the id, used as both href and
		// text; id abc gives <uploadfilelink>/abc.
		sendIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						Html.fromHtml("<html>Please vote for my pic! <a href="
								+ getResources().getString(
										R.string.uploadfilelink)
								+ "/"
								+ linkString
								+ ">"
								+ getResources().getString(
										R.string.uploadfilelink)
								+ "/"
								+ linkString
								+ "</a><br><br>Sent by the Times Square New Year's Eve "
								+ "Ball App - <a href=\"http://app.countdown-app.example\">Download the Official Free App Here.</a>"));
		startActivity(Intent.createChooser(sendIntent, "Email:"));
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	/* Hardware button "Back" is clicked */
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		// Back is swallowed on key down whenever onKeyUp will handle it, so the default handling
		// does not run first.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& shareScroll.getVisibility() == View.VISIBLE) {
			return true;
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& photosHeaderBtn.getVisibility() == View.VISIBLE) {
			return true;
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& msgShareDrawer.isOpened() == true) {
			return true;
		}
		return super.onKeyDown(keycode, event);
	}

	@Override
	public boolean onKeyUp(int keycode, KeyEvent event) {
		// Back is handled in order: close the share list, else return to the list through
		// photosHeaderBtn, else close an open drawer; otherwise default handling runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& shareScroll.getVisibility() == View.VISIBLE) {

			msgShareDrawer.animateClose();
			shareScroll.setVisibility(View.GONE);
			return true;
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& photosHeaderBtn.getVisibility() == View.VISIBLE) {
			photosHeaderBtn.performClick();
			return true;
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& msgShareDrawer.isOpened() == true) {
			msgShareDrawer.animateClose();
			return true;
		}
		return super.onKeyUp(keycode, event);
	}

	private BitmapDrawable resizeBitmap(Bitmap originalBitmap) {
		// Scales to a fixed box by shape: sides within 50 px of each other give 475x475, wider
		// gives 475x375, taller gives 375x475. Each axis scales separately, so the aspect can
		// change: 800x600 scales by 0.59375 and 0.625 to 475x375.
		int width = originalBitmap.getWidth();
		int height = originalBitmap.getHeight();

		int newWidth = 0;
		int newHeight = 0;

		if (-50 <= width - height && width - height <= 50) {
			newWidth = 475;
			newHeight = 475;
		} else if (width > height) {
			newWidth = 475;
			newHeight = 375;
		} else {
			newWidth = 375;
			newHeight = 475;
		}

		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		// RECREATE THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, width,
				height, matrix, true);

		// MAKE A DRAWABLE FROM BITMAP TO PUT INTO THE MARKER
		BitmapDrawable finalImage = new BitmapDrawable(resizedBitmap);

		finalImage.setBounds(10, 20, 10, 20);
		return finalImage;
	}

}
