/*
 * Maps a chat message's extension attributes to a numeric row type and to a conversation digest
 * text, and handles the per-message delete flag. getCustomItem asks getCustomType for the type and
 * passes any non-zero type to the subclass's getCustomRow. The static helpers only read
 * attributes, except updateDeleteMsg, which marks the message read and saves it through the chat
 * manager.
 */
package com.open.face2facecommon.im;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.open.face2facecommon.R;

public abstract class CustomTypeHandler<T> {

	public static final String KEY_NEW_TYPE = "messageExtType";

	public static final String KEY_NEW_ENTITY = "entity";

	public static final String KEY_NEW_MSG_TYPE = "msgType";

	public static final String KEY_NEW_SOURCE = "msgSource";

	public static final String KEY_NEW_REVOKE = "revokeMsg";

	public static final String KEY_NEW_REVOKE_NAME = "revokeName";

	public static final String KEY_NEW_DELETE = "messageDisplay";

	public static final int EASE_TYPE_SIGNIN = 4;

	public static final int EASE_TYPE_SHARE_SENT = 3;

	public static final int EASE_TYPE_SHARE_RECEIVED = 2;

	public static final int EASE_TYPE_REVOKE = 1;

	public static final int EASE_TYPE_DEFAULT = 0;

	/**
	 * Always 8, the top of the type range: unknown extension types become 8 when received and 7
	 * when sent.
	 */
	public int getCustomCount() {
		return EASE_TYPE_SIGNIN * 2;
	}

	public int getCustomType(EMMessage message) {
		int type = EASE_TYPE_DEFAULT;
		// The revoke flag is checked first, so a revoked message is type 1 whatever its extension
		// type is.
		if (message.getBooleanAttribute(KEY_NEW_REVOKE, false)) {
			type = EASE_TYPE_REVOKE;
		} else {
			int newType = message.getIntAttribute(KEY_NEW_TYPE, EASE_TYPE_DEFAULT);
			// 扩展类型 1、2 为分享消息，3 为签到消息
			switch (newType) {
			case 1:
			case 2:
				if (message.direct() == EMMessage.Direct.RECEIVE) {
					type = EASE_TYPE_SHARE_RECEIVED;
				} else {
					type = EASE_TYPE_SHARE_SENT;
				}
				break;
			case 3:
				type = EASE_TYPE_SIGNIN;
				break;
			case EASE_TYPE_DEFAULT:
				break;
			// Any other extension type, e.g. 9, gives getCustomCount() = 8 for a received message
			// and 7 for a sent one.
			default:
				if (message.direct() == EMMessage.Direct.RECEIVE) {
					type = getCustomCount();
				} else {
					type = getCustomCount() - 1;
				}
			}
		}
		return type;
	}

	public abstract T getCustomRow(int type, EMMessage message, int position, BaseAdapter adapter);

	/**
	 * Returns null for an unrevoked message whose extension type is 0 to 3. A revoked message
	 * gives the revoker name (empty if missing) followed by the revoke string, and any other type
	 * gives the not-supported string.
	 */
	public static String getDigestByType(EMMessage message, Context ctx) {
		String digest = null;
		if (message.getBooleanAttribute(KEY_NEW_REVOKE, false)) {
			String revokeName = message.getStringAttribute(KEY_NEW_REVOKE_NAME, "");
			digest = revokeName + getString(ctx, R.string.ease_type_revoke);
		} else {
			switch (message.getIntAttribute(KEY_NEW_TYPE, EASE_TYPE_DEFAULT)) {
			case 0:
			case 1:
			case 2:
			case 3:
				break;
			default:
				digest = getString(ctx, R.string.ease_type_notsupport);
			}
		}
		return digest;
	}
	
	public static boolean isDeleteMessage(EMMessage message){
		// Only an attribute value of exactly 1 counts as deleted; a null message or a missing
		// attribute gives false.
		if(message != null && message.getIntAttribute(KEY_NEW_DELETE, 0) == 1){ //该消息被删除
			return true;
		}
		return false;
	}
	
	//将删除消息 设置为已读 
	public static boolean updateDeleteMsg(EMMessage message){
		if(message != null){
			// The read flag is set before updateMessage so the saved copy is stored as read; a
			// null message returns false without saving.
			message.setUnread(false);
			return EMClient.getInstance().chatManager().updateMessage(message);
		}
		
		return false;
	}

	public T getCustomItem(EMMessage message, int position, BaseAdapter adapter) {
		T item = null;
		int type = getCustomType(message);
		// Type 0 means no custom row, so null is returned and getCustomRow is not called.
		if (type == CustomTypeHandler.EASE_TYPE_DEFAULT) {
			return item;
		}
		item = getCustomRow(type, message, position, adapter);
		return item;
	}

	private static String getString(Context ctx, int resId) {
		return ctx.getResources().getString(resId);
	}
}
