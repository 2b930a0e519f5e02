/*
 * The app's home screen shows the saved day streak, offers to resume a saved quiz or start a new
 * one, and switches the app language. In onCreate it reads streak and quiz state from PrefManager
 * once and starts loading an interstitial ad. Both navigation buttons show the ad if one has
 * loaded, then open the next screen either way. The ad field is shared between the load callbacks
 * and the click handlers.
 */
package com.tortator.grammarguru

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.tortator.grammarguru.utils.PrefManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class MainActivity : AppCompatActivity() {

    private lateinit var prefManager: PrefManager
    private lateinit var streakTextView: TextView
    private val TAG = "MainActivity"
    /**
     * Null until a load finishes, and null again after each show, so both click handlers test it
     * before showing.
     */
    private var mInterstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        MobileAds.initialize(this) {}
        prefManager = PrefManager(this)

        val startButton = findViewById<Button>(R.id.btnStartLearning)
        val resumeButton = findViewById<Button>(R.id.btnResume)
        val hindiButton = findViewById<Button>(R.id.btnHindi)
        val englishButton = findViewById<Button>(R.id.btnEnglish)
        streakTextView = findViewById(R.id.streakTextView)

        // The streak is read only here, so the label changes only when the activity is created
        // again.
        val currentStreak = prefManager.getStreak()
        streakTextView.text = "$currentStreak Day Streak"

        loadInterstitialAd()

        // Whether resume is offered is decided once at creation, from whatever quiz state
        // PrefManager holds at that moment.
        if (prefManager.hasSavedQuiz()) {
            resumeButton.visibility = View.VISIBLE
            resumeButton.setOnClickListener {
                // The ad is shown and the quiz started by the same click, so a missing ad skips
                // only the ad and never the navigation.
                if (mInterstitialAd != null) {
                    mInterstitialAd?.show(this@MainActivity)
                    // A shown ad is spent, so the next click waits for a fresh one.
                    mInterstitialAd = null
                    loadInterstitialAd()
                } else {
                    Log.d(TAG, "The interstitial ad wasn't ready yet.")
                }
                val intent = Intent(this, QuizActivity::class.java)
                // This flag makes QuizActivity rebuild the quiz from the saved state instead of
                // expecting a LEVEL_DATA extra.
                intent.putExtra("RESUME_QUIZ", true)
                startActivity(intent)
            }
        } else {
            resumeButton.visibility = View.GONE
        }

        startButton.setOnClickListener {
            if (mInterstitialAd != null) {
                mInterstitialAd?.show(this@MainActivity)
                mInterstitialAd = null
                loadInterstitialAd()
            } else {
                Log.d(TAG, "The interstitial ad wasn't ready yet.")
            }
            // A fresh start passes no resume flag and goes through level selection first.
            startActivity(Intent(this, LevelSelectActivity::class.java))
        }

        hindiButton.setOnClickListener { setLocale("hi") }
        englishButton.setOnClickListener { setLocale("en") }
    }

    /**
     * Loading is asynchronous and is started from onCreate and after each ad is shown.
     * mInterstitialAd stays null until onAdLoaded runs, so clicks before then skip the ad.
     */
    private fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, adError.message)
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d(TAG, "Interstitial Ad was loaded.")
                    mInterstitialAd = interstitialAd
                }
            })
    }

    /**
     * The code is stored first because QuizActivity picks Hindi hints by comparing the saved
     * language with "hi".
     */
    private fun setLocale(languageCode: String) {
        prefManager.setLanguage(languageCode)
        val appLocale: LocaleListCompat = LocaleListCompat.forLanguageTags(languageCode)
        // This applies the locale to the whole app through AppCompat, not only to this screen.
        AppCompatDelegate.setApplicationLocales(appLocale)
    }
}
