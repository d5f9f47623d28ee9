package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the carrier billing SDK (not the real one): prints the billed paycode and
 * answers unpaid (2) at once; only a test's own call may set paid, then it answers paid (1).
 */
public class GameInterface {
	public static boolean paid;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		System.out.println("billing " + billingIndex);
		callback.onResult(paid ? 1 : 2, billingIndex, null);
	}
}
