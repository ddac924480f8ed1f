// Stand-in for the shop backend (no real one can be had): the calls of the app's ApiService, doing
// the shop's work per user on the data of seed.json (logins and tokens, catalogue and search, cart,
// orders and payments, points and rewards, notifications). Paths and JSON keys follow network/ApiService
// and the model classes; see /work/notes/data-api.md.
package shopserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

class Shop(private val seed: Seed) {
    private val tokens = HashMap<String, Int>()
    private val routes = ArrayList<Triple<String, Regex, (Request) -> Any?>>()

    private val orderStatuses = mapOf(1 to "Ordered", 2 to "Confirmed", 3 to "Delivering", 4 to "Delivered", 5 to "Cancelled")
    private val paymentStatuses = mapOf(1 to "Unpaid", 2 to "Paid", 3 to "Cash on delivery")
    private val dateTimeFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

    init {
        seed.orders.forEach { fillOrder(it) }

        // account
        on("POST", "/login") { login(it) }
        on("POST", "/login/facebook") { facebookLogin(it) }
        on("POST", "/register") { register(it) }
        on("GET", "/account/(\\d+)") { account(own(it, it.pi(0))) }
        on("POST", "/account/address") { changeAddress(it) }
        on("POST", "/account/password") { changePassword(it) }
        on("POST", "/account/phone") { changePhone(it) }
        on("POST", "/account/name-logo") { changeNameAndLogo(it) }
        on("GET", "/policy") { mapOf("title" to seed.policyTitle, "content" to seed.policyContent) }
        on("GET", "/cities") { mapOf("cityList" to seed.cities.map { c -> mapOf("id" to c.id, "name" to c.name) }) }
        on("GET", "/cities/(\\d+)/townships") { towns(it.pi(0)) }
        // home
        on("GET", "/banners") { r -> seed.banners.filter { it.bannerType == r.qi("bannerType") }.map { banner(it) } }
        on("GET", "/banners/link") { mapOf("link" to seed.bannerLink) }
        on("GET", "/banners/(\\d+)") { r -> banner(seed.banners.find { it.id == r.pi(0) } ?: throw ApiError(404, "Banner not found.")) }
        on("GET", "/categories") { seed.categories.filter { it.parentId == 0 }.map { categoryItem(it) } }
        on("GET", "/categories/(\\d+)/subcategories") { subCategories(it.pi(0)) }
        on("GET", "/categories/(\\d+)/products") { r ->
            category(r.pi(0))
            seed.products.filter { it.categoryId == r.pi(0) || mainCategoryId(it) == r.pi(0) }
                .sortedByDescending { it.createdDate }.page(r).map { productListItem(it) }
        }
        on("GET", "/landing/categories") { landingCategories(it) }
        on("GET", "/products/promotion") { r ->
            seed.products.filter { it.promotePercent > 0 }.sortedByDescending { it.promotePercent }.page(r).map { productListItem(it) }
        }
        on("GET", "/products/new") { r -> seed.products.sortedByDescending { it.createdDate }.page(r).map { productListItem(it) } }
        on("GET", "/products/popular") { r -> seed.products.sortedByDescending { it.sold }.page(r).map { popularItem(it) } }
        on("GET", "/rewards") { r -> activeRewards().page(r).map { rewardItem(it) } }
        // product
        on("GET", "/products/related/category") { relatedByCategory(it) }
        on("GET", "/products/related/tags") { relatedByTag(it) }
        on("GET", "/products/(\\d+)") { productDetail(product(it.pi(0))) }
        on("GET", "/products/(\\d+)/variant-values") { variantValues(it) }
        // search
        on("GET", "/search") { search(it) }
        on("GET", "/search/suggest") { r ->
            val text = r.q("text").trim()
            if (text.isEmpty()) emptyList()
            else seed.products.filter { it.name.contains(text, true) }.page(r)
                .map { mapOf("imageUrl" to img(it.images.firstOrNull()), "name" to it.name) }
        }
        on("GET", "/tags") { seed.tags.map { t -> mapOf("id" to t.id, "name" to t.name) } }
        // cart
        on("GET", "/cart") { cartDetail(user(it)) }
        on("POST", "/cart") { addToCart(it) }
        on("PUT", "/cart") { updateCart(it) }
        on("DELETE", "/cart") { deleteFromCart(it) }
        // orders
        on("POST", "/orders") { createOrder(it) }
        on("POST", "/orders/cancel") { cancelOrder(it) }
        on("POST", "/orders/pay-again") { payAgain(it) }
        on("GET", "/orders") { orderHistory(it) }
        on("GET", "/orders/voucher-suggest") { r ->
            val u = own(r, r.qi("userId"))
            seed.orders.filter { it.userId == u.id && it.voucherNo.contains(r.q("voucherNo"), true) }
                .sortedByDescending { it.id }.page(r).map { it.voucherNo }
        }
        on("POST", "/orders/(\\d+)/post") { postOrder(it) }
        on("GET", "/orders/(\\d+)") { orderDetail(ownOrder(it, it.pi(0))) }
        on("GET", "/orders/(\\d+)/voucher") { voucher(ownOrder(it, it.pi(0))) }
        on("GET", "/orders/(\\d+)/pos-voucher") { posVoucher(ownOrder(it, it.pi(0))) }
        on("GET", "/banks") { seed.banks.map { bank(it) } }
        // member points and rewards
        on("GET", "/members/(\\d+)/points") { r ->
            val u = own(r, r.pi(0))
            mapOf("userId" to u.id, "totalPoint" to totalPoint(u), "acceptPoint" to acceptPoint(u))
        }
        on("GET", "/members/(\\d+)/level") { r -> memberLevel(levelOf(totalPoint(own(r, r.pi(0))))) }
        on("GET", "/members/config") { seed.memberLevels.map { memberLevel(it) } }
        on("GET", "/members/(\\d+)/point-history") { r ->
            val u = own(r, r.pi(0))
            seed.pointHistory.filter { it.userId == u.id }.sortedWith(compareByDescending<SeedPoint> { it.date }.thenByDescending { it.id })
                .page(r).map { mapOf("id" to it.id, "point" to it.point, "description" to it.description, "date" to it.date, "voucherNo" to it.voucherNo) }
        }
        on("GET", "/rewards/products") { r -> activeRewards().page(r).map { rewardProduct(it) } }
        on("GET", "/rewards/cart") { rewardCart(it) }
        on("POST", "/rewards/redeem") { redeem(it, false) }
        on("POST", "/rewards/redeem/kbzpay") { redeem(it, true) }
        // notifications
        on("GET", "/notifications") { r ->
            val u = user(r)
            seed.notifications.filter { it.userId == u.id }.sortedByDescending { it.dateTime }.page(r).map {
                mapOf("id" to it.id, "content" to it.content, "imagePath" to img(it.image), "dateTime" to it.dateTime, "isRead" to it.isRead)
            }
        }
        on("GET", "/notifications/unread-count") { mapOf("count" to unread(user(it))) }
        on("POST", "/notifications/(\\d+)/read") { r ->
            val u = user(r)
            val n = seed.notifications.find { it.id == r.pi(0) && it.userId == u.id } ?: throw ApiError(404, "Notification not found.")
            n.isRead = true
            mapOf("count" to unread(u))
        }
        // the store page VersionChecker reads
        on("GET", "/store/apps/details") { r ->
            if (r.q("id").isEmpty()) throw ApiError(404, "No such app.")
            val html = "<html><head><title>PyinNyarChun</title></head><body><h1>PyinNyarChun</h1>" +
                "<div itemprop=\"softwareVersion\">${seed.appVersion}</div></body></html>"
            Reply(200, "text/html; charset=utf-8", html.toByteArray(Charsets.UTF_8))
        }
    }

    private fun on(method: String, path: String, handler: (Request) -> Any?) {
        routes.add(Triple(method, Regex(path), handler))
    }

    fun route(method: String, path: String, query: Map<String, List<String>>, headers: Map<String, String>, body: ByteArray): Reply {
        for ((m, regex, handler) in routes) {
            val match = regex.matchEntire(path) ?: continue
            if (m != method) continue
            val result = handler(Request(method, path, match.groupValues.drop(1), query, headers, body))
            return result as? Reply ?: ShopServer.json(200, result)
        }
        throw ApiError(404, "No such call: $method $path")
    }

    // ---- common helpers ----

    private fun img(name: String?) = if (name.isNullOrEmpty()) "" else ShopServer.BASE + "images/" + name
    private fun now(): String = LocalDateTime.now().format(dateTimeFormat)
    private fun message(text: String) = mapOf("message" to text)

    private fun <T> List<T>.page(r: Request): List<T> {
        val size = r.qi("pageSize")
        if (size <= 0) return this
        return drop((maxOf(r.qi("pageNumber"), 1) - 1) * size).take(size)
    }

    private fun JsonObject.str(key: String): String = get(key)?.takeUnless { it.isJsonNull }?.asString ?: ""
    private fun JsonObject.int(key: String): Int = get(key)?.takeUnless { it.isJsonNull }?.asInt ?: 0
    private fun JsonObject.obj(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject
    private fun JsonObject.arr(key: String): JsonArray = get(key)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()

    /** The user of the request's token. */
    private fun user(r: Request): SeedUser {
        val token = r.headers["authorization"].orEmpty().removePrefix("Bearer ").trim()
        val id = tokens[token] ?: throw ApiError(401, "Please log in.")
        return seed.users.first { it.id == id }
    }

    /** The token's user, who must be [userId]. */
    private fun own(r: Request, userId: Int): SeedUser {
        val u = user(r)
        if (u.id != userId) throw ApiError(403, "Not allowed.")
        return u
    }

    private fun ownOrder(r: Request, orderId: Int): SeedOrder {
        val u = user(r)
        val o = seed.orders.find { it.id == orderId } ?: throw ApiError(404, "Order not found.")
        if (o.userId != u.id) throw ApiError(403, "Not allowed.")
        return o
    }

    // ---- account ----

    private fun tokenAnswer(u: SeedUser): MutableMap<String, Any> {
        val token = UUID.randomUUID().toString()
        tokens[token] = u.id
        return linkedMapOf(
            "token" to mapOf("accessToken" to token, "accessTokenExpiration" to 86400, "refreshToken" to UUID.randomUUID().toString()),
            "userId" to u.id, "name" to u.name, "phoNo" to u.phoNo,
            "hasAddress" to u.address.isNotEmpty(), "hasPhone" to u.phoNo.isNotEmpty()
        )
    }

    private fun login(r: Request): Any {
        val body = r.json()
        val u = seed.users.find { it.phoNo.isNotEmpty() && it.phoNo == body.str("phoNo").trim() }
            ?: throw ApiError(401, "This phone number is not registered.")
        if (u.password != body.str("password")) throw ApiError(401, "Wrong password.")
        return tokenAnswer(u)
    }

    private fun facebookLogin(r: Request): Any {
        val body = r.json()
        val facebookId = body.str("facebookId")
        if (facebookId.isEmpty()) throw ApiError(400, "Facebook id is required.")
        var u = seed.users.find { it.facebookId == facebookId }
        val isNew = u == null
        if (u == null) {
            u = SeedUser().apply {
                id = (seed.users.maxOfOrNull { it.id } ?: 0) + 1
                name = body.str("name")
                email = body.str("email")
                this.facebookId = facebookId
            }
            seed.users.add(u)
        }
        return tokenAnswer(u).apply { put("isNewUser", isNew) }
    }

    private fun register(r: Request): Any {
        val body = r.json()
        val name = body.str("name").trim()
        val phoNo = body.str("phoNo").trim()
        val password = body.str("password")
        if (name.isEmpty() || phoNo.isEmpty() || password.isEmpty()) throw ApiError(400, "Name, phone and password are required.")
        if (seed.users.any { it.phoNo == phoNo }) throw ApiError(409, "This phone number is already registered.")
        val u = SeedUser().apply {
            id = (seed.users.maxOfOrNull { it.id } ?: 0) + 1
            this.name = name
            this.phoNo = phoNo
            this.password = password
            if (body.str("image").isNotEmpty()) image = "user-$id.png"
        }
        seed.users.add(u)
        return tokenAnswer(u)
    }

    private fun account(u: SeedUser): Any {
        val city = seed.cities.find { it.id == u.cityId }
        val town = city?.townships?.find { it.id == u.townshipId }
        return mapOf(
            "userId" to u.id, "name" to u.name, "phoNo" to u.phoNo, "email" to u.email, "url" to img(u.image),
            "address" to u.address, "cityId" to u.cityId, "cityName" to (city?.name ?: ""),
            "townshipId" to u.townshipId, "townshipName" to (town?.name ?: "")
        )
    }

    private fun changeAddress(r: Request): Any {
        val body = r.json()
        val u = own(r, body.int("userId"))
        val address = body.str("address").trim()
        if (address.isEmpty()) throw ApiError(400, "Please enter your address.")
        val city = seed.cities.find { it.id == body.int("cityId") } ?: throw ApiError(400, "Please choose a city.")
        val townshipId = body.int("townshipId")
        if (city.townships.isNotEmpty() && city.townships.none { it.id == townshipId }) throw ApiError(400, "Please choose a township.")
        u.address = address
        u.cityId = city.id
        u.townshipId = if (city.townships.isEmpty()) 0 else townshipId
        return message("Your address has been saved.")
    }

    private fun changePassword(r: Request): Any {
        val body = r.json()
        val u = own(r, body.int("userId"))
        if (body.str("password").isEmpty()) throw ApiError(400, "Please enter a password.")
        u.password = body.str("password")
        return message("Your password has been changed.")
    }

    private fun changePhone(r: Request): Any {
        val body = r.json()
        val u = own(r, body.int("userId"))
        val phoNo = body.str("phoNo").trim()
        if (phoNo.isEmpty()) throw ApiError(400, "Please enter a phone number.")
        if (seed.users.any { it.id != u.id && it.phoNo == phoNo }) throw ApiError(409, "This phone number is already registered.")
        u.phoNo = phoNo
        return message("Your phone number has been saved.")
    }

    /** multipart/form-data: text parts UserId, Name, ApplicationConfigId and an optional file part. */
    private fun changeNameAndLogo(r: Request): Any {
        val boundary = r.headers["content-type"].orEmpty().substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) throw ApiError(400, "Bad request body.")
        val fields = HashMap<String, String>()
        var hasFile = false
        for (part in String(r.body, Charsets.ISO_8859_1).split("--$boundary")) {
            val head = part.substringBefore("\r\n\r\n", "")
            if (head.isEmpty()) continue
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
            if (head.contains("filename=")) hasFile = hasFile || content.isNotEmpty()
            else fields[name] = String(content.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
        }
        val u = own(r, fields["UserId"]?.trim()?.toIntOrNull() ?: 0)
        val name = fields["Name"].orEmpty().trim()
        if (name.isEmpty()) throw ApiError(400, "Please enter your name.")
        u.name = name
        if (hasFile) u.image = "user-${u.id}-${UUID.randomUUID().toString().take(8)}.png"
        return message("Your profile has been saved.")
    }

    private fun towns(cityId: Int): Any {
        val city = seed.cities.find { it.id == cityId } ?: throw ApiError(404, "City not found.")
        return mapOf("townList" to city.townships.map {
            mapOf(
                "cityId" to city.id, "deliveryServiceId" to it.deliveryServiceId, "deliveryServiceTimeId" to it.deliveryServiceTimeId,
                "description" to it.description, "fromEstDeliveryDay" to it.fromEstDeliveryDay, "id" to it.id, "name" to it.name,
                "serviceAmount" to it.serviceAmount, "toEstDeliveryDay" to it.toEstDeliveryDay
            )
        })
    }

    // ---- catalogue ----

    private fun banner(b: SeedBanner) = mapOf("id" to b.id, "bannerType" to b.bannerType, "url" to img(b.image), "link" to b.link)
    private fun category(id: Int) = seed.categories.find { it.id == id } ?: throw ApiError(404, "Category not found.")
    private fun categoryItem(c: SeedCategory) = mapOf("id" to c.id, "name" to c.name, "url" to img(c.image))
    private fun product(id: Int) = seed.products.find { it.id == id } ?: throw ApiError(404, "Product not found.")
    private fun mainCategoryId(p: SeedProduct) = category(p.categoryId).let { if (it.parentId == 0) it.id else it.parentId }
    private fun unitPrice(p: SeedProduct, sku: SeedSku?) = if (sku != null && sku.price > 0) sku.price else p.price
    private fun promote(p: SeedProduct, price: Int) = if (p.promotePercent > 0) price * (100 - p.promotePercent) / 100 else 0
    private fun payPrice(p: SeedProduct, sku: SeedSku?) = unitPrice(p, sku).let { price -> promote(p, price).takeIf { it > 0 } ?: price }
    private fun sku(p: SeedProduct, skuId: Int) = p.skus.find { it.skuId == skuId }
    private fun skuValue(p: SeedProduct, sku: SeedSku) =
        sku.valueIds.mapIndexed { i, v -> p.variants[i].values.first { it.valueId == v }.valueName }.joinToString(",")

    private fun subCategories(mainId: Int): Any {
        if (category(mainId).parentId != 0) throw ApiError(404, "Category not found.")
        return seed.categories.filter { it.parentId == mainId }.map { c ->
            mapOf(
                "id" to c.id, "mainCategoryId" to mainId, "name" to c.name,
                "productCount" to seed.products.count { it.categoryId == c.id }, "url" to img(c.image), "variant" to emptyList<Any>()
            )
        }
    }

    /** The fields of ProductListItem, PromotionItems, NewItems and ProductByRelatedCategory. */
    private fun productListItem(p: SeedProduct) = linkedMapOf<String, Any>(
        "name" to p.name, "originalPrice" to p.price, "productId" to p.id, "promotePercent" to p.promotePercent,
        "promotePrice" to promote(p, p.price), "url" to img(p.images.firstOrNull())
    )

    private fun popularItem(p: SeedProduct) = mapOf(
        "id" to p.id, "name" to p.name, "originalPrice" to p.price, "promotePercent" to p.promotePercent,
        "promotePrice" to promote(p, p.price), "url" to img(p.images.firstOrNull())
    )

    private fun landingCategories(r: Request): Any {
        val mains = seed.categories.filter { it.parentId == 0 }.page(r)
        return mapOf("mainCategory" to mains.map { c ->
            mapOf(
                "id" to c.id, "name" to c.name, "url" to img(c.image),
                "productListBuyers" to seed.products.filter { mainCategoryId(it) == c.id }
                    .sortedByDescending { it.createdDate }.take(10).map { productListItem(it) }
            )
        })
    }

    private fun productDetail(p: SeedProduct): Any {
        val sub = category(p.categoryId)
        val main = category(mainCategoryId(p))
        val firstValues = p.skus.map { it.valueIds[0] }.toSet()
        return linkedMapOf(
            "description" to p.description, "id" to p.id, "name" to p.name, "price" to p.price, "priceId" to p.id,
            "productCategory" to listOf(main, sub).distinct().map {
                mapOf("isMainCategory" to (it.parentId == 0), "productCategoryId" to it.id, "productCategoryName" to it.name, "url" to img(it.image))
            },
            "productCategoryId" to p.categoryId,
            "productClip" to mapOf("clipPath" to p.clip, "name" to if (p.clip.isEmpty()) "" else p.name, "productId" to p.id, "seqNo" to 1),
            "productImage" to p.images.mapIndexed { i, image ->
                mapOf(
                    "createdBy" to 1, "createdDate" to p.createdDate, "id" to p.id * 10 + i, "isMain" to (i == 0),
                    "productId" to p.id, "thumbnailUrl" to img(image), "url" to img(image)
                )
            },
            "promoteId" to if (p.promotePercent > 0) p.id else 0, "promotePercent" to p.promotePercent,
            "promotePrice" to promote(p, p.price), "qty" to p.skus.sumOf { it.qty },
            "skuValue" to p.skus.map { s ->
                val reward = seed.rewards.find { it.productId == p.id && it.skuId == s.skuId }
                mapOf(
                    "fixedAmount" to (reward?.fixedAmount ?: 0), "originalPrice" to unitPrice(p, s), "point" to (reward?.point ?: 0),
                    "promotePercent" to p.promotePercent, "promotePrice" to promote(p, unitPrice(p, s)), "qty" to s.qty,
                    "rewardAmount" to (reward?.rewardAmount ?: 0), "rewardPercent" to (reward?.rewardPercent ?: 0),
                    "skuId" to s.skuId, "value" to skuValue(p, s)
                )
            },
            "tagsList" to p.tagIds.mapNotNull { id -> seed.tags.find { it.id == id } }.map { mapOf("id" to it.id, "name" to it.name) },
            "variant" to p.variants.map { mapOf("variantId" to it.variantId, "name" to it.name) },
            "variantValues" to p.variants[0].values.filter { it.valueId in firstValues }.map { mapOf("valueId" to it.valueId, "valueName" to it.valueName) }
        )
    }

    /** The values of currentVariantId found in the SKUs that have selectedValueId for selectedVariantId. */
    private fun variantValues(r: Request): Any {
        val p = product(r.pi(0))
        val selected = p.variants.indexOfFirst { it.variantId == r.qi("selectedVariantId") }
        val current = p.variants.indexOfFirst { it.variantId == r.qi("currentVariantId") }
        if (selected < 0 || current < 0) throw ApiError(400, "Unknown variant.")
        val found = p.skus.filter { it.valueIds[selected] == r.qi("selectedValueId") }.map { it.valueIds[current] }.toSet()
        return p.variants[current].values.filter { it.valueId in found }.map { mapOf("valueId" to it.valueId, "valueName" to it.valueName) }
    }

    private fun relatedByCategory(r: Request): Any =
        seed.products.filter { it.id != r.qi("productId") && mainCategoryId(it) == r.qi("categoryId") }
            .sortedByDescending { it.sold }.page(r).map { productListItem(it) }

    private fun relatedByTag(r: Request): Any {
        val tagIds = r.qList("tagIds").toSet()
        return seed.products.filter { p -> p.id != r.qi("productId") && p.tagIds.any { it in tagIds } }
            .sortedByDescending { it.sold }.page(r).map { productListItem(it).apply { put("tagId", it.tagIds) } }
    }

    /** searchType 1 text, 2 category, 3 tag, 4 latest, 5 promotion, 6 sub-category, 7 best selling. */
    private fun search(r: Request): Any {
        val id = r.qi("productCategoryId")
        val tagIds = r.qList("tagIds").toSet()
        val found = seed.products.filter { p ->
            when (r.qi("searchType")) {
                1 -> p.name.contains(r.q("productName").trim(), true)
                2 -> mainCategoryId(p) == id || p.categoryId == id
                3 -> p.tagIds.any { it in tagIds }
                5 -> p.promotePercent > 0
                6 -> p.categoryId == id
                4, 7 -> true
                else -> throw ApiError(400, "Unknown search type.")
            }
        }
        val sorted = when (r.qi("choose")) {
            2 -> found.sortedWith(compareByDescending<SeedProduct> { payPrice(it, null) }.thenBy { it.id })
            3 -> found.sortedWith(compareByDescending<SeedProduct> { it.createdDate }.thenBy { it.id })
            4 -> found.sortedWith(compareByDescending<SeedProduct> { it.sold }.thenBy { it.id })
            else -> found.sortedWith(compareBy<SeedProduct> { payPrice(it, null) }.thenBy { it.id })
        }
        val page = sorted.page(r).map { p ->
            mapOf(
                "id" to p.id, "name" to p.name, "originalPrice" to p.price, "promotePercent" to p.promotePercent,
                "promotePrice" to promote(p, p.price), "url" to img(p.images.firstOrNull())
            )
        }
        return mapOf("count" to page.size, "productList" to page)
    }

    // ---- delivery and cart ----

    private class Area(val city: SeedCity?, val town: SeedTownship?) {
        val fee get() = town?.serviceAmount ?: city?.serviceAmount ?: 0
        val fromDay get() = town?.fromEstDeliveryDay ?: city?.fromEstDeliveryDay ?: 0
        val toDay get() = town?.toEstDeliveryDay ?: city?.toEstDeliveryDay ?: 0
        val serviceId get() = town?.deliveryServiceId ?: city?.deliveryServiceId ?: 0
    }

    private fun area(cityId: Int, townshipId: Int): Area {
        val city = seed.cities.find { it.id == cityId }
        return Area(city, city?.townships?.find { it.id == townshipId })
    }

    /** The fields of CartResponseData.DeliveryInfoCart and RewardCartDetail.DeliInfo. */
    private fun deliveryInfo(u: SeedUser): Map<String, Any> {
        val a = if (u.address.isEmpty()) Area(null, null) else area(u.cityId, u.townshipId)
        val areaInfo = when {
            a.city == null -> ""
            a.town == null -> a.city.name
            else -> "${a.town.name}\u104a${a.city.name}"
        }
        return linkedMapOf(
            "address" to u.address, "areaInfo" to areaInfo, "cityId" to (a.city?.id ?: 0), "cityName" to (a.city?.name ?: ""),
            "deliveryAmt" to a.fee, "deliveryDate" to "", "deliveryFromTime" to "", "deliveryServiceId" to a.serviceId,
            "deliveryToTime" to "", "fromEstDeliveryDay" to a.fromDay, "name" to u.name, "phoNo" to u.phoNo, "remark" to "",
            "toEstDeliveryDay" to a.toDay, "townshipId" to (a.town?.id ?: 0), "townshipName" to (a.town?.name ?: ""), "userId" to u.id
        )
    }

    private fun onlineServices() = seed.paymentServices.filter { it.online }.map { mapOf("id" to it.id, "imgUrl" to img(it.image), "name" to it.name) }

    private fun cartDetail(u: SeedUser): Any {
        val delivery = deliveryInfo(u)
        val lines = u.cart.mapNotNull { line -> seed.products.find { it.id == line.productId }?.let { p -> sku(p, line.skuId)?.let { Triple(line, p, it) } } }
        val total = lines.sumOf { (line, p, s) -> payPrice(p, s) * line.qty }
        val fee = delivery["deliveryAmt"] as Int
        return linkedMapOf(
            "deliveryFee" to fee, "deliveryInfo" to delivery, "netAmt" to total + fee, "paymentService" to onlineServices(),
            "productInfo" to lines.map { (line, p, s) ->
                mapOf(
                    "availableQty" to s.qty, "name" to p.name, "price" to unitPrice(p, s), "productId" to p.id,
                    "productUrl" to img(p.images.firstOrNull()), "promotePrice" to promote(p, unitPrice(p, s)), "qty" to line.qty,
                    "skuId" to s.skuId, "variation" to skuValue(p, s)
                )
            },
            "totalAmt" to total
        )
    }

    private fun stockCheck(p: SeedProduct, s: SeedSku, qty: Int) {
        if (qty < 1) throw ApiError(400, "The quantity must be at least 1.")
        if (qty > s.qty) throw ApiError(400, if (s.qty == 0) "${p.name} is out of stock." else "Only ${s.qty} left in stock.")
    }

    private fun productSku(productId: Int, skuId: Int): Pair<SeedProduct, SeedSku> {
        val p = product(productId)
        return p to (sku(p, skuId) ?: throw ApiError(404, "This product option was not found."))
    }

    private fun addToCart(r: Request): Any {
        val u = user(r)
        val body = r.json()
        val (p, s) = productSku(body.int("productId"), body.int("skuId"))
        val line = u.cart.find { it.productId == p.id && it.skuId == s.skuId }
        if (body.int("qty") < 1) throw ApiError(400, "The quantity must be at least 1.")
        stockCheck(p, s, body.int("qty") + (line?.qty ?: 0))
        if (line != null) line.qty += body.int("qty")
        else u.cart.add(SeedCartLine().apply { productId = p.id; skuId = s.skuId; qty = body.int("qty") })
        return message("Added to your cart.")
    }

    private fun updateCart(r: Request): Any {
        val u = user(r)
        val changes = r.jsonArray().map { it.asJsonObject }
        for (c in changes) {
            val line = u.cart.find { it.productId == c.int("productId") && it.skuId == c.int("skuId") }
                ?: throw ApiError(404, "This item is not in your cart.")
            val (p, s) = productSku(line.productId, line.skuId)
            if (c.int("qty") > 0) stockCheck(p, s, c.int("qty"))
        }
        for (c in changes) {
            val line = u.cart.first { it.productId == c.int("productId") && it.skuId == c.int("skuId") }
            if (c.int("qty") > 0) line.qty = c.int("qty") else u.cart.remove(line)
        }
        return message("Your cart has been saved.")
    }

    private fun deleteFromCart(r: Request): Any {
        val u = user(r)
        val line = u.cart.find { it.productId == r.qi("productId") && it.skuId == r.qi("skuId") }
            ?: throw ApiError(404, "This item is not in your cart.")
        u.cart.remove(line)
        return message("Removed from your cart.")
    }

    // ---- orders ----

    /** Completes a seed order from the catalogue and its user. */
    private fun fillOrder(o: SeedOrder) {
        val u = seed.users.first { it.id == o.userId }
        for (item in o.items) {
            if (item.name.isNotEmpty()) continue
            val (p, s) = productSku(item.productId, item.skuId)
            val reward = if (o.pointsSpent > 0) seed.rewards.find { it.productId == p.id && it.skuId == s.skuId } else null
            item.name = p.name
            item.skuValue = skuValue(p, s)
            item.originalPrice = reward?.rewardAmount ?: unitPrice(p, s)
            item.promotePrice = if (reward != null) 0 else promote(p, unitPrice(p, s))
            item.image = p.images.firstOrNull().orEmpty()
        }
        if (o.totalAmt == 0) o.totalAmt = o.items.sumOf { (if (it.promotePrice > 0) it.promotePrice else it.originalPrice) * it.qty }
        if (o.delivery.address.isEmpty()) {
            val a = area(u.cityId, u.townshipId)
            o.delivery.address = u.address
            o.delivery.cityName = a.city?.name.orEmpty()
            o.delivery.townshipName = a.town?.name.orEmpty()
            o.delivery.name = u.name
            o.delivery.phoNo = u.phoNo
            if (o.deliveryFee == 0) o.deliveryFee = a.fee
        }
        if (o.netAmt == 0) o.netAmt = o.totalAmt + o.deliveryFee
        if (o.voucherNo.isEmpty()) o.voucherNo = "VN-${1000 + o.id}"
        if (o.posted && o.postedDate.isEmpty()) o.postedDate = o.orderDate
        if (o.payments.isEmpty() && o.paymentStatusId == 2) {
            o.payments.add(SeedPayment().apply { paymentServiceId = o.paymentServiceId; paymentDate = o.paymentDate })
        }
    }

    private class Line(val product: SeedProduct, val sku: SeedSku, val qty: Int, val price: Int, val promotePrice: Int)

    /** Checks the stock of all lines together, then records the order, takes the stock and empties those cart lines. */
    private fun placeOrder(u: SeedUser, lines: List<Line>, delivery: JsonObject?, payment: JsonObject?, serviceId: Int, pointsSpent: Int): SeedOrder {
        if (lines.isEmpty()) throw ApiError(400, "Your cart is empty.")
        lines.groupBy { it.sku }.forEach { (s, ls) -> stockCheck(ls[0].product, s, ls.sumOf { it.qty }) }
        val service = seed.paymentServices.find { it.id == serviceId } ?: throw ApiError(400, "Unknown payment service.")
        val bankId = payment?.int("bankId") ?: 0
        if (service.id == 5 && seed.banks.none { it.id == bankId }) throw ApiError(400, "Please choose a bank.")
        val address = delivery?.str("address").orEmpty().ifEmpty { u.address }
        if (address.isEmpty()) throw ApiError(400, "Please add a delivery address.")
        val cityId = delivery?.int("cityId")?.takeIf { it != 0 } ?: u.cityId
        val a = area(cityId, delivery?.int("townshipId")?.takeIf { it != 0 } ?: if (cityId == u.cityId) u.townshipId else 0)

        val o = SeedOrder().apply {
            id = (seed.orders.maxOfOrNull { it.id } ?: 0) + 1
            userId = u.id
            orderDate = now()
            orderStatusId = 1
            paymentServiceId = service.id
            paymentStatusId = if (service.id == 7) 3 else 1
            this.pointsSpent = pointsSpent
            items = ArrayList(lines.map { l ->
                SeedOrderItem().apply {
                    productId = l.product.id; skuId = l.sku.skuId; qty = l.qty; name = l.product.name
                    skuValue = skuValue(l.product, l.sku); originalPrice = l.price; promotePrice = l.promotePrice
                    image = l.product.images.firstOrNull().orEmpty()
                }
            })
            totalAmt = lines.sumOf { (if (it.promotePrice > 0) it.promotePrice else it.price) * it.qty }
            deliveryFee = a.fee
            netAmt = totalAmt + deliveryFee
            this.delivery = SeedDelivery().apply {
                this.address = address
                cityName = a.city?.name.orEmpty()
                townshipName = a.town?.name.orEmpty()
                name = delivery?.str("name").orEmpty().ifEmpty { u.name }
                phoNo = delivery?.str("phoNo").orEmpty().ifEmpty { u.phoNo }
                deliveryDate = delivery?.str("deliveryDate").orEmpty()
                fromTime = delivery?.str("fromTime").orEmpty()
                toTime = delivery?.str("toTime").orEmpty()
                remark = delivery?.str("remark").orEmpty()
            }
            if (service.id != 7 && payment != null) payments.add(paymentOf(this, payment, service.id, ""))
        }
        fillOrder(o)
        seed.orders.add(o)
        for (l in lines) {
            l.sku.qty -= l.qty
            l.product.sold += l.qty
            val line = u.cart.find { it.productId == l.product.id && it.skuId == l.sku.skuId } ?: continue
            line.qty -= l.qty
            if (line.qty <= 0) u.cart.remove(line)
        }
        return o
    }

    private fun paymentOf(o: SeedOrder, payment: JsonObject, serviceId: Int, date: String) = SeedPayment().apply {
        paymentServiceId = serviceId
        bankId = payment.int("bankId")
        phoNo = payment.str("phoNo")
        remark = payment.str("remark")
        approvalImage = if (payment.obj("approvalImage")?.str("approvalImage").isNullOrEmpty()) "" else "approval-${o.id}-${o.payments.size + 1}.png"
        paymentDate = date
    }

    private fun createOrder(r: Request): Any {
        val u = user(r)
        val body = r.json()
        val lines = body.arr("productInfo").map { it.asJsonObject }.map { line ->
            val (p, s) = productSku(line.int("productId"), line.int("skuId"))
            Line(p, s, line.int("qty"), unitPrice(p, s), promote(p, unitPrice(p, s)))
        }
        val payment = body.obj("paymentInfo")
        val o = placeOrder(u, lines, body.obj("deliveryInfo"), payment, payment?.int("paymentServiceId") ?: 7, 0)
        return mapOf("orderId" to o.id, "voucherNo" to o.voucherNo)
    }

    private fun postOrder(r: Request): Any {
        val o = ownOrder(r, r.pi(0))
        if (o.orderStatusId == 5) throw ApiError(400, "This order was cancelled.")
        if (o.posted) throw ApiError(400, "This order has already been posted.")
        o.posted = true
        o.postedDate = now()
        return message("Your order has been sent to the shop.")
    }

    private fun cancelOrder(r: Request): Any {
        val o = ownOrder(r, r.json().int("orderID"))
        if (o.orderStatusId != 1 && o.orderStatusId != 2) throw ApiError(400, "This order can no longer be cancelled.")
        o.orderStatusId = 5
        for (item in o.items) {
            val (p, s) = productSku(item.productId, item.skuId)
            s.qty += item.qty
            p.sold -= item.qty
        }
        if (o.pointsSpent > 0) addPoints(o.userId, o.pointsSpent, "Points back for ${o.voucherNo}", o.voucherNo)
        return message("Your order has been cancelled.")
    }

    private fun payAgain(r: Request): Any {
        val body = r.json()
        val o = ownOrder(r, body.int("orderId"))
        if (o.orderStatusId == 5) throw ApiError(400, "This order was cancelled.")
        if (o.paymentStatusId != 1) throw ApiError(400, "This order needs no payment.")
        val service = seed.paymentServices.find { it.id == body.int("paymentServiceId") && it.online }
            ?: throw ApiError(400, "Unknown payment service.")
        if (service.id == 5 && seed.banks.none { it.id == body.int("bankId") }) throw ApiError(400, "Please choose a bank.")
        val date = now()
        o.payments.add(paymentOf(o, body, service.id, date))
        o.paymentServiceId = service.id
        o.paymentStatusId = 2
        o.paymentDate = date
        return message("Your payment has been received.")
    }

    private fun service(id: Int) = seed.paymentServices.find { it.id == id }

    private fun orderHistory(r: Request): Any {
        val u = own(r, r.qi("userId"))
        val format = DateTimeFormatter.ofPattern("yyyy-M-d")
        fun day(text: String) = if (text.isEmpty()) null else try {
            LocalDate.parse(text, format)
        } catch (e: Exception) {
            throw ApiError(400, "Bad date: $text")
        }
        val orderDay = day(r.q("orderDate"))
        val paymentDay = day(r.q("paymentDate"))
        return seed.orders.filter { o ->
            o.userId == u.id &&
                (r.q("voucherNo").isEmpty() || o.voucherNo.contains(r.q("voucherNo"), true)) &&
                (r.qi("paymentStatusId") == 0 || o.paymentStatusId == r.qi("paymentStatusId")) &&
                (r.qi("orderStatusId") == 0 || o.orderStatusId == r.qi("orderStatusId")) &&
                (orderDay == null || o.orderDate.take(10) == orderDay.toString()) &&
                (paymentDay == null || o.paymentDate.take(10) == paymentDay.toString())
        }.sortedWith(compareByDescending<SeedOrder> { it.orderDate }.thenByDescending { it.id }).page(r)
            .ifEmpty { throw ApiError(404, "No order found.") }.map { o ->
            mapOf(
                "createdDate" to o.orderDate, "orderDate" to o.orderDate, "orderId" to o.id,
                "orderStatus" to orderStatuses.getValue(o.orderStatusId), "orderStatusId" to o.orderStatusId,
                "paymentDate" to o.paymentDate, "paymentServiceImgPath" to img(service(o.paymentServiceId)?.image),
                "paymentStatusId" to o.paymentStatusId, "paymentStatusName" to paymentStatuses.getValue(o.paymentStatusId),
                "price" to o.netAmt, "productUrl" to img(o.items.firstOrNull()?.image), "qty" to o.items.sumOf { it.qty },
                "voucherNo" to o.voucherNo
            )
        }
    }

    private fun orderItems(o: SeedOrder) = o.items.map {
        mapOf(
            "productId" to it.productId, "skuId" to it.skuId, "name" to it.name, "skuValue" to it.skuValue, "qty" to it.qty,
            "promotePrice" to it.promotePrice, "originalPrice" to it.originalPrice, "url" to img(it.image)
        )
    }

    private fun orderDetail(o: SeedOrder): Any {
        val u = seed.users.first { it.id == o.userId }
        val d = o.delivery
        return linkedMapOf(
            "deliveryFee" to o.deliveryFee,
            "deliveryInfo" to mapOf(
                "address" to d.address, "cityName" to d.cityName, "townshipName" to d.townshipName, "name" to d.name,
                "phoNo" to d.phoNo, "deliveryDate" to d.deliveryDate, "fromTime" to d.fromTime, "toTime" to d.toTime, "remark" to d.remark
            ),
            "isDeleted" to false, "netAmt" to o.netAmt, "orderDate" to o.orderDate, "orderItem" to orderItems(o),
            "orderStatus" to mapOf(
                "orderStatusId" to o.orderStatusId, "orderStatus" to orderStatuses.getValue(o.orderStatusId),
                "paymentStatusId" to o.paymentStatusId, "paymentStatusName" to paymentStatuses.getValue(o.paymentStatusId),
                "paymentDate" to o.paymentDate
            ),
            "paymentInfo" to o.payments.map {
                mapOf(
                    "paymentServiceId" to it.paymentServiceId, "paymentServiceName" to service(it.paymentServiceId)?.name.orEmpty(),
                    "bankId" to it.bankId, "phoNo" to it.phoNo, "remark" to it.remark, "approvalImageUrl" to img(it.approvalImage),
                    "paymentDate" to it.paymentDate
                )
            },
            "paymentService" to onlineServices(), "totalAmt" to o.totalAmt, "userId" to o.userId, "userUrl" to img(u.image),
            "voucherNo" to o.voucherNo
        )
    }

    private fun voucher(o: SeedOrder): Any = linkedMapOf(
        "orderId" to o.id, "voucherNo" to o.voucherNo, "orderDate" to o.orderDate, "name" to o.delivery.name,
        "phoNo" to o.delivery.phoNo,
        "address" to listOf(o.delivery.address, o.delivery.townshipName, o.delivery.cityName).filter { it.isNotEmpty() }.joinToString(", "),
        "orderItem" to orderItems(o), "totalAmt" to o.totalAmt, "deliveryFee" to o.deliveryFee, "netAmt" to o.netAmt,
        "paymentServiceName" to service(o.paymentServiceId)?.name.orEmpty(), "paymentStatusName" to paymentStatuses.getValue(o.paymentStatusId)
    )

    private fun posVoucher(o: SeedOrder): Any {
        if (!o.posted) throw ApiError(404, "This order has not been posted yet.")
        return linkedMapOf(
            "posVoucherNo" to "POS-${100000 + o.id}", "voucherNo" to o.voucherNo, "postedDate" to o.postedDate,
            "items" to o.items.map {
                val price = if (it.promotePrice > 0) it.promotePrice else it.originalPrice
                mapOf("name" to if (it.skuValue == "Default") it.name else "${it.name} (${it.skuValue})", "qty" to it.qty, "price" to price, "amount" to price * it.qty)
            },
            "totalAmt" to o.totalAmt, "deliveryFee" to o.deliveryFee, "netAmt" to o.netAmt
        )
    }

    private fun bank(b: SeedBank) = mapOf("id" to b.id, "bankName" to b.bankName, "accountName" to b.accountName, "accountNo" to b.accountNo, "url" to img(b.image))

    // ---- points and rewards ----

    private fun totalPoint(u: SeedUser) = seed.pointHistory.filter { it.userId == u.id }.sumOf { it.point }

    /** Points still to come: 1 per 1,000 Ks of the orders (not paid by points) not yet delivered nor cancelled. */
    private fun acceptPoint(u: SeedUser) = seed.orders.filter { it.userId == u.id && it.orderStatusId in 1..3 && it.pointsSpent == 0 }.sumOf { it.netAmt / 1000 }

    private fun levelOf(point: Int) = seed.memberLevels.firstOrNull { point in it.minPoint..it.maxPoint } ?: seed.memberLevels.last()

    private fun memberLevel(l: SeedMemberLevel) = mapOf("id" to l.id, "name" to l.name, "minPoint" to l.minPoint, "maxPoint" to l.maxPoint)

    private fun addPoints(userId: Int, point: Int, description: String, voucherNo: String) {
        seed.pointHistory.add(SeedPoint().apply {
            id = (seed.pointHistory.maxOfOrNull { it.id } ?: 0) + 1
            this.userId = userId
            this.point = point
            this.description = description
            date = now()
            this.voucherNo = voucherNo
        })
    }

    private fun activeRewards(): List<SeedReward> {
        val today = LocalDate.now()
        return seed.rewards.filter { !today.isBefore(LocalDate.parse(it.startDate)) && !today.isAfter(LocalDate.parse(it.endDate)) }
    }

    private fun activeReward(productId: Int, skuId: Int) =
        activeRewards().find { it.productId == productId && it.skuId == skuId } ?: throw ApiError(404, "This reward is not available.")

    private fun rewardItem(w: SeedReward): Any {
        val p = product(w.productId)
        return mapOf("name" to p.name, "point" to w.point, "url" to img(p.images.firstOrNull()), "startDate" to w.startDate, "endDate" to w.endDate)
    }

    private fun rewardProduct(w: SeedReward): Any {
        val (p, s) = productSku(w.productId, w.skuId)
        return linkedMapOf(
            "productId" to p.id, "skuId" to s.skuId, "name" to p.name, "variation" to skuValue(p, s), "url" to img(p.images.firstOrNull()),
            "point" to w.point, "originalPrice" to unitPrice(p, s), "rewardAmount" to w.rewardAmount, "rewardPercent" to w.rewardPercent,
            "startDate" to w.startDate, "endDate" to w.endDate
        )
    }

    private fun rewardCart(r: Request): Any {
        val u = user(r)
        val w = activeReward(r.qi("productId"), r.qi("skuId"))
        val (p, s) = productSku(w.productId, w.skuId)
        val delivery = deliveryInfo(u)
        val fee = delivery["deliveryAmt"] as Int
        return linkedMapOf(
            "deliveryFee" to fee, "deliveryInfo" to delivery, "myOwnPoint" to totalPoint(u), "netAmt" to w.rewardAmount + fee,
            "paymentService" to onlineServices(),
            "productInfo" to listOf(
                mapOf(
                    "availableQty" to s.qty, "fixedPrice" to w.fixedAmount, "name" to p.name, "originalPrice" to unitPrice(p, s),
                    "point" to w.point, "productId" to p.id, "productUrl" to img(p.images.firstOrNull()), "qty" to 1,
                    "rewardAmount" to w.rewardAmount, "rewardPercent" to w.rewardPercent, "skuId" to s.skuId, "variation" to skuValue(p, s)
                )
            ),
            "totalAmt" to w.rewardAmount, "totalPoint" to w.point
        )
    }

    /** Spends the user's points on reward SKUs; by KBZPay the order is recorded unpaid with service 2. */
    private fun redeem(r: Request, byKBZPay: Boolean): Any {
        val u = user(r)
        val body = r.json()
        var points = 0
        val lines = body.arr("productInfo").map { it.asJsonObject }.map { line ->
            val w = activeReward(line.int("productId"), line.int("skuId"))
            val (p, s) = productSku(w.productId, w.skuId)
            points += w.point * line.int("qty")
            Line(p, s, line.int("qty"), w.rewardAmount, 0)
        }
        if (points > totalPoint(u)) throw ApiError(400, "You don't have enough points.")
        val payment = body.obj("paymentInfo")
        val serviceId = if (byKBZPay) 2 else payment?.int("paymentServiceId")?.takeIf { it != 0 } ?: 7
        val o = placeOrder(u, lines, body.obj("deliveryInfo"), payment, serviceId, points)
        addPoints(u.id, -points, "Redeemed ${lines.joinToString { it.product.name }}", o.voucherNo)
        return mapOf("orderId" to o.id, "voucherNo" to o.voucherNo)
    }

    // ---- notifications ----

    private fun unread(u: SeedUser) = seed.notifications.count { it.userId == u.id && !it.isRead }
}
