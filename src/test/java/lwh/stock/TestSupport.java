package lwh.stock;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import stubs.StubServer;

/** Shared by the tests: the stand-in servers, and waiting for the app's worker thread. */
final class TestSupport {
	static void startStubs() throws Exception {
		StubServer.start();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}
}
