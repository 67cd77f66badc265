package com.braronex.jjhcps.android.host;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.braronex.jjhcps.android.AppTestSupport;
import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.act.InitActivity;
import com.braronex.jjhcps.android.act.MainActivity;
import com.braronex.jjhcps.android.widget.dialog.WelcomeDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app as Android starts it, the host's part only: Robolectric creates the application
 * (HostApplication binds its services), InitActivity is launched, its first-run guide paged through,
 * and the main looper runs until MainActivity's home rows show live prices from the quote stand-in
 * on 127.0.0.1:38810 (at most 60 s); then the screen is drawn to target/app-screen.png. Its name
 * matches none of surefire's test patterns, so only this runs it, with the quote stand-in started:
 *   mvn -q test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

	@Test
	public void run() throws Exception {
		InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		WelcomeDialog guide = ReflectionHelpers.getField(init, "mDialog");
		if (guide != null) {
			guide.mViews[guide.mViews.length - 1].performClick();
		}
		MainActivity main = AppTestSupport.open(MainActivity.class);
		final TextView price = (TextView) main.getCurrentActivity().findViewById(R.id.tv_home_quote_price_1);
		boolean live = AppTestSupport.await(60, new Callable<Boolean>() {
			public Boolean call() {
				return price.getText().toString().matches("[0-9.]+");
			}
		});
		View screen = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		OutputStream out = new FileOutputStream(new File("target", "app-screen.png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		assertTrue("no live price: " + price.getText(), live);
	}
}
