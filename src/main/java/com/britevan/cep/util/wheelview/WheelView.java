/*
 * Draws a vertical picker whose items come from a WheelViewAdapter and tracks which item sits in
 * the center. layoutItems rebuilds an offscreen LinearLayout holding the visible items plus one
 * above and one below, and onDraw shifts it by the current item's position and scrollingOffset.
 * Touch moves feed doScroll, which turns accumulated pixels into item changes. On release,
 * animationHandler steps either a Scroller fling or a justify animation, and a fling that runs to
 * its end hands over to justify. Changed listeners hear each item change; scroll listeners hear
 * the start and end of a scroll session.
 */
package com.britevan.cep.util.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.britevan.cep.R;
import com.britevan.cep.util.wheelview.adapter.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件：竖直排列显示适配器的若干项，居中的一项为当前项。
 * Dragging moves the items, and each time the drag passes half an item the current item changes
 * by one. A fling keeps scrolling with a Scroller; the wheel then settles on the nearest item.
 */
public class WheelView extends View {

	/** 默认可见项数 */
	private static final int DEF_VISIBLE_ITEMS = 5;
	/** 项没有高度时的项高(dp) */
	private static final int DEF_ITEM_HEIGHT = 40;
	/** 动画帧间隔(ms) */
	private static final int FRAME_DELAY = 16;
	/** 归位动画时长(ms) */
	private static final int JUSTIFY_DURATION = 200;
	/**
	 * Tells the frame handler what follows once the scroller stops: MSG_FLING moves on to justify,
	 * MSG_JUSTIFY ends the scroll.
	 */
	private static final int MSG_FLING = 1;
	private static final int MSG_JUSTIFY = 2;

	private WheelViewAdapter viewAdapter;
	/**
	 * Index of the centered item; doScroll keeps it within 0 to count-1.
	 */
	private int currentItem = 0;
	/**
	 * The wheel's requested height is itemHeight times this value; see onMeasure.
	 */
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private boolean isCyclic = false;

	// 绘制用的项布局，firstItem 为它第一项的序号（比可见项上下各多一项）
	private LinearLayout itemsLayout;
	/**
	 * Adapter position of the first child in itemsLayout; it may be negative or past the end,
	 * where empty items fill in.
	 */
	private int firstItem;
	/**
	 * Forces layoutItems to rebuild children even if firstItem is unchanged; set when the adapter,
	 * count or cyclic flag changes.
	 */
	private boolean itemsInvalid = true;
	/**
	 * Measured height of the first child, or 40dp when that is 0; every offset is counted in units
	 * of it.
	 */
	private int itemHeight = 0;

	// 滚动状态：scrollingOffset 为当前项偏离中心的像素，向下为正
	private int scrollingOffset = 0;
	/**
	 * Makes the started and finished callbacks fire once per scroll session.
	 */
	private boolean isScrollingPerformed = false;
	private float lastTouchedY;
	private VelocityTracker velocityTracker;
	private Scroller scroller;
	/**
	 * Last Scroller y seen by animationHandler, so each frame applies only the change since the
	 * previous one.
	 */
	private int lastScrollY;
	private Paint linePaint;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		scroller = new Scroller(context);
		linePaint = new Paint();
		linePaint.setColor(getResources().getColor(R.color.cp_system_line));
		linePaint.setStrokeWidth(2);
	}

	/**
	 * Moves the Scroller one frame at a time. Each frame is posted with a delay, so the
	 * animation advances with the clock.
	 */
	private Handler animationHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// computeScrollOffset moves the scroller to the current time before currY is read.
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			// If currY goes 0, 35, 60, the deltas are 35 and 25, so doScroll sees each pixel once.
			int delta = currY - lastScrollY;
			lastScrollY = currY;
			if (delta != 0) {
				doScroll(delta);
			}
			if (!scroller.isFinished()) {
				// The same what is posted again each frame, so the chain remembers whether it is a
				// fling or a justify.
				sendEmptyMessageDelayed(msg.what, FRAME_DELAY);
			} else if (msg.what == MSG_FLING) {
				justify();
			} else {
				finishScrolling();
			}
		}
	};

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		invalidateWheel();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		invalidateWheel();
	}

	/**
	 * 设置是否循环：循环时最后一项之后接第一项
	 */
	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidateWheel();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项，index 在范围内（滚动时 doScroll 已取模或截到首末项）
	 */
	public void setCurrentItem(int index) {
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// Listeners get the old and new index after currentItem is updated, so getCurrentItem
			// inside a callback returns the new one.
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private void invalidateWheel() {
		itemsInvalid = true;
		requestLayout();
		invalidate();
	}

	/**
	 * 重建并测量项布局，得到项高。width 为 0 时按内容宽度测量。
	 */
	private void layoutItems(int width) {
		// One extra item above and one below the visible ones: with 5 visible and current item 7,
		// the children cover positions 4 to 10, seven in all.
		int first = currentItem - visibleItems / 2 - 1;
		// Rebuilding only when invalid or when the window moved keeps the same children during a
		// drag that stays on one item.
		if (itemsInvalid || first != firstItem) {
			itemsLayout.removeAllViews();
			firstItem = first;
			int count = getItemsCount();
			for (int i = first; count > 0 && i <= currentItem + visibleItems / 2 + 1; i++) {
				// Wraps positions outside the range: with 12 items, -1 becomes 11 and 13 becomes
				// 1.
				int index = isCyclic ? (i % count + count) % count : i;
				// In a non-cyclic wheel, positions outside the range get the adapter's empty item,
				// so the current item still sits in the middle slot.
				View item = index >= 0 && index < count ? viewAdapter.getItem(index, null, itemsLayout)
						: viewAdapter.getEmptyItem(null, itemsLayout);
				itemsLayout.addView(item, new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			itemsInvalid = false;
		}
		// Width 0, as onMeasure passes, measures at content width; otherwise children get exactly
		// the view width. Height is unconstrained so each item takes its natural height.
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, width > 0 ? MeasureSpec.EXACTLY
				: MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
		// Only the first child sets the height, so every item is treated as that tall.
		itemHeight = itemsLayout.getChildCount() > 0 ? itemsLayout.getChildAt(0).getMeasuredHeight() : 0;
		if (itemHeight <= 0) {
			// At density 2.0 this gives 80px.
			itemHeight = (int) (DEF_ITEM_HEIGHT * getResources().getDisplayMetrics().density);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Lays out at content width to learn the natural width and item height before sizing the
		// view.
		layoutItems(0);
		int width = Math.max(itemsLayout.getMeasuredWidth(), getSuggestedMinimumWidth());
		// The height asks for exactly visibleItems rows, for example 5 × 80px = 400px, subject to
		// the parent's spec.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getItemsCount() == 0) {
			return;
		}
		// Lays out again at the real width before drawing; this also rebuilds the children if
		// currentItem has moved since the last draw.
		layoutItems(getWidth());
		// Top of the center row: a height of 400 with items of 80 gives 160.
		int centerTop = (getHeight() - itemHeight) / 2;
		canvas.save();
		// Puts child (currentItem - firstItem), which is visibleItems/2 + 1, on the center row,
		// then adds the drag offset. With the numbers above and 5 visible, 160 - 3×80 = -80, so
		// the first extra child sits just above the top edge.
		canvas.translate(0, centerTop - (currentItem - firstItem) * itemHeight + scrollingOffset);
		itemsLayout.draw(canvas);
		canvas.restore();
		// 当前项上下的分隔线
		canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
		canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled or empty wheel still consumes the event, so the gesture does not pass to the
		// parent.
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 按下时停止正在进行的惯性滚动
			scroller.forceFinished(true);
			// Dropping the pending frame stops a fling or justify, so the finger takes over at
			// once.
			animationHandler.removeCallbacksAndMessages(null);
			lastTouchedY = event.getY();
			if (getParent() != null) {
				// Keeps a scrolling parent from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int delta = (int) (event.getY() - lastTouchedY);
			if (delta != 0) {
				startScrolling();
				doScroll(delta);
				// Adding the whole-pixel delta rather than setting lastTouchedY to event.getY()
				// keeps the fraction for the next move: moving from 10.0 to 12.7 scrolls 2 and
				// leaves lastTouchedY at 12.0.
				lastTouchedY += delta;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A unit of 1000 gives pixels per second, the unit the fling below expects.
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
				startScrolling();
				lastScrollY = 0;
				// The fling starts at y 0 with wide bounds, so only the velocity decides where it
				// ends; animationHandler turns its y into deltas.
				scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				animationHandler.sendEmptyMessageDelayed(MSG_FLING, FRAME_DELAY);
			} else {
				// A slow release goes straight to settling on the nearest item.
				justify();
			}
			break;
		}
		return true;
	}

	/**
	 * 滚动 delta 像素：每越过半项，当前项移动一项。非循环滚轮到头时停在首项或末项。
	 */
	private void doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// itemHeight is 0 only before the first layout; measuring here keeps the division below
		// from dividing by zero.
		if (itemHeight == 0) {
			layoutItems(getWidth());
		}
		scrollingOffset += delta;
		// Rounding changes the item once the offset passes half an item: with itemHeight 80, an
		// offset of 39 gives 0 steps, while 41 gives 1 step, so currentItem drops by one and the
		// offset becomes -39.
		int steps = Math.round((float) scrollingOffset / itemHeight);
		int target = currentItem - steps;
		if (isCyclic) {
			target = (target % count + count) % count;
			// Removing whole items keeps the offset within about half an item of the new center.
			scrollingOffset -= steps * itemHeight;
		} else if (target < 0 || target >= count) {
			target = target < 0 ? 0 : count - 1;
			// At either end the offset is dropped and any fling stopped, so the wheel cannot be
			// pulled past the first or last item.
			scrollingOffset = 0;
			scroller.forceFinished(true);
		} else {
			scrollingOffset -= steps * itemHeight;
		}
		// setCurrentItem calls listeners only when target differs from the current item.
		setCurrentItem(target);
		invalidate();
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/**
	 * 滚动停下后，把当前项移回中心
	 */
	private void justify() {
		if (scrollingOffset != 0) {
			lastScrollY = 0;
			// Scrolls back by -scrollingOffset over 200 ms: an offset of 30 animates to -30, and
			// the frames feed doScroll until the offset reaches 0.
			scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
			animationHandler.sendEmptyMessageDelayed(MSG_JUSTIFY, FRAME_DELAY);
		} else {
			finishScrolling();
		}
	}

	private void finishScrolling() {
		// Zeroed here so the next draw puts the current item exactly on the center row.
		scrollingOffset = 0;
		invalidate();
		// Finished is sent only if started was, so a tap with no movement notifies nobody.
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}
}
