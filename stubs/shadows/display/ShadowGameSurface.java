// Stand-in for the display: Robolectric's own SurfaceView holder returns null from lockCanvas, so
// GameView could never draw. This surface exists while the view is attached to a window (its
// callbacks hear surfaceCreated and surfaceDestroyed), and lockCanvas gives a canvas over a bitmap
// of the view's size, kept in `surface` so that tests can read what was posted.
package display;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowGameSurface extends ShadowSurfaceView {
	@RealObject
	private SurfaceView view;
	public Bitmap surface;
	public int posted = 0;

	private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas(Rect dirty) {
			// A real SurfaceHolder returns null while no surface exists; this lock always gives a
			// canvas, even after surfaceDestroyed, over a bitmap sized at the first lock.
			if (surface == null)
				surface = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(surface);
			canvas.clipRect(dirty);
			return canvas;
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			posted++;
		}
	};

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Implementation
	protected void onAttachedToWindow() {
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
	}

	@Implementation
	protected void onDetachedFromWindow() {
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceDestroyed(holder);
	}
}
