/*
 * Builds Photo41A with external storage mounted and MediaStoreProvider answering as the media
 * store, then plays camera and gallery results back into it. tap() clicks a shown button and
 * returns the intent it started for a result, which receiveResult then answers. image() writes
 * real JPEGs the activity can decode, and shownWidth() reads the decoded bitmap's width.
 */
package com.ixletro.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import net.pelvoria.app.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Photo41A: a camera or gallery photo into its image, and its share menu. */
@RunWith(RobolectricTestRunner.class)
public class Photo41ATest {

	private Photo41A a;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		a = Robolectric.buildActivity(Photo41A.class).setup().get();
	}

	private Intent tap(int id) {
		View view = a.findViewById(id);
		assertTrue(view.isShown());
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Throws if the click started nothing for a result.
		return shadowOf(a).getNextStartedActivityForResult().intent;
	}

	private static File image(String name, int width) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		// mkdirs creates the DCIM folder that g.jpg needs; for a top-level file it changes
		// nothing.
		file.getParentFile().mkdirs();
		// A new BufferedImage is all black; only its width matters to the test, and the height is
		// always 40.
		ImageIO.write(new BufferedImage(width, 40, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	private int shownWidth() {
		return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.PhotoImageView)).getDrawable()).getBitmap().getWidth();
	}

	// Camera and gallery photos show in its image; the share menu emails through ShareEmail
	@Test
	public void photoAndShareMenu() throws Exception {
		Intent capture = tap(R.id.photoCameraButton);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		image("countdown.jpg", 200);
		// The camera result has no data, so the photo comes from the file just written under that
		// name; 200 px shows as 50, a quarter.
		shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
		assertEquals(50, shownWidth());

		Intent chooser = tap(R.id.photoGalleryButton);
		MediaStoreProvider.picked = ""; // the media store has no row for the pick
		shadowOf(a).receiveResult(chooser, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// An empty cursor is reported as a cancelled pick and leaves the previous photo, still 50
		// wide.
		assertEquals("Image Cancelled", ShadowToast.getTextOfLatestToast());
		assertEquals(50, shownWidth());

		chooser = tap(R.id.photoGalleryButton);
		MediaStoreProvider.picked = image("DCIM/g.jpg", 400).getPath();
		shadowOf(a).receiveResult(chooser, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// 400 px shows as 100, the same quarter as the camera photo.
		assertEquals(100, shownWidth());

		View share = a.findViewById(R.id.photoShareButton);
		assertTrue(share.isShown());
		share.performClick();
		// Item 0 of the share dialog is email; the send intent comes wrapped in a chooser.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Look at my picture", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
