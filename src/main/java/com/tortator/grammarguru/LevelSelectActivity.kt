/*
 * Lists every level from JsonHelper in a three-column grid and opens LessonActivity for the one
 * tapped. onCreate starts a banner ad, begins loading an interstitial and builds the adapter. Each
 * tap shows the interstitial if one has loaded, clears it and asks for another, then sends
 * LEVEL_NUMBER to the lesson screen. onResume refreshes the grid so that scores saved while the
 * user was away appear on return.
 */
package com.tortator.grammarguru

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortator.grammarguru.models.Level
import com.tortator.grammarguru.utils.JsonHelper
import com.tortator.grammarguru.utils.PrefManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class LevelSelectActivity : AppCompatActivity() {

    private lateinit var prefManager: PrefManager
    private lateinit var recyclerView: RecyclerView
    /**
     * Stays null when the level data cannot be loaded, which the safe call in onResume allows for.
     */
    private var adapter: LevelAdapter? = null
    private var mInterstitialAd: InterstitialAd? = null
    private val TAG = "LevelSelectActivity"
    private lateinit var adView: AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_level_select)

        MobileAds.initialize(this) {}
        prefManager = PrefManager(this)

        findViewById<ImageView>(R.id.backButton).setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.level) // Set toolbar title

        // Loading is asynchronous, so a tap before the callback fills mInterstitialAd just opens
        // the lesson without an ad.
        loadInterstitialAd()
        
        adView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        val levels = JsonHelper.loadJSONFromAsset(this)
        // A null load leaves the grid without an adapter, so the screen shows no levels rather
        // than failing.
        if (levels != null) {
            setupRecyclerView(levels.levels)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebinding makes LevelAdapter read each saved score again, so results from a finished
        // quiz show without rebuilding the adapter.
        adapter?.notifyDataSetChanged()
    }
    
    private fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        val adUnitId = "ca-app-pub-0000000000000000/0000000000"

        InterstitialAd.load(this, adUnitId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d(TAG, adError.message)
                // After a failure, later taps skip the ad, since a new load is only requested
                // after an ad is shown.
                mInterstitialAd = null
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                Log.d(TAG, "Interstitial Ad was loaded.")
                mInterstitialAd = interstitialAd
            }
        })
    }

    private fun setupRecyclerView(levels: List<Level>) {
        recyclerView = findViewById(R.id.levelsRecyclerView)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        // The adapter gets the full list and this activity's PrefManager, and the lambda runs on
        // each card tap with that card's Level.
        adapter = LevelAdapter(levels, prefManager) { level ->
            if (mInterstitialAd != null) {
                mInterstitialAd?.show(this)
                // A shown ad is spent, so the next pick waits for a fresh one.
                mInterstitialAd = null
                loadInterstitialAd()
            }
            val intent = Intent(this, LessonActivity::class.java).apply {
                // Only the number is passed; LessonActivity loads the JSON again and looks the
                // level up by this number.
                putExtra("LEVEL_NUMBER", level.level)
            }
            startActivity(intent)
        }
        recyclerView.adapter = adapter
    }
}
