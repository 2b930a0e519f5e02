/*
 * Shows one level's lesson text and hands that level on to the quiz. On creation it reads
 * LEVEL_NUMBER from the launching intent, finds the matching Level among those JsonHelper loads,
 * and fills the title and body in the language PrefManager reports. A banner ad is requested once.
 * An interstitial is kept in mInterstitialAd: loadInterstitialAd fills it asynchronously, and the
 * start button shows and clears it before launching QuizActivity with the whole Level as an extra.
 */
package com.tortator.grammarguru

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.tortator.grammarguru.models.Level
import com.tortator.grammarguru.utils.JsonHelper
import com.tortator.grammarguru.utils.PrefManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class LessonActivity : AppCompatActivity() {

    private lateinit var prefManager: PrefManager
    /**
     * Null until a load callback delivers an ad, and null again after that ad is shown or a load
     * fails; the start button checks it to decide whether to show an ad.
     */
    private var mInterstitialAd: InterstitialAd? = null
    private val TAG = "LessonActivity"
    /**
     * Set in onCreate before the start button's listener can run, and that listener reads it when
     * building the quiz intent.
     */
    private lateinit var levelData: Level
    private lateinit var adView: AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lesson)

        prefManager = PrefManager(this)

        MobileAds.initialize(this) {}

        adView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        val backButton: ImageView = findViewById(R.id.backButton)
        val lessonTopic: TextView = findViewById(R.id.lessonTopicTitle)
        val lessonText: TextView = findViewById(R.id.lessonTextView)
        val startQuizButton: Button = findViewById(R.id.startQuizButton)

        backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // Falls back to level 1 when the extra is missing; a number with no matching entry, or a
        // null load result, makes onCreate throw IllegalStateException.
        val levelNumber = intent.getIntExtra("LEVEL_NUMBER", 1)
        val levels = JsonHelper.loadJSONFromAsset(this)
        levelData = levels?.levels?.find { it.level == levelNumber }
            ?: throw IllegalStateException("Level data not found for level: $levelNumber")

        val language = prefManager.getLanguage()
        // Only the exact value "hi" picks the _hi fields; any other language value shows the _en
        // text.
        val topic = if (language == "hi") levelData.topic_hi else levelData.topic_en
        val lesson = if (language == "hi") levelData.lesson_hi else levelData.lesson_en

        lessonTopic.text = "Level $levelNumber: $topic"
        lessonText.text = lesson

        loadInterstitialAd()

        startQuizButton.setOnClickListener {
            if (mInterstitialAd != null) {
                mInterstitialAd?.show(this@LessonActivity)
                // A shown ad is spent, so the next click waits for a fresh one.
                mInterstitialAd = null
                loadInterstitialAd()
            } else {
                Log.d(TAG, "The interstitial ad wasn't ready yet.")
            }

            // The quiz starts whether or not an ad was shown, so a missing ad never keeps the user
            // from the quiz.
            val intent = Intent(this, QuizActivity::class.java).apply {
                putExtra("LEVEL_DATA", levelData)
            }
            startActivity(intent)
        }
    }

    private fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        // The load is asynchronous and the callback runs later, so the ad requested in onCreate
        // may still be missing when the button is first tapped.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, object : InterstitialAdLoadCallback() {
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
}
