/*
 * Drives the photo tab activity under Robolectric the way a user would. Each test seeds the
 * preferences and the photo and credit tables, starts the activity with start, taps views through
 * tap and click, and then checks visibility, stored rows, toasts, dialogs and started intents.
 * Network calls go to LocalServer, whose recorded requests the tests inspect. Background tasks run
 * inline unless a test routes them into queued, to be run later through background. Static fields
 * on the activity and its share classes keep their values between tests, so setUp sets them back
 * before each one.
 */
package com.ixletro.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.ixletro.WelcomeScreenActivity;
import com.ixletro.bean.Photo;
import com.ixletro.bean.UserCredits;
import com.ixletro.db.PhotoDAO;
import com.ixletro.db.UserCreditsDAO;
import com.ixletro.facebook.FacebookShare;
import com.ixletro.host.AppState;
import com.ixletro.host.LocalServer;
import com.ixletro.twitter.OAuthForTwitter;

import net.pelvoria.app.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

/** The Photos tab: start states, adding and listing photos, upload with credits, sharing, terms. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSignTrueActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private PhotoSignTrueActivity a;
	/**
	 * Holds AsyncTask work parked by the twitpic and tweetLink tests, which switch the executor to
	 * queued::add. background drains it in order, so each runnable runs only after the tap that
	 * queued it has returned.
	 */
	private final List<Runnable> queued = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		AppState.reset();
		// Storage is set to mounted before any activity starts, because the tests write and read
		// image files under the external storage directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Runs each AsyncTask on the calling thread, so a tap's background work has finished by
		// the time click returns. twitpic and tweetLink replace this with queued::add.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Routes content URIs of the media store authority, such as the one pick delivers, to
		// MediaStoreProvider inside the test.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		// These static fields keep their values from one test to the next, so each is set back
		// here. serverFileId takes the string "null", the same value the tests store for a photo
		// that has no server id.
		WelcomeScreenActivity.SIGN_PARSE = null;
		PhotoSignTrueActivity.serverFileId = "null";
		FacebookShare.isphoto = -1;
		OAuthForTwitter.twitter = null;
	}

	/**
	 * Writes the membership flag and the photo count before building the activity, because the
	 * start state is chosen from them on creation. Calling it again in the same test replaces a
	 * with a fresh activity over the same database and files.
	 */
	private PhotoSignTrueActivity start(boolean member, long photos) {
		app.getSharedPreferences("MY_PREFRENCES", 0).edit().putBoolean("membershipSign", member)
				.putLong("numPhoto", photos).commit();
		a = Robolectric.buildActivity(PhotoSignTrueActivity.class,
				new Intent(app, PhotoSignTrueActivity.class)).setup().get();
		idle();
		return a;
	}

	private int shown(int id) {
		return a.findViewById(id).getVisibility();
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void tap(int id) {
		click(a.findViewById(id));
	}

	/** Taps a view the user sees. */
	private static void click(View view) {
		// Fails the test if the view or one of its parents is hidden, since performClick alone
		// would fire even on a view the user could not reach.
		assertTrue(view.isShown());
		view.performClick();
		idle();
	}

	private static void idle() {
		// Advances the paused main looper clock by one second and runs everything posted in that
		// time, delayed posts included. Every tap, result and back press goes through here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static File image(File file) throws Exception {
		file.getParentFile().mkdirs();
		// Writes an 80 by 60 black JPEG, creating the parent folders first. The width of 80 is
		// what addListShowDelete later reads back from a list thumbnail.
		ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	private void takePhoto() throws Exception {
		tap(R.id.photoCameraButton);
		Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The capture file must exist at this fixed path before the result arrives, because the
		// result carries a null data intent and so cannot give the activity a path.
		image(new File(Environment.getExternalStorageDirectory(), "CountDown/countdown.jpg"));
		shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
		idle();
	}

	private File pickFromGallery() throws Exception {
		File picked = image(new File(Environment.getExternalStorageDirectory(), "DCIM/g.jpg"));
		pick(picked.getPath());
		return picked;
	}

	private void pick(String path) {
		tap(R.id.photoGalleryButton);
		Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
		// Set before the result is delivered, because the activity resolves the returned content
		// URI while it handles the result. An empty path, or a file that is not an image, ends in
		// the cancelled toast.
		MediaStoreProvider.picked = path;
		shadowOf(a).receiveResult(chooser, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		idle();
	}

	/** Runs the background work of the last tap, which itself sent nothing, and shows its result. */
	private void background(LocalServer server, int sent) {
		// sent is the request count from before the tap. Checking it first proves the tap's own
		// code sent nothing; the queued tasks then run oldest first, and idle lets their toasts
		// show.
		assertEquals(sent, server.requests.size());
		while (!queued.isEmpty())
			queued.remove(0).run();
		idle();
	}

	private void back() {
		// Dispatches both the down and the up event as one complete back press. Each press steps
		// back one level: from a photo to the list, then from the list out of the activity.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	private static void press(AlertDialog dialog, int button) {
		// Goes through click, so a button the dialog did not show fails the test.
		click(dialog.getButton(button));
	}

	/**
	 * Writes a real image under CountDown and inserts its row directly, bypassing the activity. A
	 * serverId of "null" marks a photo that is not uploaded; any other value gives a photo with a
	 * shareable link. In these tests the camera path stores isGallery 1 and a gallery pick stores
	 * 0.
	 */
	private static void storePhoto(String name, String serverId, int isGallery) throws Exception {
		Photo photo = new Photo();
		photo.setLink(image(new File(Environment.getExternalStorageDirectory(), "CountDown/" + name)).getPath());
		photo.setServerPhotoId(serverId);
		photo.setPubDate("2010-12-31 10:00:00.0");
		photo.setIsGallery(isGallery);
		PhotoDAO.getDao(RuntimeEnvironment.getApplication()).insert(photo);
	}

	/** Row part: 0 the row itself (photo), 1 its share button, 2 its delete button. */
	private View row(int position, int part) {
		// position counts the visible child views of the ListView, not adapter positions, so after
		// scrolling the caller must subtract the first visible position.
		ListView list = a.findViewById(R.id.photoListview);
		ViewGroup base = (ViewGroup) ((ViewGroup) ((ViewGroup) list.getChildAt(position)).getChildAt(0)).getChildAt(0);
		// part - 1 indexes into base's child 1, so part 2 gives base.getChildAt(1).getChildAt(1).
		return part == 0 ? base : ((ViewGroup) base.getChildAt(1)).getChildAt(part - 1);
	}

	private UserCredits credits() {
		// get(0) throws on an empty credits table, so every test that calls this has a row by
		// then.
		return UserCreditsDAO.getDao(app).fetchAll().get(0);
	}

	private Intent sentMail() {
		// Email sharing starts a chooser rather than the mail app, so the mail intent is taken
		// from the chooser's EXTRA_INTENT.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	// The four start states, the status line and the credits line
	@Test
	public void startStates() throws Exception {
		// A non-member with no photos sees only the first panel and the capture buttons, with no
		// upload banner.
		start(false, 0);
		assertEquals(View.VISIBLE, shown(R.id.conditionone));
		assertEquals(View.GONE, shown(R.id.uploadHeaderBanner));
		assertEquals(View.GONE, shown(R.id.conditiontwo));
		assertEquals(View.GONE, shown(R.id.conditionthree));
		assertEquals(View.VISIBLE, shown(R.id.photoGalleryButton));
		assertEquals(View.VISIBLE, shown(R.id.photoCameraButton));
		assertTrue(text(R.id.statusText).startsWith("Thank you for helping to make history"));
		assertEquals("Credit 0", text(R.id.userCreditText));

		// A member with no photos gets the same first panel, now with the upload banner.
		start(true, 0);
		assertEquals(View.VISIBLE, shown(R.id.conditionone));
		assertEquals(View.VISIBLE, shown(R.id.uploadHeaderBanner));
		assertEquals(View.GONE, shown(R.id.conditiontwo));

		// One stored photo with a count of 1 opens straight into the list, for members and
		// non-members alike.
		storePhoto("a.jpg", "null", 1);
		for (boolean member : new boolean[] { false, true }) {
			start(member, 1);
			assertEquals(View.GONE, shown(R.id.conditiononetwoscroll));
			assertEquals(View.VISIBLE, shown(R.id.conditionthree));
			assertEquals(1, ((ListView) a.findViewById(R.id.photoListview)).getAdapter().getCount());
			click(row(0, 0));
			// only an upload member gets the upload buttons
			assertEquals(member ? View.VISIBLE : View.GONE, shown(R.id.PhotomainButtonLayout));
			// The first back returns from the photo to the list; the second finishes the activity.
			back();
			assertEquals(View.VISIBLE, shown(R.id.conditionthree));
			back();
			assertTrue(a.isFinishing());
		}

		// With SIGN_PARSE set to "FALSE", the member view hides LinearLayout02.
		WelcomeScreenActivity.SIGN_PARSE = "FALSE";
		start(true, 0);
		assertEquals(View.GONE, shown(R.id.LinearLayout02));
	}

	// Camera and gallery results are saved, stored and shown; the list opens, shares, deletes
	@Test
	public void addListShowDelete() throws Exception {
		start(true, 0);
		takePhoto();
		assertEquals(View.VISIBLE, shown(R.id.conditiontwo));
		assertEquals(View.VISIBLE, shown(R.id.uploadpic));
		assertNotNull(((ImageView) a.findViewById(R.id.Photos)).getDrawable());
		// The camera shot is stored as a new file named countdown_camera_ under CountDown rather
		// than as the capture file itself, and welcome.jpg is written alongside it.
		Photo camera = PhotoDAO.getDao(app).fetchAll().get(0);
		assertTrue(camera.getLink().contains("/CountDown/countdown_camera_"));
		assertTrue(new File(camera.getLink()).exists());
		assertEquals(1, camera.getIsGallery());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "CountDown/welcome.jpg").exists());

		tap(R.id.photosHeaderBtn);
		// no path in the media store, or not an image: cancelled, nothing stored
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		File notes = new File(Environment.getExternalStorageDirectory(), "DCIM/notes.jpg");
		notes.getParentFile().mkdirs();
		Files.write(notes.toPath(), "notes".getBytes());
		pick("");
		pick(notes.getPath());
		assertEquals("Image Cancelled", ShadowToast.getTextOfLatestToast());
		// Both failed picks leave only the camera row.
		assertEquals(1, PhotoDAO.getDao(app).tableSize());
		File picked = pickFromGallery();
		Photo gallery = PhotoDAO.getDao(app).fetchAll().get(1);
		// A gallery pick links the original file in place instead of copying it, and raises
		// numPhoto to 2.
		assertEquals(picked.getPath(), gallery.getLink());
		assertEquals(0, gallery.getIsGallery());
		assertEquals(2, app.getSharedPreferences("MY_PREFRENCES", 0).getLong("numPhoto", 0));

		tap(R.id.photosHeaderBtn);
		assertEquals(View.VISIBLE, shown(R.id.conditionthree));
		assertEquals(2, ((ListView) a.findViewById(R.id.photoListview)).getAdapter().getCount());
		// Row 1 is the gallery photo, added second. Its thumbnail keeps the full width of 80 of
		// the written image.
		ImageView thumb = (ImageView) ((ViewGroup) row(1, 0)).getChildAt(0);
		assertEquals(80, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
		click(row(1, 0));
		assertEquals(View.VISIBLE, shown(R.id.conditiontwo));
		// Opening a row sets the static Uploadfilename to that photo's path.
		assertEquals(picked.getPath(), PhotoSignTrueActivity.Uploadfilename);

		tap(R.id.photosHeaderBtn);
		click(row(0, 1));
		tap(R.id.msgShareEmailBtn);
		// The shared stream is a file URI built from the stored path of row 0, the camera photo.
		assertEquals(Uri.parse("file://" + camera.getLink()), sentMail().getParcelableExtra(Intent.EXTRA_STREAM));

		click(row(0, 2));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you want to delete it ?", shadowOf(confirm).getMessage());
		press(confirm, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
		// Once the camera photo is deleted, the gallery photo becomes the first row.
		assertEquals(picked.getPath(), PhotoDAO.getDao(app).fetchAll().get(0).getLink());
	}

	// Deleting asks first; deleting the last photo returns to the start state
	@Test
	public void deleteConfirmation() throws Exception {
		storePhoto("a.jpg", "null", 1);
		start(true, 1);
		click(row(0, 2));
		// The negative button only dismisses and deletes nothing.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, PhotoDAO.getDao(app).tableSize());
		click(row(0, 2));
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// Deleting the only photo brings back the first panel and writes numPhoto back to 0.
		assertEquals(0, PhotoDAO.getDao(app).tableSize());
		assertEquals(View.VISIBLE, shown(R.id.conditionone));
		assertEquals(View.GONE, shown(R.id.conditionthree));
		assertEquals(0, app.getSharedPreferences("MY_PREFRENCES", 0).getLong("numPhoto", -1));
	}

	// A row reused while scrolling deletes its own photo
	@Test
	public void deleteFromScrolledList() throws Exception {
		for (String name : new String[] { "a.jpg", "b.jpg", "c.jpg", "d.jpg" })
			storePhoto(name, "null", 1);
		start(true, 4);
		ListView list = a.findViewById(R.id.photoListview);
		// Scrolls in small steps, idling after each, so rows leaving the view are recycled for the
		// ones coming in.
		for (int i = 0; i < 10; i++) {
			list.scrollListBy(60);
			idle();
		}
		// This is the child index of the last visible row. The assertion below expects that row to
		// be d.jpg, so a recycled delete button must act on the photo it now shows, not the one it
		// was first built for.
		int last = list.getLastVisiblePosition() - list.getFirstVisiblePosition();
		click(row(last, 2));
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		for (Photo photo : PhotoDAO.getDao(app).fetchAll())
			assertTrue(!photo.getLink().endsWith("d.jpg"));
	}

	// No email yet: an email earns one free credit, the upload stores the id and spends it
	@Test
	public void uploadWithFreeCredit() throws Exception {
		start(true, 0);
		takePhoto();
		tap(R.id.uploadpic);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You have 0 credits. Enter a valid email for a free credit.", shadowOf(ask).getMessage());
		press(ask, DialogInterface.BUTTON_POSITIVE);
		Dialog email = ShadowDialog.getLatestDialog();
		EditText address = email.findViewById(R.id.emailId);

		// An address not in email form is refused with a toast, earns nothing and leaves the entry
		// layout open.
		address.setText("not-an-email");
		click(email.findViewById(R.id.emailOkBtn));
		assertEquals("Wrong Email ID-please enter E-mail again", ShadowToast.getTextOfLatestToast());
		assertEquals(0, credits().getUserCredit());
		assertEquals(View.VISIBLE, email.findViewById(R.id.emailgetLayout).getVisibility());

		// A valid address grants one credit, shown both in the activity's credit line and in the
		// dialog.
		address.setText("me@example.com");
		click(email.findViewById(R.id.emailOkBtn));
		assertEquals("Credit 1", text(R.id.userCreditText));
		assertEquals("You have 1 Credit", ((TextView) email.findViewById(R.id.userCreditTextview)).getText().toString());
		try (LocalServer server = new LocalServer().answer("/upload", " 77\n")) {
			// The upload is a multipart POST carrying a file part and a kind part.
			click(email.findViewById(R.id.usecredits));
			LocalServer.Request upload = server.requests.get(0);
			assertEquals("POST", upload.method);
			assertTrue(upload.body.contains("name=\"file\""));
			assertTrue(upload.body.contains("name=\"kind\""));
		}
		// The reply " 77\n" is stored trimmed as 77. The credit is then spent, the email kept, the
		// dialog closed, and the view switches from upload to share link.
		assertEquals("77", PhotoDAO.getDao(app).fetchAll().get(0).getServerPhotoId());
		assertEquals(0, credits().getUserCredit());
		assertEquals("me@example.com", credits().getEmailShare());
		assertEquals("Credit 0", text(R.id.userCreditText));
		assertTrue(!email.isShowing());
		assertEquals(View.VISIBLE, shown(R.id.ShareLink));
		assertEquals(View.GONE, shown(R.id.uploadpic));
		assertEquals(View.VISIBLE, shown(R.id.sharescroll));
	}

	// A failed upload (no id) stores nothing and spends no credit
	@Test
	public void uploadFailureKeepsCredit() throws Exception {
		start(true, 0);
		// Seeds an email and one credit, so tapping upload goes straight to the upload layout
		// instead of asking for an email.
		UserCreditsDAO.getDao(app).updateUserEmail("me@example.com", 1, 4);
		takePhoto();
		tap(R.id.uploadpic);
		Dialog email = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, email.findViewById(R.id.uploadLinearLayout).getVisibility());
		// An HTTP 500 with an empty body yields no id, so the row keeps "null" and the credit is
		// not spent.
		try (LocalServer server = new LocalServer().answer("/upload", 500, "")) {
			click(email.findViewById(R.id.usecredits));
			assertEquals(1, server.requests.size());
		}
		assertEquals("null", PhotoDAO.getDao(app).fetchAll().get(0).getServerPhotoId());
		assertEquals(1, credits().getUserCredit());
		assertEquals(View.VISIBLE, shown(R.id.uploadpic));
		assertEquals(View.GONE, shown(R.id.ShareLink));
	}

	// Out of credits: the invite dialog while Facebook or Twitter can still earn, else the notice
	@Test
	public void outOfCredits() throws Exception {
		start(true, 0);
		// With an email on file and 0 credits, upload opens the invite dialog. Its OK button
		// closes the dialog and opens the share panel.
		UserCreditsDAO.getDao(app).updateUserEmail("me@example.com", 0, 4);
		takePhoto();
		tap(R.id.uploadpic);
		Dialog invite = ShadowDialog.getLatestDialog();
		assertEquals("You have 0 credits available. You have earned 1 of 5 possible credits. Invite for more.",
				((TextView) invite.findViewById(R.id.usercreditsTextview)).getText().toString());
		click(invite.findViewById(R.id.emailOkBtn));
		assertTrue(!invite.isShowing());
		assertEquals(View.VISIBLE, shown(R.id.sharescroll));

		// With both counts at 2, the earned total reads 5 of 5 and an alert appears instead of the
		// invite dialog.
		UserCreditsDAO.getDao(app).updateFBcount(2);
		UserCreditsDAO.getDao(app).updateTWcount(2);
		tap(R.id.uploadpic);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.contains("You have earned 5 of 5 credits."));
	}

	// Email the photo, or the link of an uploaded one
	@Test
	public void shareByEmail() throws Exception {
		start(true, 0);
		takePhoto();
		// Before upload only the photo file can be shared. CameraUploadName holds the camera
		// photo's path.
		tap(R.id.photoShareButton);
		tap(R.id.msgShareEmailBtn);
		assertEquals(Uri.parse("file://" + PhotoSignTrueActivity.CameraUploadName),
				sentMail().getParcelableExtra(Intent.EXTRA_STREAM));

		// b.jpg is stored with id 77 after the camera row, so it is row 1. Its ShareLink sends the
		// vote text with the photo link instead of a file.
		storePhoto("b.jpg", "77", 0);
		tap(R.id.photosHeaderBtn);
		click(row(1, 0));
		tap(R.id.ShareLink);
		tap(R.id.msgShareEmailBtn);
		assertTrue(sentMail().getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
				.contains("Please vote for my pic! http://photos.example/photo/77"));
	}

	// Facebook gets the photo, or for an uploaded photo the link with a message
	@Test
	public void shareOnFacebook() throws Exception {
		// b.jpg is stored first, so it stays row 0 once the camera photo is added.
		storePhoto("b.jpg", "77", 0);
		start(true, 1);
		takePhoto();
		tap(R.id.photoShareButton);
		tap(R.id.msgShareFacebookBtn);
		Intent photo = shadowOf(a).getNextStartedActivity();
		assertEquals(FacebookShare.class.getName(), photo.getComponent().getClassName());
		// The photo goes to FacebookShare as bytes in the FacebookImage extra.
		assertNotNull(photo.getByteArrayExtra("FacebookImage"));

		tap(R.id.photosHeaderBtn);
		click(row(0, 0));
		tap(R.id.ShareLink);
		tap(R.id.msgShareFacebookBtn);
		Dialog link = ShadowDialog.getLatestDialog();
		((EditText) link.findViewById(R.id.customMsg)).setText("Vote");
		click(link.findViewById(R.id.usecredits));
		// The custom message and the link are joined with a dash into the static wallMsg before
		// FacebookShare starts.
		assertEquals("Vote-http://photos.example/photo/77", FacebookShare.wallMsg);
		assertEquals(FacebookShare.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	// Twitpic asks for the credentials (refused here), then uses the stored ones and earns
	@Test
	public void twitpic() throws Exception {
		start(true, 0);
		takePhoto();
		// From here AsyncTasks are queued instead of run, so background can check that the tap
		// itself sent nothing.
		ShadowPausedAsyncTask.overrideExecutor(queued::add);
		try (LocalServer server = new LocalServer()) {
			server.answer("/api/uploadAndPost", "<rsp stat=\"fail\"><err code=\"1001\" msg=\"Invalid login\"/></rsp>");
			tap(R.id.photoShareButton);
			tap(R.id.msgShareTwitpicBtn);
			AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
			// Child 0 and child 1 of the dialog's view are the user name and password fields.
			ViewGroup fields = (ViewGroup) shadowOf(login).getView();
			((EditText) fields.getChildAt(0)).setText("me");
			((EditText) fields.getChildAt(1)).setText("secret");
			press(login, DialogInterface.BUTTON_POSITIVE);
			// Nothing was sent before the queued task ran, and the fail reply becomes the
			// invalid-credentials toast.
			background(server, 0);
			assertEquals("Username / Password is invalid.", ShadowToast.getTextOfLatestToast());

			server.answer("/api/uploadAndPost", "<rsp stat=\"ok\"><mediaid>ab1</mediaid><mediaurl>http://twitpic.com/ab1</mediaurl></rsp>");
			// The second share shows no login dialog. The credentials typed earlier were kept even
			// though they were refused, since the password appears in request 1.
			tap(R.id.photoShareButton);
			tap(R.id.msgShareTwitpicBtn);
			background(server, 1);
			assertEquals("Twitpic posted successfully!!", ShadowToast.getTextOfLatestToast());
			assertTrue(server.requests.get(1).body.contains("secret"));

			// a failed upload is not told as refused credentials
			server.answer("/api/uploadAndPost", 500, "");
			tap(R.id.photoShareButton);
			tap(R.id.msgShareTwitpicBtn);
			background(server, 2);
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Twitpic upload failed"));
		}
		// Of the three attempts, only the successful one earns: one credit and one twitter count,
		// and creditToearn reads 4.
		assertEquals(1, credits().getUserCredit());
		assertEquals(1, credits().getTwitterCount());
		assertEquals(4, credits().getCreditToearn());
	}

	// The link of an uploaded photo is tweeted shortened; only the first two tweets earn
	@Test
	public void tweetLink() throws Exception {
		storePhoto("b.jpg", "77", 0);
		start(true, 1);
		// Opens the uploaded photo, whose ShareLink leads to tweeting.
		click(row(0, 0));
		ShadowPausedAsyncTask.overrideExecutor(queued::add);
		try (LocalServer server = new LocalServer()) {
			server.answer("/api-create.php", "http://tinyurl.com/x77")
					.answer("/1.1/statuses/update.json", "{\"id\":1,\"text\":\"x\",\"created_at\":"
							+ "\"Wed Dec 15 10:00:00 +0000 2010\",\"user\":{\"id\":1,\"screen_name\":\"me\"}}");
			tweet(server, "Vote");
			// With no twitter client set, posting starts OAuthForTwitter instead of tweeting.
			assertEquals(OAuthForTwitter.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

			// A twitter4j client with fixed OAuth values and an http REST base, put in the static
			// field the second attempt posts through.
			OAuthForTwitter.twitter = new TwitterFactory(new ConfigurationBuilder()
					.setRestBaseURL("http://api.twitter.com/1.1/").setOAuthConsumerKey("k").setOAuthConsumerSecret("s")
					.setOAuthAccessToken("t").setOAuthAccessTokenSecret("ts").build()).getInstance();
			tweet(server, "Vote");
			assertEquals("Tweet Posted Successfully", ShadowToast.getTextOfLatestToast());
			// Request 0 sends the percent-encoded photo link to be shortened. The tweet body in
			// request 2 carries the message and the short link joined by a space.
			assertTrue(server.requests.get(0).uri.contains("url=http%3A%2F%2Fphotos.example%2Fphoto%2F77"));
			assertTrue(URLDecoder.decode(server.requests.get(2).body, "UTF-8").contains("Vote http://tinyurl.com/x77"));
			// The first posted tweet earns one credit, which also shows in the credit line.
			assertEquals(1, credits().getUserCredit());
			assertEquals("Credit 1", text(R.id.userCreditText));

			// With the twitter count set to 2, a further tweet earns no credit.
			UserCreditsDAO.getDao(app).updateTWcount(2);
			tweet(server, "Again");
			assertEquals(1, credits().getUserCredit());
		}
	}

	private void tweet(LocalServer server, String message) {
		tap(R.id.ShareLink);
		tap(R.id.msgShareTwitpicBtn);
		AlertDialog post = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ((ViewGroup) shadowOf(post).getView()).getChildAt(1)).setText(message);
		// Counted before pressing, so background checks that pressing alone sent nothing new.
		int sent = server.requests.size();
		press(post, DialogInterface.BUTTON_POSITIVE);
		background(server, sent);
	}

	// The licence from raw/eula in a dialog; the terms in the drawer
	@Test
	public void licenceAndTerms() {
		start(false, 0);
		tap(R.id.Eula);
		// The licence text sits in the first child of the first child of the dialog's view.
		ViewGroup box = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		TextView eula = (TextView) ((ViewGroup) box.getChildAt(0)).getChildAt(0);
		assertTrue(eula.getText().toString().startsWith("End User Licence Agreement"));

		tap(R.id.findoutmore);
		// Find out more swaps the share panel for the terms, and cancel then closes the sliding
		// drawer.
		assertEquals(View.VISIBLE, shown(R.id.termsncondScroll));
		assertEquals(View.GONE, shown(R.id.sharescroll));
		tap(R.id.msgShareCancelBtn);
		assertTrue(!((SlidingDrawer) a.findViewById(R.id.msgShareSlidingDrawer)).isOpened());
	}
}
