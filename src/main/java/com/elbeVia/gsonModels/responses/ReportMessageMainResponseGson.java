/*
 * Message report reply carrying request, a messages block and the report ResponseGson payload.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.MessagesBaseGson;
import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.messageModule.messages.report.ResponseGson;

public class ReportMessageMainResponseGson {
    public RequestGson request;
    public MessagesBaseGson messages;
    public ResponseGson response;
}
