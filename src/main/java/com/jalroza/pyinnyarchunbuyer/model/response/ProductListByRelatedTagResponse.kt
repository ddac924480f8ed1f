/*
 * Gives a list of related-tag product items its own named type.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

class ProductListByRelatedTagResponse : ArrayList<ProductListByRelatedTagResponseItem>()
