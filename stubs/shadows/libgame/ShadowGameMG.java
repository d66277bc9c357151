// Stand-in for libGame, the native game engine that GameMG loads in its static block and calls
// through three native methods. This Robolectric shadow skips System.loadLibrary and takes those
// calls: it keeps what it received (tests read it) and prints each call, so a run shows what
// reached the engine.
package libgame;

import com.frame.GameMG;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Each engine entry point returns 1 whatever its arguments, and the static call list and captured
 * objects are shared across the whole run, since nothing here resets them.
 */
@Implements(GameMG.class)
public class ShadowGameMG {
	public static final List<String> calls = new ArrayList<String>();
	public static Object surfaceBitmap;
	public static Object invoker;

	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected static int PostMessage(int msg, int wParam, int lParam) {
		received("PostMessage(" + msg + "," + wParam + "," + lParam + ")");
		return 1;
	}

	@Implementation
	protected static int InitGame(int sdk_version, int Width, int Height, Object surfacebmp, Object invoker) {
		ShadowGameMG.surfaceBitmap = surfacebmp;
		ShadowGameMG.invoker = invoker;
		received("InitGame(" + sdk_version + "," + Width + "," + Height + ")");
		return 1;
	}

	@Implementation
	protected static void OnSoundComplete() {
		received("OnSoundComplete()");
	}

	private static void received(String call) {
		calls.add(call);
		System.out.println("libGame: " + call);
	}
}
