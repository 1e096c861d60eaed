/*
 * Single text view listing who praised a topic: a praise icon, then up to five clickable names,
 * then for longer lists a summary that includes the total count. notifyDataSetChanged rebuilds the
 * whole text from the list on every call. A tap on a name reports that name's index to the
 * optional listener.
 */
package com.soltera.smartschool.student.topic.wedgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.topic.TopicPraiseBean;
import com.soltera.smartschool.student.circle.spannable.CircleMovementMethod;
import com.soltera.smartschool.student.circle.spannable.SpannableClickable;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;

import java.util.List;

public class TopicPraiseListView extends TextView{

	
	private int itemColor;//item前景色  
	private int itemSelectorColor;//item选择器颜色  
	/**
	 * Held by reference; changes to this list appear only after notifyDataSetChanged.
	 */
	private List<TopicPraiseBean> datas;
	private OnItemClickListener onItemClickListener;


	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	public TopicPraiseListView(Context context) {
		super(context);
	}

	public TopicPraiseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(attrs);
	}
	
	public TopicPraiseListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttrs(attrs);
	}
	
	/**  
     * 初始化自定义属性  
     * @param attrs  
     */  
    private void initAttrs(AttributeSet attrs) {  
        //获得itemColor  
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);  
        try {  
            // The defaults apply where the XML omits an attribute. The context-only constructor
            // skips this method, which leaves both colors at 0.
            itemColor=ta.getColor(0,getResources().getColor(R.color.comm_blue));
            itemSelectorColor=ta.getColor(1, getResources().getColor(R.color.gray_bg));  
        } finally {  
            //回收  
            ta.recycle();  
        }  
    } 
	
	/**
	 * 数据集合
	 * @return
	 */
	public List<TopicPraiseBean> getDatas() {
		return datas;
	}

	/**
	 * 设置数据到列表
	 * @param datas
	 */
	public void setDatas(List<TopicPraiseBean> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}
	
	public void notifyDataSetChanged(){
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		// A null or empty list produces empty text, with no icon.
		if (datas != null && datas.size() > 0) {

			spannableStringBuilder.append(setImageSpan());
			for (int i = 0; i < datas.size(); i++) {
				TopicPraiseBean praiseBean=datas.get(i);
				if (praiseBean!=null) {
					// Names are shown only for indexes 0 to 4.
					if (i<=4) {
						SpannableString prasierName = setClickableSpan(praiseBean.prasier_name, i);
						spannableStringBuilder.append(prasierName);
					}
					// With more than five entries, for example seven: indexes 0 to 3 each get a
					// name and ", ", and index 4 gets only its name. Index 5 then appends the "and
					// many more" text, the total 7 and the closing text, and the loop stops.
					if (datas.size() > 5) {
						if (i < 4) {
							spannableStringBuilder.append(", ");
						}
						else if(i>4){
							spannableStringBuilder.append(UIUtils.getString(R.string.class_circle_and_many_more));
							spannableStringBuilder.append(String.valueOf(datas.size()));
							spannableStringBuilder.append(UIUtils.getString(R.string.class_circle_think_it_good));
							break;
						}
					} else if (i != datas.size() - 1) {
						spannableStringBuilder.append(", ");
					}
				}
			}
		}
		setText(spannableStringBuilder);
		// ClickableSpan taps reach the spans only when a movement method is set; a new one is
		// created on every rebuild.
		setMovementMethod(new CircleMovementMethod(itemSelectorColor));
	}
	/**
	 * 处理放在首位的点赞e心用ImageSpan填充
	 * @return
	 */
	private SpannableString setImageSpan() {
		// Two spaces, of which the image replaces only the first; the second stays as a gap before
		// the first name.
		SpannableString mSpan=new SpannableString("  ");
		Drawable wx_search_circle_item_praise_c = UIUtils.getResources().getDrawable(R.mipmap.praise_no_icon);
		// The icon is sized 15dp square, converted to pixels, and aligned to the text baseline.
		wx_search_circle_item_praise_c.setBounds(0, 0, Utils.dip2px(15), Utils.dip2px(15));
		ImageSpan span = new ImageSpan(wx_search_circle_item_praise_c,ImageSpan.ALIGN_BASELINE);
		mSpan.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return mSpan;
	}
	/**
	 * 给赞加上点击事件
	 * @param content
	 * @param position
	 */
	private SpannableString setClickableSpan(final String content,final int position) {
		SpannableString spannableString = new SpannableString(content);
		spannableString.setSpan(new SpannableClickable(itemColor) {
			@Override
			public void onClick(View widget) {
				if (onItemClickListener != null) {
					// position is the entry's index in datas, captured when the text was built.
					onItemClickListener.onClick(position);
				}
			}
		}, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return spannableString;
	}
	
	public static interface OnItemClickListener{
		public void onClick(int position);
	}

	

}
