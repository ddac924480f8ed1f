/*
 * Voucher from getPOSVoucher: its line items, plus totalAmt, deliveryFee and netAmt, all held as
 * whole-number Ints.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class POSVoucher(
    val posVoucherNo: String,
    val voucherNo: String,
    val postedDate: String,
    val items: List<POSVoucherItem>,
    val totalAmt: Int,
    val deliveryFee: Int,
    val netAmt: Int
) {
    data class POSVoucherItem(
        val name: String,
        val qty: Int,
        val price: Int,
        val amount: Int
    )
}
