/*
 * Request body naming one task within one promotion, sent as PROMOID and TASKID, plus the fields
 * inherited from SessionParams.
 */
package com.SYVIVIO.promo.model;

import com.SYVIVIO.request.SessionParams;
import com.google.gson.annotations.SerializedName;

public class PromoTaskRequest extends SessionParams {

    @SerializedName("PROMOID")
    private String promoId;

    @SerializedName("TASKID")
    private String taskId;

    public PromoTaskRequest(String promoId, String taskId) {
        this.promoId = promoId;
        this.taskId = taskId;
    }
}
