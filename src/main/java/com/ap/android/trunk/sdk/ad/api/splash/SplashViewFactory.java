package com.ap.android.trunk.sdk.ad.api.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.utils.BitmapUtils;
import com.ap.android.trunk.sdk.ad.utils.DisplayUtils;
import com.ap.android.trunk.sdk.ad.widget.ADRatingStarView;
import com.ap.android.trunk.sdk.ad.widget.RoundImageView;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;

/**
 * 开屏视图工厂类，用于创建和配置开屏广告相关的UI组件
 * 包括图片卡片、评分条、标签、按钮等组件的创建
 */
final class SplashViewFactory {

	private static int imageHeight;  // 广告图片高度，用于计算按钮位置

	public SplashViewFactory() {
	}
	
	/*
	 * 创建标题视图
	 *
	 * @param context 上下文
	 * @param isBelow 是否在下方
	 * @return 标题视图
	 */
	public static TextView createCenteredTitleView(Context context, boolean isBelow) {
		// 1. 基础初始化
		TextView titleView = new TextView(context);
		titleView.setId(View.generateViewId());  // 动态生成ID

		// 2. 文本设置
		String titleText = CoreUtils.getResString(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
		titleView.setText(titleText);

		// 3. 布局与间距
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		);

		// 4. 上下间距和字色
		if (isBelow){
			params.topMargin = DisplayUtils.dpToPx(context, 85);
			titleView.setTextColor(Color.WHITE);
		} else {
			titleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
			params.topMargin = DisplayUtils.dpToPx(context, 66);
		}

		// 5. 样式设置
		titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		titleView.setTextSize(32);
		titleView.setGravity(Gravity.CENTER);

		// 6. 布局参数设置
		params.gravity = Gravity.CENTER_HORIZONTAL;
		titleView.setLayoutParams(params);

		return titleView;
	}

	/*
	 * 创建图标视图
	 *
	 * @param context 上下文
	 * @param icon Bitmap
	 * @param top int
	 * @return 图标视图
	 */
	private static ImageView createIconView(Context context, Bitmap icon, int top) {
		Bitmap bitmap = icon.copy(Bitmap.Config.RGB_565, true);
		icon.recycle();
		ImageView iconView = new RoundImageView(context);
		((RoundImageView)iconView).setCornerRadius(54f);
		iconView.setId(View.generateViewId());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dpToPx(context, 80), DisplayUtils.dpToPx(context, 80)));
		layoutParams.topMargin = top - DisplayUtils.dpToPx(context, 40);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		iconView.setLayoutParams(layoutParams);
		iconView.setScaleType(ImageView.ScaleType.FIT_XY);
		iconView.setImageBitmap(bitmap);
		return iconView;
	}

	/*
	 * 创建描述文本视图
	 *
	 * @param context 上下文
	 * @param view 视图
	 * @param desc 描述文本
	 * @return 描述文本视图
	 */
	private static TextView createDescriptionView(Context context, View view, String desc) {
		// 1. 基础初始化
		TextView descriptionView = new TextView(context);
		descriptionView.setId(View.generateViewId());  // 动态生成ID

		// 2. 布局设置
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT)
		);

		// 3. 文本样式设置
		descriptionView.setTextSize(17);
		descriptionView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
		descriptionView.setGravity(Gravity.CENTER);
		descriptionView.setMaxLines(2);
		descriptionView.setEllipsize(TextUtils.TruncateAt.END);
		descriptionView.setText(desc);

		// 4. 布局关系设置
		layoutParams.addRule(RelativeLayout.BELOW, view.getId());

		// 5. 边距设置
		layoutParams.leftMargin = DisplayUtils.dpToPx(context, 70);
		layoutParams.rightMargin = DisplayUtils.dpToPx(context, 70);
		layoutParams.topMargin = DisplayUtils.dpToPx(context, 33);

		descriptionView.setLayoutParams(layoutParams);
		return descriptionView;
	}

	/*
	 * 创建标题视图
	 *
	 * @param context 上下文
	 * @return 标题视图
	 */
	private static TextView createTitleView(Context context) {
		// 1. 基础初始化
		TextView titleView = new TextView(context);
		titleView.setId(View.generateViewId());  // 动态生成ID

		// 2. 文本设置
		String titleText = CoreUtils.getResString(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
		titleView.setText(titleText);

		// 3. 布局与间距
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		);

		// 4. 上下间距和字色
		layoutParams.topMargin = DisplayUtils.dpToPx(context, 85);
		titleView.setTextColor(Color.WHITE);

		// 5. 样式设置
		titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		titleView.setTextSize(32);
		titleView.setGravity(Gravity.CENTER);

		// 6. 布局参数设置
		layoutParams.alignWithParent = true;
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleView.setLayoutParams(layoutParams);

		return titleView;
	}

	/*
	 * 创建广告评分视图
	 *
	 * @param context 上下文
	 * @param rate 评分
	 * @param top 上边距
	 * @param x 是否使用传入的上边距
	 * @return 广告评分视图
	 */
	public static View createRatingBar(Context context, float rate, int top, boolean x) {
		// 初始化评分视图
		ADRatingStarView ratingBar = new ADRatingStarView(context);

		// 配置布局参数
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(context, 16))
		);
		params.gravity = Gravity.CENTER_HORIZONTAL;

		if (x){
			params.topMargin = top;
		}else{
			params.topMargin = DisplayUtils.dpToPx(context, 120);
		}

		ratingBar.setLayoutParams(params);

		// 配置评分视图属性
		ratingBar.setStarForegroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
		ratingBar.setStarNum(5);

		// 评分验证和设置
		if (rate <= 0 || rate > 5) {
			ratingBar.setRating(5);
		} else {
			ratingBar.setRating(rate);
		}

		ratingBar.setClickable(false);  // 默认不可点击
		ratingBar.setStarMargin(DisplayUtils.dpToPx(context, 5));

		return ratingBar;
	}

	/*
	 * 创建广告评分视图
	 *
	 * @param context 上下文
	 * @param view 参考视图
	 * @param rate 评分
	 * @return 广告评分视图
	 */
	private static View createRatingRow(Context context, View view, float rate) {
		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setId(View.generateViewId());
		ADRatingStarView ratingBar = new ADRatingStarView(context);
		ratingBar.setStarNum(5);

		int dpToPx = DisplayUtils.dpToPx(context, 16);
		float f = ADRatingStarView.StarMetrics.getStarWidth(dpToPx);
		int k = (int) (DisplayUtils.dpToPx(context, 5) * 4 + f * 5.0f + 2.5f);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(k, ViewGroup.LayoutParams.WRAP_CONTENT));
		layoutParams.addRule(RelativeLayout.BELOW, view.getId());
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutParams.topMargin = DisplayUtils.dpToPx(context, 20);
		relativeLayout.setLayoutParams(layoutParams);
		ratingBar.setStarMargin(DisplayUtils.dpToPx(context, 5));
		ratingBar.setStarForegroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
		FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(k, dpToPx);
		ratingBar.setLayoutParams(layoutParams1);
		if (rate <= 0 || rate > 5) {
			ratingBar.setRating(5);
		} else {
			ratingBar.setRating(rate);
		}
		ratingBar.setClickable(false);
		relativeLayout.addView(ratingBar);
		return relativeLayout;
	}

	/**
	 * 创建图片卡片容器
	 *
	 * @param context 上下文
	 * @param widthPx 图片宽度
	 * @param bmpData 图片Bitmap
	 * @param x       是否使用较大的高度比例
	 */
	public static LinearLayout createImageCard(Context context, float widthPx, Bitmap bmpData, boolean x) throws Exception {
		// 1. 基础初始化
		LinearLayout containerLayout = new LinearLayout(context);

		// 2. 尺寸与内边距

		int scaledWidthValue = (int) (widthPx - DisplayUtils.dpToPx(context, 17) * 2);

		if (x){
			// 宽高比 3:2
			imageHeight = (int) (scaledWidthValue * 0.6666667f);
		}else{
			imageHeight = (int) (scaledWidthValue * 0.57798165f);
		}

		// 3. 布局参数
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				new ViewGroup.LayoutParams(scaledWidthValue, imageHeight)
		);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		layoutParams.topMargin = DisplayUtils.dpToPx(context, 158);

		containerLayout.setLayoutParams(layoutParams);

		// 4. 样式配置
		containerLayout.setOrientation(LinearLayout.VERTICAL);
		int padding = DisplayUtils.dpToPx(context, 6);
		containerLayout.setPadding(padding, padding, padding, padding);

		// 5. 背景设置
		containerLayout.setBackground(createRoundedBackground(StringDecoder.decode(new byte[]{}, new byte[]{})));

		// 6. 添加图片视图
		View imageView = createScaledImageView(context, bmpData, scaledWidthValue - padding, padding);
		containerLayout.addView(imageView);

		return containerLayout;
	}

	/**
	 * 创建圆角图片视图
	 */
	private static View createScaledImageView(Context context, Bitmap imageData, int containerWidth, int padding) throws Exception {
		// 1. 计算尺寸
		int imageWidth = containerWidth - DisplayUtils.dpToPx(context, 7);  // 减去内边距
		int imageHeight = (int) (containerWidth * 0.5623003f) - padding;

		// 2. 创建自定义圆角图片视图
		RoundImageView imageView = new RoundImageView(context);
		imageView.setCornerRadius(10);  // 设置圆角为10

		// 3. 配置布局参数
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				new ViewGroup.LayoutParams(imageWidth, imageHeight)
		);
		layoutParams.gravity = Gravity.CENTER;
		imageView.setLayoutParams(layoutParams);

		// 4. 设置缩放策略（保持居中裁剪）
		imageView.setImageBitmap(BitmapUtils.scaleAndCenterCrop(imageData, imageWidth, imageHeight));

		return imageView;
	}

	/*
	 * 创建Logo视图
	 *
	 * @param context 上下文
	 * @param bmpData 图片Bitmap
	 * @param top 上边距
	 * @return Logo视图
	 */
	private static ImageView createLogoView(Context context, Bitmap bmpData, int top) {
		RoundImageView roundImageView = new RoundImageView(context);
		roundImageView.setCornerRadius(54f);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				new ViewGroup.LayoutParams(DisplayUtils.dpToPx(context, 80), DisplayUtils.dpToPx(context, 80))
		);
		layoutParams.topMargin = top - DisplayUtils.dpToPx(context, 40);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		roundImageView.setLayoutParams(layoutParams);
		roundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		roundImageView.setImageBitmap(bmpData);
		return roundImageView;
	}

	/**
	 * 创建文本标签控件
	 *
	 * @param context  上下文
	 * @param text     要显示的文本
	 * @param top      图片底部，即图片高度
	 * @param x        是否居中显示在图片下方
	 */
	public static TextView createTextLabel(Context context, String text, int top, boolean x) {
		// 1. 初始化视图
		TextView textLabel = new TextView(context);
		textLabel.setTextColor(Color.BLACK);
		textLabel.setSingleLine(true);
		textLabel.setEllipsize(TextUtils.TruncateAt.END);

		// 2. 配置布局参数
		FrameLayout.LayoutParams layoutParams;
		if (x){
			layoutParams = new FrameLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 30))
			);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			textLabel.setGravity(Gravity.CENTER);            // 文本居中
			layoutParams.topMargin = DisplayUtils.dpToPx(context, 26) + top;
		}else{
			layoutParams = new FrameLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 33))
			);
			textLabel.setTextSize(14);
			textLabel.setGravity(Gravity.CENTER_VERTICAL);
		}

		// 3. 应用布局和文本
		textLabel.setLayoutParams(layoutParams);
		textLabel.setText(text);

		return textLabel;
	}

	/**
	 * 创建位于参考视图下方的标签TextView。
	 **/
	private static TextView createLabelBelow(Context context, View relativeView, String text) {
		TextView label = new TextView(context);
		label.setId(View.generateViewId());  // 直接生成唯一ID
		label.setTextColor(Color.BLACK);

		// 设置单行模式
		label.setSingleLine(true);
		label.setMaxLines(1);
		label.setEllipsize(TextUtils.TruncateAt.END);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 30))
		);
		label.setTextSize(16);
		layoutParams.addRule(RelativeLayout.ALIGN_BASELINE);
		label.setGravity(Gravity.CENTER);
		layoutParams.addRule(RelativeLayout.BELOW, relativeView.getId());
		layoutParams.topMargin = DisplayUtils.dpToPx(context, 26);
		label.setLayoutParams(layoutParams);
		label.setText(text);
		return label;
	}

	/*
	 * 创建Body文本视图
	 *
	 * @param context 上下文
	 * @param text 要显示的文本
	 * @return Body文本视图
	 */
	private static TextView createBodyText(Context context, String text) {
		TextView bodyText = new TextView(context);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 50))
		);

		bodyText.setTextSize(20);
		bodyText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
		bodyText.setGravity(Gravity.CENTER);
		bodyText.setMaxLines(2);
		bodyText.setEllipsize(TextUtils.TruncateAt.END);
		bodyText.setText(text);

		layoutParams.leftMargin = DisplayUtils.dpToPx(context, 70);
		layoutParams.rightMargin = DisplayUtils.dpToPx(context, 70);
		layoutParams.topMargin = DisplayUtils.dpToPx(context, 159);

		bodyText.setLayoutParams(layoutParams);
		return bodyText;
	}

	/**
	 * 创建主按钮并配置样式
	 *
	 * @param context       上下文
	 * @param buttonHeight  use218Scale 为 true 时使用的上边距
	 * @param isSendOnline  选择按钮文案
	 * @param use218Scale   是否直接使用传入的上边距（否则按图片高度计算）
	 */
	public static TextView createActionButton(Context context, int buttonHeight, boolean isSendOnline, boolean use218Scale) {
		// 1. 初始化按钮
		TextView actionButton = new TextView(context);
		FrameLayout.LayoutParams layoutParams;

		layoutParams = new FrameLayout.LayoutParams(
				DisplayUtils.dpToPx(context, 120),
				DisplayUtils.dpToPx(context, 40)
		);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;  // 水平居中

		// 3. 计算顶部边距
		if (use218Scale) {
			layoutParams.topMargin = buttonHeight;
		} else {
			// 未创建图片卡片时使用固定上边距
			if (imageHeight <= 0) {
				layoutParams.topMargin = DisplayUtils.dpToPx(context, 440);
			} else {
				layoutParams.topMargin = DisplayUtils.dpToPx(context, 218)  // 固定顶部预留高度
						+ imageHeight;                             // 加上图片高度
			}
		}

		// 4. 应用布局参数
		actionButton.setLayoutParams(layoutParams);

		// 5. 按钮样式

		actionButton.setTextColor(Color.WHITE);
		actionButton.setPadding(30, 10, 30, 10);

		actionButton.setTextSize(16);
		actionButton.setGravity(Gravity.CENTER);


		if (isSendOnline){
			actionButton.setText(CoreUtils.getResString(context, StringDecoder.decode(new byte[]{}, new byte[]{})));

		}else{
			actionButton.setText(CoreUtils.getResString(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
		}

		// 7. 配置背景
		ShapeDrawable shapeDrawable = createRoundedBackground(StringDecoder.decode(new byte[]{}, new byte[]{}));
		actionButton.setBackground(shapeDrawable);

		return actionButton;
	}

	/*
	 * 创建Button并配置样式
	 *
	 * @param context 上下文
	 * @param anchorView 参考视图
	 * @param isSendOnline 选择按钮文案
	 * @return Button
	 */
	private static TextView createButtonBelow(Context context, View anchorView, boolean isSendOnline) {
		TextView button = new TextView(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				DisplayUtils.dpToPx(context, 120), DisplayUtils.dpToPx(context, 40));
		layoutParams.addRule(RelativeLayout.BELOW, anchorView.getId());
		layoutParams.topMargin = DisplayUtils.dpToPx(context, 25);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		button.setLayoutParams(layoutParams);
		button.setTextColor(Color.WHITE);
		button.setPadding(30, 10, 30, 10);
		button.setTextSize(16);
		button.setGravity(Gravity.CENTER);
		if (isSendOnline){
			button.setText(CoreUtils.getResString(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
		}else{
			button.setText(CoreUtils.getResString(context, StringDecoder.decode(new byte[]{}, new byte[]{})));
		}
		ShapeDrawable shapeDrawable = createRoundedBackground(StringDecoder.decode(new byte[]{}, new byte[]{}));
		button.setBackground(shapeDrawable);
		return button;
	}

	/*
	 * 创建圆角背景
	 *
	 * @param color 颜色
	 * @return 圆角背景
	 */
	public static ShapeDrawable createRoundedBackground(String color)
	{
		float[] radius = new float[]{15, 15, 15, 15, 15, 15, 15, 15};
		RoundRectShape roundRectShape = new RoundRectShape(radius, null, null);
		ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
		shapeDrawable.getPaint().setColor(Color.parseColor(color));
		shapeDrawable.getPaint().setAntiAlias(true);
		shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
		return shapeDrawable;
	}
	
}
