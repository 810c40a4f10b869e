/*
 * Shows a copy/delete/revoke popup over a chat bubble and revokes messages by sending and handling
 * "REVOKE_FLAG" command messages. showPop stores the message and the revoker id, treats messages
 * older than two minutes as not the user's own, and then has initPop build a new PopupWindow whose
 * width depends on which buttons are visible. revokeMessage sends the target id with the
 * revokeName stored by showPop, so showPop must run first or the name is null. On the receiving
 * side, handlerRevokeMsg finds the local target and updateRevokeMsg sets the revoke attributes
 * that CustomTypeHandler reads.
 */
package com.open.face2facecommon.im;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.open.face2facecommon.R;

import java.util.List;

public class RevokeActionUtil {
	private View copyLayout;
	private View deleteLayout;
	private View revokeLayout;
	private PopupWindow popupWindow;
	private int popWidth;
	private int popHeight;
	private float preWid;// 宽度是手机宽度 百分比
	private LayoutInflater inflater;
	private boolean isMe;
	private View.OnClickListener onClickListener;
	private Context context;
	private EMMessage message;
	private String revokeName;
	private int finalWidth;

	/**
	 * Leaves inflater, context and the sizes unset, so only the methods that never build the popup
	 * can be used with this instance.
	 */
	public RevokeActionUtil() {
		super();
	}

	public RevokeActionUtil(Activity context, View.OnClickListener onClickListener) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		DisplayMetrics outMetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		Resources resources = context.getResources();
		// popWidth is the full screen width in pixels; initPop later scales it by preWid.
		popWidth = outMetrics.widthPixels;
		popHeight = (int) resources.getDimension(R.dimen.pop_layout_hieght);
		this.onClickListener = onClickListener;
	}

	private void initPop(EMMessage message, boolean isMe) {
		this.isMe = isMe;
		View layout = inflater.inflate(R.layout.pop_option_layout, null);
		if (message.direct() != EMMessage.Direct.RECEIVE) {
			layout.setBackgroundResource(R.drawable.chat_right_bg);
		} else {
			layout.setBackgroundResource(R.drawable.chat_left_bg);
		}
		// Copy is offered only for text that is not a big expression and has extension type 0;
		// every other message type keeps it false.
		boolean isNormalAttribute = false;
		if (message.getType() == EMMessage.Type.TXT) {
			isNormalAttribute = !message.getBooleanAttribute("em_is_big_expression", false);
			int newType = message.getIntAttribute(CustomTypeHandler.KEY_NEW_TYPE, CustomTypeHandler.EASE_TYPE_DEFAULT);
			if(newType != CustomTypeHandler.EASE_TYPE_DEFAULT){
				isNormalAttribute = false;
			}
		}
		// 根据可显示的按钮数量决定弹窗宽度比例
		if (!isMe && !isNormalAttribute) {
			preWid = 0.2f;
		} else if (!isMe && isNormalAttribute) {
			preWid = 0.3f;
		} else {
			preWid = 0.5f;
		}
		// E.g. on a 1080 px wide screen, an own text message gets 0.5 × 1080 = 540 px, and a
		// received non-text message gets 0.2 × 1080 = 216 px.
		finalWidth = (int) (popWidth * preWid);
		popupWindow = new PopupWindow(layout, finalWidth, popHeight, false);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so the focusable, outside-touchable window can be dismissed
		// by touching outside it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		copyLayout = layout.findViewById(R.id.copyLayout);
		deleteLayout = layout.findViewById(R.id.deleteLayout);
		revokeLayout = layout.findViewById(R.id.revokeLayout);
		View view1 = layout.findViewById(R.id.pop_line1);
		View view2 = layout.findViewById(R.id.pop_line2);
		// With a null listener the three buttons are still shown but do nothing when tapped.
		if (onClickListener != null) {
			copyLayout.setOnClickListener(onClickListener);
			deleteLayout.setOnClickListener(onClickListener);
			revokeLayout.setOnClickListener(onClickListener);
		}
		if (isNormalAttribute) {
			copyLayout.setVisibility(View.VISIBLE);
			view1.setVisibility(View.VISIBLE);
		} else {
			copyLayout.setVisibility(View.GONE);
			view1.setVisibility(View.GONE);
		}
		if (!isMe) {
			revokeLayout.setVisibility(View.GONE);
			view2.setVisibility(View.GONE);
		} else {
			revokeLayout.setVisibility(View.VISIBLE);
			view2.setVisibility(View.VISIBLE);
		}
	}

	public void showPop(View parent, EMMessage message, boolean isMe, String myId) {
		this.message = message;
		this.revokeName = myId;
		boolean withinTwoMinutes = inner2min(message);
		// After two minutes, isMe is forced false, so the revoke button and its divider are hidden
		// and the popup uses the narrower width.
		if (!withinTwoMinutes) {
			isMe = false;
		}
		initPop(message, isMe);
		int offX = 0;
		// For sent messages, the popup's right edge is lined up with the bubble's right edge; the
		// y offset lifts it above the bubble by the popup height plus the bubble height.
		if (message.direct() != EMMessage.Direct.RECEIVE) {
			offX = parent.getWidth() - finalWidth;
		}
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(parent, offX, -(popHeight + parent.getHeight()));
		} else {
			popupWindow.dismiss();
		}
	}

	public void hidePop() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public boolean inner2min(EMMessage message) {
		if (message == null) {
			return false;
		}
		// The age is measured from localTime in milliseconds; exactly 120000 ms still counts as
		// within two minutes, and anything above that does not.
		if ((System.currentTimeMillis() - message.localTime()) > 2 * 60 * 1000) {
			return false;
		}
		return true;
	}

	public void revokeMessage(final String toChatUsername, String msgId, int chatType, final EMCallBack callBack) {
		final EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		// 如果是群聊，设置chattype,默认是单聊
		if (chatType == 2) {
			cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
		}
		String action = "REVOKE_FLAG";
		EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
		cmdMsg.addBody(cmdBody);
		// 设置要撤回的消息ID
		cmdMsg.setAttribute("msgId", msgId);
		// 设置撤回人
		cmdMsg.setAttribute("msgId_from", revokeName);
		cmdMsg.setTo(toChatUsername);
		// Forwards only success and error to the caller's callback, drops progress, and ignores a
		// null callback.
		cmdMsg.setMessageStatusCallback(new EMCallBack() {

			@Override
			public void onSuccess() {
				if (callBack != null) {
					callBack.onSuccess();
				}
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String error) {
				if (callBack != null) {
					callBack.onError(code, error);
				}
			}
		});
		EMClient.getInstance().chatManager().sendMessage(cmdMsg);
	}

	public boolean handlerRevokeMsg(List<EMMessage> emMessages) {
		boolean heandSuccess = false;
		if (emMessages != null) {
			for (EMMessage emMsg : emMessages) {
				// Each body is cast to a command body, so the list must hold only command messages
				// or the cast throws.
				EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) emMsg.getBody();
				String action = cmdMsgBody.action();
				if ("REVOKE_FLAG".equals(action)) {
					EMMessage revokeMessage = null;
					try {
						String msgId = emMsg.getStringAttribute("msgId");
						revokeMessage = EMClient.getInstance().chatManager().getMessage(msgId);
						// Skips the command when the target is not stored locally or when its
						// sender differs from the original sender, so a user can revoke only their
						// own messages.
						if (revokeMessage == null || emMsg.getFrom() == null
								|| !emMsg.getFrom().equals(revokeMessage.getFrom())) {
							continue;
						}
						String revokeName = emMsg.getStringAttribute("msgId_from");
						// The return value reflects only the last processed revoke, so a later
						// failure overwrites an earlier success.
						heandSuccess = updateRevokeMsg(revokeMessage, revokeName);
					} catch (HyphenateException e) {
						e.printStackTrace();
					}
				}

			}
		}
		return heandSuccess;
	}

	public boolean updateRevokeMsg(EMMessage message, String name) {
		if (message != null) {
			// Sets the revoke flag and revoker name, marks the message read, and returns whether
			// the chat manager stored the change.
			message.setAttribute(CustomTypeHandler.KEY_NEW_REVOKE, true);
			message.setAttribute(CustomTypeHandler.KEY_NEW_REVOKE_NAME, name);
			message.setUnread(false);
			return EMClient.getInstance().chatManager().updateMessage(message);
		}
		return false;
	}

	public EMMessage getMessage() {
		return message;
	}

	public String getRevokeName() {
		return revokeName;
	}

}
