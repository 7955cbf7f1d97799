/*
 * Models a single message parsed from JSON: an integer type, the sending user, text, and a topic,
 * cao and source cao. parseList maps a JSON array through parse. equals compares type, content,
 * topic and user only, so two messages that differ only in cao or sourceCao are equal.
 */
package com.zallemex.apps.cao.api.user.model;

import com.zallemex.apps.cao.api.Base;
import com.zallemex.apps.cao.api.cao.model.Cao;
import com.zallemex.apps.cao.api.topic.model.Topic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Message extends Base {

    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;

    public int type;
    public User user;
    public String content;
    public Topic topic;
    public Cao cao;
    public Cao sourceCao;

    /**
     * A null object yields a Message with type 0 and all object fields null; the source cao is
     * read from the "bcao" key.
     */
    public static Message parse(JSONObject object){
        Message message = new Message();
        if(object != null){
            message.type = object.optInt("type");
            message.user = User.parse(object.optJSONObject("user"));
            message.content = object.optString("content");
            message.topic = Topic.fromJson(object.optJSONObject("topic"));
            message.cao = Cao.parse(object.optJSONObject("cao"));
            message.sourceCao = Cao.parse(object.optJSONObject("bcao"));
        }
        return message;
    }

    /**
     * A null array gives an empty list; an element that is not a JSON object still adds an empty
     * Message, so the list length always matches the array length.
     */
    public static ArrayList<Message> parseList(JSONArray array){
        ArrayList<Message> list = new ArrayList<>();
        if(array != null){
            for(int i=0;i<array.length();i++){
                list.add(parse(array.optJSONObject(i)));
            }
        }
        return list;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Message message = (Message) o;

        if (type != message.type) return false;
        // Content, topic or user may be null on either message: parse leaves all three null for a
        // null list element.
        if (content != null ? !content.equals(message.content) : message.content != null) return false;
        if (topic != null ? !topic.equals(message.topic) : message.topic != null) return false;
        return user != null ? user.equals(message.user) : message.user == null;

    }
}
