/*
 * Runs the app's launcher activity under Robolectric with native graphics and dumps its home
 * screen twice, once right after start and once after logging in. main first points the
 * wifidisk.storage and wifidisk.state properties at a fresh temporary folder, then runs this
 * class's single test through JUnitCore and turns the outcome into the exit code. Before each
 * capture, the test drains the main looper so that pending replies reach the screen. show walks
 * the visible view tree, printing texts and icon resource names, then draws the decor view into a
 * bitmap and writes it out as a PNG.
 */
package wifidisk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import testsupport.DeviceTestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric against the stand-in device (in folders of its own), prints
 * what the home screen shows offline and after logging in, and saves both as PNGs under target/.
 * Run: mvn -B test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	public static void main(String[] args) throws Exception {
		File dir = Files.createTempDirectory("wifidisk").toFile();
		// These must be set before the test runs, because the storage and state paths are read
		// from them on every use. The state file does not exist yet, so every setting starts at
		// its default.
		System.setProperty("wifidisk.storage", new File(dir, "storage").getPath());
		System.setProperty("wifidisk.state", new File(dir, "state.properties").getPath());
		// Two top-level folders become two disks. The one whose name holds SD is reported as an SD
		// card and the other as USB.
		new File(dir, "storage/SD_card").mkdirs();
		new File(dir, "storage/USB_disk").mkdirs();
		// The test has to run through JUnitCore so that RobolectricTestRunner can build the
		// Android environment, which a plain main does not have.
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// The exit status is 0 only when every test passed, which lets the build tell a failed run
		// apart.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() drives the activity through create, start, postCreate, resume and visible, so
		// the decor view is laid out before it is printed and drawn.
		Activity home = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		settle();
		show(home, "offline");
		DeviceTestSupport.login();
		settle();
		show(home, "online");
	}

	/** Lets the device's replies arrive and the home page handle them. */
	private static void settle() throws InterruptedException {
		// Twenty rounds of 50 ms give background threads about a second. Each idle runs what has
		// been posted to the main looper so far, and the sleep lets other threads post more.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	private static void show(Activity activity, String name) throws Exception {
		System.out.println("== home screen, " + name);
		View decor = activity.getWindow().getDecorView();
		print(decor);
		// The size is that of the laid-out decor; createBitmap rejects a width or height of zero.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// This path is relative to the working directory, and FileOutputStream does not create a
		// missing target folder.
		File png = new File("target/home-" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + png.getAbsolutePath());
	}

	private static void print(View view) {
		// A view that is invisible or gone is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// TextView is tested first, so a Button, being a TextView, prints as text and is never
		// descended into.
		if (view instanceof TextView) {
			System.out.println("  text: " + ((TextView) view).getText());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			// The shadow gives the resource the drawable was loaded from. A value not above 0
			// means no resource is known, and it is printed as ?.
			int resId = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			System.out.println("  icon: " + view.getContentDescription() + " = "
					+ (resId > 0 ? view.getResources().getResourceEntryName(resId) : "?"));
		} else if (view instanceof ViewGroup) {
			// Children are visited depth first in index order.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
