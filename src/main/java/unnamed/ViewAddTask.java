/*
 * Attaches queued views to an ad container and then tells the banner they were added. The children
 * vector starts empty and is read only at run time, so PendingView entries must be added before
 * the task runs. run adds the entries in order with their layout params, starts each one's
 * animation when one is set, then invalidates the container and requests a new layout. The banner
 * is held weakly, so a banner collected before the task runs is simply skipped.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;

import java.lang.ref.WeakReference;
import java.util.Vector;

final class ViewAddTask implements Runnable {
    private WeakReference adRef;
    private AdContainer container;
    Vector children;

    public ViewAddTask(AdContainer adcontainer, AdBanner adbanner) {
        children = new Vector();
        container = adcontainer;
        adRef = new WeakReference(adbanner);
    }

    public final void run() {
        WeakReference weakreference;
        int i = 0;
        try {
            if(container != null) {

                // i is still 0 here, so all four paddings are cleared; the loop then reuses i as
                // the has-animation flag.
                container.setPadding(i, i, i, i);
                Vector vector = children;
                for(int j = 0; j < vector.size(); j++) {
                    PendingView pending = (PendingView)vector.get(j);
                    View view = pending.view;
                    container.addView(view, pending.layoutParams);
                    AnimationSet animationset = pending.animation;
                    i = animationset != null ? 1 : 0;
                    if(i != 0)
                        view.startAnimation(animationset);
                }

                container.invalidate();
                container.requestLayout();
            } else
            if(Log.isLoggable("AdMobSDK", Log.ERROR))
                Log.e("AdMobSDK", "containerView was null in ViewAdd!");
            // The banner's onViewAdded runs even when the container was null and nothing was
            // added.
            weakreference = adRef;
            AdBanner adbanner;
            if(weakreference != null)
                adbanner = (AdBanner)weakreference.get();
            else
                adbanner = null;
            if(adbanner != null)
                adbanner.onViewAdded();
        } catch(Exception exception) {
            // Any exception is only logged, and only when the tag allows ERROR logging.
            if(Log.isLoggable("AdMobSDK", Log.ERROR))
                Log.e("AdMobSDK", (new StringBuilder("exception caught in Ad$ViewAdd.run(), ")).append(exception.getMessage()).toString());
        }
    }

}
