/*
 * Body of getRequireCategoryListLanding; mainCategory is nullable, so readers must check it.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class RequireCategoryResponse(
    val mainCategory: List<MainCategory>?
)
