/*
 * One page of messages, with paging details read from the "pagination" key.
 */
package com.elbeVia.gsonModels.messageModule.messages;

import com.elbeVia.gsonModels.baseModule.PagingGson;

import java.util.List;

public class MessagesResponseGson {
    
    public PagingGson pagination;
    public List<MessageGson> messages;
}
