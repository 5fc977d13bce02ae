/*
 * Loads a picture into the image view from either the gallery or the camera, and offers a share
 * menu. onClick records the chosen source in currentOption and starts the matching activity: the
 * gallery chooser with request code 1, or the camera through takePhoto with request code 0.
 * onActivityResult uses the request code and currentOption together to decide how to decode the
 * result. The camera path writes to and reads back one fixed file, countdown.jpg, at the root of
 * external storage. The share button opens a context menu whose email item hands off to
 * ShareEmail.
 */
package com.ixletro.tabs;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixletro.R;
import com.ixletro.util.UIButton;

import java.io.File;

public class Photo41A extends Activity implements View.OnClickListener {

	UIButton galleryButton;
	UIButton cameraButton;
	UIButton shareButton;
	ImageView photoImageView;
	/**
	 * Remembers which picker was launched last, because onActivityResult reads it to choose
	 * between the gallery cursor and the camera file; it starts as TAKEPHOTO.
	 */
	String currentOption = "TAKEPHOTO";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photos_layout);

		galleryButton = (UIButton) this.findViewById(R.id.Eula);
		galleryButton.setOnClickListener(this);

		cameraButton = (UIButton) this.findViewById(R.id.photoGalleryButton);
		cameraButton.setOnClickListener(this);

		shareButton = (UIButton) this.findViewById(R.id.PhotomainButtonLayout);
		shareButton.setOnClickListener(this);

		photoImageView = (ImageView) this.findViewById(R.id.photoListview);
		photoImageView.setImageResource(R.drawable.photo_bg);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

		System.out.println("41a called");

		switch (requestCode) {
		// Request code 1 comes only from the gallery chooser. There is no break after the gallery
		// branch, so control goes on into the result-code switch. There a cancelled pick shows the
		// cancel toast, and a successful pick skips the camera decode because currentOption is
		// GALLERY.
		case 1:
			if (currentOption.equalsIgnoreCase("GALLERY")) {
				if (resultCode == RESULT_OK) {
					// The returned content URI is turned into a file path by asking its provider
					// for the MediaStore DATA column.
					Uri selectedImage = imageReturnedIntent.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(selectedImage,
							filePathColumn, null, null, null);
					// A null cursor, an empty result or a missing DATA column shows the cancel
					// toast. The break then leaves the outer switch, so the result-code switch is
					// not reached.
					if (cursor == null || !cursor.moveToFirst()
							|| cursor.getColumnIndex(filePathColumn[0]) < 0) {
						if (cursor != null)
							cursor.close();
						Toast.makeText(getApplicationContext(),
								"Image Cancelled", Toast.LENGTH_SHORT).show();
						break;
					}
					startManagingCursor(cursor);
					cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					String imgDecodableString = cursor.getString(columnIndex);
					stopManagingCursor(cursor);
					cursor.close();
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Decodes at a quarter of the width and height, a sixteenth of the pixels; for
					// example, a 4000 x 3000 photo becomes 1000 x 750 for the preview.
					options.inSampleSize = 4;
					Bitmap bmp = BitmapFactory.decodeFile(imgDecodableString,
							options);
					BitmapDrawable d = new BitmapDrawable(bmp);
					photoImageView.setImageDrawable(d);
				}
			}
		// Reached for request code 0 from takePhoto, and by fall-through from the gallery case.
		default:
			switch (resultCode) {
			case RESULT_OK:
				// This path must match the one built in takePhoto, since the camera wrote the
				// picture there rather than returning it in the intent.
				if (currentOption.equalsIgnoreCase("TAKEPHOTO")) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 4;
					Bitmap bmp = BitmapFactory.decodeFile(Environment
							.getExternalStorageDirectory() + "/countdown.jpg",
							options);
					BitmapDrawable d = new BitmapDrawable(bmp);
					photoImageView.setImageDrawable(d);
				}
				break;
			case RESULT_CANCELED:
				// user cancelled Image capture
				Toast.makeText(getApplicationContext(), "Image Cancelled",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Passes the camera app a file URI through EXTRA_OUTPUT, so the full-size picture is stored at
	 * a fixed path. Request code 0 sends the result to the default branch of onActivityResult.
	 * Without mounted storage, this only shows a toast.
	 */
	public void takePhoto() {

		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getApplicationContext(),
					"Please insert SD Card before using the camera.",
					Toast.LENGTH_SHORT).show();
		} else {
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/countdown.jpg");
			Uri outputFileUri = Uri.fromFile(file);

			Intent intent = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

			startActivityForResult(intent, 0);

		}

	}

	/**
	 * Rebuilds the share menu each time it opens; all four items use ctxMenuListener, which tells
	 * them apart by their ids 1 to 4.
	 */
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Share Content");
		MenuItem emailMenuItem = menu.add(0, 1, 0, "Email to Friend");
		MenuItem facebookMenuItem = menu.add(0, 2, 0, "Post to Facebook");
		MenuItem twitterMenuItem = menu.add(0, 3, 0, "Post to Twitter");
		MenuItem cancelMenuItem = menu.add(0, 4, 0, "Cancel");

		emailMenuItem.setOnMenuItemClickListener(ctxMenuListener);
		facebookMenuItem.setOnMenuItemClickListener(ctxMenuListener);
		twitterMenuItem.setOnMenuItemClickListener(ctxMenuListener);
		cancelMenuItem.setOnMenuItemClickListener(ctxMenuListener);
	}

	/**
	 * Item 1 opens the email chooser through ShareEmail. Items 2 and 3 only report the click as
	 * handled. Cancel, id 4, falls to default and returns false.
	 */
	MenuItem.OnMenuItemClickListener ctxMenuListener = new MenuItem.OnMenuItemClickListener() {

		public boolean onMenuItemClick(MenuItem item) {
			boolean result = false;
			switch (item.getItemId()) {
			case 1:
				String emailSubject = "Look at my picture";
				String emailBody = "Wow...";
				new ShareEmail(Photo41A.this, emailSubject, emailBody);
				result = true;
				break;
			case 2:
				result = true;
				break;
			case 3:
				result = true;
				break;
			default:
				break;
			}
			return result;
		}
	};

	/**
	 * Each branch sets currentOption before starting its activity, because the result handler
	 * depends on it.
	 */
	@Override
	public void onClick(View v) {
		if (v == galleryButton) {
			currentOption = "GALLERY";
			Intent imageIntent = new Intent();
			imageIntent.setType("image/*");
			imageIntent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(Intent.createChooser(imageIntent,
					"Select Picture"), 1);

		}
		if (v == cameraButton) {
			System.out.println("Photo Update PhotoActivity");
			currentOption = "TAKEPHOTO";
			takePhoto();
		}
		// The view must be registered before openContextMenu, or onCreateContextMenu is not called
		// for it.
		if (v == shareButton) {
			registerForContextMenu(v);
			openContextMenu(v);
		}

	}
}
