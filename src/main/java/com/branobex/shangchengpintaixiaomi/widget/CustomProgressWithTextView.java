/*
 * Draws a horizontal rounded progress bar with an optional text label. Colors, text size and the
 * show-text flag come from XML attributes through initParams, while maxCount, currentCount and the
 * other options are set by the caller. onMeasure stores the size in mWidth and mHeight, and onDraw
 * uses those fields to paint a border, an inset background, the filled part and then the label.
 * Only setCurrentCount requests a redraw, so the other setters take effect on the next draw.
 */
package com.branobex.shangchengpintaixiaomi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.branobex.shangchengpintaixiaomi.R;

public class CustomProgressWithTextView extends View {
	/**
	 * Shared by the border, background and fill; its color is reset before each of the three
	 * shapes.
	 */
	private Paint mPaint;
	private Paint paint_text;
	/**
	 * Written only in onMeasure; onDraw reads these instead of getWidth and getHeight.
	 */
	private int mHeight;
	private int mWidth;
	private int progressBackGroundColor;// 进度条背景
	private int progressColor;// 变色进度条
	private int progressBorderColor;// 进度条外边框颜色
	private String textContent;// 变色进度条内的文字
	private float maxCount;// 最大进度
	private float currentCount;// 当前进度
	private boolean textIsCenter;// 显示的数字是否居中

	private int textColor;
	private float textSize;
	private boolean isShowTextProgress;

	/**
	 * This constructor reads no attributes, so every color stays 0, which is transparent, and
	 * textSize stays 0.
	 */
	public CustomProgressWithTextView(Context context) {
		super(context);
		initPaint();
	}

	public CustomProgressWithTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initParams(context, attrs);
		initPaint();
	}

	public CustomProgressWithTextView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initParams(context, attrs);
		initPaint();
	}

	private void initParams(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CustomProgressWithText);
		if (typedArray != null) {
			// Attributes are read by index in the CustomProgressWithText styleable: 0 is the
			// show-text flag, 1 to 4 are the background, fill, border and text colors, and 5 is
			// the text size, which defaults to 10 px.
			progressBackGroundColor = typedArray.getColor(1, Color.WHITE);
			progressColor = typedArray.getColor(2, Color.GRAY);
			progressBorderColor = typedArray.getColor(3, Color.BLACK);

			textColor = typedArray.getColor(4, Color.BLACK);

			isShowTextProgress = typedArray.getBoolean(0, false);
			textSize = typedArray.getDimension(5, 10);
			typedArray.recycle();

		}
	}

	/**
	 * 设置进度条背景color
	 * @param progressBackGroundColor
	 */
	public void setProgressBackGroundColor(int progressBackGroundColor) {
		this.progressBackGroundColor = progressBackGroundColor;
	}

	/**
	 * 设置变色进度条progressColor
	 * @param progressColor
	 */
	public void setProgressColor(int progressColor) {
		this.progressColor = progressColor;
	}

	/**
	 * 设置边框颜色 progressBorderColor
	 * @param progressBorderColor
	 */
	public void setProgressBorderColor(int progressBorderColor) {
		this.progressBorderColor = progressBorderColor;
	}

	/**
	 * 文字显示位置是否变化
	 * @param textIsCenter
	 */
	public void setTextIsCenter(boolean textIsCenter) {
		this.textIsCenter = textIsCenter;
	}

	public void setShowTextMessage(String textContent) {
		this.textContent = textContent;
	}

	/**
	 * 设置字体颜色
	 * @param center_text_color
	 */
	public void setCenterTextColor(int center_text_color) {
		this.textColor = center_text_color;
	}

	/**
	 * 是否显示文字
	 * @param center_text_isShow
	 */
	public void setIsShowText(boolean center_text_isShow) {
		this.isShowTextProgress = center_text_isShow;
	}

	public void setCenterTextSize(int center_text_size) {
		this.textSize = center_text_size;
	}

	private void initPaint() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		paint_text = new Paint();
	}

	/**
	 * 最大进度
	 * @param maxCount
	 */
	public void setMaxCount(float maxCount) {
		this.maxCount = maxCount;
	}

	public double getMaxCount() {
		return maxCount;
	}

	public void setCurrentCount(float currentCount) {
		// Clamps only the upper end, against maxCount as it is at call time, so setMaxCount must
		// come first; with the default maxCount of 0, setCurrentCount(50) stores 0.
		this.currentCount = currentCount > maxCount ? maxCount : currentCount;
		invalidate();// 这个函数的调用必定伴随着系统对方法onDraw(Canvas canvas)的调用
	}

	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		paint_text.setColor(textColor);
		paint_text.setTextSize(textSize);
		int round = mHeight / 2;

		mPaint.setColor(progressBorderColor);
		RectF rf = new RectF(0, 0, mWidth, mHeight);//画一个大的圆角矩形
		canvas.drawRoundRect(rf, round, round, mPaint);

		mPaint.setColor(progressBackGroundColor);
		// The 2 px inset leaves a ring of border color visible around the background.
		RectF rectBlackBg = new RectF(2, 2, mWidth - 2, mHeight - 2);//圆角的边框需要2个像素，所以这里用画一个小的圆角矩形
		canvas.drawRoundRect(rectBlackBg, round, round, mPaint);

		// Fraction of the bar to fill; its length along x is (mWidth - 2) times this value.
		float section = currentCount / maxCount;
		float currentX = (mWidth - 2) * (section);
		float leftY;
		// While the fill is shorter than half the height, its top and bottom are pulled toward the
		// center by two thirds of its length, so the narrow start fits inside the rounded end. For
		// height 40 and a 12 px fill, the top is 20 - 8 = 12 and the bottom is 28. From 20 px on,
		// the fill spans 2 to 38.
		if ((mHeight / 2 - currentX) <= 0) {//当前进度条确定后，画进度条的底部边框，这里也是延续大圆角的圆角，需要如此设计
			leftY = 2;
		} else {
			leftY = mHeight / 2 - currentX * 2 / 3;// 左下
		}

		float rightY;
		if ((mHeight / 2 + currentX) >= mHeight) {
			rightY = mHeight - 2;// 右下
		} else {
			rightY = mHeight / 2 + currentX * 2 / 3;
		}
		// 进度条
		RectF rectProgressBg = new RectF(2, leftY, (mWidth - 2) * (section),
				rightY);

		// A zero section paints the fill transparent, so no sliver shows at zero progress.
		if (section != 0) {
			mPaint.setColor(progressColor);
		} else {// 0进度时取消底色
			mPaint.setColor(Color.TRANSPARENT);
		}
		canvas.drawRoundRect(rectProgressBg, round, round, mPaint);

		if (isShowTextProgress) {
			// Puts the baseline at half of height plus text size, then lifts it 2 px, which
			// roughly centers the text vertically.
			float textYOffset = (mHeight + textSize) / 2;
			if (textIsCenter) {
				// Concatenating with an empty string turns a null textContent into the text
				// "null".
				String textMessage = "" + textContent;
				// Text width is estimated as length times size; a third of that is subtracted from
				// the midpoint.
				int offMessage = (int) ((textMessage.length() * textSize)) / 3;
				canvas.drawText(textMessage, mWidth / 2 - offMessage,
						textYOffset - 2, paint_text);
			} else {
				// Shows currentCount as a float string such as "45.0". With textSize 30, its four
				// characters give 4 * 30 * 2 / 3 = 80 px, so the text ends near the fill end.
				String textMessage = "" + currentCount;
				int offMessage = ((int) (textMessage.length() * textSize)) * 2 / 3;
				canvas.drawText(textMessage, mWidth * (section) - offMessage,
						textYOffset - 2, paint_text);
			}
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		// An UNSPECIFIED width gives 0, so the bar then has no width.
		if (widthSpecMode == MeasureSpec.EXACTLY
				|| widthSpecMode == MeasureSpec.AT_MOST) {
			mWidth = widthSpecSize;
		} else {
			mWidth = 0;
		}
		// 高度用户如果没给，则给固定值
		if (heightSpecMode == MeasureSpec.AT_MOST
				|| heightSpecMode == MeasureSpec.UNSPECIFIED) {
			mHeight = dipToPx(20);
		} else {
			mHeight = heightSpecSize;
		}
		setMeasuredDimension(mWidth, mHeight);
	}

	private int dipToPx(int dip) {
		float density = getContext().getResources().getDisplayMetrics().density;
		// Rounds half away from zero; at density 1.33, 20 dp gives 26.6 + 0.5 = 27.1, truncated to
		// 27.
		return (int) (dip * density + (dip >= 0 ? .5f : -.5f));// 四舍五入取整
	}

}
