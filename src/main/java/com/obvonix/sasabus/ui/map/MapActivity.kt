/*
 * Main screen that sets its toolbar as the action bar and inflates a menu. The menu's items start
 * the route planner and About, and any other item goes to the superclass.
 */
package com.obvonix.sasabus.ui.map

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import com.obvonix.sasabus.R
import com.obvonix.sasabus.ui.about.AboutActivity
import com.obvonix.sasabus.ui.route.RouteActivity

/**
 * The main screen; its menu opens the route planner and About.
 */
class MapActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)
        setSupportActionBar(findViewById(R.id.toolbar))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_map, menu)
        // Returning true makes the menu show.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_route -> startActivity(Intent(this, RouteActivity::class.java))
            R.id.menu_about -> startActivity(Intent(this, AboutActivity::class.java))
            else -> return super.onOptionsItemSelected(item)
        }
        // Reached only for the route and About items, which count as handled.
        return true
    }
}
