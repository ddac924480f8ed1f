package com.jalroza.pyinnyarchunbuyer.network

/**
 * The state of one server call as the screens observe it: LOADING first, then SUCCESS with the
 * body or ERROR with the message to show.
 */
data class Resource<T>(val status: Status, val data: T?, val errorMsg: String?) {

    enum class Status { SUCCESS, ERROR, LOADING }

    companion object {
        /**
         * data may be null even on SUCCESS, so SUCCESS alone does not promise a body.
         */
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)
        /**
         * An error may carry data alongside the message; it defaults to null.
         */
        fun <T> error(msg: String?, data: T? = null): Resource<T> = Resource(Status.ERROR, data, msg)
        fun <T> loading(data: T? = null): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
