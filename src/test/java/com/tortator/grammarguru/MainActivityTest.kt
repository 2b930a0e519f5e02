/*
 * Robolectric tests of the home screen. The first checks that the package's launch intent resolves
 * to MainActivity and that, with empty preferences, it shows a zero streak and hides the resume
 * button. The second picks a language and follows that choice through the grid topic, lesson title
 * and text, and a quiz hint toast. It then switches back to English on the same home activity.
 */
package com.tortator.grammarguru

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.tortator.grammarguru.utils.PrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun launcherIntentOpensHomeScreen() {
        val home = launch()
        assertEquals(MainActivity::class.java, home.javaClass)
        // Preferences start empty in each test, so no streak has been recorded yet.
        assertEquals("0 Day Streak", home.text(R.id.streakTextView))
        // With no quiz in progress there is nothing to resume.
        assertEquals(View.GONE, home.findViewById<View>(R.id.btnResume).visibility)
    }

    @Test
    fun languageChoiceIsStoredAndFollowedByTopicsLessonsAndHints() {
        val home = launch()
        home.click(R.id.btnHindi)
        assertEquals("hi", PrefManager(home).getLanguage())
        // The choice must reach both PrefManager and AppCompat's application locales.
        assertEquals("hi", AppCompatDelegate.getApplicationLocales().toLanguageTags())

        home.click(R.id.btnStartLearning)
        val grid = follow(home).get()
        idle()
        assertEquals("सामान्य वर्तमान काल", levelCard(grid, 0).levelTopic.text.toString())
        levelCard(grid, 0).itemView.performClick()
        val lesson = follow(grid).get()
        assertEquals("Level 1: सामान्य वर्तमान काल", lesson.text(R.id.lessonTopicTitle))
        assertTrue(lesson.text(R.id.lessonTextView).startsWith("आदतों"))
        lesson.click(R.id.startQuizButton)
        val quiz = follow(lesson).get()
        quiz.click(R.id.hintButton)
        assertEquals("he, she और it के साथ यहाँ -es लगता है।", latestToast())

        // The first home activity is still usable here after the grid, lesson and quiz were opened
        // from it.
        home.click(R.id.btnEnglish)
        assertEquals("en", PrefManager(home).getLanguage())
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }
}
