/*
 * Displays frames that are drawn into an off-screen bitmap of the game's size, which
 * GetSurfaceBitmap exposes. Update copies that bitmap onto the SurfaceView within a dirty
 * rectangle. It does so only while the surface exists, which the SurfaceHolder callbacks track
 * through m_drawable.
 */
package com.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameView extends SurfaceView implements SurfaceHolder.Callback
{
	private int			m_width;
	private int			m_height;
	private int			m_format;
	private Bitmap		m_canvasBmp;
	
	private boolean		m_drawable = false;
	private SurfaceHolder m_holder;
	
	public GameView(Context context, int w, int h, Bitmap.Config cf)
	{
		super(context);
		m_width = w;
		m_height = h;
		
		m_format = PixelFormat.RGB_565;
		m_holder = getHolder();
		m_holder.addCallback(this);
		
		m_canvasBmp = Bitmap.createBitmap(w, h, cf);
	}
	
	Bitmap GetSurfaceBitmap()
	{
		return m_canvasBmp;
	}
	
	public boolean Update(int l, int t, int r, int b)
	{		
		// Returns false before surfaceCreated, after surfaceDestroyed, or when no canvas can be
		// locked. The lock clips drawing to the rectangle, so only that part of the full bitmap is
		// copied.
		if( m_drawable ){
			Canvas c = m_holder.lockCanvas(new Rect(l, t, r, b));
			if( c != null ){
				c.drawBitmap(m_canvasBmp, 0, 0, null);
				m_holder.unlockCanvasAndPost(c);
				return true;
			}
		}

		return false;
		
	}

	/**
	 * The new size is ignored; the whole game area is redrawn at its original dimensions.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height)
	{
		Update( 0, 0, m_width, m_height );
		
		Log.d("GameView", "Update: width:" + m_width + " height:" + m_height );
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		holder.setFormat(m_format);
		m_drawable = true;
		
		Log.d("GameView", "surfaceCreated: width:" + m_width + " height:" + m_height );

	}

	public void surfaceDestroyed(SurfaceHolder holder)
	{
		m_drawable = false;
	}
}
