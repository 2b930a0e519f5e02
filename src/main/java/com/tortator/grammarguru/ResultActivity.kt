/*
 * Shows the percentage score handed over by the quiz screen, stores it as the level's best when it
 * beats the saved value, and sends the player on to the next level or back into the same one.
 * onCreate reads the two intent extras, compares the score with PrefManager, sets whether the
 * next-level button is visible and starts an interstitial load. The click handlers read
 * mInterstitialAd, which the load callback fills in later, so an ad is shown only if loading
 * finished before the tap.
 */
package com.tortator.grammarguru

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.tortator.grammarguru.utils.PrefManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class ResultActivity : AppCompatActivity() {

    private lateinit var scoreTextView: TextView
    private lateinit var btnNextLevel: Button
    private lateinit var btnRetry: Button

    private var scorePercentage: Int = 0
    private var currentLevelNumber: Int = 0

    private lateinit var prefManager: PrefManager

    private var mInterstitialAd: InterstitialAd? = null
    private val TAG = "ResultActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)

        // Initialize AdMob
        MobileAds.initialize(this) { }

        prefManager = PrefManager(this)

        scoreTextView = findViewById(R.id.scoreTextView)
        btnNextLevel = findViewById(R.id.btnNextLevel)
        btnRetry = findViewById(R.id.btnRetry)

        scorePercentage = intent.getIntExtra("SCORE_PERCENTAGE", 0)
        // A missing level extra falls back to level 1, while a missing score falls back to 0.
        currentLevelNumber = intent.getIntExtra("LEVEL_NUMBER", 1)

        scoreTextView.text = "$scorePercentage%"

        // The test is strictly greater, so matching the stored best writes nothing and leaves the
        // streak alone; stored 80 and new 80 skip both calls.
        if (scorePercentage > prefManager.getLevelScore(currentLevelNumber)) {
            prefManager.saveLevelScore(currentLevelNumber, scorePercentage)
            // Update streak
            prefManager.updateStreak()
        }

        // 80 is the pass mark: a score of 79 hides the next-level button and leaves only retry.
        if (scorePercentage >= 80) {
            btnNextLevel.visibility = View.VISIBLE
        } else {
            btnNextLevel.visibility = View.GONE
        }

        loadInterstitialAd()

        // Opens LessonActivity with the following level number, so level 3 becomes 4, and finishes
        // this screen so Back does not return to the result.
        btnNextLevel.setOnClickListener {
            if (mInterstitialAd != null) {
                mInterstitialAd?.show(this)
            } else {
                Log.d(TAG, "The interstitial ad wasn't ready yet.")
            }

            val intent = Intent(this, LessonActivity::class.java)
            intent.putExtra("LEVEL_NUMBER", currentLevelNumber + 1)
            startActivity(intent)
            finish()
        }

        // Same flow as the next-level handler, but it reopens currentLevelNumber unchanged.
        btnRetry.setOnClickListener {
            if (mInterstitialAd != null) {
                mInterstitialAd?.show(this)
            } else {
                Log.d(TAG, "The interstitial ad wasn't ready yet.")
            }

            val intent = Intent(this, LessonActivity::class.java)
            intent.putExtra("LEVEL_NUMBER", currentLevelNumber)
            startActivity(intent)
            finish()
        }
    }

    /**
     * The load is asynchronous, and mInterstitialAd stays null until onAdLoaded runs, so early
     * taps only log.
     */
    private fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(
            this,
            "YOUR_INTERSTITIAL_AD_UNIT_ID",
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, adError.message)
                    // Resetting to null on failure keeps the null check in the click handlers as
                    // the only test of readiness.
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d(TAG, "Interstitial Ad was loaded.")
                    mInterstitialAd = interstitialAd
                }
            }
        )
    }
}
