/*
 * Reply that holds one message, plus a body object under the separate "body" key.
 */
package com.elbeVia.gsonModels.messageModule.messages;

public class MessageResponseGson {

    public MessageGson message;
    public MessageBodyGson body;

}
