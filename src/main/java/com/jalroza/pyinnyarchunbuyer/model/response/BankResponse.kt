/*
 * One bank entry from getBanks, with account name, number and a url.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class BankResponse(
    val id: Int,
    val bankName: String,
    val accountName: String,
    val accountNo: String,
    val url: String
)
