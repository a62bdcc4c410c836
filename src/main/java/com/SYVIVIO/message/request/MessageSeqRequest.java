package com.SYVIVIO.message.request;

import com.SYVIVIO.request.SessionParams;
import com.google.gson.annotations.SerializedName;

public class MessageSeqRequest extends SessionParams {

    @SerializedName("MSEQ")
    private String messageSeq;

    /**
     * Sent as MSEQ. NotificationMessage reads the same kind of value from mseq.
     */
    public MessageSeqRequest(String messageSeq) {
        this.messageSeq = messageSeq;
    }
}
