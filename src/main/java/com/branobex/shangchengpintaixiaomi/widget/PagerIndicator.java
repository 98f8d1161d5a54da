/*
 * Draws a row of dots for a paged view plus a highlight dot that slides across them by offset,
 * which move computes from the page index and scroll fraction. Nothing is drawn until initPaint
 * supplies the two colors.
 */
package com.branobex.shangchengpintaixiaomi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 *
 * 自定义引导页指示器
 */
public class PagerIndicator extends View {
	private int num = 3;//引导页个数
	private float radius;//引导圆圈的半径
	private float offset;//位移量

	private Paint mPaint2;
	private Paint mPaint3;

	public PagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		if(mPaint2!=null){
		// Dots sit 3 radii apart in a centered row; with width 200, three dots and radius 10, the
		// first center is at 100 - 30 = 70.
		int cx = (int) ((getWidth()/ 2) - ((num - 1) * 1.5 * radius));//画圆圈的x坐标起始点
		int cy = getHeight() / 2;
		for (int i = 0; i < num; i++) {
			canvas.drawCircle((cx + i * radius * 3), cy, radius, mPaint2);
		}
		
		canvas.drawCircle(cx + offset, cy, radius, mPaint3);
		}
		
		
	}

	/**
	 * 根据引导页当前的页面索引和引导页滑动的百分比确定滑动距离
	 * 
	 * @param position
	 *            当前位置
	 * @param percent
	 *            位置参数
	 */
	public void move(int position, float percent) {
		// With num 3 and radius 10, position 1 and percent 0.5 give 30 + 15 = 45; anything above
		// 60 is clamped to the last dot.
		offset = (position % num) * 3 * radius + 3 * percent * radius;
		if (offset > (num - 1) * 3 * radius) {//如果超出画布，则将其位置设置在最后一个引导页处
			offset = (num - 1) * 3 * radius;
		}
		invalidate();
	}


	/**
	 * 设置圆圈半径
	 * @param index
	 */
	public void setRadius(float index) {
		radius = index;
	}
	/**
	 * 设置引导页个数
	 * @param index
	 */
	public void setNum(int index) {
		num = index;
	}
	
	public void initPaint(String colorHex2,String colorHex3){
		mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
		mPaint2.setColor(Color.parseColor(colorHex2));
		
		mPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint3.setColor(Color.parseColor(colorHex3));
		invalidate();
		
	}
}
