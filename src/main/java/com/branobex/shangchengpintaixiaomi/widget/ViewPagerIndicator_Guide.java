/*
 * Indicator that paints a centered row of ringed dots and, on top, a filled dot at offset, which
 * move sets from the page index and scroll fraction. Paints are built in the constructor, and
 * setRadius and setCount redraw at once.
 */
package com.branobex.shangchengpintaixiaomi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.branobex.shangchengpintaixiaomi.R;

/**
 * 引导页圆圈指示器
 *
 */
public class ViewPagerIndicator_Guide extends View {

	/**
	 * These starting values are overwritten in each onDraw from the view's size.
	 */
	private int cx = 200;//圆圈所在的x坐标
	private int cy = 30;//圆圈所在的y坐标
	private float radius = 16;//圆圈半径
	private int offset;//圆圈位移量
	private int count = 3;//圆圈数量
	private Paint paint;
	private Paint paint2;
	private Paint paint3;

	public ViewPagerIndicator_Guide(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(getResources().getColor(R.color.gray_2_1_0));
		
		paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint2.setColor(getResources().getColor(R.color.red_2_1_0));
		
		paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint3.setColor(Color.WHITE);
		paint3.setStyle(Paint.Style.STROKE);
		// A 3 px white stroke drawn over each base dot gives it a ring.
		paint3.setStrokeWidth(3);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		cx = (int) ((getWidth()/2) - ((count - 1) * (1.5 * radius)));//网格圆起始点坐标
		cy = getHeight() / 2;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(cx+radius*3*i, cy, radius, paint);
			//空心圆边框
			canvas.drawCircle(cx+radius*3*i, cy, radius, paint3);
		}
		canvas.drawCircle(cx + offset, cy, radius, paint2);
	}

	/**
	 * 根据引导页当前的页面索引和引导页滑动的百分比计算圆圈移动范围
	 * 
	 * @param index 当前位置
	 * @param percent 移动位置百分比
	 */
	public void move(int index, float percent) {
		// No clamp applies and the result is truncated to int; radius 16, index 1 and percent 0.5
		// give 1.5 * 48 = 72.
		offset = ((int) ((index+percent)*3*radius));
		invalidate();
	}

	/**
	 * 指示器半径设置
	 * @param index
	 */
	public void setRadius(float index){
		radius = index;
		invalidate();
	}
	/**
	 * 引导页数量设置
	 * @param index
	 */
	public void setCount(int index){
		count = index;
		invalidate();
	}

}
