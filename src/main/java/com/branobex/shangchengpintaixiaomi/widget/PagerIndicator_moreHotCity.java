/*
 * Same dot-row page indicator, but its paints are created in the constructor, so it draws from the
 * start: outlined dots plus a filled dot that move slides along them.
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
 * 自定义引导页圆形指示器
 *
 */
public class PagerIndicator_moreHotCity extends View {
	private float radius;// 引导圆圈的半径
	private float offset;// 圆圈位移量
	private int num = 3;// 引导页个数

	private Paint mPaint2;
	private Paint mPaint3;

	public PagerIndicator_moreHotCity(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Centers the row with dot centers 3 radii apart; the highlight starts on the first dot
		// and offset shifts it.
		int cx = (int) ((getWidth() / 2) - ((num - 1) * 1.5 * radius));// 画圆圈的x坐标起始点
		int cy = getHeight() / 2;
		for (int i = 0; i < num; i++) {
			canvas.drawCircle((cx + i * radius * 3), cy, radius, mPaint2);
		}
		canvas.drawCircle(cx + offset, cy, radius, mPaint3);
	}

	/**
	 * 根据引导页当前的页面索引和引导页滑动的百分比确定滑动距离
	 * 
	 * @param position 当前位置
	 * @param percent 位置参数
	 */
	public void move(int position, float percent) {
		// position is taken modulo num, so with 3 dots page 4 maps to dot 1; the clamp keeps a
		// fraction past the last dot from leaving the row.
		offset = (position % num) * 3 * radius + 3 * percent * radius;// 位移量控制圆圈位置
		if (offset > (num - 1) * 3 * radius) {
			offset = (num - 1) * 3 * radius;
		}

		invalidate();
	}

	/**
	 * 半径设置
	 * @param getContent
	 */
	public void setRadius(float getContent) {
		// Neither setter redraws; a new value shows on the next move or redraw.
		radius = getContent;
	}
	/**
	 * 设置轮播页面数
	 * @param getContent
	 */
	public void setNum(int getContent) {
		num = getContent;
	}

	/**
	 * 设置画笔属性
	 */
	private void initPaint(){
		mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Stroke style with width 1 makes the base dots rings rather than discs.
		mPaint2.setStyle(Paint.Style.STROKE);
		mPaint2.setStrokeWidth(1);
		mPaint2.setColor(Color.parseColor("#dddddd"));// 默认显示色

		mPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint3.setColor(Color.parseColor("#e32c2c"));// 滑动显示色
	}

}
