/*
 * Holds three Topic references as a group, in first, second and third slots.
 */
package com.zallemex.apps.cao.api.topic.model;

import com.zallemex.apps.cao.api.Base;

public class TopicThree extends Base {
    public Topic firstTopic;
    public Topic secondTopic;
    public Topic thirdTopic;
}
