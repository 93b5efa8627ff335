package com.lorlemex.notifications_api.objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The notifications server's topics answer: the app's topics, each with whether the device is
 * registered to it, e.g. {"topics":[{"topic_id":"1","title":"Breaking news","is_registered":true}]}.
 */
public class SubscribeInfo {

    @SerializedName("topics")
    private List<TopicsEntity> topics;

    public List<TopicsEntity> getTopics() {
        return topics;
    }

    public static class TopicsEntity {

        @SerializedName("topic_id")
        private String topic_id;

        @SerializedName("title")
        private String title;

        @SerializedName("is_registered")
        private boolean registered;

        public String getTopic_id() {
            return topic_id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isRegistered() {
            return registered;
        }

        public void setRegistered(boolean registered) {
            this.registered = registered;
        }
    }
}
