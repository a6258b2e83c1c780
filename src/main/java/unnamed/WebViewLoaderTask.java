/*
 * Opens an ad's web content as a dimmed overlay window: it builds the banner's dialog view from
 * the url and html, adds it through the window manager, and reports it to the banner. Nothing
 * happens when the weakly held banner has been collected or has no parent view.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

final class WebViewLoaderTask implements Runnable {
    private String url;
    private int width;
    private int height;
    private String html;
    private WeakReference adRef;

    public WebViewLoaderTask(String url, String html, int width, int height, AdBanner adbanner) {
        this.url = url;
        // The stored size is fixed at 320 by 295; the width and height arguments are not kept.
        this.width = 320;
        this.height = 295;
        this.html = html;
        adRef = new WeakReference(adbanner);
    }

    public final void run() {
        try {
            AdBanner adbanner = (AdBanner)adRef.get();
            if(adbanner != null && adbanner.parentView != null) {
                Context context = adbanner.parentView.getContext();
                WindowManager windowmanager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
                // The arguments are match-parent width and height, window type 1000 (the first
                // sub-window type, an application panel), flag 2 (dim behind) and format -3
                // (translucent); dimAmount 0.75 sets how dark the dimming is.
                android.view.WindowManager.LayoutParams layoutparams = new android.view.WindowManager.LayoutParams(-1, -1, 1000, 2, -3);
                layoutparams.dimAmount = 0.75F;
                // The view is stored on the banner as dialogView before it is added, and
                // onDialogShown receives the same view.
                adbanner.dialogView = adbanner.createDialogView(context, url, html, width, height);
                windowmanager.addView(adbanner.dialogView, layoutparams);
                adbanner.onDialogShown(adbanner.dialogView);
            }
        } catch(Exception exception) {
            if(Log.isLoggable("AdMobSDK", Log.ERROR))
                Log.e("AdMobSDK", (new StringBuilder("exception caught in Ad$WebViewLoader.run(), ")).append(exception.getMessage()).toString());
        }
    }
}
