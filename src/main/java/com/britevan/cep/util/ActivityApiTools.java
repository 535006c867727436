package com.britevan.cep.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * 界面工具类
 */
public class ActivityApiTools {

	/**
	 * 生成圆角背景
	 *
	 * @param context
	 * @param strokeColorId 边框颜色资源
	 * @param fillColorId 填充颜色资源
	 * @param radii 圆角半径(px)：{左上, 右上, 左下, 右下}
	 * @param strokeWidth 边框宽度(px)
	 * @return 圆角 GradientDrawable
	 */
	@SuppressWarnings("deprecation")
	public static GradientDrawable setDrawable(Context context, int strokeColorId, int fillColorId,
			float[] radii, int strokeWidth) {
		GradientDrawable gd = new GradientDrawable();
		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setColor(context.getResources().getColor(fillColorId));
		gd.setStroke(strokeWidth, context.getResources().getColor(strokeColorId));
		// GradientDrawable takes x/y pairs clockwise from the top left: top left, top right,
		// bottom right, bottom left.
		gd.setCornerRadii(new float[] { radii[0], radii[0], radii[1], radii[1], radii[3], radii[3],
				radii[2], radii[2] });
		return gd;
	}
}
