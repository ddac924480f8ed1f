/*
 * Member level from getMemberInfo, or a list of them from getMemberConfig.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class MemberLevel(
    var id: Int = 0,
    var name: String = "",
    var minPoint: Int = 0,
    var maxPoint: Int = 0
)
