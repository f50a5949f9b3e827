package com.obvonix.sasabus.data.network.model

/**
 * A news item; its message may hold HTML tags.
 */
class News(val title: String, val message: String, val isHighlighted: Boolean)
