/*
 * Reply that lists the icebreaker questions under the "questions" key.
 */
package com.elbeVia.gsonModels.messageModule.messages.icebreaker.list;

import com.elbeVia.gsonModels.messageModule.messages.icebreaker.QuestionGson;

import java.util.List;

public class ListResponseGson {

    public List<QuestionGson> questions;

}
