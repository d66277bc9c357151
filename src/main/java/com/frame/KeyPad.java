/*
 * Draws up, down, left, right and space keys over a FrameLayout and turns multi-touch presses on
 * them into key messages for GameMG. ShowKeyPad sizes the keys from the screen width read in the
 * constructor, attaches them to the layout and fills mKeyList, and HideKeyPad detaches them.
 * isEnable guards both, so a repeated call does nothing. onTouchEvent hit-tests pointers against
 * mKeyList, stores the pointer id in the hit key and calls updateView. updateView grows the key
 * and posts press messages, or shrinks it back and posts a release message.
 */
package com.frame;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.azcnyx.yixing0816.R;

import java.util.ArrayList;
import java.util.List;

public class KeyPad
{
	/**
	 * A key tile drawn with the given background drawable. mKeyCode is the value sent in its
	 * messages, and touchpart_x/touchpart_y keep the press coordinates.
	 */
	public class KeyView extends FrameLayout
	{
		/**
		 * Set by setClick and read by updateView to choose between press and release; updateView
		 * clears it after a press.
		 */
		private boolean isClick = false;
		public float touchpart_x,touchpart_y;
		public int mKeyCode,mKeyIcon;
		/**
		 * Pointer id that pressed this key, or -1 when no pointer holds it.
		 */
		public int point_Id = -1;
		public KeyView(Context context,int KeyCode,int KeyIcon)
		{
			super(context);
			mKeyCode = KeyCode;
			mKeyIcon = KeyIcon;
			setBackgroundResource(mKeyIcon);
		}
		public void setClick(boolean isclick)
		{
			this.isClick = isclick;
		}
		/**
		 * A press grows the tile by 4 px in each dimension and a release shrinks it by 4, so a
		 * held 80x80 key shows as 84x84. Calls must alternate press then release, or the size
		 * drifts.
		 */
		public void updateView()
		{
			if (isClick)
			{
				FrameLayout.LayoutParams lp;
				lp = (FrameLayout.LayoutParams)this.getLayoutParams();
				lp.width+=4;
				lp.height+=4;
				this.setLayoutParams(lp);
				// Each press posts two messages carrying the key code, KEYDOWN then KEYEVENT; a
				// release posts only KEYUP.
				GameMG.PostMessage(GameMG.MSG_CODE.MSG_CODE_KEY,mKeyCode,KEYDOWN);
				GameMG.PostMessage(GameMG.MSG_CODE.MSG_CODE_KEY,mKeyCode,KEYEVENT);
				isClick = false;
			}
			else
			{
				FrameLayout.LayoutParams lp;
				lp = (FrameLayout.LayoutParams)this.getLayoutParams();
				lp.width-=4;
				lp.height-=4;
				this.setLayoutParams(lp);
				GameMG.PostMessage(GameMG.MSG_CODE.MSG_CODE_KEY,mKeyCode,KEYUP);
				Log.i("key event ","mKeyCode: KEYUP "+mKeyCode);
			}
		}
	}
	private FrameLayout mLayout;
	private int screen_w;
	private KeyView keyUp,keySpace,keyLeft,keyRight,keyDown;
	public boolean isEnable = false;
	/**
	 * Keys now on screen, in the order ShowKeyPad adds them. onTouchEvent searches this list, so
	 * the order decides which key ACTION_UP releases.
	 */
	public List<KeyView> mKeyList =new ArrayList<KeyView>();
	public KeyPad(Context mContext,FrameLayout NormalLayout)
	{
		mLayout = NormalLayout;
		keyDown= new KeyView(mContext,KEY.KEYCODE_DOWN,R.drawable.key_down);
		keyUp= new KeyView(mContext,KEY.KEYCODE_UP,R.drawable.key_up);
		keyLeft= new KeyView(mContext,KEY.KEYCODE_LEFT,R.drawable.key_left);
		keyRight= new KeyView(mContext,KEY.KEYCODE_RIGHT,R.drawable.key_right);
		keySpace= new KeyView(mContext,KEY.KEYCODE_SPACE,R.drawable.key_space);
		WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE); 
		// Read once, so ShowKeyPad always sizes keys from this stored width, and later display
		// changes are not seen.
		screen_w = wm.getDefaultDisplay().getWidth();
	}
	public void ShowKeyPad()
	{
		if (isEnable)return;
		mKeyList.clear();
		int mKeyWidth,mKeyHeight,margin;
		// Width of 800 px or more gives 100 px keys with 20 px gaps, 320 to 799 gives 80 px keys
		// with 10 px gaps, and anything narrower gives 60 px keys with 10 px gaps.
		if (screen_w>=800){ mKeyWidth = 100;mKeyHeight = 100;margin = 20;}
		else if (screen_w>=320) { mKeyWidth = 80;mKeyHeight = 80; margin = 10;}
		else{ mKeyWidth = 60;mKeyHeight = 60;margin = 10;}
		// The left column stacks space, down and up from top to bottom, each 10 px from the left
		// edge. With 80 px keys and 10 px gaps the bottom margins are 190, 100 and 10.
		mLayout.addView(keySpace,KeyPad.LeftBottomParams(mKeyWidth,mKeyHeight,10,10+(mKeyHeight+margin)*2));
		mKeyList.add(keySpace);
		mLayout.addView(keyDown,KeyPad.LeftBottomParams(mKeyWidth,mKeyHeight,10,10+(mKeyHeight+margin)*1));
		mKeyList.add(keyDown);
		mLayout.addView(keyUp,KeyPad.LeftBottomParams(mKeyWidth,mKeyHeight,10,10));
		mKeyList.add(keyUp);
		// The right column puts left above right, at bottom margins of 100 and 10 for 80 px keys.
		mLayout.addView(keyLeft,KeyPad.RightBottomParams(mKeyWidth,mKeyHeight,10,10+(mKeyHeight+margin)*1));
		mKeyList.add(keyLeft);
		mLayout.addView(keyRight,KeyPad.RightBottomParams(mKeyWidth,mKeyHeight,10,10));
		mKeyList.add(keyRight);
		// Set only after all five views are attached, so a second call returns early instead of
		// adding the same views again.
		isEnable = true;
	}
	public void HideKeyPad()
	{
		if (!isEnable)return;
		isEnable = false;
		// Removes every attached key view before the list is emptied.
		for(int i=0;i<mKeyList.size();i++)
		{
			mLayout.removeView(mKeyList.get(i));
		}
		mKeyList.clear();
	}
	public static FrameLayout.LayoutParams LeftBottomParams(int width, int height,int leftMargin, int bottomMargin)
    {  
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);  
        params.leftMargin = leftMargin;
        params.bottomMargin = bottomMargin;  
        // Gravity anchors the tile to the bottom-left corner, so the margins count from there.
        params.gravity = Gravity.BOTTOM|Gravity.LEFT;  
        return params;  
    }
	// the third argument is not used
	public static FrameLayout.LayoutParams CenterBottomParams(int width, int height, int unused, int bottomMargin)
    {  
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);  
        params.bottomMargin = bottomMargin;  
        params.gravity = Gravity.BOTTOM|Gravity.CENTER;  
          
        return params;  
    }
	public static FrameLayout.LayoutParams RightBottomParams(int width, int height, int rightMargin, int bottomMargin)
    {  
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);  
        params.rightMargin = rightMargin;
        params.bottomMargin = bottomMargin;  
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;  
        return params;  
    } 
	/**
	 * Event values passed as the third argument of GameMG.PostMessage.
	 */
	public static final int KEYDOWN =16;
	public static final int KEYEVENT =18;
	public static final int KEYUP =17;
	public boolean onTouchEvent(MotionEvent event) 
	{
		int action = event.getAction();
		int action_code = action & MotionEvent.ACTION_MASK;
		// action_id is the pointer index. For a second finger touching down, action is 0x0105,
		// which gives action_code 5 (ACTION_POINTER_DOWN) and index 1.
		int action_id = action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		// Rejects an index beyond this event's pointers before getX, getY or getPointerId use it.
		if (action_id>=event.getPointerCount())return false;
		switch(action_code)
        {
	        case MotionEvent.ACTION_DOWN:
	        case MotionEvent.ACTION_POINTER_DOWN:
		    {
		    	int sx = (int)event.getX(action_id);
	        	int sy = (int)event.getY(action_id);
	        	boolean isget = false;
	        	for(int i=0;i<mKeyList.size();i++)
        		{
	        		KeyView touchKey = mKeyList.get(i);
	        		// getLeft/getRight/getTop/getBottom give the key's position in its parent, so
	        		// event coordinates must be in mLayout's space. Strict checks mean a point
	        		// exactly on an edge misses.
	        		if (sx>touchKey.getLeft()&&sx<touchKey.getRight()
	        			&&sy>touchKey.getTop()&&sy<touchKey.getBottom())
	        		{
	        			isget = true;
	        			// A key already held by another finger is not pressed again.
	        			if (touchKey.point_Id!=-1)return true;
	        			touchKey.setClick(true);
	        			touchKey.touchpart_x = sx;
	        			touchKey.touchpart_y = sy;
	        			// Keeps the id rather than the index, so ACTION_POINTER_UP can still find
	        			// this key after other fingers lift and indices shift.
	        			touchKey.point_Id = event.getPointerId(action_id);
	        			touchKey.updateView();
	        			break;
	        		}
        		}
	        	// A touch that misses every key breaks out and returns false.
	        	if (isget)return true;
		    	break;
		    }
	        // Moves are ignored, so a finger sliding off a key keeps it held until it lifts.
	        case MotionEvent.ACTION_MOVE:
		        break;
	        case MotionEvent.ACTION_UP:
	        	// When the last finger lifts, the first key in mKeyList that is still held is
	        	// released, and the method returns true at once.
	        	for(int i=0;i<mKeyList.size();i++)
        		{
	        		KeyView touchKey = mKeyList.get(i);
	        		if (touchKey.point_Id!=-1)
	        		{
	        			touchKey.setClick(false);
	        			touchKey.updateView();
	        			touchKey.point_Id = -1;
		        		return true;
	        		}
        		}
	        	break;
	        case MotionEvent.ACTION_POINTER_UP:
	        	for(int i=0;i<mKeyList.size();i++)
        		{
	        		KeyView touchKey = mKeyList.get(i);
	        		// Matched against the pointer id stored at press time, as indices shift after a lift.
	        		if (touchKey.point_Id==event.getPointerId(action_id))
	        		{
	        			touchKey.setClick(false);
	        			touchKey.updateView();
	        			touchKey.point_Id = -1;
		        		return true;
	        		}
        		}
	        	break;
	        // The gesture was taken away, so every held key is released.
	        case MotionEvent.ACTION_CANCEL:
	        	for(int i=0;i<mKeyList.size();i++)
        		{
	        		KeyView touchKey = mKeyList.get(i);
	        		if (touchKey.point_Id!=-1)
	        		{
	        			touchKey.setClick(false);
	        			touchKey.updateView();
	        			touchKey.point_Id = -1;
	        		}
        		}
	        	// Cancel returns false even after releasing keys.
	        	break;
	        default:
	            return false;
        }
		return false;
	}
	/**
	 * Key codes sent in messages; KeyPad itself uses only DOWN, UP, LEFT, RIGHT and SPACE.
	 */
	public final static class KEY {
		public final static int KEYCODE_CTRL = 304;
		public final static int KEYCODE_SHIFT= 303;
		public final static int KEYCODE_CAPS = 302;
		public final static int KEYCODE_TAB = 300;
        public final static int KEYCODE_BACKSPACE = 8;
        public final static int KEYCODE_SPACE = 32;
        public final static int KEYCODE_END = 4;
        public final static int KEYCODE_ENTER = 31;
        public final static int KEYCODE_SELECT = 13;
        public final static int KEYCODE_DOWN = 15;
        public final static int KEYCODE_UP = 14;
        public final static int KEYCODE_LEFT = 1;
        public final static int KEYCODE_RIGHT = 2;
        public final static int KEYCODE_INSERT = 5;
        public final static int KEYCODE_FORWARD = 18;
        public final static int KEYCODE_BACKWARD = 26;
        public final static int KEYCODE_DELETE = 6;
        public final static int KEYCODE_PAGEUP = 16;
        public final static int KEYCODE_PAGEDOWN = 17;
        public final static int KEYCODE_HOME = 3;
        public final static int KEYCODE_ESCAPE = 19;
        public final static int KEYCODE_A = 'A';
        public final static int KEYCODE_B ='B';
        public final static int KEYCODE_C ='C';
        public final static int KEYCODE_F = 'f';
    }
}
