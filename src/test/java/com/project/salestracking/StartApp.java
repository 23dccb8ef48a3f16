/*
 * Launches the app's first screen under Robolectric with native graphics. It prints every shown
 * text in the view tree, depth first, and draws the window into target/home.png.
 */
package com.project.salestracking;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app as its users do, in its host (mvn -q test -Dtest=StartApp): prints the texts on
 * the launcher screen and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity home = FreshInstall.launch();
		ShadowLooper.idleMainLooper();
		View root = home.getWindow().getDecorView();
		System.out.println("== " + home.getClass().getSimpleName());
		print(root);
		// The bitmap takes the size of the decor view after launch and idling.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/home.png");
		// PNG is lossless, so the quality argument 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== wrote target/home.png");
	}

	private void print(View view) {
		// isShown also needs every ancestor to be visible, so texts inside hidden containers are
		// skipped.
		if (view instanceof TextView && view.isShown())
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
