package lwh.stock;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import unnamed.Watchlist;

/**
 * Starts the app as its host would: the stand-in servers, the launcher activity and the price
 * service it binds. Run with mvn -B test -Dtest=StartApp; prints the quotes and writes
 * target/quotes.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		TestSupport.startStubs();
		// The phone's part: INTERNET granted on install, an ANDROID_ID, and an uptime past the ad's
		// 30-second request throttle.
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f6a1c2b9d8e7a05");
		ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
		ActivityController<QuotesActivity> controller = Robolectric.buildActivity(QuotesActivity.class).setup();
		// Robolectric does not create bound services; Android would on PriceService.bind.
		Robolectric.buildService(PriceService.class).create().get().onBind(null);
		final ListView list = (ListView) controller.get().findViewById(R.id.quotes_list);
		TestSupport.waitFor(() -> Watchlist.size() > 0 && Watchlist.getItem(0).isFetched());
		// The banner's ad: AdMob's placeholder shows at once, Youmi's once fetched and turned in.
		final View ad = AdLayout.getAdView((AdLayout) controller.get().findViewById(R.id.ad_layout));
		TestSupport.waitFor(() -> !(ad instanceof net.youmi.android.AdView)
				|| ((ViewGroup) ad).getChildAt(0).getContentDescription() != null);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		controller.visible();
		for (int i = 0; i < list.getChildCount(); i++) {
			StringBuilder row = new StringBuilder();
			collect(list.getChildAt(i), row);
			System.out.println(row.toString().trim());
		}
		View root = controller.get().getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target").mkdirs();
		FileOutputStream out = new FileOutputStream("target/quotes.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen written to target/quotes.png");
	}

	private static void collect(View view, StringBuilder row) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			row.append(((TextView) view).getText()).append("  ");
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), row);
			}
		}
	}
}
