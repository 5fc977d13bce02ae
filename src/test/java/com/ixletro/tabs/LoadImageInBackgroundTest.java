/*
 * Tests the LoadImageInBackground singleton against LocalServer, which serves tiny BMPs as
 * strings. Each test queues load() calls for fresh ImageViews, then await() idles the main looper
 * until every view has a background, and colour() reads its pixel back. Native graphics mode gives
 * real decoded pixels. Because the loader is shared, setUp() empties its cache and queue and
 * unsets the missing drawable.
 */
package com.ixletro.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.ixletro.host.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadImageInBackgroundTest {

	static final String HOST = "http://photos.example";

	/** A 1x1 BMP of one colour; its bytes are all ASCII. */
	static String bmp(int r, int g, int b) {
		// Every value must fit in a char below 0x80 for the string to stay ASCII; callers here
		// pass colour parts up to 0x60.
		int[] bytes = { 'B', 'M', 58, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0, 40, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 24, 0,
				0, 0, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, b, g, r, 0 };
		StringBuilder s = new StringBuilder();
		for (int x : bytes) {
			s.append((char) x);
		}
		return s.toString();
	}

	LoadImageInBackground loader = LoadImageInBackground.getInstance();

	@Before
	public void setUp() {
		loader.clearCache();
		loader.clearQueue();
		loader.setMissingDrawable(null);
	}

	ImageView view() {
		return new ImageView(RuntimeEnvironment.getApplication());
	}

	static void await(ImageView... views) throws InterruptedException {
		// Up to 100 rounds, 50 ms apart; on timeout it returns quietly and the assertions report
		// the failure.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean all = true;
			for (ImageView v : views) {
				all &= v.getBackground() != null;
			}
			if (all) {
				return;
			}
			Thread.sleep(50);
		}
	}

	static int colour(ImageView v) {
		return ((BitmapDrawable) v.getBackground()).getBitmap().getPixel(0, 0);
	}

	@Test
	public void queuedImagesLoadIntoTheirViews() throws Exception {
		try (LocalServer server = new LocalServer().answer("/a.bmp", bmp(0x10, 0x20, 0x30)).answer("/c.bmp", bmp(0x40, 0x50, 0x60))) {
			ImageView a = view(), b = view();
			loader.load(a, HOST + "/a.bmp", 1, 1);
			loader.load(b, HOST + "/b.bmp", 1, 1);
			// b's newer request replaces its pending one
			loader.load(b, HOST + "/c.bmp", 1, 1);
			await(a, b);
			assertEquals(Color.rgb(0x10, 0x20, 0x30), colour(a));
			assertEquals(Color.rgb(0x40, 0x50, 0x60), colour(b));
			// b.bmp is never requested, so two requests reach the server: a.bmp and c.bmp.
			assertEquals(2, server.requests.size());
			// Loads without the cache flag leave nothing cached.
			assertNull(loader.get(HOST + "/a.bmp"));
		}
	}

	@Test
	public void cachedImagesAreReusedWithoutDownloading() throws Exception {
		try (LocalServer server = new LocalServer().answer("/a.bmp", bmp(0x10, 0x20, 0x30)).answer("/b.bmp", bmp(1, 2, 3))) {
			ImageView a = view(), b = view(), c = view(), d = view();
			loader.load(a, HOST + "/a.bmp", true, 1, 1);
			await(a);
			assertNotNull(loader.get(HOST + "/a.bmp"));
			// b's pending request is dropped when b gets a cached image
			loader.load(c, HOST + "/b.bmp", 1, 1);
			loader.load(b, HOST + "/b.bmp", 1, 1);
			// The cached a.bmp is set without a download and drops b's queued b.bmp, so b shows
			// the very drawable a shows.
			loader.load(b, HOST + "/a.bmp", true, 1, 1);
			loader.load(d, HOST + "/b.bmp", 1, 1);
			await(c, d);
			assertSame(a.getBackground(), b.getBackground());
			// Three requests: a.bmp once, then b.bmp for c and again for d, since b.bmp is loaded
			// without caching.
			assertEquals(3, server.requests.size());
		}
	}

	@Test
	public void failedImagesShowTheMissingDrawable() throws Exception {
		Drawable missing = new ColorDrawable(Color.RED);
		loader.setMissingDrawable(missing);
		try (LocalServer server = new LocalServer().answer("/bad.bmp", "not an image")) {
			ImageView bad = view(), gone = view();
			loader.load(bad, HOST + "/bad.bmp", 1, 1);
			// none.bmp has no answer and bad.bmp is not an image; both end on the same missing
			// drawable instance.
			loader.load(gone, HOST + "/none.bmp", 1, 1);
			await(bad, gone);
			assertSame(missing, bad.getBackground());
			assertSame(missing, gone.getBackground());
		}
	}
}
