/*
 * Vertical layout that shows text capped at a configured number of lines, with a toggle row
 * beneath it to show the full text or collapse it again. setText waits until the text has been
 * laid out and shows the toggle only when the text wraps past the limit. A tap on the toggle row
 * flips the isExpand flag and reports the new value to an optional listener. Because setText
 * honours the current flag, a caller can restore an earlier state by calling setExpand before
 * setText.
 */
package com.soltera.smartschool.student.topic.wedgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.utils.UIUtils;

public class ExpandTextView extends LinearLayout{

	public static interface ExpandStatusListener{
		public void statusChange(boolean isExpand);
	}
	/**
	 * Line limit used when the XML attribute is absent.
	 */
	public static final int DEFAULT_MAX_LINES = 3;

	/** 所需要显示的行数 */
	private int showLines;
	private TextView contentText;
	private TextView contentText_tip;

	private LinearLayout ll_textPlus;
	private TextView textPlus;
	private ImageView iv_textPlus;
	/**
	 * 是否展开
	 */
	private boolean isExpand;

	private ExpandStatusListener expandStatusListener;

	public ExpandTextView(Context context) {
		super(context);
		// Without an attribute set, showLines stays 0, so initView applies no line limit.
		initView();
	}

	public ExpandTextView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		// Attributes are read first because initView applies showLines to the content view.
		initAttrs(paramAttributeSet);
		initView();
	}

	public ExpandTextView(Context paramContext, AttributeSet paramAttributeSet,
                          int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		initAttrs(paramAttributeSet);
		initView();
	}

	/**
	 * 初始自定义属性
	 *
	 * @param paramAttributeSet
	 */
	private void initAttrs(AttributeSet paramAttributeSet) {
		TypedArray array = getContext().getTheme().obtainStyledAttributes(
				paramAttributeSet, R.styleable.ExpandTextView, 0, 0);
		try {
			/** 获得自定义属性 行数 */
			showLines = array.getInt(0, DEFAULT_MAX_LINES);
		} finally {
			// 回收
			array.recycle();
		}
	}

	private void initView() {
		// 设置方向
		this.setOrientation(LinearLayout.VERTICAL);
		// 加载布局
		LayoutInflater.from(getContext()).inflate(R.layout.view_expand_textview, this);
		contentText_tip = (TextView) findViewById(R.id.contentText_tip);
		contentText = (TextView) findViewById(R.id.contentText);
		if (showLines > 0) {
			contentText.setMaxLines(showLines);
		}
		textPlus = (TextView) findViewById(R.id.textPlus);
		ll_textPlus= (LinearLayout) findViewById(R.id.ll_textPlus);
		iv_textPlus= (ImageView) findViewById(R.id.iv_textPlus);

		//点击展开收起
		ll_textPlus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toggle state is taken from isExpand.
				String state = textPlus.getText().toString().trim();
				// Expanding lifts the cap to Integer.MAX_VALUE and shows the up arrow; collapsing
				// restores showLines and the down arrow.
				if (!isExpand){
					contentText.setMaxLines(Integer.MAX_VALUE);
					textPlus.setText(UIUtils.getString(R.string.see_detail));
					iv_textPlus.setImageResource(R.mipmap.pop_arrow_up);
					setExpand(true);
				}else{
					contentText.setMaxLines(showLines);
					textPlus.setText(UIUtils.getString(R.string.see_detail));
					iv_textPlus.setImageResource(R.mipmap.pop_arrow_down);
					setExpand(false);
				}
				if (expandStatusListener != null) {
					// The listener receives the state after the change, not before it.
					expandStatusListener.statusChange(ExpandTextView.this.isExpand());
				}
			}
		});

	}

	/**
	 * 测量TextView的展开
	 */
	public void setText(CharSequence text) {
		// 获得ContentText的TreeObserver
		contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// 移除监听者
				contentText.getViewTreeObserver().removeOnPreDrawListener(this);
				// The line count is only known after layout, which is why this check waits for the
				// pre-draw pass. With showLines 3, text that wraps to five lines shows the toggle,
				// and text of three lines or fewer hides it.
				if (contentText.getLineCount() > showLines) {
					// Keeps the current isExpand instead of resetting it, so a reused view shows
					// whatever state was set before setText.
					if (isExpand) {
						contentText.setMaxLines(Integer.MAX_VALUE);
						textPlus.setText(UIUtils.getString(R.string.see_detail));
						iv_textPlus.setImageResource(R.mipmap.pop_arrow_up);
					} else {
						contentText.setMaxLines(showLines);
						textPlus.setText(UIUtils.getString(R.string.see_detail));
						iv_textPlus.setImageResource(R.mipmap.pop_arrow_down);
					}
					textPlus.setVisibility(VISIBLE);
					iv_textPlus.setVisibility(VISIBLE);
				} else {
					textPlus.setVisibility(GONE);
					iv_textPlus.setVisibility(GONE);
				}
				// 这里返回false，会不断刷新重新构建UI。返回true，只会绘制一次。
				return true;
			}
		});
		// The listener is registered before the text is set, so it fires on the first draw after
		// the new text is laid out. It then removes itself, so it runs once per setText call.
		contentText.setText(text);
	}

	/**
	 * @param expand the isExpand to set
	 */
	public void setExpand(boolean expand) {
		isExpand = expand;
	}

	/**
	 * @return the isExpand
	 */
	public boolean isExpand() {
		return isExpand;
	}

	/**
	 * @param expandStatusListener the expandStatusListener to set
	 */
	public void setExpandStatusListener(ExpandStatusListener expandStatusListener) {
		this.expandStatusListener = expandStatusListener;
	}

}
