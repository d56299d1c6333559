/*
 * Concrete push service that uses the jjbus_notice_channel channel and opens MainActivity when a
 * notification is tapped.
 */
package com.valdelio.jjbus.service

import com.valdelio.buscomponent.service.BaseFirebaseMessagingService
import com.valdelio.jjbus.MainActivity

class AppFirebaseMessagingService : BaseFirebaseMessagingService() {
    override fun getNoticeChannelId(): String = "jjbus_notice_channel"
    override fun getActivityClass(): Class<*> = MainActivity::class.java
}
