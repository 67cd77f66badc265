package com.braronex.jjhcps.android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.braronex.jjhcps.android.R;
import com.braronex.jjhcps.android.control.news.DirectRoomDirectControl;
import com.braronex.jjhcps.android.control.news.DirectRoomEachControl;

/**
 * 直播间评论框: shows itself at the bottom of the screen on creation and hands the text to the
 * CommentBack when sent. Type 0 (a question to the expert) and type 1 (a post to the room) keep the
 * unsent text of the room as a draft, which the control clears once the text is sent; any other
 * type (a reply to tag) keeps none.
 */
public class CommonCommentDialog extends Dialog implements View.OnClickListener
{
	public interface CommentBack
	{
		void back(String content);
	}

	private int type;

	private String roomId;

	private EditText editText;

	private CommentBack commentBack;

	public CommonCommentDialog(Activity activity, String hint, int type, String roomId)
	{
		this(activity, hint, "", type, roomId);
	}

	public CommonCommentDialog(Activity activity, String hint, String tag, int type, String roomId)
	{
		super(activity, R.style.LoadingDialogStyle);
		this.type = type;
		this.roomId = roomId;
		setContentView(R.layout.dialog_common_comment);
		editText = (EditText) findViewById(R.id.et_common_comment_content);
		editText.setHint(TextUtils.isEmpty(tag) ? hint : "回复" + tag + "：");
		String draft = getDraft();
		if (!TextUtils.isEmpty(draft))
		{
			editText.setText(draft);
			editText.setSelection(draft.length());
		}
		findViewById(R.id.btn_common_comment_send).setOnClickListener(this);
		setCanceledOnTouchOutside(true);
		setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				saveDraft(editText.getText().toString());
			}
		});
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(params);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		show();
	}

	public void setOnCallBackListener(CommentBack commentBack)
	{
		this.commentBack = commentBack;
	}

	@Override
	public void onClick(View v)
	{
		String content = editText.getText().toString().trim();
		if (content.length() == 0)
		{
			return;
		}
		dismiss();
		if (commentBack != null)
		{
			commentBack.back(content);
		}
	}

	private String getDraft()
	{
		switch (type)
		{
		case 0:
			return DirectRoomDirectControl.getInstance().getEdit_message(roomId);
		case 1:
			return DirectRoomEachControl.getInstance().getEdit_message(roomId);
		default:
			return null;
		}
	}

	private void saveDraft(String content)
	{
		switch (type)
		{
		case 0:
			DirectRoomDirectControl.getInstance().setEdit_message(roomId, content);
			break;
		case 1:
			DirectRoomEachControl.getInstance().setEdit_message(roomId, content);
			break;
		}
	}
}
