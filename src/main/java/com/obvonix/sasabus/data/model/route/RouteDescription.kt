package com.obvonix.sasabus.data.model.route

/**
 * One row of a route's results; [icon] is a drawable and [iconColor] 0 for the default tint.
 */
class RouteDescription(val type: Int, val text: CharSequence, val icon: Int, val iconColor: Int)
