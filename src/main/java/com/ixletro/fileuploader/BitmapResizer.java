/*
 * Loads an image file at reduced size in two passes. A bounds-only decode reads the dimensions,
 * then the real decode uses the power-of-two sample size chosen from them.
 */
package com.ixletro.fileuploader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapResizer
{
	/**
	 * Decodes the file scaled down by a power of two while both sides stay at least width and
	 * height; null when the file can't be read or decoded.
	 */
	public static Bitmap decodeFile(File f, int width, int height)
	{
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// A second stream is opened because the bounds pass has already read the first one.
			InputStream in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, options);
			in.close();

			int scale = 1;
			// Doubles scale as long as one more halving keeps both sides at or above the target.
			// Example: a 2000×1500 file with a 400×300 target passes at 1000×750 and 500×375 but
			// fails at 250, so scale is 4 and the result is 500×375.
			while (options.outWidth / (scale * 2) >= width && options.outHeight / (scale * 2) >= height)
				scale *= 2;

			options.inJustDecodeBounds = false;
			options.inSampleSize = scale;
			in = new FileInputStream(f);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		}
		catch (IOException e)
		{
			return null;
		}
	}
}
