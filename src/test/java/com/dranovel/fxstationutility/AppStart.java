/*
 * Runs the app once under Robolectric, with a simulated Wi-Fi connection and a RouterStub and
 * CloudStub listening, then records what its first screen shows. The launcher activity is looked
 * up through the package manager rather than named, so the run follows whichever activity the
 * manifest marks as launcher. Its visible texts are printed, and its decor view is drawn into a
 * PNG.
 */
package com.dranovel.fxstationutility;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import fxstub.CloudStub;
import fxstub.RouterStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: `mvn -q test -Dtest=AppStart`. Starts the router and cloud stand-ins, sets the phone's
 * state, launches the app's launcher activity, prints the texts on screen and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

	@Test
	public void start() throws Exception {
		// Wi-Fi is connected before the stubs start and before any activity is built, so the app
		// sees a network from its first lifecycle callback.
		Phone.connectWifi(RuntimeEnvironment.getApplication());
		RouterStub router = new RouterStub(1, "1.0").start();
		CloudStub cloud = new CloudStub().start();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// get(0) takes the first match; a manifest with no launcher activity makes this throw
		// IndexOutOfBoundsException.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, main).setup().visible().get();
		// The condition is never true, so this simply gives the app's startup work its full 3000
		// ms.
		Phone.settle(3000, () -> false);
		for (String text : Phone.texts(activity)) {
			System.out.println(text);
		}
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the laid-out size of the decor view, which the w360dp-h640dp qualifier
		// sets.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved: " + png.getAbsolutePath());
		router.stop();
		cloud.stop();
	}
}
