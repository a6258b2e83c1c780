/*
 * A service connection whose two callbacks do nothing, so binding with it neither keeps the
 * service's binder nor reacts to a disconnect.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class PriceServiceConnection implements ServiceConnection {

	public PriceServiceConnection() {}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
