/*
 * Contract for a subject that keeps NoticeTriggerListener registrations and pushes a NoticeTrigger
 * to them through its notify method.
 */
package com.mivaro.sports.modulepublic.listener;

import com.mivaro.sports.modulepublic.bean.NoticeTrigger;

public interface NoticeObserver {
    void registerTopicObserver(NoticeTriggerListener observer);

    void removeTopicObserver(NoticeTriggerListener observer);

    void notifyTopicbserver(NoticeTrigger trigger);
}
