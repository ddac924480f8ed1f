/*
 * Hosts the search screens and passes the launch Intent's extras to them through a
 * ProductSearchViewModel. The extras are copied into the view model first. Then the nav_search
 * graph is inflated, its start destination is picked from the search type, and the graph is handed
 * to the NavHostFragment's controller. The view model is filled before the graph is set, so the
 * start fragment finds the values already there when it is created.
 */
package com.jalroza.pyinnyarchunbuyer.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.model.viewmodels.ProductSearchViewModel
import com.jalroza.pyinnyarchunbuyer.util.getDefaultThemeNoActionBar

class SearchActivity : AppCompatActivity() {

    /**
     * Copies of the launch extras; with no extras, types and ids stay 0 and strings and lists stay
     * empty.
     */
    private var name : String = ""
    private lateinit var navController : NavController
    private var tagIdslist: ArrayList<Int> = ArrayList()
    private var searchType = 0
    private var categoryID = 0

    /**
     * viewModels() scopes this instance to the activity, so fragments that ask for the activity's
     * view model get this same one.
     */
    private val searchViewModel: ProductSearchViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        getDefaultThemeNoActionBar(this)
        // The callers' extras go to the shared view model, where DetailSearchFragment and
        // SubCategoryFragment read them.
        searchType = intent.getIntExtra("searchType", 0)
        categoryID = intent.getIntExtra("categoryID", 0)
        name = intent.getStringExtra("Name") ?: ""
        // A missing extra, or one that is not an ArrayList, gives an empty list; the cast does not
        // check the element type.
        tagIdslist = intent.getSerializableExtra("tagIDList") as? ArrayList<Int> ?: ArrayList()
        searchViewModel.setSearchType(searchType)
        searchViewModel.setCategoryID(categoryID)
        searchViewModel.setName(name)
        searchViewModel.setProductName(intent.getStringExtra("pName") ?: "")
        searchViewModel.setTagIDList(tagIdslist)
        // A category tapped on the home screen (type 10) first lists its sub-categories; every
        // other type starts at the search results.
        navController = (supportFragmentManager.findFragmentById(R.id.navHostSearch) as NavHostFragment).navController
        val navGraph = navController.navInflater.inflate(R.navigation.nav_search)
        if (searchType == 10) {
            // Set on the inflated graph before it is assigned, because assigning the graph is what
            // navigates to the start destination.
            navGraph.startDestination = R.id.subCategoryFragment
        }
        navController.graph = navGraph
    }

    companion object {
        /**
         * Adds no extras, so the activity opened this way sees searchType 0 and starts at the
         * search results.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, SearchActivity::class.java)

        }
    }
}
