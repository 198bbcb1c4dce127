/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  The concrete message class the app casts to. */
package com.alibaba.mobileim.lib.model.message;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.conversation.YWMessageType;

import java.util.Map;

public class Message implements YWMessage {

    private static long sLastMsgId = System.currentTimeMillis();

    private final YWMessageBody mBody;
    private final long mTime = System.currentTimeMillis() / 1000;
    private final long mMsgId = nextMsgId();
    private YWMessageType.SendState mHasSend = YWMessageType.SendState.sending;
    private String mAuthorUserId;
    private long mParentId;
    private Map<String, String> mMsgExInfo;

    /** A text message; its author is filled in when it is sent. */
    public Message(String content) {
        mBody = new YWMessageBody(content);
    }

    private static synchronized long nextMsgId() {
        return ++sLastMsgId;
    }

    @Override
    public String getAuthorUserId() {
        return mAuthorUserId;
    }

    public void setAuthorUserId(String authorUserId) {
        mAuthorUserId = authorUserId;
    }

    /** Only the author's id is kept. */
    @Override
    public String getAuthorAppkey() {
        return null;
    }

    /** Text messages have sub type 0. */
    @Override
    public int getSubType() {
        return 0;
    }

    @Override
    public String getContent() {
        return mBody.getContent();
    }

    @Override
    public YWMessageType.SendState getHasSend() {
        return mHasSend;
    }

    public void setHasSend(YWMessageType.SendState hasSend) {
        mHasSend = hasSend;
    }

    @Override
    public YWMessageBody getMessageBody() {
        return mBody;
    }

    @Override
    public long getTime() {
        return mTime;
    }

    @Override
    public long getMsgId() {
        return mMsgId;
    }

    /** The SDK's time label for the chat list; the stand-in shows none. */
    public String getMessageTimeVisable() {
        return "";
    }

    public long getParentId() {
        return mParentId;
    }

    public void setParentId(long parentId) {
        mParentId = parentId;
    }

    public Map<String, String> getMsgExInfo() {
        return mMsgExInfo;
    }

    public void setMsgExInfo(Map<String, String> msgExInfo) {
        mMsgExInfo = msgExInfo;
    }
}
