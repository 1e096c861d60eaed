/*
 * Vertical list of comment rows that is rebuilt from scratch each time data is set. Each comment
 * becomes an inflated text row reading "commenter: content", or for replies "commenter, reply
 * text, target: content", with the names styled as spans in the item color. Taps and long presses
 * on a row go to the optional listeners with the row index, but only when that row's
 * CircleMovementMethod reports that the touch passed through to the text view. Both colors are
 * read from the PraiseListView styleable.
 */
package com.soltera.smartschool.student.topic.wedgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.topic.TopicCommentBean;
import com.soltera.smartschool.student.circle.spannable.CircleMovementMethod;
import com.soltera.smartschool.student.circle.spannable.SpannableClickable;
import com.soltera.smartschool.student.utils.UIUtils;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class TopicCommentListView extends LinearLayout {



	private LayoutInflater layoutInflater;
	private List<TopicCommentBean> mDatas;
	
	/**
	 * Both colors are set in initAttrs; a view built with the context-only constructor leaves them
	 * at 0.
	 */
	private int itemColor;//item前景色  
	private int itemSelectorColor;//item选择器颜色  
	
	//条目回调事件监听
	private OnItemClickListener onItemClickListener;
	
	public static interface OnItemClickListener{
		public void onItemClick(int position);
	}

	public static interface OnItemLongClickListener{
		public void onItemLongClick(int position);
	}
	
	
	
	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	public OnItemLongClickListener getOnItemLongClickListener() {
		return onItemLongClickListener;
	}
	public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
		this.onItemLongClickListener = onItemLongClickListener;
	}
	private OnItemLongClickListener onItemLongClickListener;
	
	
	public void setDatas(List<TopicCommentBean> datas) {
		
		// A null list is replaced by an empty one, so getDatas does not return null after
		// setDatas. A non-null list is kept by reference, not copied.
		this.mDatas = datas==null?new ArrayList<TopicCommentBean>():datas;
		
		notifyDataSetChanged();
	}

	
	
	public List<TopicCommentBean> getDatas() {
		return mDatas;
	}

	public TopicCommentListView(Context context) {
		super(context);
	}
	
	public TopicCommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(attrs);
	}
	
	public TopicCommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttrs(attrs);
		
	}
	
	/**
	 * 初始化自定属性
	 * @param paramAttributeSet
	 */
	protected void initAttrs(AttributeSet paramAttributeSet) {
		TypedArray array = getContext().getTheme().obtainStyledAttributes(paramAttributeSet, R.styleable.PraiseListView, 0, 0);
		//获得itemColor  
	     try {
	    	 itemColor=array.getColor(0,getResources().getColor(R.color.comm_green));
	    	 itemSelectorColor=array.getColor(1,getResources().getColor(R.color.gray_bg));
		} finally{
			 //回收  
	    	 array.recycle();
		}
	}
	
	/**
	 * 填充数据
	 */
	public void notifyDataSetChanged(){
		
		// Every call discards all rows and inflates one per comment; a null or empty list leaves
		// the view empty.
		removeAllViews();//清理所有内容

		if(mDatas == null || mDatas.size() == 0){
			return ;
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		for(int i = 0;i < mDatas.size();i++){
			View view = getView(i);
			if(view == null){
				throw new NullPointerException("listview item layout is null, please check getView()...");
			}
			// Rows are inserted at their list index and stretched to the full width.
			addView(view,i,layoutParams);//将item填充到linearlayout
		}
		
	}
	/**
	 * 将item取出并作处理
	 * @param position
	 * @return
	 */
	private View getView(final int position) {
		if(layoutInflater == null){
			// The inflater is created lazily on the first row and reused for later rows.
			layoutInflater = LayoutInflater.from(getContext());
		}
		// Inflated without a parent; the layout params are supplied by notifyDataSetChanged when
		// the row is added.
		View view = layoutInflater.inflate(R.layout.item_comment, null,false);
		final EmojiconTextView tv_comment = (EmojiconTextView) view.findViewById(R.id.tv_comment);
		// Each row gets its own movement method, so its isPassToTv flag reflects touches on that
		// row only.
		final CircleMovementMethod circleMovementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);

		final TopicCommentBean commentBean = mDatas.get(position);
		String CommontNameStr = commentBean.member_name;
		String CommentUserId=commentBean.member_id;
		String ReplyUserName = "";
		// Only comment_type 2 counts as a reply. For any other type, and for a reply whose
		// reply_user_name is empty, the reply text and target are left out.
		if (commentBean.comment_type==2) {//回复
			ReplyUserName = commentBean.reply_user_name;
		}

		SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
		stringBuilder.append(setClickableSpan(CommontNameStr,CommentUserId));
		if (!TextUtils.isEmpty(ReplyUserName)) {//是回复
			stringBuilder.append(UIUtils.getString(R.string.class_circle_reply));
			stringBuilder.append(setClickableSpan(ReplyUserName,commentBean.reply_user_id));
		}
		stringBuilder.append(": ");
		String comemntDesStr =commentBean.content;
		try {
			// Decodes the content as UTF-8 URL encoding, so "a%20b" and "a+b" both become "a b". A
			// malformed escape throws IllegalArgumentException before the assignment, so the raw
			// content is shown instead.
			comemntDesStr = URLDecoder.decode(comemntDesStr, "UTF-8");//解析
		} catch (UnsupportedEncodingException e) {
		} catch (IllegalArgumentException e) {
		}
		stringBuilder.append(comemntDesStr);

		tv_comment.setText(stringBuilder);
		tv_comment.setMovementMethod(circleMovementMethod);
		
		tv_comment.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap that lands on a name span is left to the span, so the row listener fires
				// only when the movement method says the touch reached the text view itself.
				if (circleMovementMethod.isPassToTv()&&onItemClickListener != null) {
					onItemClickListener.onItemClick(position);
				}
			}
		});
		
		tv_comment.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Returning false when the touch did not pass through leaves the long press
				// unhandled by this row.
				if (circleMovementMethod.isPassToTv()) {
					if (onItemLongClickListener != null) {
						onItemLongClickListener.onItemLongClick(position);
					}
					return true;
				}
				return false;
			}
		});
		return view;
	}

	/**
	 * 给留言者单独设置一个ClickableSpan
	 * @param content
	 * @return
	 */
	private SpannableString setClickableSpan(String content,final String userId) {
		// Covers the whole name with one SpannableClickable drawn in itemColor.
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later, such as the ": " separator, outside
		// the span.
		SpannableString spannableString = new SpannableString(content);
		spannableString.setSpan(new SpannableClickable(itemColor) {
			@Override
			public void onClick(View widget) {
			}
		}, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return spannableString;
	}


	
	
}
