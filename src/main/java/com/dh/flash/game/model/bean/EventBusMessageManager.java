/*
 * Carries one event over the EventBus. messageIndex tells subscribers which kind of event it is,
 * and each of the four constructors fills only the fields that kind needs. Fields a constructor
 * leaves unset stay null or 0, so a subscriber should read only the ones that match the
 * constructor used for that messageIndex.
 */
package com.dh.flash.game.model.bean;

/**
 * EventBus payload: messageIndex says what happened, the other fields carry its data.
 */
public class EventBusMessageManager {
    public int messageIndex;
    public String id;
    public int flag;
    public String puid;
    public int type;
    public int position;
    public GetPrefectureDetailsInfo.TopicBean topicBean;
    public GetPrefectureDetailsInfo.MyBean myTopicBean;

    public EventBusMessageManager(int messageIndex, String id) {
        this.messageIndex = messageIndex;
        this.id = id;
    }

    /**
     * These four values have the same names and types as the fields of ThumbUpBody.
     */
    public EventBusMessageManager(int messageIndex, String id, int flag, String puid, int type) {
        this.messageIndex = messageIndex;
        this.id = id;
        this.flag = flag;
        this.puid = puid;
        this.type = type;
    }

    /**
     * This constructor and the next differ only in the bean type, so a call that passes null as
     * the bean needs a cast to pick one.
     */
    public EventBusMessageManager(int messageIndex, GetPrefectureDetailsInfo.TopicBean topicBean, int position) {
        this.messageIndex = messageIndex;
        this.topicBean = topicBean;
        this.position = position;
    }

    public EventBusMessageManager(int messageIndex, GetPrefectureDetailsInfo.MyBean myTopicBean, int position) {
        this.messageIndex = messageIndex;
        this.myTopicBean = myTopicBean;
        this.position = position;
    }
}
