// Stand-in for the shop backend (no real one can be had): the shape of its data, read from seed.json
// beside this file and changed in memory by the calls.
package shopserver

class Seed {
    var appVersion = ""
    var policyTitle = ""
    var policyContent = ""
    var bannerLink = ""
    var cities = ArrayList<SeedCity>()
    var categories = ArrayList<SeedCategory>()
    var tags = ArrayList<SeedTag>()
    var products = ArrayList<SeedProduct>()
    var banners = ArrayList<SeedBanner>()
    var rewards = ArrayList<SeedReward>()
    var banks = ArrayList<SeedBank>()
    var paymentServices = ArrayList<SeedPaymentService>()
    var memberLevels = ArrayList<SeedMemberLevel>()
    var users = ArrayList<SeedUser>()
    var orders = ArrayList<SeedOrder>()
    var pointHistory = ArrayList<SeedPoint>()
    var notifications = ArrayList<SeedNotification>()
}

/** A city without townships delivers at its own fee and days. */
class SeedCity {
    var id = 0
    var name = ""
    var deliveryServiceId = 0
    var serviceAmount = 0
    var fromEstDeliveryDay = 0
    var toEstDeliveryDay = 0
    var townships = ArrayList<SeedTownship>()
}

class SeedTownship {
    var id = 0
    var name = ""
    var deliveryServiceId = 0
    var deliveryServiceTimeId = 0
    var description = ""
    var serviceAmount = 0
    var fromEstDeliveryDay = 0
    var toEstDeliveryDay = 0
}

/** parentId 0 = a main category. */
class SeedCategory {
    var id = 0
    var parentId = 0
    var name = ""
    var image = ""
}

class SeedTag {
    var id = 0
    var name = ""
}

/** categoryId is the sub-category; each SKU's valueIds follow the order of variants. */
class SeedProduct {
    var id = 0
    var name = ""
    var description = ""
    var categoryId = 0
    var price = 0
    var promotePercent = 0
    var createdDate = ""
    var sold = 0
    var clip = ""
    var images = ArrayList<String>()
    var tagIds = ArrayList<Int>()
    var variants = ArrayList<SeedVariant>()
    var skus = ArrayList<SeedSku>()
}

class SeedVariant {
    var variantId = 0
    var name = ""
    var values = ArrayList<SeedValue>()
}

class SeedValue {
    var valueId = 0
    var valueName = ""
}

/** price 0 = the product's price. */
class SeedSku {
    var skuId = 0
    var valueIds = ArrayList<Int>()
    var qty = 0
    var price = 0
}

class SeedBanner {
    var id = 0
    var bannerType = 0
    var image = ""
    var link = ""
}

/** A SKU that can be had for points (plus rewardAmount Ks) between startDate and endDate. */
class SeedReward {
    var productId = 0
    var skuId = 0
    var point = 0
    var rewardAmount = 0
    var rewardPercent = 0
    var fixedAmount = 0
    var startDate = ""
    var endDate = ""
}

class SeedBank {
    var id = 0
    var bankName = ""
    var accountName = ""
    var accountNo = ""
    var image = ""
}

/** online = offered for paying ahead (listed with the cart and for paying again). */
class SeedPaymentService {
    var id = 0
    var name = ""
    var image = ""
    var online = false
}

class SeedMemberLevel {
    var id = 0
    var name = ""
    var minPoint = 0
    var maxPoint = 0
}

class SeedUser {
    var id = 0
    var name = ""
    var phoNo = ""
    var password = ""
    var facebookId = ""
    var email = ""
    var image = ""
    var address = ""
    var cityId = 0
    var townshipId = 0
    var cart = ArrayList<SeedCartLine>()
}

class SeedCartLine {
    var productId = 0
    var skuId = 0
    var qty = 0
}

/**
 * Seed orders name only productId, skuId and qty per item; the rest (names, prices, totals,
 * delivery) is filled in from the catalogue and the user when the seed loads.
 */
class SeedOrder {
    var id = 0
    var userId = 0
    var voucherNo = ""
    var orderDate = ""
    var orderStatusId = 1
    var paymentStatusId = 1
    var paymentServiceId = 7
    var paymentDate = ""
    var posted = false
    var postedDate = ""
    var pointsSpent = 0
    var items = ArrayList<SeedOrderItem>()
    var totalAmt = 0
    var deliveryFee = 0
    var netAmt = 0
    var delivery = SeedDelivery()
    var payments = ArrayList<SeedPayment>()
}

class SeedOrderItem {
    var productId = 0
    var skuId = 0
    var qty = 0
    var name = ""
    var skuValue = ""
    var originalPrice = 0
    var promotePrice = 0
    var image = ""
}

class SeedDelivery {
    var address = ""
    var cityName = ""
    var townshipName = ""
    var name = ""
    var phoNo = ""
    var deliveryDate = ""
    var fromTime = ""
    var toTime = ""
    var remark = ""
}

class SeedPayment {
    var paymentServiceId = 0
    var bankId = 0
    var phoNo = ""
    var remark = ""
    var approvalImage = ""
    var paymentDate = ""
}

class SeedPoint {
    var id = 0
    var userId = 0
    var point = 0
    var description = ""
    var date = ""
    var voucherNo = ""
}

class SeedNotification {
    var id = 0
    var userId = 0
    var content = ""
    var image = ""
    var dateTime = ""
    var isRead = false
}
