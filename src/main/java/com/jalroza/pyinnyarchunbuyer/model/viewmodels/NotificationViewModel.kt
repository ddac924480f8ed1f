/*
 * Lists notifications page by page and asks the repository to decrease the notification count for
 * a given ID, and both calls forward their arguments unchanged.
 */
package com.jalroza.pyinnyarchunbuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.jalroza.pyinnyarchunbuyer.data.BaseRepository

class NotificationViewModel (application: Application) : AndroidViewModel(application){
    private val repository = BaseRepository(application)

    fun getNotifications(pageNumber: Int) = repository.getNotification(pageNumber)

    fun decreaseNotificationCount(id: Int) = repository.decreaseNotificationCount(id)
}
