/*
 * Passes order history and voucher-number suggestion queries for one user straight to
 * BaseRepository. It keeps no state of its own, so every filter and page must be given on each
 * call.
 */
package com.jalroza.pyinnyarchunbuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.jalroza.pyinnyarchunbuyer.data.BaseRepository

class OrderHistoryViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BaseRepository(application)

    /**
     * voucherNo "" , the status ids 0 and the dates "" mean any; dates are "yyyy-M-d".
     */
    fun getOrderHistoryList(
        userID: Int, voucherNo: String, paymentStatusId: Int, orderStatusId: Int,
        orderDate: String, paymentDate: String, pageNumber: Int, pageSize: Int
    ) = repository.getOrderHistoryList(userID, voucherNo, paymentStatusId, orderStatusId, orderDate, paymentDate, pageNumber, pageSize)

    /**
     * Suggestions for a partly typed voucherNo, paged like the list; the server answers with plain
     * voucher strings.
     */
    fun getAutoSuggestVoucherNo(userID: Int, voucherNo: String, pageNumber: Int, pageSize: Int) =
        repository.getAutoSuggestVoucherNo(userID, voucherNo, pageNumber, pageSize)
}
