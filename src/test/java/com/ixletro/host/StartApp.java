/*
 * Runs the startup path end to end. The package manager's launch intent starts
 * WelcomeScreenActivity, and the loop waits until that screen queues its next activity start. That
 * intent then builds TabBarControllerActivity with its first tab. Finally the decor view is laid
 * out at 480×800 and drawn into a bitmap that is saved as PNG.
 */
package com.ixletro.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.ixletro.TabBarControllerActivity;
import com.ixletro.WelcomeScreenActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the app on the host as Android does (App, then the launcher activity),
 * lets the 4 s splash run, completes the intro video as the device's player would, and shows
 * the tab screen. Prints what shows and writes target/start.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity welcome = Robolectric.buildActivity(WelcomeScreenActivity.class, launch).setup().get();
		System.out.println("Showing: " + welcome.getClass().getSimpleName());
		// Polls every 100 ms for up to 15 s and stops once a start is queued. peek leaves the
		// intent in the queue for getNextStartedActivity below.
		for (int waited = 0; waited < 15000 && shadowOf(welcome.getApplication()).peekNextStartedActivity() == null; waited += 100) {
			Thread.sleep(100);
			// Runs whatever the welcome screen's work posted to the main thread during the real
			// sleep.
			shadowOf(Looper.getMainLooper()).idle();
			VideoView video = welcome.findViewById(net.pelvoria.app.R.id.welcomeVideoView);
			if (video.getVisibility() == View.VISIBLE && video.isPlaying()) {
				System.out.println("Intro video playing; completing it");
				// The host's video never ends on its own, so the stored completion listener is
				// called as the player would call it at the end. null is passed as the player.
				shadowOf(video).getOnCompletionListener().onCompletion(null);
			}
		}
		// get takes the queued intent out of the queue, unlike the peek above.
		Intent next = shadowOf(welcome.getApplication()).getNextStartedActivity();
		TabBarControllerActivity tabs = Robolectric.buildActivity(TabBarControllerActivity.class, next).setup().get();
		// Lets the tab host start and resume the current tab's activity before it is read below.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Showing: " + tabs.getClass().getSimpleName() + ", tab "
				+ TabBarControllerActivity.navMenuTabHost.getCurrentTabTag() + " ("
				+ tabs.getLocalActivityManager().getCurrentActivity().getClass().getSimpleName() + ")");

		View root = tabs.getWindow().getDecorView();
		// No real window sizes the view, so EXACTLY specs force 480×800. Without measure and
		// layout, draw would paint nothing.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to " + png.getAbsolutePath());
	}
}
