/*
 * Creates an empty list and its adapter in onViewCreated, then asks for page 1. A scroll listener
 * asks for the next page once the last row becomes visible. isLoading stops a second request while
 * one is pending, and isLastPage stops all requests after a short page. Each page observes its own
 * LiveData from the view model, tied to viewLifecycleOwner, and appends to the same list the
 * adapter reads.
 */
package com.jalroza.pyinnyarchunbuyer.ui.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.data.BaseRepository
import com.jalroza.pyinnyarchunbuyer.model.response.NotificationData
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.NotificationViewModel
import com.jalroza.pyinnyarchunbuyer.network.Resource

import kotlinx.android.synthetic.main.fragment_notification.*

/**
 * The notifications tab: the user's notifications page by page, the next page loaded when the
 * list is scrolled to its end. Tapping a row marks it read on the server.
 */
class NotificationFragment : Fragment(), NotificationAdapter.NotificationItemClickListener {
    // Scoped to the host activity, so decreaseNotificationCount acts on the view model the
    // activity shares.
    private val notificationViewModel by activityViewModels<NotificationViewModel>()
    // Starts at 1 and is increased just before each next-page request.
    private var pageNumber = 1
    // True from the moment a request is sent until it ends in SUCCESS or ERROR.
    private var isLoading = false
    // A page shorter than the repository's page size is the last one.
    private var isLastPage = false

    private lateinit var notificationItems: ArrayList<NotificationData>
    private lateinit var manager: LinearLayoutManager
    private lateinit var notificationAdapter: NotificationAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        notificationItems = arrayListOf()
        manager = LinearLayoutManager(context)
        notificationAdapter = NotificationAdapter(notificationItems, this)
        rvNotification.layoutManager = manager
        rvNotification.adapter = notificationAdapter

        rvNotification.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // For example, with 10 rows loaded, page 2 is requested once the last visible
                // position reaches index 9.
                if (!isLoading && !isLastPage && manager.findLastVisibleItemPosition() == notificationItems.size - 1) {
                    pageNumber++
                    getNotifications(pageNumber)
                }
            }
        })

        getNotifications(pageNumber)
    }

    private fun getNotifications(pageNumber: Int) {
        isLoading = true
        notificationViewModel.getNotifications(pageNumber)
            .observe(viewLifecycleOwner, object : Observer<Resource<List<NotificationData>>> {
                override fun onChanged(response: Resource<List<NotificationData>>?) {
                    // A null response and any status other than SUCCESS or ERROR fall into the
                    // empty else branch.
                    when (response?.status) {
                        Resource.Status.SUCCESS -> {
                            // A null payload counts as an empty page. Because 0 is below
                            // PAGE_SIZE, it also marks the last page.
                            val itemList = response.data ?: ArrayList()
                            notificationItems.addAll(itemList)
                            // For example, if a page returns fewer items than PAGE_SIZE, no
                            // further page is requested.
                            isLastPage = itemList.size < BaseRepository.PAGE_SIZE
                            notificationAdapter.notifyDataSetChanged()
                            isLoading = false
                        }
                        Resource.Status.ERROR -> {
                            // On an error only isLoading is cleared; nothing is added to the list.
                            isLoading = false
                        }
                        else -> {
                        }
                    }
                }
            })
    }

    override fun onNotificationItemClick(notificationID: Int) {
        // Only the view model is told; this fragment's list and rows are left unchanged.
        notificationViewModel.decreaseNotificationCount(notificationID)
    }
}
