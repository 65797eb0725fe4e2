/*
 * An abstract base that screen activities extend with their own view binding type. Before the
 * activity attaches, it applies the saved font scale to the context. In onCreate it inflates the
 * binding, installs it as the content view, then calls the subclass hooks in the order observers,
 * views, listeners; refreshData follows on every resume. Routing clicks to this class hides the
 * soft keyboard.
 */
package app.base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import app.analytics2.AnalyticsProvider
import app.loyalty.FilterPrefs
import app.navigation.DeepLinkRouter
import app.session.PreferenceStore
import app.session.PreferenceStore2
import app.analytics.AnalyticsTracker
import app.managers.FontScale
import app.managers.NavigationManager
import app.managers.PriceFormatter
import app.managers.SearchManager
import app.managers.WishlistManager
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import app.alchemer.AlchemerManager
import app.branch.BranchManager
import app.braze.BrazeManager
import javax.inject.Inject

/**
 * Implementing View.OnClickListener lets subclasses pass `this` as a click listener and inherit
 * the keyboard hiding in onClick.
 */
abstract class BaseActivity<B: ViewBinding>: AppCompatActivity(), View.OnClickListener{
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: B
    abstract fun createBinding() : B
    abstract fun setupViews()
    abstract fun setupListeners()
    /**
     * Called from onResume, so it runs after the setup hooks on first start and again after every
     * pause.
     */
    abstract fun refreshData()
    abstract fun setupObservers()

    @Inject lateinit var preference: PreferenceStore2
    @Inject lateinit var brazeManager: BrazeManager
    @Inject lateinit var branchManager: BranchManager
    @Inject lateinit var alchemerManager: AlchemerManager
    @Inject lateinit var deeplinkManager: DeepLinkRouter
    @Inject lateinit var filterManager: FilterPrefs
    @Inject lateinit var firebaseManager: AnalyticsTracker
    @Inject lateinit var wishlistManager: WishlistManager
    @Inject lateinit var storeManager: PriceFormatter
    @Inject lateinit var searchManager: SearchManager
    @Inject lateinit var fontSizeManager: NavigationManager
    /**
     * Built on first access and tied to this activity's lifecycle.
     */
    val requestManager by lazy {
        Glide.with(this@BaseActivity)
    }

    /**
     * Final so a subclass cannot bypass the font override; attachBaseContext runs before onCreate.
     */
    final override fun attachBaseContext(newBase: Context) {
        // The saved scale is read from the store directly, since injected fields are not yet
        // assigned here; before the store is opened, or when none was chosen, the default scale
        // applies.
        val scale = if (PreferenceStore.encryptedPreferences != null) {
            // Saved font scale; -1 means none was chosen
            val savedScale = PreferenceStore.getString("pref_font_scale")
            // For example "1.3" parses to 1.3f; a value that is not a number throws
            // NumberFormatException.
            val value = if (savedScale.isNullOrEmpty()) -1.0f else savedScale.toFloat()
            val size = if (value == -1.0f) {
                FontScale.DEFAULT
            } else {
                // Matching uses exact float equality, so a saved value equal to no FontScale entry
                // throws NoSuchElementException.
                FontScale.entries.first { it.scale == value }
            }
            size.scale
        } else {
            FontScale.DEFAULT.scale
        }
        // Copying the base configuration changes only fontScale; applyOverrideConfiguration has to
        // come before any resource access, so it precedes the super call.
        val configuration = Configuration(newBase.resources.configuration)
        configuration.fontScale = scale
        applyOverrideConfiguration(configuration)
        super.attachBaseContext(newBase)
    }

    override fun onClick(view: View?) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } else {
            // With nothing focused the window token is null.
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created and set as content first so that every hook can use it.
        binding = createBinding()
        val view = binding.root
        setContentView(view)
        // Touches are dropped while another visible window covers the view.
        view.filterTouchesWhenObscured = true
        view.fitsSystemWindows = true
        AnalyticsProvider.getAnalytics()
        // Observers are set up before views and listeners, unlike BaseFragment's order.
        setupObservers()
        setupViews()
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }
}
