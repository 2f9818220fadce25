/*
 * Immutable event grouping a partner id string, an ArrayList of MessageGson items and a
 * SetResponseGson, all set once in the constructor and read through getters.
 */
package com.elbeVia.events;

import com.elbeVia.gsonModels.messageModule.messages.MessageGson;
import com.elbeVia.gsonModels.registerModule.SetResponseGson;

import java.util.ArrayList;

public class ReportMessageItemEvent {
    private final String partnerId;
    /**
     * ids holds whole MessageGson objects, not numeric ids, and the list is kept by reference.
     */
    private final ArrayList<MessageGson> ids;
    private final SetResponseGson questions;

    public ReportMessageItemEvent(String partnerId, ArrayList<MessageGson> ids, SetResponseGson questions) {
        this.partnerId = partnerId;
        this.ids = ids;
        this.questions = questions;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public ArrayList<MessageGson> getIds() {
        return ids;
    }

    public SetResponseGson getQuestions() {
        return questions;
    }
}
